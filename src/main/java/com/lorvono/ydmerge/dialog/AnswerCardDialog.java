/*
 * A bottom-anchored, full-width answer-card dialog that lists questions either as a six-column
 * grid of cards or as an expanded vertical list of practice items. Callers set mode, expanded, the
 * matching list and the listener before the dialog is first shown, because onCreate reads them
 * once to pick the layout manager and adapter. Mode 1 is the unsubmitted state with a live submit
 * row; mode 2 is the submitted state. Grid card taps and the submit row report through
 * AnswerCardListener, while the expanded adapter is handed the listener directly.
 */
package com.lorvono.ydmerge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.adapter.AnswerCardAdapter;
import com.lorvono.ydmerge.dialog.adapter.AnswerCardExpandAdapter;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import java.util.List;

import callback.ItemClickCallback;

/**
 * @功能: 答题卡界面, 默认未交卷
 */
public class AnswerCardDialog extends Dialog implements View.OnClickListener, ItemClickCallback {
    public AnswerCardListener listener;
    /**
     * Read only in onCreate: 1 sets up the unsubmitted layout and 2 the submitted one. Any other
     * value leaves the list without a layout manager or adapter.
     */
    public int mode;
    /**
     * When true, onCreate shows practiceList through AnswerCardExpandAdapter; when false, it shows
     * questionList through AnswerCardAdapter.
     */
    public boolean expanded = false;
    public Context context;
    public List<PracticeEntity> practiceList;

    public List<QuestionEntity> questionList;

    public AnswerCardAdapter cardAdapter;

    public AnswerCardExpandAdapter expandAdapter;

    @BindView(R.id.submit_layout)
    public LinearLayout submitLayout;
    @BindView(R.id.cardImage)
    public ImageView cardImage;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.correct_layout)
    public LinearLayout correctLayout;
    @BindView(R.id.error_layout)
    public LinearLayout errorLayout;
    @BindView(R.id.yi_layout)
    public LinearLayout yiLayout;
    @BindView(R.id.wei_layout)
    public LinearLayout weiLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public AnswerCardDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setPracticeList(List<PracticeEntity> practiceList) {
        this.practiceList = practiceList;
    }

    public void setQuestionList(List<QuestionEntity> list) {
        this.questionList = list;
    }

    /**
     * 1 默认   2已交卷
     *
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener field is read at tap time, so a listener set after show still gets grid
        // taps. The tap goes out by adapter position, and with no listener it is dropped.
        if (listener != null) {
            listener.onCardSelected(position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the submit row is handled, and it gets this click listener only in mode 1, so
        // onSubmit can fire only before submission.
        if (id == R.id.submit_layout) {
            //交卷
            if (listener != null) {
                listener.onSubmit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_card);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
        window.setAttributes(params);
        window.setWindowAnimations(R.style.ClassRoom_BottomEnterExit_Animator);  //设置Dialog弹出动画
        submitLayout = findViewById(R.id.submit_layout);
        correctLayout = findViewById(R.id.correct_layout);
        errorLayout = findViewById(R.id.error_layout);
        yiLayout = findViewById(R.id.yi_layout);
        weiLayout = findViewById(R.id.wei_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Mode 2 leaves cardImage, the name text and all four status rows as the layout inflated
        // them, and sets no click listener on the submit row.
        switch (mode) {
            case 1:
                cardImage.setVisibility(View.VISIBLE);
                submitLayout.setOnClickListener(this);
                name.setText("交卷");
                correctLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                yiLayout.setVisibility(View.VISIBLE);
                //未交卷
                if (expanded) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    expandAdapter = new AnswerCardExpandAdapter(context, practiceList);
                    expandAdapter.setMode(mode);
                    // The expanded adapter keeps the listener it receives here, so
                    // setChangeListener must come before show to reach it.
                    expandAdapter.setChangeListener(listener);
                    recyclerView.setAdapter(expandAdapter);
                } else {
                    // Six cards per row; each card tap comes back through onItemClick.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
                    cardAdapter = new AnswerCardAdapter(context, questionList);
                    cardAdapter.setMode(mode);
                    recyclerView.setAdapter(cardAdapter);
                    cardAdapter.setOnItemClickListener(this);
                }
                break;
            case 2:
                //已交卷
                if (expanded) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    expandAdapter = new AnswerCardExpandAdapter(context, practiceList);
                    expandAdapter.setMode(mode);
                    expandAdapter.setChangeListener(listener);
                    recyclerView.setAdapter(expandAdapter);
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
                    cardAdapter = new AnswerCardAdapter(context, questionList);
                    cardAdapter.setMode(mode);
                    recyclerView.setAdapter(cardAdapter);
                    cardAdapter.setOnItemClickListener(this);
                }
                break;
        }
    }

    public void setChangeListener(AnswerCardListener listener) {
        this.listener = listener;
    }

    /**
     * onCardSelected receives the tapped card's adapter position in the grid.
     */
    public interface AnswerCardListener {
        //交卷
        void onSubmit();
        //回调位置
        void onCardSelected(int position);
    }
}
