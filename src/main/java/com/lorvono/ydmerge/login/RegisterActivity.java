/*
 * Runs the account registration screen: it reads the phone number, SMS code and password and hands
 * them to the presenter, which reports back through onCodeSent and onRegisterSuccess. Requests for
 * a new code are gated by canSendCode, which is cleared when a code is sent and set again when a
 * 60-second countdown ends. On success the returned account data goes into shared preferences.
 * Then either PerfectInformationActivity is opened for a result when the entity's perfect flag is
 * set, or the profile is stored and both this screen and LoginActivity are closed.
 */
package com.lorvono.ydmerge.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;
import com.lorvono.ydmerge.start.AgreementActivity;

import core.AppManager;

import util.NetworkUtils;
import util.SpUtils;
import utils.AssetUtils;

import event.EventBusProvider;

import account.RegisterContract;
import account.RegisterPresenterImpl;

/**
 * <p>
 * 用户注册界面
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenterImpl> implements RegisterContract.RegisterView {


    /**
     * View fields are filled by the ButterKnife binder from activity_register and set back to null
     * on unbind, which the countdown callbacks check for.
     */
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
    @BindView(R.id.agreement_text)
    public TextView agreementText;

    /**
     * The verification-code view's own background, changed in place to switch its stroke between
     * the main colour (sending allowed) and color_a4 (waiting); the cast in initView requires that
     * background to be a GradientDrawable.
     */
    public GradientDrawable codeBackground;


    public String phoneNumber;
    public String password;
    /**
     * Loaded from preferences in initView with "" as the default when the key is absent, then
     * passed unchanged to register.
     */
    public String professionIds;

    /**
     * A constant value is required here because onActivityResult uses it as a switch case label.
     */
    public final int perfectInfoRequestCode = 3;
    /**
     * True until onCodeSent runs; only the countdown's onFinish sets it back to true.
     */
    public boolean canSendCode = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        // Attaching this view is what lets the presenter's results reach onCodeSent and
        // onRegisterSuccess.
        presenter = new RegisterPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {

        title.setText("账户注册");
        professionIds = (String) SpUtils.get(this, "professionIds", "");
        codeBackground = (GradientDrawable) getVerificationCode.getBackground();
        codeBackground.setStroke(2, ContextCompat.getColor(this, R.color.color_main));
        codeBackground.setColor(Color.WHITE);

        GradientDrawable successBackground = (GradientDrawable) success.getBackground();
        // A stroke width of 0 removes the border, leaving a solid main-colour button.
        successBackground.setStroke(0, 0);
        successBackground.setColor(ContextCompat.getColor(this, R.color.color_main));
    }

    @Override
    public void initData() {
        // The activity is the listener for every clickable view; onClick tells them apart by id.
        leftLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        success.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void onRegisterSuccess(LoginRegisterEntity entity) {

        // The stored profession ids were only needed for this registration request, so they are
        // dropped once it succeeds.
        if (SpUtils.contains(this, "professionIds")) {
            SpUtils.remove(this, "professionIds");
        }
        // Kept in the userId field so onActivityResult can save it after the profile screen
        // returns.
        userId = AssetUtils.nullToEmpty(entity.getUserId());
        SpUtils.put(this, "userMobile", AssetUtils.nullToEmpty(entity.getMobile()));
        SpUtils.put(this, "currentTime", AssetUtils.nullToEmpty(entity.getCurrentTime()));
        String teacherId = AssetUtils.nullToEmpty(entity.getTeacherId());
        // A teacher id is saved only when it is non-empty and parses to a positive number: "12" is
        // stored, "0" is not.
        if (!TextUtils.isEmpty(teacherId) && Long.parseLong(teacherId) > 0) {
            SpUtils.put(this, "teacherId", teacherId);
        }
        //记录登录时间
        SpUtils.put(this, "loginMillis", System.currentTimeMillis());
        MyApplication.getInstance().resetPushAlias(userId, true);

        // When the flag is set, writing userId to preferences waits for the profile screen to
        // return RESULT_OK; otherwise it happens right away below.
        if (entity.isIsPerfect()) {
            //跳转完善信息界面
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            navigateForResultWithBundle(PerfectInformationActivity.class, bundle, perfectInfoRequestCode);
        } else {
            SpUtils.put(this, "userId", userId);
            SpUtils.put(this, "nickName", AssetUtils.nullToEmpty(entity.getNickname()));
            SpUtils.put(this, "avatar", AssetUtils.nullToEmpty(entity.getAvatar()));
            String examSchoolName = entity.getExamSchoolName();
            if (!TextUtils.isEmpty(examSchoolName))
                SpUtils.put(this, "schoolName", examSchoolName);
            String examMajorName = entity.getExamMajorName();
            if (!TextUtils.isEmpty(examMajorName))
                SpUtils.put(this, "examMajor", examMajorName);
            String userClass = entity.getUserClass();
            if (!TextUtils.isEmpty(userClass))
                SpUtils.put(this, "userClass", userClass);
            String professionIds = entity.getProfessionIds();
            if (!TextUtils.isEmpty(professionIds)) {
                // Profession ids from the server are posted on the event bus instead of being
                // written to preferences.
                EventBusProvider.getDefault().post(new BaseEvent.IntentEntity(professionIds));
            }
            // Closing LoginActivity through the app-wide activity manager and then this screen
            // means Back does not lead to either one.
            AppManager.getInstance().finishActivity(LoginActivity.class);
            finish();
        }

    }

    @Override
    public void onCodeSent() {
        // Stops further code requests until the countdown's onFinish runs.
        canSendCode = false;
        codeBackground.setStroke(2, ContextCompat.getColor(RegisterActivity.this, R.color.color_a4));
        getVerificationCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_a4));
        startCountDown();
    }

    private void startCountDown() {
        // Runs for 60000 ms with a tick every 1000 ms; the label shows whole seconds by integer
        // division, so 59500 ms left displays 59.
        CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops the timer once the screen is closing or its views were unbound. canSendCode
                // then stays false, which is harmless because the screen is going away.
                if (isFinishing() || getVerificationCode == null) {
                    cancel();
                } else {
                    getVerificationCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Once the views have been unbound there is nothing to reset, so canSendCode stays
                // false.
                if (getVerificationCode == null) {
                    return;
                }
                getVerificationCode.setText("获取验证码");
                codeBackground.setStroke(2, ContextCompat.getColor(RegisterActivity.this, R.color.color_main));
                getVerificationCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_main));
                canSendCode = true;

            }
        };

        downTimer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open and userId unsaved.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case perfectInfoRequestCode:
                    // Uses the id captured in onRegisterSuccess.
                    SpUtils.put(this, "userId", userId);
                    //finish login
                    AppManager.getInstance().finishActivity(LoginActivity.class);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.deleteLayout:
                // Clears only the phone number; the code and password fields are left as they are.
                inputNumber.setText("");
                break;
            case R.id.success:
                phoneNumber = inputNumber.getText().toString();
                String code = codeEdit.getText().toString();
                password = passWordEdit.getText().toString();
                // Fields are passed as typed, together with the current connectivity state and the
                // profession ids loaded in initView.
                presenter.register(phoneNumber, code, password, professionIds, NetworkUtils.isConnected(this));
                break;
            case R.id.agreement_text:
                navigateTo(AgreementActivity.class);
                break;
            case R.id.get_verification_code:
                // The phone number is read fresh at each request, so edits made after the last
                // send are used.
                if (canSendCode && checkNetwork()) {
                    phoneNumber = inputNumber.getText().toString();
                    presenter.sendCode(phoneNumber);
                }
                break;
        }
    }
}
