/*
 * Shows an image from the image host with save and close buttons in a dialog that cannot be
 * cancelled by back or outside taps. Save starts a new thread running downloadImage, which fetches
 * the image, decodes it to a Bitmap, names it from the current time and passes it to saveBitmap.
 * saveBitmap writes a JPEG into the public DCIM folder. Because this work runs off the main
 * thread, every toast, the media-scan broadcast and cancel are posted back with
 * activity.runOnUiThread. The context must be an Activity, since it is cast in the constructor.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * 保存图片对话框
 */
public class SaveImageDialog extends Dialog {

    public Context context;
    public Activity activity;

    public String imageUrl;

    public ImageView imageView;
    public ImageView closeImage;
    public Button saveButton;

    public SaveImageDialog(@NonNull Context context, String image) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.activity = (Activity) context;
        this.imageUrl = image;
    }

    /**
     * 保存图片到相册
     */
    private void saveBitmap(Bitmap mBitmap, String mFileName) {

        // 保存图片至指定路径
        String mFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        // Names come from downloadImage as the time to the second plus ".jpg", so two saves within
        // the same second get the same name.
        File file = new File(mFilePath, mFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 把数据写入文件,格式为JPEG,如果想要PNG改成PNG
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // 保存图片后刷新相册
            activity.runOnUiThread(() -> {
                // The scan broadcast asks the media scanner to index the new file so gallery apps
                // can list it.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                // The dialog closes only after a successful write; on failure it stays open and
                // shows the failure toast.
                cancel();
            });
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            });
            e.printStackTrace();
        } finally {
            // The finally close covers the path where the write throws before the close in the try
            // block, and any error from it is ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 下载图片
     */
    public void downloadImage(String imgUrl) {
        try {
            URL url = new URL(imgUrl);
            URLConnection connection = url.openConnection();
            // A URL that is not HTTP makes this cast throw, which lands in the catch below.
            // getContentLength returns -1 when the server sends no length.
            int contentLength = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // 未返回长度时使用默认缓冲区大小
            BufferedInputStream bufferedInputStream = contentLength > 0
                    ? new BufferedInputStream(inputStream, contentLength)
                    : new BufferedInputStream(inputStream);
            Bitmap bm = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            inputStream.close();
            // decodeStream returns null for data it cannot decode, and then nothing is saved and
            // no toast appears.
            if (null != bm) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                Date curDate = new Date(System.currentTimeMillis());
                String time = formatter.format(curDate);
                String mFileName = time + ".jpg";
                saveBitmap(bm, mFileName);
            }
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            });
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_official);

        setCancelable(false);

        imageView = findViewById(R.id.imageView);
        saveButton = findViewById(R.id.save_button);
        closeImage = findViewById(R.id.close_image);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        GlideHelper.withContext(context)
                .load(ApiUrls.OSS_IMAGE_HOST + imageUrl)
                .into(imageView);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs on its own thread because Android forbids network access on
                // the main thread. Each tap starts another thread.
                new Thread(() -> downloadImage(ApiUrls.OSS_IMAGE_HOST + imageUrl)).start();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
