/*
 * Handles login with a mobile number and password, and opens registration or password recovery. A
 * login sends the inputs, connectivity and any stored professionIds to the presenter.
 * onLoginSuccess saves the returned account details, resets the push alias, and then either opens
 * PerfectInformationActivity for a result or saves the profile, posts events and finishes.
 * onActivityResult fills the form after a password reset, or saves userId and finishes when the
 * information screen returns OK.
 */
package com.lorvono.ydmerge.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import utils.AssetUtils;
import util.NetworkUtils;
import util.SpUtils;

import event.EventBusProvider;

import account.LoginContract;
import account.LoginPresenterImpl;

public class LoginActivity extends BaseMvpActivity<LoginPresenterImpl> implements LoginContract.LoginView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.inputNumber)
    public EditText inputNumber;
    @BindView(R.id.deleteLayout)
    public LinearLayout deleteLayout;
    @BindView(R.id.pass_word_edit)
    public EditText passWordEdit;
    @BindView(R.id.forget_pass)
    public TextView forgetPass;
    @BindView(R.id.login_button)
    public Button loginButton;
    public String mobile;
    public String password;
    /**
     * These request codes tell apart the two results in onActivityResult; being final constants
     * lets them serve as switch case labels.
     */
    public final int forgetPassRequestCode = 2;
    public final int perfectInfoRequestCode = 3;
    /**
     * Read once in initView and possibly empty; it is sent with every login attempt.
     */
    public String professionIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        title.setText("账号登录");
        rightText.setText("注册");
        professionIds = (String) SpUtils.get(this, "professionIds", "");
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPass.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new LoginPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case forgetPassRequestCode:
                if (data != null) {
                    String mobile = data.getStringExtra("mobile");
                    String passWord = data.getStringExtra("passWord");
                    inputNumber.setText(mobile);
                    passWordEdit.setText(passWord);
                }
                break;
            case perfectInfoRequestCode:
                // userId was set in onLoginSuccess before the information screen opened; it is
                // saved only now that the screen returned OK.
                SpUtils.put(this, "userId", userId);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                navigateTo(RegisterActivity.class);
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.forget_pass:
                navigateForResult(ForgetPassWordActivity.class, forgetPassRequestCode);
                break;
            case R.id.login_button:
                mobile = inputNumber.getText().toString();
                password = passWordEdit.getText().toString();
                presenter.login(mobile, password, professionIds, NetworkUtils.isConnected(this));
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginRegisterEntity entity) {
        // professionIds saved before login were sent with the request and are cleared once login
        // succeeds.
        if (SpUtils.contains(this, "professionIds")) {
            SpUtils.remove(this, "professionIds");
        }

        userId = AssetUtils.nullToEmpty(entity.getUserId());
        SpUtils.put(this, "userMobile", AssetUtils.nullToEmpty(entity.getMobile()));
        SpUtils.put(this, "currentTime", AssetUtils.nullToEmpty(entity.getCurrentTime()));
        String teacherId = AssetUtils.nullToEmpty(entity.getTeacherId());
        // teacherId is saved only when it is non-empty and parses to a positive number, e.g. "0"
        // is not saved.
        if (!TextUtils.isEmpty(teacherId) && Long.parseLong(teacherId) > 0) {
            SpUtils.put(this, "teacherId", teacherId);
        }
        SpUtils.put(this, "loginMillis", System.currentTimeMillis());
        MyApplication.getInstance().resetPushAlias(userId, true);
        // When isIsPerfect is true, PerfectInformationActivity opens with the userId and the
        // userId save waits for onActivityResult; otherwise the profile is saved and the screen
        // closes now.
        if (entity.isIsPerfect()) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            navigateForResultWithBundle(PerfectInformationActivity.class, bundle, perfectInfoRequestCode);
        } else {
            SpUtils.put(this, "userId", userId);
            SpUtils.put(this, "nickName", AssetUtils.nullToEmpty(entity.getNickname()));
            SpUtils.put(this, "avatar", AssetUtils.nullToEmpty(entity.getAvatar()));
            String schoolName = entity.getExamSchoolName();
            // Optional fields are written only when non-empty, so values stored before stay in
            // place otherwise.
            if (!TextUtils.isEmpty(schoolName)) {
                SpUtils.put(this, "schoolName", schoolName);
            }
            String examMajorName = entity.getExamMajorName();
            if (!TextUtils.isEmpty(examMajorName)) {
                SpUtils.put(this, "examMajor", examMajorName);
            }
            String userClass = entity.getUserClass();
            if (!TextUtils.isEmpty(userClass)) {
                SpUtils.put(this, "userClass", userClass);
            }

            String professionIds = entity.getProfessionIds();
            // HomeFragment handles IntentEntity by fetching its classifications again.
            if (!TextUtils.isEmpty(professionIds)) {
                //查看是否需要更新首页数据
                EventBusProvider.getDefault().post(new BaseEvent.IntentEntity(professionIds));
            }

            // Posted on every success that does not go through the information screen, just before
            // finishing.
            EventBusProvider.getDefault().post(new BaseEvent.NewsEntity(true));

            finish();
        }
    }
}
