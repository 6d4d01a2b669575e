package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;

import java.io.File;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import database.DatabaseHolder;
import storage.StorageHelper;
import testsupport.Backend;
import util.LiveConstants;

/** The download screens' tests: lessons downloaded as a user picks them, and what they leave behind. */
public final class Downloads {

    private Downloads() {
    }

    /** The lesson picker of a course, with its lessons loaded from the server. */
    public static SelectDownloadCourseActivity open(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDownloadCourseActivity.class)
                .putExtra("courseId", courseId);
        SelectDownloadCourseActivity a = Robolectric.buildActivity(SelectDownloadCourseActivity.class, intent).setup().get();
        Backend.await(() -> a.courseAdapter != null);
        return a;
    }

    /** Taps a lesson (its chapter opened first), as a user ticks it. */
    public static boolean tick(SelectDownloadCourseActivity a, String sectionId) {
        for (int g = 0; g < a.groupList.size(); g++) {
            List<CourseEntity> children = a.groupList.get(g).getChildSections();
            for (int c = 0; c < children.size(); c++) {
                if (sectionId.equals(children.get(c).getId())) {
                    ExpandableListView list = a.expandableListView;
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    return list.performItemClick(null, flat, 0);
                }
            }
        }
        throw new AssertionError("no lesson " + sectionId);
    }

    /** Picks these lessons of a course and taps 下载; their rows are in the table. */
    public static SelectDownloadCourseActivity download(String courseId, String... sectionIds) {
        SelectDownloadCourseActivity a = open(courseId);
        for (String id : sectionIds) {
            tick(a, id);
        }
        a.download.performClick();
        // a BaiJiaYun row is written once its task is made (on the main thread)
        Backend.await(() -> {
            for (String id : sectionIds) {
                if (row(id) == null) {
                    return false;
                }
            }
            return true;
        });
        return a;
    }

    /** Picks and downloads, and waits until every lesson's file is there. */
    public static void downloaded(String courseId, String... sectionIds) {
        download(courseId, sectionIds);
        Backend.await(() -> {
            for (String id : sectionIds) {
                CourseDownloadEntity row = row(id);
                if (row == null || row.getPlatform() == 0 && row.getPercent() != row.getTotal() || !file(row).isFile()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * After a test: stops what still downloads and removes the downloaded files (the external files
     * folder outlives the test's application), so the next test's app starts with none.
     */
    public static void clean() {
        PolyvDownloaderManager.stopAll();
        for (DownloadTask task : DownloadManager.getInstance(RuntimeEnvironment.getApplication()).getAllTasks()) {
            task.pause();
        }
        File dir = StorageHelper.getStorageDirs(RuntimeEnvironment.getApplication()).get(0);
        delete(new File(dir, LiveConstants.POLYV_DOWNLOAD_DIR));
        delete(new File(dir, LiveConstants.BJY_DOWNLOAD_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static CourseDownloadEntityDao dao() {
        return DatabaseHolder.getInstance().getDaoSession().getCourseDownloadEntityDao();
    }

    public static List<CourseDownloadEntity> rows() {
        return dao().loadAll();
    }

    public static CourseDownloadEntity row(String sectionId) {
        return dao().queryBuilder().where(CourseDownloadEntityDao.Properties.SectionId.eq(sectionId)).build().unique();
    }

    /** Where the Polyv or BaiJiaYun stand-in keeps the lesson's file. */
    public static File file(CourseDownloadEntity row) {
        if (row.getPlatform() == 0) {
            return new File(PolyvSDKClient.getInstance().getDownloadDir(), row.getVid() + "_" + row.getBitrate() + ".mp4");
        }
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        return row.getPlayType() == 3
                ? manager.getTaskByRoom(Long.parseLong(row.getRoomId()), -1).getVideoDownloadInfo().getVideoFile()
                : manager.getTaskByVideoId(Long.parseLong(row.getVid())).getVideoDownloadInfo().getVideoFile();
    }

    /** Lays a list out (rows bound again after a change), as the next frame would. */
    public static boolean layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return true;
    }

    /** A row view of a list, laid out. */
    public static View item(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
