/*
 * Draws each answer option of one question as a lettered badge plus its text. The badge colour
 * depends on three inputs: the question type, the chosen letters in selectedOptions, and
 * showResult, which switches from showing only the selection to marking it against
 * question.getAnswer(). Type 1 compares a single letter for equality, and type 2 checks whether
 * letters occur in the selected and answer strings. Any other type sets no background, so a
 * recycled row keeps its previous one. The setters only store values, so the caller must refresh
 * the list for them to show.
 */
package com.lorvono.ydmerge.question.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.OptionEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import utils.AssetUtils;

import org.jetbrains.annotations.NotNull;

public class QuestionOptionAdapter extends BaseQuickAdapter<OptionEntity, BaseViewHolder> {

    public Context context;
    /**
     * Chosen option letters: one letter compared whole for type 1, or for type 2 a string tested
     * with contains, e.g. "AC" marks options A and C.
     */
    public String selectedOptions;
    public QuestionEntity question;
    /**
     * False while answering; true once the selection should be marked against the correct answer.
     */
    public boolean showResult = false;

    public QuestionOptionAdapter(Context mContext, QuestionEntity question) {
        super(R.layout.item_question_option);
        this.context = mContext;
        this.question = question;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OptionEntity item) {
        TextView optionText = helper.getView(R.id.optionText);
        String optionChar = item.getOptionChar();
        optionText.setText(optionChar);
        helper.setText(R.id.optionContent, item.getOptionContent());
        // A null answer becomes empty, so with showResult on nothing counts as correct: equals
        // fails for every letter, and contains fails for any non-empty letter.
        String answer = AssetUtils.nullToEmpty(question.getAnswer());
        switch (question.getType()) {
            // 单选题
            case 1:
                // mutate(): drawables of one resource share their state, so without it every
                // badge took the colour set last.
                GradientDrawable oval = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.oval_bg).mutate();
                oval.setStroke(2, ContextCompat.getColor(context, R.color.color_main));

                // TextUtils.equals accepts a null selectedOptions, so with nothing chosen every
                // option takes the unselected branch.
                if (TextUtils.equals(selectedOptions, item.getOptionChar())) {
                    // A selected option is filled in the main colour if it matches the answer (or
                    // while results are hidden), and red in stroke and fill if it does not; its
                    // letter is white either way.
                    if (showResult) {
                        if (answer.equals(optionChar)) {
                            oval.setColor(ContextCompat.getColor(context, R.color.color_main));
                        } else {
                            oval.setStroke(2, ContextCompat.getColor(context, R.color.color_ef4e3c));
                            oval.setColor(ContextCompat.getColor(context, R.color.color_ef4e3c));
                        }
                    } else {
                        oval.setColor(ContextCompat.getColor(context, R.color.color_main));
                    }
                    optionText.setTextColor(Color.WHITE);
                } else {
                    // Unselected options stay white with main-colour text, except that under
                    // showResult the correct one is filled in the main colour, so the right answer
                    // appears next to a wrong pick.
                    if (showResult) {
                        if (answer.equals(optionChar)) {
                            oval.setColor(ContextCompat.getColor(context, R.color.color_main));
                            optionText.setTextColor(Color.WHITE);
                        } else {
                            optionText.setTextColor(ContextCompat.getColor(context, R.color.color_main));
                            oval.setColor(Color.WHITE);
                        }
                    } else {
                        optionText.setTextColor(ContextCompat.getColor(context, R.color.color_main));
                        oval.setColor(Color.WHITE);
                    }
                }
                optionText.setBackground(oval);
                break;
            case 2:
                GradientDrawable radius = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.rectangle_radius20_bg).mutate();
                radius.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
                // selectedOptions must be non-null here, since contains is called on it directly.
                // For example, with selected "AB", answer "AC" and showResult on: A fills in the
                // main colour, B turns red, and C, unselected but correct, also turns red with
                // white text.
                if (selectedOptions.contains(item.getOptionChar())) {
                    if (showResult) {
                        if (answer.contains(optionChar)) {
                            radius.setColor(ContextCompat.getColor(context, R.color.color_main));
                        } else {
                            radius.setStroke(2, ContextCompat.getColor(context, R.color.color_ef4e3c));
                            radius.setColor(ContextCompat.getColor(context, R.color.color_ef4e3c));
                        }
                    } else {
                        radius.setColor(ContextCompat.getColor(context, R.color.color_main));
                    }
                    optionText.setTextColor(Color.WHITE);
                } else {
                    if (showResult) {
                        if (answer.contains(optionChar)) {
                            radius.setStroke(2, ContextCompat.getColor(context, R.color.color_ef4e3c));
                            radius.setColor(ContextCompat.getColor(context, R.color.color_ef4e3c));
                            optionText.setTextColor(Color.WHITE);
                        } else {
                            radius.setColor(Color.WHITE);
                            optionText.setTextColor(ContextCompat.getColor(context, R.color.color_main));
                        }
                    } else {
                        radius.setColor(Color.WHITE);
                        optionText.setTextColor(ContextCompat.getColor(context, R.color.color_main));
                    }
                }
                optionText.setBackground(radius);
                break;
            default:
                break;
        }
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setSelectedOptions(String options) {
        this.selectedOptions = options;
    }


}
