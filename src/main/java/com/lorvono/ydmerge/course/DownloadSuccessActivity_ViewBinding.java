/*
 * Binds the eleven view fields of DownloadSuccessActivity to views in its layout and releases them
 * on unbind. Each field is looked up by its resource id, and the lookup fails loudly when a view
 * is absent or of the wrong class. unbind sets every field back to null after guarding against
 * being called a second time.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

/**
 * @ClassName com.lorvono.ydmerge.course.DownloadSuccessActivity_ViewBinding
 */
public class DownloadSuccessActivity_ViewBinding implements Unbinder{
    /**
     * Set only between construction and unbind; it is null afterwards.
     */
    private DownloadSuccessActivity target;

    @UiThread
    public DownloadSuccessActivity_ViewBinding(DownloadSuccessActivity target) {
        // When no root is given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadSuccessActivity_ViewBinding(DownloadSuccessActivity target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view cannot be cast to the given class, and
        // the field name in the message shows which binding failed.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
        target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
        target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
        target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        // linearLayout is the container that the activity passes to StateView.inject in initView.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadSuccessActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null keeps the activity from holding view references after
        // unbind.
        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.recyclerView = null;
        target.selectImage = null;
        target.selectText = null;
        target.selectAllLayout = null;
        target.deleteText = null;
        target.bottomLayout = null;
        target.linearLayout = null;
    }
}
