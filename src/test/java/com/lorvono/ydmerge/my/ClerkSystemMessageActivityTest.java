/*
 * Tests the message list screen in both of its modes, picked by the int "type" extra: 0 opens the
 * secretary feed reached from the messages hub and 1 opens the system notices. It checks that
 * opening the secretary clears the "userMessage" unread flag. It checks that a tap on a row opens
 * a different screen, or none, depending on the kind of message. It checks that notices page in
 * through the adapter's load-more module. For the paging tests the static StubState.PAGE_SIZE is
 * shrunk to 2, and it is restored after every test.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.question.PaperReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubState;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ClerkSystemMessageActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @After
    public void tearDown() {
        // PAGE_SIZE is static and shared by every test in the run, so without this reset a shrunk
        // value would leak into later tests.
        StubState.PAGE_SIZE = 10;
    }

    /**
     * Robolectric does not lay out views by itself, so the list is measured and laid out into a
     * 1000x4000 box first. Without that, findViewHolderForAdapterPosition returns null and reading
     * itemView throws. Laying out also binds the rows, which is how the paging tests reach the end
     * of the list without scrolling.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static ClerkSystemMessageActivity open(int type) {
        return Robolectric.buildActivity(ClerkSystemMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClerkSystemMessageActivity.class).putExtra("type", type)).setup().get();
    }

    @Test
    public void messagesHubOpensTheSecretaryAndAMockExamOpensItsReport() {
        // With userMessage set and sysMessage cleared, the hub must show only the first of its two
        // dots.
        SpUtils.put(RuntimeEnvironment.getApplication(), "userMessage", true);
        SpUtils.put(RuntimeEnvironment.getApplication(), "sysMessage", false);
        MyMessageActivity hub = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.report_one).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.report_two).getVisibility());
        hub.findViewById(R.id.oneLayout).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ClerkSystemMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));

        ClerkSystemMessageActivity a = Robolectric.buildActivity(ClerkSystemMessageActivity.class, next).setup().get();
        assertEquals("小秘书", a.title.getText().toString());
        Backend.await(() -> a.noticeAdapter.getData().size() == 2);
        // The default of true makes this check fail if opening the list never wrote the key at
        // all.
        assertEquals(false, SpUtils.get(a, "userMessage", true));
        // newest first: the reminder, then the mock-exam result
        assertEquals("学习提醒", a.noticeAdapter.getData().get(0).getTitle());
        // Row 1 is the mock-exam result, and its paperId "1" is handed to the report screen.
        row(a.recyclerView, 1).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(PaperReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("paperId"));
        // a plain text message opens nothing
        row(a.recyclerView, 0).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noticesPageInAndAnImageNoticeOpensTheWebPage() {
        // With pages of 2, the first load shows two notices and leaves pageNumber at 2, the next
        // page to request. The third notice then sits alone on page 2, the last page.
        StubState.PAGE_SIZE = 2;
        ClerkSystemMessageActivity a = open(1);
        assertEquals("系统公告", a.title.getText().toString());
        Backend.await(() -> a.noticeAdapter.getData().size() == 2);
        assertEquals(2, a.pageNumber);
        // scrolling to the end loads page 2, the last one
        row(a.recyclerView, 1);
        Backend.await(() -> a.noticeAdapter.getData().size() == 3);
        // isLoading being false after the append shows the load-more module was marked complete,
        // not left running.
        assertFalse(a.noticeAdapter.getLoadMoreModule().isLoading());

        // pull-to-refresh starts again from page 1
        a.onRefresh(a.refreshLayout);
        // pageNumber returns to 2 and the data drops back to two rows, so a refresh replaces the
        // list rather than appending page 1 to it.
        Backend.await(() -> a.noticeAdapter.getData().size() == 2 && a.pageNumber == 2);

        MessageEntity image = a.noticeAdapter.getData().get(1);
        assertEquals("image", image.getType());
        // Row 1 now holds an "image" notice, which opens the web page with type "notice" and the
        // entity itself as a Serializable extra.
        row(a.recyclerView, 1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("notice", web.getStringExtra("type"));
        assertEquals("新课上线", ((MessageEntity) web.getSerializableExtra("entity")).getTitle());
    }

    @Test
    public void anEmptyLaterPageEndsLoadMoreAndKeepsTheShownNotices() {
        StubState.PAGE_SIZE = 2;
        ClerkSystemMessageActivity a = open(1);
        Backend.await(() -> a.noticeAdapter.getData().size() == 2 && a.pageNumber == 2);
        // Emptying the stub's notices after page 1 has loaded makes the next page come back empty.
        Backend.state().notices.clear();
        row(a.recyclerView, 1); // scrolling to the end asks for page 2, now empty
        // The wait ends on either outcome so the assertions below can tell which one happened.
        // They then require the End status, a hidden state view and both earlier rows kept.
        Backend.await(() -> a.noticeAdapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End
                || a.stateView.getVisibility() == View.VISIBLE);
        assertEquals(LoadMoreStatus.End, a.noticeAdapter.getLoadMoreModule().getLoadMoreStatus());
        assertEquals(View.GONE, a.stateView.getVisibility());
        assertEquals(2, a.noticeAdapter.getData().size());
    }
}
