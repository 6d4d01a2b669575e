/*
 * Collects free-text feedback, shows a live character count, and posts the text to the feedback
 * API. The header's right-hand layout serves as the submit button. A click on it checks that the
 * text is not empty before submitOpinion builds the request map. The request runs on the
 * schedulers from RxSchedulers and is tied to the activity's ON_DESTROY event. A loading dialog is
 * shown from request start until completion.
 */
package com.lorvono.ydmerge.my;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import lifecycle.LifecycleUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import dispose.AutoDisposeUtils;
import utils.AssetUtils;

/**
 * @useDescribe 意见反馈
 */
public class OpinionFeedbackActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.inputNumber)
    public TextView inputNumber;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is counted after each edit, not just the change: typing "abc" shows 3.
        // Length counts UTF-16 units, so some characters count as two.
        inputNumber.setText(s.toString().length() + "");
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.opinion_feedback));
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.community_bg);
        // The cast requires the layout's background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) relativeLayout.getBackground();
        // A zero-width stroke removes the border, and the fill is then set to color_f9.
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(this, R.color.color_f9));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Only a completely empty field is rejected; text made only of spaces is still
                // sent.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请输入反馈的内容");
                    return;
                }
                submitOpinion();
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void submitOpinion() {
        Map<String, Object> map = new HashMap<>();
        // Common parameters go in first, so the userId and content put afterwards replace any
        // entries with the same keys.
        ApiClient.addCommonParams(map);
        map.put("userId", userId);
        map.put("content", AssetUtils.formatAnswer(editText.getText().toString()));
        ApiClient.getService().addFeedback(map)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        // The dialog opened here is closed only in onComplete below.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // On success, the message is shown and the screen closes.
                        showToast(s);
                        finish();
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        try {
                            // On failure, the message is shown and the screen stays open with the text kept.
                            showToast(s1);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }
}
