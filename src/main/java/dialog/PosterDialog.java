/*
 * Shows a poster image, loaded from the image host plus the poster's path, in a dialog that the
 * back key and outside taps cannot close. Tapping the close image cancels it. Tapping the poster
 * reads its jump type: type 1 with a non-empty URL opens WebViewActivity with "type" and "url" in
 * a bundle. Any non-empty type then closes the dialog, and an empty type leaves it open.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.WebViewActivity;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * 海报
 */
public class PosterDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public BaseActivity activity;

    public PosterEntity poster;

    public ImageView posterImage;
    public ImageView closeImage;

    public PosterDialog(@NonNull Context context, PosterEntity poster) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The context must be a BaseActivity, or this cast throws a ClassCastException.
        this.activity = (BaseActivity) context;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_image:
                cancel();
                break;
            case R.id.imageView:
                String jump_type = poster.getJump_type();
                if (!TextUtils.isEmpty(jump_type)) {
                    // A jump type that is not a number makes parseInt throw a
                    // NumberFormatException. Any other number skips navigation but still closes
                    // the dialog.
                    if (Integer.parseInt(jump_type) == 1) {
                        String jump_url = poster.getJump_url();
                        if (!TextUtils.isEmpty(jump_url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "poster");
                            bundle.putString("url", jump_url);
                            activity.navigateToWithBundle(WebViewActivity.class, bundle);
                        }
                    }
                    cancel();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advertising);

        // Only the close image or a poster tap with a jump type can end this dialog.
        setCancelable(false);

        posterImage = findViewById(R.id.imageView);
        closeImage = findViewById(R.id.close_image);

        GlideHelper.withContext(context)
                .load(ApiUrls.OSS_IMAGE_HOST + poster.getUrl())
                .into(posterImage);

        posterImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }
}
