/*
 * Covers the downloads screen, which lists finished downloads kept in a table next to tasks held
 * by the BaiJiaYun DownloadManager. The Downloads helper seeds one entry of each kind before the
 * activity is built. The test checks each row's name and state. It checks which player a tap opens
 * and what that player is given. It checks that a long-press delete removes only that row's record
 * and file, and that the list ends on the empty state.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.course.CoursePlayBJDetailsActivity;
import com.lorvono.ydmerge.course.Downloads;
import com.lorvono.ydmerge.course.PlayLocalCourseActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyDownloadActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @After
    public void tearDown() {
        // @After runs even when an assertion fails, so the helper's clean-up happens after every
        // test.
        Downloads.clean();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Position is the adapter position at the moment of the call. After the first delete, the
     * remaining row moves to 0, which is why the test deletes at 0 twice.
     */
    static void delete(MyDownloadActivity a, int position) {
        Downloads.item(a.recyclerView, position).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
    }

    // a Polyv download of the table and a BaiJiaYun task in one list; each plays offline; a
    // long press deletes one of the two with its file, then the other.
    @Test
    public void mergePlayAndDelete() {
        // Seeding comes before the activity is built, so its first load already sees both entries.
        Downloads.downloaded("1", "1111");
        Downloads.downloaded("3", "3111");
        MyDownloadActivity a = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        assertEquals(2, a.downloadAdapter.getData().size());
        View polyv = Downloads.item(a.recyclerView, 0);
        assertEquals("1.1 函数的概念", text(polyv, R.id.name));
        assertEquals("已下载", text(polyv, R.id.state_text));
        View task = Downloads.item(a.recyclerView, 1);
        assertEquals("1.1 长难句入门", text(task, R.id.name));
        assertEquals("已下载", text(task, R.id.state_text));

        polyv.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayLocalCourseActivity.class.getName(), play.getComponent().getClassName());
        // The table row keyed "1111" supplies the vid that the local player is given.
        assertEquals(Downloads.row("1111").getVid(), play.getStringExtra("vid"));
        task.performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePlayBJDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("isOffline", false));
        // The BaiJiaYun row passes its own DownloadModel to the player, together with the offline
        // flag.
        assertEquals(30000001L, ((DownloadModel) video.getSerializableExtra("entity")).videoId);

        // The file handles are taken before deleting, because the rows they are looked up from are
        // gone afterwards.
        File polyvFile = Downloads.file(Downloads.row("1111"));
        File taskFile = Downloads.file(Downloads.row("3111"));
        delete(a, 0);
        assertNull(Downloads.row("1111"));
        assertFalse(polyvFile.exists());
        assertEquals(1, a.downloadAdapter.getData().size());
        // The other entry's file must survive, which shows a delete touches only the chosen row.
        assertTrue(taskFile.isFile());

        delete(a, 0);
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // An empty task list in the manager shows the second delete removed the task itself, not
        // only its row.
        assertTrue(manager.getAllTasks().isEmpty());
        assertFalse(taskFile.exists());
        assertEquals(0, a.downloadAdapter.getData().size());
        assertEquals(View.VISIBLE, a.stateView.getVisibility());
    }
}
