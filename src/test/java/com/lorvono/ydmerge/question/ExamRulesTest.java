/*
 * Checks how the question screens mark answers by reading each cell's background fill as a colour
 * int and comparing it with the app's colour resources. The report grid, the analysis options and
 * the exam card are covered. Further tests cover a submit while the exam host cannot be reached, a
 * report for a paper never sat, cancelling a recording, and the empty-answer check in the
 * subjective editor. Helpers from the sibling activity tests open each screen, so those tests'
 * fixtures decide what appears here.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.RecordDialogFragment;
import com.lorvono.ydmerge.entity.QuestionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.net.ApiUrls;

import testsupport.Backend;
import util.SpUtils;

/** The colours that tell right, wrong, chosen and unanswered apart, row by row. */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Lays the list out so the row at index has a view, then finds viewId in that row. The cast
     * assumes the background is a GradientDrawable, and getDefaultColor reads the colour for the
     * default state.
     */
    static int fill(RecyclerView list, int index, int viewId) {
        View cell = LookParserQuestionActivityTest.layout(list, index).findViewById(viewId);
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    /**
     * Resolves a colour resource to its ARGB int so it can be compared with what fill returns.
     */
    static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void theReportGridColoursEachQuestionRightOrWrong() {
        Backend.signIn("13800000000"); // paper 2: first right, second wrong
        PaperReportActivity a = PaperReportActivityTest.openReport("2");
        // Row 0 was answered right and row 1 wrong, so the two cells must carry different fill
        // resources.
        assertEquals(color(R.color.color_68d4aa), fill(a.recyclerView, 0, R.id.content));
        assertEquals(color(R.color.color_e36067), fill(a.recyclerView, 1, R.id.content));
    }

    @Test
    public void theAnalysisMarksTheChosenTheMissedAndTheOtherOptions() {
        Backend.signIn("13800000001"); // chose A on 10003, whose answer is AC
        LookParserQuestionActivity a = LookParserQuestionActivityTest.openAnalysis();
        // Position 2 is the question the user answered with A. Its page is created after the pager
        // moves, so the test waits for it before reading its option list.
        a.viewPager.setCurrentItem(2);
        Backend.await(() -> LookParserQuestionActivityTest.page(a, 2) != null);
        RecyclerView options = LookParserQuestionActivityTest.page(a, 2).recyclerView;
        assertEquals(color(R.color.color_main), fill(options, 0, R.id.optionText)); // chosen and right
        // An option that was neither chosen nor right keeps plain opaque white, a literal rather
        // than a resource.
        assertEquals(0xFFFFFFFF, fill(options, 1, R.id.optionText));               // neither
        assertEquals(color(R.color.color_ef4e3c), fill(options, 2, R.id.optionText)); // right but missed
        assertEquals(0xFFFFFFFF, fill(options, 3, R.id.optionText));
        // an option is no image: tapping it opens no preview
        LookParserQuestionActivityTest.layout(options, 0).performClick();
        // Null means the click started no activity at all.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theExamCardMarksAnsweredQuestionsAndAnImageAloneAnswersASubjectiveOne() {
        Backend.signIn("13800000000");
        BeginPaperActivity a = BeginPaperActivityTest.openPaper();
        BeginPaperActivityTest.tapOption(a, 0, 1);
        // the subjective answer comes back from its editor with an image only
        a.viewPager.setCurrentItem(3);
        Backend.await(() -> BeginPaperActivityTest.page(a, 3) != null);
        BeginPaperActivityTest.page(a, 3).subjectivityButton.performClick();
        // The editor is started for a result with the question in the entity extra. The test sets
        // only image paths on that question and returns it as RESULT_OK data, as the editor would,
        // so the answer has no text.
        ShadowActivity.IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
        QuestionEntity answer = editor.intent.getParcelableExtra("entity");
        answer.setLocalImgUrl("/sdcard/a.jpg");
        answer.setImgUrl("/a.jpg");
        shadowOf(a).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("entity", answer));
        assertEquals(View.VISIBLE, BeginPaperActivityTest.page(a, 3).subjectivityContentLayout.getVisibility());

        a.rightLayout.performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        RecyclerView sections = card.findViewById(R.id.recyclerView);
        RecyclerView singles = LookParserQuestionActivityTest.layout(sections, 0).findViewById(R.id.recyclerView);
        // In the first section, question 0 was answered and question 1 was not, so they show the
        // main and unanswered colours.
        assertEquals(color(R.color.color_main), fill(singles, 0, R.id.content));
        assertEquals(color(R.color.color_d1), fill(singles, 1, R.id.content));
        // Section row 2 holds the subjective question, which counts as answered with the image
        // alone.
        RecyclerView subjective = LookParserQuestionActivityTest.layout(sections, 2).findViewById(R.id.recyclerView);
        assertEquals(color(R.color.color_main), fill(subjective, 0, R.id.content));

        card.findViewById(R.id.submit_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Four questions with two answered, the first single choice and the subjective one, gives
        // 2 unanswered in the message.
        assertEquals("您还有2题未作答,是否交卷?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aFailedSubmitOffersToLeaveWithoutSavingThePaper() {
        Backend.signIn("13800000000");
        BeginPaperActivity a = BeginPaperActivityTest.openPaper();
        a.viewPager.setCurrentItem(3);
        a.submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Nothing was answered in this test, so all 4 are counted.
        assertEquals("您还有4题未作答,是否交卷?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        ApiUrls.EXAM_HOST = "http://127.0.0.1:1"; // the exam host is gone
        confirm.findViewById(R.id.confirm).performClick();

        // A new latest dialog means the failure has been handled.
        Backend.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("提交试卷失败,是否退出?", ((TextView) exit.findViewById(R.id.message)).getText().toString());
        // Confirming the exit dialog closes the screen and leaves lastPaperId empty in the
        // preferences.
        exit.findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", SpUtils.get(a, "lastPaperId", ""));
    }

    @Test
    public void aReportWithoutARecordShowsTheServersWordAndTheErrorState() {
        Backend.signIn("13800000000"); // never sat paper 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperReportActivity.class).putExtra("paperId", "1");
        PaperReportActivity a = Robolectric.buildActivity(PaperReportActivity.class, intent).setup().get();
        // The server's message arrives as a toast, while report stays null and the state view is
        // shown.
        Backend.await(() -> "暂无答题记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, a.report);
        assertEquals(View.VISIBLE, a.stateView.getVisibility());
    }

    @Test
    public void cancellingARecordingStopsItAndDropsTheFile() throws Exception {
        // Recording needs both permissions granted. The record dialog appears later as the
        // fragment tagged "dialog", so the test waits for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompileSubjectivityActivity.class)
                .putExtra("entity", new QuestionEntity());
        CompileSubjectivityActivity a = Robolectric.buildActivity(CompileSubjectivityActivity.class, intent).setup().get();
        a.recordLayout.performClick();
        Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        RecordDialogFragment dialog = (RecordDialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        // createNewFile returning true shows that nothing was at the dialog's audio path before,
        // so the later check sees cancel delete it.
        File file = new File(dialog.audioPath);
        assertTrue(file.createNewFile());

        dialog.rootView.findViewById(R.id.ll_cancel).performClick();
        assertTrue(!file.exists());
        assertTrue(!a.mRecording);
        assertEquals(View.GONE, a.audioContentLayout.getVisibility());
        // Cancelling also stops RecordingService, which is read back as the application's next
        // stopped service.
        assertEquals(RecordingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aSubjectiveAnswerNeedsTextUnlessItHasAudioOrImages() {
        // The question is built locally with only an id and type 3, and passed straight to the
        // editor.
        QuestionEntity question = new QuestionEntity();
        question.setId(10004L);
        question.setType(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompileSubjectivityActivity.class).putExtra("entity", question);
        CompileSubjectivityActivity a = Robolectric.buildActivity(CompileSubjectivityActivity.class, intent).setup().get();
        a.rightLayout.performClick();
        assertEquals("请编辑内容", ShadowToast.getTextOfLatestToast());

        a.editText.setText("证明略");
        a.rightLayout.performClick();
        assertTrue(a.isFinishing());
        QuestionEntity result = shadowOf(a).getResultIntent().getParcelableExtra("entity");
        assertEquals("证明略", result.getUserAnswer());
        // With text only, nothing is uploaded, so the backend's upload list stays empty.
        assertTrue(Backend.state().uploads.isEmpty());
    }
}
