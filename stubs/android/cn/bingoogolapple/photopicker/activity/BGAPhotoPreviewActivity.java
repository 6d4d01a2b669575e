/*
 * Stand-in for BGAPhotoPicker's BGAPhotoPreviewActivity (cn.bingoogolapple.photopicker.activity),
 * which no registry serves. A plain preview: one image at a time (local path or URL, loaded with
 * Glide) under a "n/total" counter; a tap on the image shows the next one.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

    static final String EXTRA_SAVE_PHOTO_DIR = "EXTRA_SAVE_PHOTO_DIR";
    static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private ArrayList<String> photos;
    private int position;
    private TextView counter;
    private ImageView imageView;

    public static Intent newIntent(Context context, File savePhotoDir, ArrayList<String> previewPhotos,
                                   int currentPosition) {
        Intent intent = new Intent(context, BGAPhotoPreviewActivity.class);
        intent.putExtra(EXTRA_SAVE_PHOTO_DIR, savePhotoDir);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        counter = new TextView(this);
        root.addView(counter);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap moves to the next image and wraps from the last to the first, instead of the
        // library's swipe paging; the save folder extra is never read.
        imageView.setOnClickListener(v -> {
            if (!photos.isEmpty()) {
                position = (position + 1) % photos.size();
                show();
            }
        });
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        show();
    }

    private void show() {
        if (photos.isEmpty()) {
            counter.setText("0/0");
            return;
        }
        position = Math.max(0, Math.min(position, photos.size() - 1));
        counter.setText((position + 1) + "/" + photos.size());
        Glide.with(this).load(photos.get(position)).into(imageView);
    }
}
