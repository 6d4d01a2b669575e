package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.fragment.CourseOutlineFragment;
import com.lorvono.ydmerge.course.fragment.CourseServersFragment;
import com.lorvono.ydmerge.course.fragment.TodayTaskFragment;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dialog.SaveImageDialog;
import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCourseDetailsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    static MyCourseDetailsActivity open(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailsActivity.class).putExtra("courseId", courseId);
        MyCourseDetailsActivity a = Robolectric.buildActivity(MyCourseDetailsActivity.class, intent).setup().get();
        Backend.await(() -> a.fragmentAdapter != null);
        return a;
    }

    /** Opens the outline tab and waits until its chapters are listed. */
    static CourseOutlineFragment outline(MyCourseDetailsActivity a) {
        a.viewPager.setCurrentItem(1);
        CourseOutlineFragment f = (CourseOutlineFragment) a.fragmentAdapter.getItem(1);
        Backend.await(() -> f.adapter != null);
        return f;
    }

    /** The row at position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickChild(CourseOutlineFragment f, int group, int child) {
        ExpandableListView list = f.expandableListView;
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }

    /** Waits until the play check is over, its loading dialog closed, so no reply of it reaches a later test. */
    public static void awaitChecked() {
        Backend.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** the course page shows its progress and three tabs; today's homework opens the practice papers. */
    @Test
    public void showsCourseAndTodayTasks() {
        MyCourseDetailsActivity a = open("1");
        assertEquals("高等数学基础班", a.title.getText().toString());
        // 课后作业: of the papers of 1.1 and 1.2, the user has done paper 2
        assertEquals("1/2", a.completePracticeText.getText().toString() + a.allPracticeText.getText());
        assertEquals(3, a.tabLayout.getTabCount());
        TodayTaskFragment today = (TodayTaskFragment) a.fragmentAdapter.getItem(0);
        Backend.await(() -> today.adapter != null && today.adapter.getData().size() == 2);
        // 1.1 has been studied, so its homework (paper 1) opens.
        row(today.recyclerView, 0).findViewById(R.id.practice_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("paperId"));
    }

    /** a refresh that brings tasks after an empty one shows the list again. */
    @Test
    public void tasksAfterAnEmptyRefreshShowTheListAgain() {
        MyCourseDetailsActivity a = open("1");
        TodayTaskFragment today = (TodayTaskFragment) a.fragmentAdapter.getItem(0);
        Backend.await(() -> today.adapter != null && today.adapter.getData().size() == 2);
        List<CourseEntity> tasks = a.courseEntity.getTodayCourseList();
        a.courseEntity.setTodayCourseList(new ArrayList<>());
        a.fragmentAdapter.refresh();
        assertEquals(View.VISIBLE, today.stateView.getVisibility());
        a.courseEntity.setTodayCourseList(tasks);
        a.fragmentAdapter.refresh();
        assertEquals(2, today.adapter.getData().size());
        assertEquals(View.GONE, today.stateView.getVisibility());
    }

    /** the services tab copies the QQ group, shows the QR code to save and opens the materials. */
    @Test
    public void servicesTab() {
        MyCourseDetailsActivity a = open("1");
        a.viewPager.setCurrentItem(2);
        CourseServersFragment f = (CourseServersFragment) a.fragmentAdapter.getItem(2);
        Backend.await(() -> f.getView() != null && "800000001".equals(f.qqName.getText().toString()));
        f.qqLayout.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        f.courseNumberLayout.performClick();
        // 保存 fetches the QR image from the server and saves it
        ((SaveImageDialog) ShadowDialog.getLatestDialog()).saveButton.performClick();
        Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        f.teachLayout.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseTeachActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getParcelableArrayListExtra("teachList").size());
    }

    /** a lesson of the outline is checked with the server, then played. */
    @Test
    public void outlineLessonPlays() {
        MyCourseDetailsActivity a = open("1");
        CourseOutlineFragment f = outline(a);
        clickChild(f, 0, 1);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        awaitChecked();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePlayDetailsActivity.class.getName(), next.getComponent().getClassName());
        PlayVerifyEntity entity = (PlayVerifyEntity) next.getSerializableExtra("entity");
        assertEquals("f1a2b3c4d5e6f7a8b9c0d1e2f3a4b5c7_f", entity.getVideoUrl());
    }

    /** "下载" on a recorded Polyv lesson of the outline adds it to the user's downloads, with the video's size and duration, and its progress. */
    @Test
    public void outlineLessonDownloads() {
        MyCourseDetailsActivity a = open("1");
        CourseOutlineFragment f = outline(a);
        View child = f.adapter.getChildView(0, 1, false, null, f.expandableListView);
        child.findViewById(R.id.download_layout).performClick();
        Backend.await(() -> Downloads.row("1112") != null);
        CourseDownloadEntity row = Downloads.row("1112");
        assertEquals("f1a2b3c4d5e6f7a8b9c0d1e2f3a4b5c7_f", row.getVid());
        assertEquals(Backend.state().user("13800000000").userId, row.getUserId());
        assertEquals(StubState.FILE_SIZE, row.getTotal());
        assertEquals("00:50:00", row.getDuration());
        f.adapter.getChildView(0, 1, false, child, f.expandableListView);
        Backend.await(() -> Downloads.row("1112").getPercent() == StubState.FILE_SIZE);
        Downloads.clean();
    }

    /** a lesson's "评价(n)" button opens the comments of that section. */
    @Test
    public void outlineLessonComments() {
        MyCourseDetailsActivity a = open("1");
        CourseOutlineFragment f = outline(a);
        TextView comments = f.adapter.getChildView(0, 0, false, null, f.expandableListView).findViewById(R.id.liji_comment);
        assertEquals("评价(1)", comments.getText().toString());
        comments.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("section", next.getStringExtra("type"));
        assertEquals("1111", next.getStringExtra("otherId"));
    }

    /** The play check stays in force: a lesson of a course the user doesn't own is refused. */
    @Test
    public void lessonNotOwnedAsksToBuy() {
        MyCourseDetailsActivity a = open("2");
        CourseOutlineFragment f = outline(a);
        clickChild(f, 0, 1);
        Backend.await(() -> "请先购买".equals(ShadowToast.getTextOfLatestToast()));
        awaitChecked();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** Homework of a lesson not yet studied stays locked. */
    @Test
    public void homeworkLockedUntilStudied() {
        Backend.signIn("13800000001");
        MyCourseDetailsActivity a = open("1");
        TodayTaskFragment today = (TodayTaskFragment) a.fragmentAdapter.getItem(0);
        Backend.await(() -> today.adapter != null && today.adapter.getData().size() == 2);
        today.onItemChildClick(today.adapter, today.recyclerView, 0);
        assertEquals("先听完课程才能做练习哦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** a live BaiJiaYun lesson of today enters the live room; its replay enters the playback room. */
    @Test
    public void baiJiaYunLiveAndPlaybackRooms() {
        MyCourseDetailsActivity a = open("3");
        TodayTaskFragment today = (TodayTaskFragment) a.fragmentAdapter.getItem(0);
        Backend.await(() -> today.adapter != null && today.adapter.getData().size() == 2);
        row(today.recyclerView, 1).performClick();
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent live = shadowOf(a).getNextStartedActivity();
        assertTrue(live.getComponent().getClassName().endsWith("LiveRoomActivity"));
        CourseOutlineFragment f = outline(a);
        clickChild(f, 1, 1);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        awaitChecked();
        Intent playback = shadowOf(a).getNextStartedActivity();
        assertTrue(playback.getComponent().getClassName().endsWith("PBRoomActivity"));
        assertNotNull(playback.getExtras());
    }
}
