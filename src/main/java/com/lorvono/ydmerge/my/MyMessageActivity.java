/*
 * A message hub with two entries that both open ClerkSystemMessageActivity, passing type 0 or 1 in
 * a bundle. In onResume it reads two stored flags, "userMessage" and "sysMessage", through
 * SpUtils. These flags show or hide one indicator image per entry. Because the check runs on every
 * resume, returning from a message list redraws the indicators.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import util.SpUtils;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.oneLayout)
    public LinearLayout oneLayout;
    @BindView(R.id.twoLayout)
    public LinearLayout twoLayout;
    @BindView(R.id.report_one)
    public ImageView reportOne;
    @BindView(R.id.report_two)
    public ImageView reportTwo;

    /**
     * A new bundle is built for each tap, so the type of one tap never carries into the next.
     */
    public Bundle navBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("我的消息");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.oneLayout:
                navBundle = new Bundle();
                // oneLayout sends type 0 and twoLayout sends type 1; both open the same activity.
                navBundle.putInt("type", 0);
                navigateToWithBundle(ClerkSystemMessageActivity.class, navBundle);
                break;
            case R.id.twoLayout:
                navBundle = new Bundle();
                navBundle.putInt("type", 1);
                navigateToWithBundle(ClerkSystemMessageActivity.class, navBundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag defaults to false, so a flag that was never stored leaves its indicator
        // hidden.
        boolean userMessage = (boolean) SpUtils.get(this, "userMessage", false);
        boolean sysMessage = (boolean) SpUtils.get(this, "sysMessage", false);
        // The userMessage flag drives reportOne, and the sysMessage flag drives reportTwo.
        if (userMessage) {
            reportOne.setVisibility(View.VISIBLE);
        } else {
            reportOne.setVisibility(View.GONE);
        }

        if (sysMessage) {
            reportTwo.setVisibility(View.VISIBLE);
        } else {
            reportTwo.setVisibility(View.GONE);
        }
    }
}
