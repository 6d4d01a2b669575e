/*
 * Shows one remote image full-screen and closes when the image is tapped. initView reads the "url"
 * extra and prefixes it with the image host. It then loads the image asynchronously and places the
 * bitmap in the PhotoView. initData attaches the tap handling to photoView, which initView
 * assigns.
 */
package com.lorvono.ydmerge.question;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import app.net.ApiUrls;

import uk.co.senab.photoview.PhotoView;

import photo.PhotoViewHelper;

public class PhotoActivity extends BaseActivity {

    public String url;
    public PhotoView photoView;
    public ImageLoader imageLoader;


    @Override
    public void initData() {
        // Taps outside the photo are ignored, and a tap on the image itself finishes the activity.
        photoView.setOnPhotoTapListener(new PhotoViewHelper.OnPhotoTapListener(){
            @Override
            public void onOutsidePhotoTap() {
            }

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

        });
    }

    @Override
    public void initView() {
        // Must run before the load below, which concatenates url. A missing extra leaves it null,
        // and the text "null" is then appended to the host.
        readUrlFromIntent();
        imageLoader=ImageLoader.getInstance();
        photoView = findViewById(R.id.photoView);
        imageLoader.loadImage(ApiUrls.OSS_IMAGE_HOST+url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Sets the bitmap only when loading completes, so a failed load leaves the view
                // empty.
                photoView.setImageBitmap(loadedImage);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    private void readUrlFromIntent() {
        url = getIntent().getStringExtra("url");
    }

}
