/*
 * Lets the user send one or two correction texts about a single question to the server. initView
 * reads the question id from the launching intent, and initData attaches the click listeners.
 * onClick either closes the screen or checks the input and calls submitError. submitError builds a
 * parameter map from the common parameters, the inherited userId, the question id and the two
 * formatted texts. It posts the map through addQuestionFeedback, and the subscription is disposed
 * when the activity reaches ON_DESTROY. A loading dialog is shown when the request starts and
 * dismissed when it completes.
 */
package com.lorvono.ydmerge.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ErrorCorrectionActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.error_one)
    public EditText errorOne;
    @BindView(R.id.error_two)
    public EditText errorTwo;
    @BindView(R.id.submit)
    public TextView submit;


    /**
     * Read from the "questionId" extra in initView. Bundle.getLong gives 0 when the key is absent,
     * and the launching intent must carry extras or initView throws.
     */
    public long questionId;

    @Override
    public void initData() {
        // Both the back layout and the submit button send their clicks to this activity's onClick,
        // which tells them apart by view id.
        leftLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        questionId = getIntent().getExtras().getLong("questionId");
        title.setText("纠错");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.submit:
                String s1 = errorOne.getText().toString();
                String s2 = errorTwo.getText().toString();
                // A request needs only one of the two fields to be filled. For example, "typo in
                // stem" with an empty second field still submits, and analyzeError gets the
                // formatted empty text.
                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                    showToast("请输入纠错内容");
                } else {
                    submitError(s1, s2);
                }
                break;
            default:
                break;
        }
    }

    private void submitError(String s1, String s2) {
        Map<String, Object> params = new HashMap<>();
        // The common parameters go in first, so any of them sharing a key with the four puts below
        // is replaced by the value put later.
        ApiClient.addCommonParams(params);
        params.put("userId", userId);
        params.put("questionId", questionId);
        params.put("contentError", AssetUtils.formatAnswer(s1));
        params.put("analyzeError", AssetUtils.formatAnswer(s2));
        // The scheduler transformer comes before the auto-dispose step, and the subscription ends
        // at ON_DESTROY, so no callback runs on a destroyed screen.
        ApiClient.getService().addQuestionFeedback(params)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The report is sent: the message is shown and the screen closes (it was
                        // the other way round, closing on failure and staying open on success).
                        showToast(msg);
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // On failure the message is shown and the screen stays open with the text.
                        try {
                            showToast(msg);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog shown in onRequestStart is dismissed here.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For a Throwable, as opposed to a server failure, the generic toast is
                        // shown after the parent class has handled the error.
                        showToast("失败");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_correction;
    }
}
