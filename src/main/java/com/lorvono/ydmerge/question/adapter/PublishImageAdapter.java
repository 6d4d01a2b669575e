/*
 * Shows a grid of picture paths, loading each into the item's image view through GlideHelper. It
 * also controls the visibility of each item's child view with id image, which is registered for
 * child clicks. setImages supplies the list with a trailing empty entry. setImageVisible changes
 * how later bindings treat that child view.
 */
package com.lorvono.ydmerge.question.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import java.util.ArrayList;

import app.net.ApiUrls;
import app.net.GlideHelper;

public class PublishImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    /**
     * Read on every bind; the setter does not refresh the list, so a change reaches only rows
     * bound afterwards unless the caller refreshes.
     */
    public boolean imageVisible = true;

    public PublishImageAdapter(Context mContext) {
        super(R.layout.item_publish_image);
        this.context = mContext;
        addChildClickViewIds(R.id.image);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // Paths on the app's image host get the host's resize query appended, asking for a 170 by
        // 170 fill-cropped thumbnail. Other paths, including the empty trailing entry, load as
        // given with only a placeholder.
        if (item.contains(ApiUrls.OSS_IMAGE_HOST)) {
            GlideHelper.withContext(context)
                    .load(item + "?x-oss-process=image/resize,m_fill,h_170,w_170")
                    .placeholder(R.drawable.course_null)
                    .error(R.drawable.course_null)
                    .into(imageView);
        } else {
            GlideHelper.withContext(context)
                    .load(item)
                    .placeholder(R.drawable.course_null)
                    .into(imageView);
        }
        // With imageVisible on, the child view is hidden for the empty trailing entry and shown
        // for real paths; with it off, it is hidden on every row.
        if (imageVisible) {
            if (TextUtils.isEmpty(item)) {
                helper.setGone(R.id.image, true);
            } else {
                helper.setVisible(R.id.image, true);
            }
        } else {
            helper.setGone(R.id.image, true);
        }
    }

    public void setImageVisible(boolean imageVisible) {
        this.imageVisible = imageVisible;
    }

    /**
     * Shows the given paths followed by one empty item, the "add image" cell. The caller's list
     * itself is left unchanged.
     */
    public void setImages(ArrayList<String> images) {
        ArrayList<String> items = new ArrayList<>();
        if (images != null) {
            items.addAll(images);
        }
        items.add("");
        setList(items);
    }

}
