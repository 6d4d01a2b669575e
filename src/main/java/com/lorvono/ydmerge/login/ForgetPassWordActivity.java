/*
 * Runs the password reset screen: the user enters a mobile number, asks the presenter for a
 * verification code, then submits the number, the code and a new password. onCodeSent greys out
 * the code button and starts a 60-second countdown; code taps are ignored until onFinish restores
 * the button. On success the number and password are returned as the result, which LoginActivity
 * uses to fill its fields.
 */
package com.lorvono.ydmerge.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;

import util.NetworkUtils;

import account.ResetPasswordContract;
import account.ResetPasswordPresenterImpl;

public class ForgetPassWordActivity extends BaseMvpActivity<ResetPasswordPresenterImpl> implements ResetPasswordContract.ResetPasswordView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.inputNumber)
    public EditText inputNumber;
    @BindView(R.id.deleteLayout)
    public LinearLayout deleteLayout;
    @BindView(R.id.code_edit)
    public EditText codeEdit;
    @BindView(R.id.get_verification_code)
    public TextView getVerificationCode;
    @BindView(R.id.pass_word_edit)
    public EditText passWordEdit;
    @BindView(R.id.success)
    public Button success;
    /**
     * Last values read from the inputs, kept so onResetSuccess can return them.
     */
    public String mobile;
    public String passWord;
    /**
     * The code button's background; its stroke colour shows whether a code can be requested.
     */
    public GradientDrawable buttonBackground;
    /**
     * False from onCodeSent until the countdown finishes.
     */
    public boolean codeRequestEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        title.setText("密码找回");
        // The cast needs the button's background to be a GradientDrawable.
        buttonBackground = (GradientDrawable) getVerificationCode.getBackground();
        buttonBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_main));
        buttonBackground.setColor(Color.WHITE);

        GradientDrawable drawable = (GradientDrawable) success.getBackground();
        // A zero-width stroke leaves the submit button as a plain filled shape.
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(this, R.color.color_main));
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        success.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new ResetPasswordPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onResetSuccess() {
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        intent.putExtra("passWord", passWord);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCodeSent() {
        codeRequestEnabled = false;

        buttonBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_a4));
        getVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_a4));
        startCountDown();
    }

    //开始计时
    private void startCountDown() {
        // Runs 60000 ms in 1000 ms steps; the label shows whole seconds through integer division,
        // e.g. 45500 ms left shows 45.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops the timer once the activity is finishing or its views were unbound, so it
                // no longer updates the views.
                if (isFinishing() || getVerificationCode == null) {
                    cancel();
                    return;
                }
                getVerificationCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Skipped once the views are unbound, and then codeRequestEnabled also stays
                // false.
                if (getVerificationCode == null) {
                    return;
                }
                getVerificationCode.setText("获取验证码");
                //恢复按钮高亮
                buttonBackground.setStroke(2, ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_main));
                getVerificationCode.setTextColor(ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_main));
                codeRequestEnabled = true;
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.get_verification_code:
                // A request needs both the countdown to have ended and the tap not to be a fast repeat.
                if (codeRequestEnabled && !isFastClick()) {
                    // mobile is read here for the request and again when submitting, so the number
                    // returned on success is the one sent with the reset.
                    mobile = inputNumber.getText().toString();
                    presenter.sendCode(mobile);
                }
                break;
            case R.id.success:
                mobile = inputNumber.getText().toString();
                String code = codeEdit.getText().toString();
                passWord = passWordEdit.getText().toString();
                // Connectivity is checked at the moment of the tap and passed with the three
                // inputs.
                presenter.resetPassword(mobile, code, passWord, NetworkUtils.isConnected(this));
                break;
        }
    }
}
