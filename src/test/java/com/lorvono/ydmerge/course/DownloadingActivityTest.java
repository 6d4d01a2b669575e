package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DownloadingActivityTest {

    StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signIn("13800000000");
        // lesson files come in 16 pieces a second apart, so a download can be caught midway;
        // a test sets the delay back to 0 to let it finish
        server.downloadDelayMs = 1000;
    }

    @After
    public void tearDown() {
        Downloads.clean();
    }

    static String state(DownloadingActivity a, int position) {
        return ((TextView) Downloads.item(a.recyclerView, position).findViewById(R.id.state_text)).getText().toString();
    }

    // a download in progress shows its progress, pauses and resumes on a tap (the progress kept
    // in the table), finishes and leaves the list; another one is deleted with its part file.
    @Test
    public void progressPauseResumeAndDelete() {
        Downloads.download("1", "1111");
        DownloadingActivity a = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        assertEquals(1, a.adapter.getData().size());
        Backend.await(() -> "下载中".equals(state(a, 0)) && Downloads.row("1111").getPercent() > 0);
        assertEquals("全部暂停", a.startStopAllText.getText().toString());

        Downloads.item(a.recyclerView, 0).performClick();
        assertEquals("暂停中", state(a, 0));
        Backend.await(() -> "全部开始".equals(a.startStopAllText.getText().toString()));
        long kept = Downloads.row("1111").getPercent();
        assertTrue(kept > 0 && kept < StubState.FILE_SIZE);

        Downloads.item(a.recyclerView, 0).performClick();
        server.downloadDelayMs = 0;
        Backend.await(() -> Downloads.layout(a.recyclerView) && a.adapter.getData().isEmpty());
        assertEquals("1.1 函数的概念下载成功", ShadowToast.getTextOfLatestToast());
        CourseDownloadEntity done = Downloads.row("1111");
        assertEquals(StubState.FILE_SIZE, done.getPercent());
        assertEquals(StubState.FILE_SIZE, Downloads.file(done).length());

        // delete: manage, select all, delete: the row and what was fetched go
        server.downloadDelayMs = 1000;
        Downloads.download("1", "1112");
        DownloadingActivity b = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        Backend.await(() -> Downloads.row("1112").getPercent() > 0);
        File part = new File(Downloads.file(Downloads.row("1112")).getPath() + ".part");
        assertTrue(part.isFile());
        b.rightLayout.performClick();
        assertEquals(View.VISIBLE, b.bottomLayout.getVisibility());
        b.selectAllLayout.performClick();
        assertEquals("删除(1)", b.deleteText.getText().toString());
        b.deleteText.performClick();
        assertNull(Downloads.row("1112"));
        assertFalse(part.exists());
        assertEquals(1, Downloads.rows().size());
        assertEquals(View.VISIBLE, b.stateView.getVisibility());
    }

    // Pause all stops the Polyv download and the BaiJiaYun task together; start all resumes both,
    // each from where it stopped, to the whole file.
    @Test
    public void pauseAllAndStartAll() {
        Downloads.download("1", "1111");
        Downloads.download("3", "3111");
        DownloadingActivity a = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        assertEquals(2, a.adapter.getData().size());
        DownloadTask task = DownloadManager.getInstance(RuntimeEnvironment.getApplication()).getTaskByVideoId(30000001L);
        Backend.await(() -> task.getDownloadedLength() > 0 && Downloads.row("1111").getPercent() > 0);

        a.startStopAllLayout.performClick();
        Backend.await(() -> "全部开始".equals(a.startStopAllText.getText().toString()));
        assertEquals(TaskStatus.Pause, task.getTaskStatus());
        long polyvKept = Downloads.row("1111").getPercent();
        assertTrue(task.getDownloadedLength() < StubState.FILE_SIZE && polyvKept < StubState.FILE_SIZE);

        a.startStopAllLayout.performClick();
        assertEquals(TaskStatus.Downloading, task.getTaskStatus());
        server.downloadDelayMs = 0;
        Backend.await(() -> task.getTaskStatus() == TaskStatus.Finish && Downloads.row("1111").getPercent() == StubState.FILE_SIZE);
        assertEquals(StubState.FILE_SIZE, Downloads.file(Downloads.row("1111")).length());
        assertEquals(StubState.FILE_SIZE, Downloads.file(Downloads.row("3111")).length());
    }

    // With no downloads, manage then select all leaves the empty page and a plain delete label.
    @Test
    public void selectAllWithNothingDownloading() {
        DownloadingActivity a = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        a.rightLayout.performClick();
        a.selectAllLayout.performClick();
        assertEquals("删除", a.deleteText.getText().toString());
        assertEquals(View.VISIBLE, a.stateView.getVisibility());
    }
}
