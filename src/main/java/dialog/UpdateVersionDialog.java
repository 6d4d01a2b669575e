/*
 * A full-width dialog that the user cannot cancel, listing version notes with manual and automatic
 * update actions. The notes arrive as one string separated by "#,#" and are split into
 * versionArray for the VersionAdapter list. setVersions works before or after onCreate: initViews
 * splits the stored string, and later calls push a new array into the existing adapter. Close
 * dismisses the dialog, and the two update actions go to the VersionClickListener if one is set.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

import adapter.VersionAdapter;

/**
 * 版本更新
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public VersionAdapter adapter;
    public String versions;
    public String[] versionArray;

    public RelativeLayout contentLayout;
    public RelativeLayout closeLayout;
    public ListView listView;
    public TextView manualUpdate;
    public TextView autoUpdate;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void setListeners() {
        closeLayout.setOnClickListener(this);
        manualUpdate.setOnClickListener(this);
        autoUpdate.setOnClickListener(this);
    }

    public void initViews() {
        contentLayout = findViewById(R.id.relativeLayout);
        closeLayout = findViewById(R.id.close_layout);
        listView = findViewById(R.id.listView);
        manualUpdate = findViewById(R.id.manual_update);
        autoUpdate = findViewById(R.id.auto_update);

        // The content layout's background must be a GradientDrawable for this cast to succeed.
        GradientDrawable shape = (GradientDrawable) contentLayout.getBackground();
        shape.setStroke(2, context.getResources().getColor(R.color.white));
        shape.setColor(context.getResources().getColor(R.color.white));

        if (!TextUtils.isEmpty(versions)) {
            // For example, "a#,#b" gives ["a", "b"]. An empty string skips the split, so the
            // adapter gets whatever versionArray already held.
            versionArray = versions.split("#,#");
        }
        adapter = new VersionAdapter(context, versionArray);
        listView.setAdapter(adapter);
    }

    public void setVersions(String versions) {
        this.versions = versions;
        // Before onCreate there is no adapter, so the string is only stored and is split later in
        // initViews.
        if (adapter != null) {
            versionArray = versions.split("#,#");
            adapter.setData(versionArray);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCloseHidden(boolean hidden) {
        // Before onCreate the close view is null, so the call has no effect and the choice is not
        // remembered.
        if (closeLayout != null) {
            if (hidden) {
                closeLayout.setVisibility(View.GONE);
            } else {
                closeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout:
                // dismiss closes the dialog without running a cancel listener.
                dismiss();
                break;
            case R.id.manual_update:
                if (listener != null) {
                    listener.onManualUpdate();
                }
                break;
            case R.id.auto_update:
                if (listener != null) {
                    listener.onAutoUpdate();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata_version);

        // With the close view hidden, the only way forward is an update action handled by the
        // listener.
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        initViews();
        // Listeners are set after initViews, since they need the views it finds.
        setListeners();
    }

    public interface VersionClickListener {
        void onManualUpdate();
        void onAutoUpdate();
    }

    public VersionClickListener listener;

    public void setVersionOnClickListener(VersionClickListener listener) {
        this.listener = listener;
    }

}
