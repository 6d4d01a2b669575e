package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SelectDownloadCourseActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @After
    public void tearDown() {
        Downloads.clean();
    }

    // pick lessons of a Polyv course and of a BaiJiaYun course; each becomes a row of the user's
    // download table and a file fetched from the server.
    @Test
    public void pickLessonsAndDownloadThem() throws Exception {
        SelectDownloadCourseActivity a = Downloads.open("1");
        // the live lesson 2.1 is not offered: 1.1 and 1.2, then the playback 2.2
        assertEquals(2, a.groupList.size());
        assertTrue(Downloads.tick(a, "1111"));
        assertTrue(Downloads.tick(a, "1122"));
        assertEquals("下载(2)", a.download.getText().toString());
        a.download.performClick();
        assertEquals(View.VISIBLE, a.rightLayout.getVisibility());
        assertEquals("2", a.numberText.getText().toString());

        Backend.await(() -> a.rightLayout.getVisibility() == View.GONE);
        for (String id : new String[]{"1111", "1122"}) {
            CourseDownloadEntity row = Downloads.row(id);
            assertEquals("1", row.getUserId());
            assertEquals(StubState.FILE_SIZE, row.getTotal());
            assertEquals(row.getTotal(), row.getPercent());
            assertEquals(StubState.FILE_SIZE, Downloads.file(row).length());
        }
        // an added lesson shows as downloaded and can't be picked again
        assertFalse(Downloads.tick(a, "1111"));
        assertEquals("下载", a.download.getText().toString());

        // BaiJiaYun: select all gives two videos and a class playback, DownloadManager tasks
        SelectDownloadCourseActivity b = Downloads.open("3");
        b.selectAllLayout.performClick();
        assertEquals("下载(3)", b.download.getText().toString());
        b.download.performClick();
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        Backend.await(() -> b.rightLayout.getVisibility() == View.GONE);
        List<DownloadTask> tasks = manager.getAllTasks();
        assertEquals(3, tasks.size());
        assertTrue(tasks.stream().allMatch(t -> t.getTaskStatus() == TaskStatus.Finish));
        assertEquals(DownloadType.Playback, manager.getTaskByRoom(21000000002L, -1).getDownloadType());
        // each task carries the lesson's download token from the server, which refuses any other
        assertEquals("stub-download-token-3111", manager.getTaskByVideoId(30000001L).getVideoDownloadInfo().token);
        URL wrongToken = new URL(System.getProperty("bjy.download.host") + "/bjy/video/30000001?token=stub-download-token-3112");
        assertEquals(403, ((HttpURLConnection) wrongToken.openConnection()).getResponseCode());
        assertEquals(StubState.FILE_SIZE, Downloads.file(Downloads.row("3112")).length());
        assertEquals(5, Downloads.rows().size());
    }

    // A lesson added earlier is greyed as downloaded; a chapter whose lessons are all added shows
    // disabled, and select all picks only the lessons not added.
    @Test
    public void addedLessonsAreMarkedAndLocked() {
        Downloads.downloaded("1", "1111", "1112");
        SelectDownloadCourseActivity a = Downloads.open("1");
        a.expandableListView.expandGroup(0);
        View child = a.courseAdapter.getChildView(0, 0, false, null, a.expandableListView);
        assertTrue(((TextView) child.findViewById(R.id.teacher)).getText().toString().endsWith("|   已下载"));
        assertEquals(Boolean.TRUE, a.groupHasUndownloaded.get(0));
        assertEquals(Boolean.FALSE, a.groupHasUndownloaded.get(1));

        a.selectAllLayout.performClick();
        assertEquals("下载(1)", a.download.getText().toString());
    }

    // Off Wi-Fi, with downloads on mobile data not allowed, the added lesson waits until the prompt
    // allows it; the choice is stored.
    @Test
    public void mobileDataPromptBeforeDownloading() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "netWorkDown", false);
        Downloads.download("1", "1111");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("流量提醒", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        CourseDownloadEntity row = Downloads.row("1111");
        Backend.await(() -> true);
        assertFalse(Downloads.file(row).exists());

        prompt.findViewById(R.id.confirm).performClick();
        assertEquals(true, SpUtils.get(RuntimeEnvironment.getApplication(), "netWorkDown", false));
        Backend.await(() -> Downloads.file(row).isFile());
    }

    // Loading the lessons again keeps one selected/added flag per chapter.
    @Test
    public void reloadKeepsOneFlagPerChapter() {
        SelectDownloadCourseActivity a = Downloads.open("1");
        Object first = a.courseAdapter;
        a.onRefresh();
        Backend.await(() -> a.courseAdapter != first);
        assertEquals(a.groupList.size(), a.groupSelected.size());
        assertEquals(a.groupList.size(), a.groupHasUndownloaded.size());
    }
}
