/*
 * Lists practice groups, each with its name as a heading above a nested six-column grid of its
 * questions drawn by an AnswerCardAdapter. The mode and click listener set on this adapter are
 * handed to the new inner adapter each time a group is bound. A tap on any cell reports that
 * question's currentPosition to the listener, not the cell's index in its group.
 */
package com.lorvono.ydmerge.dialog.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.AnswerCardDialog;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import java.util.List;

import utils.AssetUtils;

public class AnswerCardExpandAdapter extends BaseQuickAdapter<PracticeEntity, BaseViewHolder> {

    public Context context;

    /**
     * Copied to each inner adapter when its group binds, so a change shows only on groups bound
     * after it.
     */
    public int mode;

    /**
     * Refers only to the inner adapter of the group bound most recently, because every convert
     * replaces it.
     */
    public AnswerCardAdapter answerCardAdapter;

    public AnswerCardDialog.AnswerCardListener changeListener;

    public AnswerCardExpandAdapter(Context context, @Nullable List<PracticeEntity> data) {
        super(R.layout.item_answer_card_expand, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PracticeEntity item) {
        TextView content = helper.getView(R.id.content);
        if (item == null) {
            return;
        }

        content.setText(AssetUtils.nullToEmpty(item.getName()));

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Vertical scrolling is turned off in the inner grid, so scrolling is left to the outer
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);

        List<QuestionEntity> questionList = item.getQuestionList();
        // A fresh inner adapter on every bind, so a recycled row never keeps the previous group's
        // questions.
        answerCardAdapter = new AnswerCardAdapter(context, item.getQuestionList());
        answerCardAdapter.setMode(mode);
        recyclerView.setAdapter(answerCardAdapter);

        answerCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (changeListener != null) {
                // The position is an index into this group's question list; the listener receives
                // the question's currentPosition instead.
                QuestionEntity questionEntity = questionList.get(position);
                changeListener.onCardSelected(questionEntity.getCurrentPosition());
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChangeListener(AnswerCardDialog.AnswerCardListener changeListener) {
        this.changeListener = changeListener;
    }
}
