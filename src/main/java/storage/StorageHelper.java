package storage;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * 存储目录
 */
public class StorageHelper {

    /**
     * The app's own folders on every mounted storage volume, the primary one first. The list is
     * empty when no volume is mounted.
     */
    public static ArrayList<File> getStorageDirs(Context context) {
        ArrayList<File> dirs = new ArrayList<>();
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        for (File file : files) {
            if (file != null && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file))) {
                dirs.add(file);
            }
        }
        return dirs;
    }
}
