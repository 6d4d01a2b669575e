/*
 * Shows a single button that opens a WeChat mini program for practice questions when a user is
 * signed in, and opens the login screen otherwise.
 */
package com.lorvono.ydmerge.course.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.login.LoginActivity;

import util.LiveConstants;
import util.SpUtils;

/**
 * 做题页面，点击打开微信小程序
 */
public class DoExerciseFragment extends BaseFragment {

    @BindView(R.id.shuatiButton)
    public ImageButton shuatiButton;

    @Override
    public void initData() {
        shuatiButton.setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_do_exercise, container, false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.shuatiButton:
                // userId is read again on each tap instead of once, so the check uses the current
                // stored login.
                userId = getUserId();
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                }else {
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), LiveConstants.WECHAT_APP_ID);
                    // Without WeChat installed the request cannot be sent, so the user gets a
                    // toast instead.
                    if (iwxapi.isWXAppInstalled()) {
                        // The mobile number comes from shared preferences and falls back to an
                        // empty string when none was saved.
                        String phone = (String) SpUtils.get(getContext(), "userMobile", "");
                        String userName = LiveConstants.MINI_PROGRAM_USER_NAME;
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName;
                        // The mini program page receives both values as query parameters; userId
                        // 42 and a stored phone 123 give "pages/index/index?userId=42&phone=123".
                        String url = "pages/index/index?userId=" + userId + "&phone=" + phone;
                        req.path = url;
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        iwxapi.sendReq(req);
                    } else {
                        showToast("未检测到微信App,无法打开");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
    }

}
