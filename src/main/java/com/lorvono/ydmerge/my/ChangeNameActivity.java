/*
 * Lets the user edit their nickname and sends it to the server through ChangeNamePresenter. The
 * current name arrives in the "userName" extra. A save click rejects empty text and otherwise
 * passes the name to the presenter. onNameSaved, called back by the presenter, stores the name
 * locally and returns it to the caller as the result. initPresenter must attach this view before
 * any save click, since onClick uses presenter.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.ClassifyEntity;

import util.SpUtils;

import filter.NicknameFilter;

import mvp.ChangeNameContract;
import mvp.ChangeNamePresenter;

/**
 * 修改用户昵称
 */

public class ChangeNameActivity extends BaseMvpActivity<ChangeNamePresenter> implements ChangeNameContract.NameView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.save_button)
    public Button saveButton;
    /**
     * The name as passed in; saving reads the text box instead.
     */
    public String userName;

    @Override
    public void initData() {
        // 返回
        leftLayout.setOnClickListener(this);
        // 保存
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new ChangeNamePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        title.setText("修改昵称");

        userName = getIntent().getStringExtra("userName");
        editText.setText(userName);
        //限制昵称输入
        editText.setFilters(new InputFilter[]{new NicknameFilter(this)});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout: // 退出当前界面
                finish();
                break;
            case R.id.save_button: // 保存
                String name = editText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户名");
                    return;
                }
                // Sent under the key "nickname" with userId. A name made only of spaces passes the
                // empty check above.
                presenter.updateUserInfo(userId, "nickname", name);
                break;
        }
    }

    @Override
    public void onClassifyLoaded(ClassifyEntity classifyEntity) {

    }

    @Override
    public void onNameSaved(String userName) {
        // Caches the new name under "nickName", then returns it in the "userName" extra with
        // RESULT_OK before closing.
        SpUtils.put(this, "nickName", userName);

        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
