/*
 * Shows a grid of avatar choices, each loaded by appending the item path to ApiUrls.OSS_IMAGE_HOST
 * and cropped to a circle. The item equal to selectedHead gets a green card background and a
 * visible select_image mark; every other item is transparent with the mark gone. setSelectedHead
 * only stores the value, so the list must be redrawn for the highlight to move.
 */
package com.lorvono.ydmerge.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.net.ApiUrls;
import app.net.GlideHelper;

public class SelectHeadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;

    public String selectedHead;

    public SelectHeadAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_select_head, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        CardView cardView = helper.getView(R.id.cardView);
        ImageView imageView = helper.getView(R.id.imageView);
        GlideHelper.withContext(context)
                .load(ApiUrls.OSS_IMAGE_HOST + item)
                .transform(new CircleCrop())
                .into(imageView);

        // TextUtils.equals accepts nulls, so a null selectedHead highlights no non-null item.
        if (TextUtils.equals(selectedHead, item)) {
            cardView.setCardBackgroundColor(Color.GREEN);
            helper.setVisible(R.id.select_image, true);
        } else {
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            // Gone rather than invisible, so the mark takes no layout space on unselected cells.
            helper.setGone(R.id.select_image, true);
        }
    }

    public void setSelectedHead(String selectedHead) {
        this.selectedHead = selectedHead;
    }
}
