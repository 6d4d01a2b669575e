package storage;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * 存储目录
 */
public class StorageHelper {

    /**
     * The app's own folders on the storage volumes, the primary one first. A volume that is not
     * available gives no folder, so the list is empty when none is.
     */
    public static ArrayList<File> getStorageDirs(Context context) {
        ArrayList<File> dirs = new ArrayList<>();
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        for (File file : files) {
            if (file != null) {
                dirs.add(file);
            }
        }
        return dirs;
    }
}
