/*
 * Stand-in for BGAPhotoPicker's BGAPhotoPickerActivity (cn.bingoogolapple.photopicker.activity),
 * which no registry serves. A plain picker: it lists the image files in the photo folder it is
 * given (and its sub-folders) and the ones already chosen, each with a check box; 完成 returns the
 * checked paths (at most maxChooseCount), which BGAPhotoPickerPreviewActivity.getSelectedPhotos
 * reads back.
 * No camera, no albums.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class BGAPhotoPickerActivity extends Activity {

    static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    private final ArrayList<String> photos = new ArrayList<>();
    private ListView listView;
    private int maxChooseCount;

    /**
     * The picker for up to maxChooseCount images, with selectedPhotos checked.
     */
    public static Intent newIntent(Context context, File cameraFileDir, int maxChooseCount,
                                   ArrayList<String> selectedPhotos, boolean pauseOnScroll) {
        Intent intent = new Intent(context, BGAPhotoPickerActivity.class);
        intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
        intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BGAPhotoPicker, which lists the device's photo albums, this picker only lists
        // image files found in the given folder and one level of subfolders.
        maxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        for (String path : selected) {
            if (path != null && path.length() > 0 && !photos.contains(path)) {
                photos.add(path);
            }
        }
        // The pauseOnScroll extra is never read here, while the library uses it to pause image
        // loading while the list scrolls.
        File dir = (File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        addImages(dir, 2);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        root.addView(title);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, photos));
        for (int i = 0; i < photos.size(); i++) {
            listView.setItemChecked(i, selected.contains(photos.get(i)));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxChooseCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            ArrayList<String> result = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < photos.size(); i++) {
                if (checked.get(i)) {
                    result.add(photos.get(i));
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, result);
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(done);
        setContentView(root);
    }

    private void addImages(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && depth > 1) {
                addImages(file, depth - 1);
            } else if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif"))
                    && !photos.contains(file.getAbsolutePath())) {
                photos.add(file.getAbsolutePath());
            }
        }
    }
}
