/*
 * Tests the comment list screen for a lesson and for goods against the stub backend, with the
 * stub's page size cut to two so paging shows. One test writes a comment through CommentDialog and
 * checks the screen before and after a pull-to-refresh. The other pages through goods comments and
 * checks that a refresh restarts paging. shown() flattens the count, the "mine" block and both
 * lists into one string so the whole screen can be compared at once.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorvono.ydmerge.entity.CommentEntity;

import dialog.CommentDialog;
import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void setUp() {
        // PAGE_SIZE is a static shared by all tests. Here it is 2, so six comments span three
        // pages, and tearDown puts it back to 10.
        StubState.PAGE_SIZE = 2;
        Backend.start();
    }

    @After
    public void tearDown() {
        StubState.PAGE_SIZE = 10;
    }

    /**
     * The count text is filled once the first load returns, so a non-empty count means the screen
     * has data.
     */
    static CommentListActivity open(String type, String otherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("type", type).putExtra("otherId", otherId);
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        Backend.await(() -> a.commentCountText.getText().length() > 0);
        return a;
    }

    @Test
    public void writeACommentOnALesson() {
        Backend.signIn("13800000000");
        CommentListActivity a = open("section", "1111");
        assertEquals("（1）", a.commentCountText.getText().toString());
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());

        // An empty submit must be refused with a toast before any request is made.
        a.commentLayout.performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // an empty comment is refused before anything is sent
        dialog.submitText.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        dialog.editText.setText("例题讲得很细");
        dialog.submitText.performClick();
        // the new comment shows as the user's own on top, and the writing bar goes away
        Backend.await(() -> a.topAdapter.getData().size() == 1
                && "例题讲得很细".equals(a.topAdapter.getData().get(0).getContent()));
        // After posting, the writing bar is hidden, so a second comment cannot be started from it.
        assertEquals(View.GONE, a.bottomLayout.getVisibility());
        // under 我的评价, and first of all (2); a pull-to-refresh then shows the same
        String posted = shown(a);
        // Reading the expected string: the count is (2), then 0 is View.VISIBLE for the "mine"
        // block, then the user's one comment, then " all" followed by the new comment ahead of the
        // existing one.
        assertEquals("（2）0|例题讲得很细 all|例题讲得很细|这一节的例题很好。", posted);
        // The count is blanked so await can tell when the refresh has reloaded it.
        a.commentCountText.setText("");
        a.onRefresh(a.refreshLayout);
        Backend.await(() -> a.commentCountText.getText().length() > 0);
        assertEquals(posted, shown(a));
        // The stub appends new comments, so the last entry is the one just posted.
        StubState.Comment saved = Backend.state().comments.get(Backend.state().comments.size() - 1);
        assertEquals("1111", saved.otherId);
        assertEquals("1", saved.userId);
    }

    /** The count, 我的评价 (visibility and comments) and the list, as the screen shows them. */
    static String shown(CommentListActivity a) {
        StringBuilder b = new StringBuilder().append(a.commentCountText.getText()).append(a.myCommentLayout.getVisibility());
        for (CommentEntity c : a.topAdapter.getData()) {
            b.append('|').append(c.getContent());
        }
        b.append(" all");
        for (CommentEntity c : a.adapter.getData()) {
            b.append('|').append(c.getContent());
        }
        return b.toString();
    }

    @Test
    public void goodsCommentsPageAndKeepPagingAfterARefresh() {
        Backend.signIn("13800000002");
        // This user already has comments on these goods, so the bar is hidden and the mine block
        // shows. The list starts with one page of two.
        CommentListActivity a = open("goods", "1");
        // the user's own two comments are on top; all six, theirs too, come two a page
        assertEquals(View.GONE, a.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, a.myCommentLayout.getVisibility());
        assertEquals(2, a.adapter.getData().size());
        a.onLoadMore();
        Backend.await(() -> a.adapter.getData().size() == 4);

        // A refresh drops back to the first page. Load-more must stay enabled, and the next load
        // reaches 4, so paging restarted at page 2 rather than going on from page 3.
        a.onRefresh(a.refreshLayout);
        Backend.await(() -> a.adapter.getData().size() == 2);
        assertTrue(a.adapter.getLoadMoreModule().isEnableLoadMore());
        a.onLoadMore();
        Backend.await(() -> a.adapter.getData().size() == 4);
    }
}
