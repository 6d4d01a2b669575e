/*
 * Lists release-note strings, one row per array element. Each row is inflated from item_version,
 * and its text goes into the content TextView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

/**
 * 版本更新说明: one row per release-note line; no rows for a null array.
 */
public class VersionAdapter extends BaseAdapter {
    public Context context;
    public String[] versions;

    public VersionAdapter(Context context, String[] versions) {
        this.context = context;
        this.versions = versions;
    }

    /**
     * Replaces the array without notifying anyone; callers must call notifyDataSetChanged before
     * the list shows the new rows.
     */
    public void setData(String[] versions) {
        this.versions = versions;
    }

    @Override
    public int getCount() {
        return versions == null ? 0 : versions.length;
    }

    @Override
    public Object getItem(int position) {
        return versions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is passed in. attachToRoot is false because the
            // list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_version, parent, false);
        }
        TextView content = convertView.findViewById(R.id.content);
        content.setText(versions[position]);
        return convertView;
    }
}
