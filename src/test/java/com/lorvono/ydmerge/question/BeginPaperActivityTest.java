/*
 * Drives a full sitting of paper 1 from the backend, with its four questions on a ViewPager and
 * one BeginPaperFragment per question. openPaper waits until the adapter is set and page 0 has a
 * view, since the questions arrive asynchronously. page finds a fragment by its position field
 * once its view exists. tapOption moves the pager there, lays out the option list and clicks a
 * row. Answers are read back from the activity's questions list, and the second test checks the
 * record the backend stores on submit.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.QuestionEntity;
import com.lorvono.ydmerge.question.fragment.BeginPaperFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class BeginPaperActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /** Opens paper 1 and waits until its four questions are on the pager. */
    static BeginPaperActivity openPaper() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeginPaperActivity.class)
                .putExtra("paperId", "1").putExtra("paperName", "函数与极限练习");
        BeginPaperActivity a = Robolectric.buildActivity(BeginPaperActivity.class, intent).setup().get();
        Backend.await(() -> a.viewPager.getAdapter() != null && page(a, 0) != null);
        return a;
    }

    /**
     * Returns null while no fragment at that position has a view, for example a page the pager has
     * not created yet; callers wait on this.
     */
    static BeginPaperFragment page(BeginPaperActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeginPaperFragment && ((BeginPaperFragment) f).position == position && f.getView() != null) {
                return (BeginPaperFragment) f;
            }
        }
        return null;
    }

    /** Taps the option row at index on the question shown at position. */
    static void tapOption(BeginPaperActivity a, int position, int index) {
        a.viewPager.setCurrentItem(position);
        Backend.await(() -> page(a, position) != null);
        RecyclerView list = page(a, position).recyclerView;
        // The option list must be measured and laid out before it has view holders to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    @Test
    public void sitAPaperAnswerSwipeOpenTheCardAndLeave() {
        BeginPaperActivity a = openPaper();
        assertEquals("函数与极限练习", a.title.getText().toString());
        assertEquals("单选题", a.name.getText().toString());
        // The total shows as "/4", while the current number sits in its own label.
        assertEquals("/4", a.allNumber.getText().toString());
        assertEquals("函数 y=1/x 的定义域是", page(a, 0).name.getText().toString());

        // a single choice answers the question and moves on to the next one
        tapOption(a, 0, 1);
        Backend.await(() -> a.viewPager.getCurrentItem() == 1);
        assertEquals("B", a.questions.get(0).getUserAnswer());
        assertEquals("2", a.currentNumber.getText().toString());

        // a multiple choice collects the options in their order
        tapOption(a, 2, 2);
        tapOption(a, 2, 0);
        assertEquals("AC", a.questions.get(2).getUserAnswer());
        assertEquals("多选题", a.name.getText().toString());

        // the answer card
        a.rightLayout.performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertNotNull(card.findViewById(R.id.recyclerView));

        // leaving asks first
        a.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出不会保存测试记录,是否退出?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitCountsTheUnansweredThenTheServerScoresAndTheReportOpens() {
        BeginPaperActivity a = openPaper();
        tapOption(a, 0, 1); // B, right; the second question stays unanswered
        tapOption(a, 2, 0);
        tapOption(a, 2, 2); // AC, right
        // the subjective answer comes back from its editor as typed
        a.viewPager.setCurrentItem(3);
        Backend.await(() -> page(a, 3) != null);
        page(a, 3).subjectivityButton.performClick();
        Intent editor = shadowOf(a).getNextStartedActivityForResult().intent;
        // The editor gets the question as the "entity" extra. The test fills in that copy and
        // returns it in the reply.
        QuestionEntity answer = editor.getParcelableExtra("entity");
        answer.setUserAnswer("x^2 + x = x(x + 1)");
        shadowOf(a).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("entity", answer));
        assertEquals(View.VISIBLE, a.submit.getVisibility());

        a.submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Three of four questions are answered, which leaves the one the dialog counts.
        assertEquals("您还有1题未作答,是否交卷?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();

        Backend.await(a::isFinishing);
        // The newest record is the last one in paperRecords.
        StubState.PaperRecord r = Backend.state().paperRecords.get(Backend.state().paperRecords.size() - 1);
        assertEquals("1", r.userId);
        // B and AC are the two correct answers; the subjective answer adds score but not to
        // correctNum.
        assertEquals(2, r.correctNum);
        assertEquals(35.0, r.score, 0.001); // 5 + 10, and the answered subjective one's 20
        // Answers are keyed by question id, and "10004" is the subjective question.
        assertEquals("x^2 + x = x(x + 1)", r.answers.get("10004"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaperReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("paperId"));
    }
}
