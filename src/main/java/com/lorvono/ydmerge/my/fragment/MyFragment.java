/*
 * Shows the account page: a header with avatar, name and phone, a list of rows that open other
 * screens, a version label, and red dots for new messages and a new version. onAttach casts the
 * host to MainActivity and registers this fragment with it. initView sets the version text and the
 * dots, and initData wires the click and scroll listeners. onResume reloads userId and the stored
 * profile each time the page returns, so the header follows login and logout. Five of the nine
 * rows go to LoginActivity instead of their screen while userId is empty.
 */
package com.lorvono.ydmerge.my.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.course.AddressManagerActivity;
import com.lorvono.ydmerge.course.MyOfflineCourseActivity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.my.MyMessageActivity;
import com.lorvono.ydmerge.my.MyOrderActivity;
import com.lorvono.ydmerge.my.OpinionFeedbackActivity;
import com.lorvono.ydmerge.my.PersonalCenterActivity;
import com.lorvono.ydmerge.my.SystemActivity;

import app.net.ApiUrls;
import app.net.GlideHelper;
import util.AppVersionHelper;
import util.SpUtils;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.title_layout)
    public RelativeLayout titleLayout;
    @BindView(R.id.title)
    public TextView title;
    /**
     * True while the title bar shows the user's name. The scroll listener checks it so the bar is
     * only repainted when the header position is crossed, not on every scroll event.
     */
    public boolean titleVisible = false;
    @BindView(R.id.headImage)
    public ImageView headImage;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.mobile_text)
    public TextView mobileText;
    @BindView(R.id.head_name_layout)
    public LinearLayout headNameLayout;
    @BindView(R.id.address_layout)
    public RelativeLayout addressLayout;
    @BindView(R.id.my_order_layout)
    public RelativeLayout myOrderLayout;
    @BindView(R.id.message_layout)
    public RelativeLayout messageLayout;
    @BindView(R.id.service_layout)
    public RelativeLayout serviceLayout;
    @BindView(R.id.feedback_layout)
    public RelativeLayout feedbackLayout;
    @BindView(R.id.setting_layout)
    public RelativeLayout settingLayout;
    @BindView(R.id.my_down_layout)
    public RelativeLayout myDownLayout;
    @BindView(R.id.version_name_text)
    public TextView versionNameText;
    @BindView(R.id.version_update_layout)
    public RelativeLayout versionUpdateLayout;
    @BindView(R.id.message_dot)
    public View messageDot;
    @BindView(R.id.version_dot)
    public View versionDot;

    /**
     * Null until onAttach runs; initView checks for null before reading hasNewVersion from it.
     */
    public MainActivity mainActivity;

    /**
     * 设置消息的点是否展示
     *
     * @param visible
     */
    public void setMessageDotVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space. messageDot is only
        // set once the views are bound, so calling this earlier throws a NullPointerException.
        if (visible) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置版本更新点是否展示
     *
     * @param visible
     */
    public void setVersionDotVisible(boolean visible) {
        if (visible) {
            // Same rule as the message dot: GONE frees the space, and versionDot must already be
            // bound.
            versionDot.setVisibility(View.VISIBLE);
        } else {
            versionDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        headNameLayout.setOnClickListener(this);
        myDownLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        // With the header at y = 300, scrollY 301 paints the bar and copies the name, and scrollY
        // 299 clears it again. scrollY exactly 300 changes nothing. The title keeps the name it
        // had at the moment of crossing until the next crossing.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Read on every event, so the threshold follows any change in the header's position.
            float y = headNameLayout.getY();
            if (scrollY > y) {
                if (!titleVisible) {
                    titleLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
                    title.setText(userName.getText().toString());
                    titleVisible = true;
                }
            } else if (scrollY < y) {
                if (titleVisible) {
                    titleLayout.setBackgroundColor(Color.TRANSPARENT);
                    title.setText("");
                    titleVisible = false;
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void initView() {
        String currentVersion = AppVersionHelper.getVersionName(getContext());
        // A version name such as 1.2.0 is shown as V1.2.0.
        versionNameText.setText("V" + currentVersion);
        // Only turns the dot on; if no new version is reported, the layout's own visibility stays
        // as it is.
        if (mainActivity != null && mainActivity.hasNewVersion) {
            versionDot.setVisibility(View.VISIBLE);
        }
        // userId is read as it stands when this runs. Either stored flag being true shows the dot,
        // and a logged-out user never gets it here.
        if (!TextUtils.isEmpty(userId)) {
            boolean sysMessage = (boolean) SpUtils.get(getContext(), "sysMessage", false);
            boolean userMessage = (boolean) SpUtils.get(getContext(), "userMessage", false);
            if (sysMessage || userMessage) {
                messageDot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws a ClassCastException when the
        // fragment is attached.
        mainActivity = (MainActivity) context;
        mainActivity.setMyFragment(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Address, feedback, header, downloads and orders need a non-empty userId. Messages,
        // customer service, settings and version update open in any case.
        switch (v.getId()) {
            case R.id.address_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(AddressManagerActivity.class);
                }
                break;
            case R.id.feedback_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(OpinionFeedbackActivity.class);
                }
                break;
            case R.id.head_name_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(PersonalCenterActivity.class);
                }
                break;
            case R.id.message_layout:
                openActivity(MyMessageActivity.class);
                break;
            case R.id.my_down_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyOfflineCourseActivity.class);
                }
                break;
            case R.id.my_order_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // Unlike the other rows, orders are opened through mainActivity with request
                    // code 1, not through openActivity.
                    mainActivity.navigateForResult(MyOrderActivity.class, 1);
                }
                break;
            case R.id.service_layout:
                openCustomerService();
                break;
            case R.id.setting_layout:
                openActivity(SystemActivity.class);
                break;
            case R.id.version_update_layout:
                // The version row only sets the manual-check flag on the host; nothing else
                // happens in this fragment.
                mainActivity.setManualCheck(true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so coming back from the login screen or after logging out
        // updates the header at once.
        userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
            userName.setText("登录/注册");
            mobileText.setText(getResources().getString(R.string.no_login_hint));
        } else {
            // An empty stored path keeps the default portrait without a network load. Otherwise
            // the path is appended to OSS_IMAGE_HOST, cropped to a circle, and the default
            // portrait is shown while loading and on failure.
            String avatar = (String) SpUtils.get(getContext(), "avatar", "");
            if (TextUtils.isEmpty(avatar)) {
                headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
            } else {
                GlideHelper.withContext(getContext())
                        .load(ApiUrls.OSS_IMAGE_HOST + avatar)
                        .transform(new CircleCrop())
                        .placeholder(R.drawable.ic_personalcenter_portrait)
                        .error(R.drawable.ic_personalcenter_portrait)
                        .into(headImage);
            }
            // Both default to an empty string, so a missing value leaves that text blank instead
            // of showing stale text.
            String nickName = (String) SpUtils.get(getContext(), "nickName", "");
            String userMobile = (String) SpUtils.get(getContext(), "userMobile", "");
            userName.setText(nickName);
            mobileText.setText(userMobile);
        }
    }
}
