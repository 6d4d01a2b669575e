/*
 * Shows a list of course teaching materials passed in through the launching Intent and lets the
 * user have one emailed to them. Tapping a row stores that row's file path and name in fields,
 * then opens a reused email dialog. The dialog's send button checks the typed address and calls
 * sendEmail, which posts the address, path and name to the server with a loading dialog shown
 * around the request. The back layout simply finishes the activity.
 */
package com.lorvono.ydmerge.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import lifecycle.LifecycleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.CourseTeachAdapter;
import com.lorvono.ydmerge.entity.CourseTeachEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import dialog.TeachingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.PhoneValidator;

import org.jetbrains.annotations.NotNull;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import dispose.AutoDisposeUtils;
import utils.AssetUtils;

/**
 * @ClassName CourseTeachActivity
 */
public class CourseTeachActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the Intent in initView; it is null when the extra is absent, in which case no
     * adapter is attached and the list stays empty.
     */
    private ArrayList<CourseTeachEntity> teachList;
    private TeachingDialog emailDialog;
    /**
     * Set by onItemClick and read only when the dialog's send button fires, so the email always
     * refers to the row tapped most recently.
     */
    private String teachPng;
    private String teachName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_teach;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("资料下载");
        teachList = getIntent().getParcelableArrayListExtra("teachList");
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, true, 20));
        // The adapter and its click listener are created only for a non-empty list, so onItemClick
        // cannot fire when the list is empty or missing.
        if (teachList != null && teachList.size() > 0) {
            BaseQuickAdapter<CourseTeachEntity, BaseViewHolder> adapter = new CourseTeachAdapter(this, teachList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    public void sendEmail(String email, String teachPng, String teachName) {
        Map<String, Object> params = new HashMap<>();
        // Shared request parameters are added first, then the three keys specific to this request:
        // the address, the file path and the file name.
        ApiClient.addCommonParams(params);
        params.put("mailTo", AssetUtils.formatAnswer(email));
        params.put("filePath", teachPng);
        params.put("fileName", teachName);
        // The subscription is tied to ON_DESTROY, so a reply that arrives after the activity is
        // destroyed is disposed instead of reaching its views.
        ApiClient.getService().fetchDownloadData(params)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast(s);
                    }

                    // On a failure reported by the server, the message is shown and the email
                    // dialog is cancelled if it exists; any exception raised while doing so is
                    // ignored.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        try {
                            showToast(errorMsg);
                            if (null != emailDialog) emailDialog.cancel();
                        } catch (Exception e) {
                        }

                    }

                    // Hides the loading dialog that onRequestStart showed.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("获取数据失败");
                    }
                });
    }


    public void showEmailDialog() {
        // The dialog is built on first use and reused for later taps; its callbacks read teachPng
        // and teachName when send is pressed rather than capturing them here.
        if (emailDialog == null) {
            emailDialog = new TeachingDialog(CourseTeachActivity.this) {
                @Override
                public void onCancelClick() {
                    emailDialog.cancel();
                }

                @Override
                public void onSendClick(String email) {
                    // An empty address and a malformed address each get their own toast and leave
                    // the dialog open; only an address that passes PhoneValidator.isEmail starts
                    // the request.
                    if (TextUtils.isEmpty(email)) {
                        showToast("请输入邮箱地址");
                    } else {
                        if (PhoneValidator.isEmail(email)) {
                            sendEmail(email, teachPng, teachName);
                        } else {
                            showToast("请输入正确的邮箱");
                        }
                    }
                }
            };
        }
        emailDialog.show();
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // The cast depends on the adapter holding CourseTeachEntity items, which initView ensures
        // by building a CourseTeachAdapter over teachList.
        CourseTeachEntity teachEntity = (CourseTeachEntity) adapter.getItem(position);
        teachPng = teachEntity.getTeachPng();
        teachName = teachEntity.getName();
        // A row without a file path still overwrites the stored path and name, but it opens no
        // dialog.
        if (!TextUtils.isEmpty(teachPng)) {
            //发送邮件
            showEmailDialog();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back layout is handled here; any other id is left to the base class call above.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
