/*
 * Binds message rows in one of two fixed styles chosen by the viewType given at construction: 0
 * fills the user block with title and text, and 1 fills the system block and may load an image.
 * Both styles restyle the row's backgrounds to a flat fill with no border, and they show the first
 * ten characters of createTime when it is present.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.net.ApiUrls;
import app.net.GlideHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.MessageEntity;

import utils.AssetUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

/***
 * 站内信Adapter
 */
public class UserNoticeAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> implements LoadMoreModule {

    public Context context;
    /**
     * Fixed for the adapter's whole life; convert branches on it rather than on per-item view
     * types, so all rows share one layout.
     */
    public int viewType;

    public UserNoticeAdapter(Context context, int viewType) {
        super(R.layout.item_user_notice);
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageEntity item) {
        //设置时间
        if (!TextUtils.isEmpty(AssetUtils.nullToEmpty(item.getCreateTime()))) {
            // Only runs for a non-empty createTime, which is cut to its first ten characters
            // below.
            TextView time = holder.getView(R.id.time);
            // The background must be a GradientDrawable; a stroke width of 0 drops its border, and
            // the fill is set to color_f0f5f7.
            GradientDrawable drawable = (GradientDrawable) time.getBackground();
            drawable.setStroke(0, 0);
            drawable.setColor(ContextCompat.getColor(context, R.color.color_f0f5f7));
            time.setText(item.getCreateTime().substring(0, 10));
        }

        // Values other than 0 and 1 fill neither block.
        switch (viewType) {
            case 0:
                holder.setVisible(R.id.userLinearLayout, true);

                LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
                drawable.setStroke(0, 0);
                drawable.setColor(ContextCompat.getColor(context, R.color.color_f0f5f7));

                holder.setText(R.id.title, AssetUtils.nullToEmpty(item.getTitle()));
                holder.setText(R.id.content, AssetUtils.nullToEmpty(item.getInfo()));

                break;
            case 1:
                holder.setVisible(R.id.sysLinearLayout, true);

                LinearLayout sysLinearLayout = holder.getView(R.id.sysLinearLayout);
                GradientDrawable drawable1 = (GradientDrawable) sysLinearLayout.getBackground();
                drawable1.setStroke(0, 0);
                drawable1.setColor(ContextCompat.getColor(context, R.color.color_f0f5f7));

                holder.setText(R.id.sysTitle, AssetUtils.nullToEmpty(item.getTitle()));
                holder.setText(R.id.sysContent, AssetUtils.nullToEmpty(item.getInfo()));

                String type = item.getType();
                String img = AssetUtils.nullToEmpty(item.getImage());
                // text hides the image; image and more load it only when the image path is
                // non-empty, from ApiUrls.OSS_IMAGE_HOST plus the path, with course_null shown
                // while loading and on failure.
                if ("text".equals(type)) {
                    holder.setGone(R.id.imageView, true);
                } else if ("image".equals(type) || "more".equals(type)) {
                    if (TextUtils.isEmpty(img)) {
                        holder.setGone(R.id.imageView, true);
                    } else {
                        holder.setVisible(R.id.imageView, true);
                        GlideHelper.withContext(getContext()).load(ApiUrls.OSS_IMAGE_HOST + img).placeholder(R.drawable.course_null).error(R.drawable.course_null).into((ImageView) holder.getView(R.id.imageView));

                    }
                }
                break;
        }

    }

}
