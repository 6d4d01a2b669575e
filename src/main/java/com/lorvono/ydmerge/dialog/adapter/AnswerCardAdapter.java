/*
 * Draws each question as a numbered cell in an answer card grid and tints the cell's background by
 * the state of its answer. mode, set through setMode, picks the rule. In modes 1 and 2 the number
 * comes from the question's own currentPosition, and in mode 3 from the adapter position. Mode 1
 * shows answered against unanswered. Mode 2 adds right or wrong for types 1 and 2 from the correct
 * flag. Mode 3 checks the user's answer with isAnswerMatch once the question is submitted. Types
 * not listed keep whatever colour the drawable already had.
 */
package com.lorvono.ydmerge.dialog.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.QuestionEntity;

import java.util.Arrays;
import java.util.List;

import utils.AssetUtils;

public class AnswerCardAdapter extends BaseQuickAdapter<QuestionEntity, BaseViewHolder> {

    /**
     * Only 1, 2 and 3 are handled; any other value leaves the cell's text and colour as they were
     * when this recycled holder was last bound.
     */
    public int mode;

    public Context context;

    public AnswerCardAdapter(Context context, @Nullable List<QuestionEntity> data) {
        super(R.layout.item_answer_card, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, QuestionEntity item) {
        TextView content = helper.getView(R.id.content);
        // mutate(): cells inflated from one layout share their background's state, so without it
        // every cell took the colour set last.
        GradientDrawable gradientDrawable = (GradientDrawable) content.getBackground().mutate();
        // A stroke width of 0 removes any border before the colour is chosen.
        gradientDrawable.setStroke(0, 0);

        // For a null item only the border is cleared, so text and colour stay as the previous
        // binding of this holder left them.
        if (item == null) {
            return;
        }

        int type = item.getType();
        switch (mode) {
            case 1:

                // currentPosition is zero-based and is shown one-based, for example 0 displays as
                // "1".
                content.setText("" + (item.getCurrentPosition() + 1));

                String userAnswer = AssetUtils.nullToEmpty(item.getUserAnswer());
                switch (type) {
                    case 1:
                    case 2:
                        if (TextUtils.isEmpty(userAnswer)) {
                            //未作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_d1));
                        } else {
                            //已作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_main));
                        }
                        break;
                    // Type 3 counts as answered if any one of the text answer, the video URL or
                    // the image URL is present; for example, a question with only an uploaded
                    // image is marked answered.
                    case 3:

                        String videoUrl = item.getVideoUrl();
                        String imgUrl = item.getImgUrl();

                        if (TextUtils.isEmpty(userAnswer) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(imgUrl)) {
                            //未作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_d1));
                        } else {
                            //已作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_main));
                        }
                        break;
                }
                break;

            case 2:

                content.setText("" + (item.getCurrentPosition() + 1));

                String curUserAnswer = AssetUtils.nullToEmpty(item.getUserAnswer());

                switch (type) {
                    case 1:
                    case 2:
                        if (TextUtils.isEmpty(curUserAnswer)) {
                            //未作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_d1));
                        } else {//已作答

                            //对错
                            if (item.getCorrect() == 0) {
                                gradientDrawable.setColor(context.getResources().getColor(R.color.color_68d4aa));
                            } else {
                                gradientDrawable.setColor(context.getResources().getColor(R.color.color_e36067));
                            }
                        }
                        break;

                    // In mode 2, type 3 questions still show only answered or unanswered, with no
                    // right or wrong colour.
                    case 3:

                        String videoUrl = item.getVideoUrl();
                        String imgUrl = item.getImgUrl();

                        if (TextUtils.isEmpty(curUserAnswer) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(imgUrl)) {
                            //未作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_d1));
                        } else {
                            //已作答
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_main));
                        }
                        break;
                }
                break;
            case 3:
                // Mode 3 numbers cells by their place in this list, not by the question's
                // currentPosition.
                content.setText("" + (helper.getAdapterPosition() + 1));
                String answer = item.getAnswer();
                // Outer spaces and commas are stripped, so a stored "A,C " becomes "AC" before the
                // empty check and the match.
                String myAnswer = AssetUtils.nullToEmpty(item.getUserAnswer()).trim().replace(",", "");
                char[] chars = myAnswer.toCharArray();
                Arrays.sort(chars);
                if (TextUtils.isEmpty(myAnswer)) {
                    gradientDrawable.setColor(context.getResources().getColor(R.color.color_d1));
                } else {
                    // Before submission an answered question stays in the unanswered colour
                    // color_d1, so correctness is shown only after submit.
                    if (item.isSubmit()) {

                        if (isAnswerMatch(myAnswer, answer)) {//答案匹配
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_68d4aa));
                        } else {
                            //错误
                            gradientDrawable.setColor(context.getResources().getColor(R.color.color_e36067));
                        }
                    } else {
                        gradientDrawable.setColor(context.getResources().getColor(R.color.color_d1));

                    }
                }
                break;
        }
    }

    /**
     * Compares answers without regard to order: commas and outer spaces are removed from both,
     * then the characters are sorted and compared. For example, user "C,A" becomes "CA", sorted
     * "AC", and it matches answer "A,C", which also sorts to "AC". Repeated letters count, so "AA"
     * does not match "A". An empty user answer returns false, and answer must be non-null.
     */
    public boolean isAnswerMatch(String user, String answer) {
        if (TextUtils.isEmpty(user)) {
            return false;
        }

        user = user.trim().replace(",", "");
        answer = answer.trim().replace(",", "");
        char[] userChars = user.toCharArray();
        char[] answerChars = answer.trim().toCharArray();
        Arrays.sort(userChars);
        Arrays.sort(answerChars);
        return new String(userChars).equals(new String(answerChars));
    }

    /**
     * Only stores the value; it takes effect when cells are next bound, so set it before the data
     * is shown or refresh afterwards.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
