/*
 * Binds a list of image URL strings to banner pages. Each page view is inflated from a layout
 * whose root is an ImageView, kept in ImageHolder, and filled by Glide from the URL at that
 * position.
 */
package com.lorvono.ydmerge.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvono.ydmerge.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/*
Banner通用图片适配器
 */
public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.ImageHolder> {

    public BannerImageAdapter(List<String> data) {
        //设置数据
        super(data);
    }

    //创建ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast assumes the layout's root view is the ImageView itself, not a container around
        // it.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_banner_image);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data)
                .into(holder.imageView);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The root view is cast once here, so binding needs no view lookup.
            this.imageView = (ImageView) view;
        }
    }
}
