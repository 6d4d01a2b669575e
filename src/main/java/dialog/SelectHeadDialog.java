/*
 * Lets the user pick an avatar from a horizontally scrolling, two-row grid in a full-width dialog
 * pinned to the bottom of the screen. selectedHead holds the current choice. It starts from the
 * constructor or setData, each grid tap replaces it and refreshes the adapter highlight and the
 * round preview, and confirm hands it to the HeadChangeListener. Close cancels the dialog, while
 * confirm leaves closing to the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.adapter.SelectHeadAdapter;
import com.lorvono.ydmerge.view.GridHeadDividerDecoration;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * 选择头像dialog
 */
public class SelectHeadDialog extends Dialog implements View.OnClickListener, OnItemClickListener {

    public Context context;

    public String selectedHead;
    public List<String> heads;

    public SelectHeadAdapter adapter;

    public LinearLayout closeLayout;           // 关闭
    public ImageView headImage;                // 头像
    public RecyclerView recyclerView;          // RecyclerView
    public Button confirmButton;               // 确定按钮

    public HeadChangeListener listener;

    public SelectHeadDialog(@NonNull Context context, String selectedHead, List<String> heads) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.selectedHead = selectedHead;
        this.heads = heads;
    }

    private void setListeners() {
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    /**
     * Only the fields change here; the grid and preview are built from them in onCreate, so a call
     * after onCreate does not redraw either.
     */
    public void setData(String selectedHead, List<String> heads) {
        this.selectedHead = selectedHead;
        this.heads = heads;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter parameter hides the field, which is why the field is reached through
        // this.adapter on the next lines.
        this.selectedHead = (String) adapter.getItem(position);
        this.adapter.setSelectedHead(selectedHead);
        // A full refresh also redraws the item that was highlighted before, so it loses its
        // highlight.
        this.adapter.notifyDataSetChanged();
        GlideHelper.withContext(context).load(ApiUrls.OSS_IMAGE_HOST + selectedHead)
                .transform(new CircleCrop())
                .into(headImage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_layout:
                cancel();
                break;
            case R.id.confirm_button:
                // Without a listener, confirm does nothing.
                if (listener != null) {
                    listener.onHeadSelected(selectedHead);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_head);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT makes the dialog as wide as the screen, and gravity BOTTOM keeps it on the
        // lower edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         window.setAttributes(lp);

        closeLayout = findViewById(R.id.close_layout);
        headImage = findViewById(R.id.headImage);
        recyclerView = findViewById(R.id.recyclerView);
        confirmButton = findViewById(R.id.confirm_button);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With horizontal orientation the span count of 2 sets rows, so five heads fill three
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new GridHeadDividerDecoration(40));
        GlideHelper.withContext(context).load(ApiUrls.OSS_IMAGE_HOST + selectedHead)
                .transform(new CircleCrop())
                .into(headImage);

        adapter = new SelectHeadAdapter(context, heads);
        adapter.setSelectedHead(selectedHead);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // Listeners are wired only after findViewById has set the fields, since they would still
        // be null before.
        setListeners();
    }

    /**
     * 切换头像接口
     */
    public interface HeadChangeListener {
        void onHeadSelected(String head);
    }

    /**
     * 切换头像接口
     */
    public void setOnChangeHeadListener(HeadChangeListener listener) {
        this.listener = listener;
    }

}
