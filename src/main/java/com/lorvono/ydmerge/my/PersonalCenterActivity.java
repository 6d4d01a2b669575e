/*
 * Lets the user view and edit their profile. initView asks the presenter for the user info, and
 * showUserInfo fills in the rows. Tapping a row either opens a picker built from bundled asset
 * JSON (gender, grade, school, major), launches the name or intention screen for a result, or
 * opens the avatar dialog. A picker choice first stores the display name in a field and sends the
 * value via presenter.updateUserInfo. onFieldUpdated later writes that stored name into the row
 * for the same key. Avatar paths are relative and are loaded from ApiUrls.OSS_IMAGE_HOST with a
 * circular crop.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.GradeEntity;
import com.lorvono.ydmerge.entity.SchoolSubjectEntity;
import com.lorvono.ydmerge.entity.UserInfoEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;

import dialog.SelectHeadDialog;

import java.util.ArrayList;
import java.util.List;

import mvp.PerfectInfoContract;
import mvp.PerfectInfoPresenter;

import app.net.ApiUrls;
import app.net.GlideHelper;

import utils.AssetUtils;
import utils.JsonUtils;
import util.SpUtils;

public class PersonalCenterActivity extends BaseMvpActivity<PerfectInfoPresenter>
        implements PerfectInfoContract.PerfectInfoView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.headImage)
    public ImageView headImage;
    @BindView(R.id.head_layout)
    public LinearLayout headLayout;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.nick_name_layout)
    public LinearLayout nickNameLayout;
    @BindView(R.id.sexLayout)
    public LinearLayout sexLayout;
    @BindView(R.id.userSex)
    public TextView userSex;
    @BindView(R.id.school_layout)
    public LinearLayout schoolLayout;
    @BindView(R.id.school_name)
    public TextView schoolName;
    @BindView(R.id.subject_layout)
    public LinearLayout subjectLayout;
    @BindView(R.id.subject_name)
    public TextView subjectName;
    @BindView(R.id.intent_name_text)
    public TextView intentNameText;
    @BindView(R.id.intent_layout)
    public LinearLayout intentLayout;
    @BindView(R.id.grade_name)
    public TextView gradeName;
    @BindView(R.id.grade_layout)
    public LinearLayout gradeLayout;

    /**
     * A new picker is built on every showPicker call, replacing the previous one.
     */
    public OptionsPickerView optionsPicker;

    /**
     * 请求码
     */
    public final int nickNameRequestCode = 1;
    /**
     * Each request code is matched in onActivityResult: 1 is the nickname screen and 2 is the
     * intention screen.
     */
    public final int intentRequestCode = 2;
    public SelectHeadDialog headDialog;
    /**
     * A relative path. It is joined to OSS_IMAGE_HOST for loading and handed to the avatar dialog
     * as the current choice.
     */
    public String avatarUrl;
    public Bundle bundle;

    // 本科院校和专业数据
    public String schoolJson;
    /**
     * The raw JSON is read from assets once and cached, but the lists are parsed again on every
     * tap.
     */
    public String subjectJson;
    public List<SchoolSubjectEntity> schoolList;
    public List<SchoolSubjectEntity> majorList;
    /**
     * These names are set when a picker choice is made and are shown by onFieldUpdated once the
     * update comes back.
     */
    public String examSchoolName;
    public String examMajorName;
    public String userClassName;
    // 当前年级json
    public String gradeJson;
    // 年级集合数据
    public List<GradeEntity> gradeList;

    /**
     * Filled in initView with index 0 as 男 and index 1 as 女. This matches showUserInfo, where "0"
     * means 男.
     */
    public List<String> genderList = new ArrayList<>();
    /**
     * Parallel to schoolList: entry i holds the schools of schoolList entry i and feeds the
     * picker's second column.
     */
    public List<List<SchoolSubjectEntity>> schoolMajorLists = new ArrayList<>();
    /**
     * 头像选择集合
     */
    public List<String> headImagePaths;
    public String selectedGender;

    /**
     * The key chooses both the data the picker shows and the branch that handles a choice, and it
     * is also the field name sent to updateUserInfo. For example, choosing row 1 in the gender
     * picker stores "女" and sends "1".
     */
    private void showPicker(String key, String title) {
        optionsPicker = new OptionsPickerBuilder(PersonalCenterActivity.this, (options1, options2, options3, v) -> {
            if (TextUtils.equals(key, "examSchool")) {
                String id = schoolList.get(options1).getId();
                // options1 picks a group in schoolList and options2 picks a school within it. The
                // school's id is what is sent.
                SchoolSubjectEntity school = schoolList.get(options1).getSchools().get(options2);
                examSchoolName = school.getName();
                presenter.updateUserInfo(userId, key, school.getId());
            } else if (TextUtils.equals(key, "examMajor")) {
                examMajorName = majorList.get(options1).getName();
                presenter.updateUserInfo(userId, key, majorList.get(options1).getId());
            } else if (TextUtils.equals(key, "userClass")) {
                // Unlike school and major, the grade is sent as its name, not an id.
                userClassName = gradeList.get(options1).getName();
                presenter.updateUserInfo(userId, key, userClassName);
            } else if (TextUtils.equals(key, "gender")) {
                selectedGender = genderList.get(options1);
                presenter.updateUserInfo(userId, key, options1 + "");
            }
        }).setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0, 0)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xFF444444)
                .setTitleColor(0xFFCCCCCC)
                .setCancelColor(0xFFFFFF00)
                .setSubmitColor(0xFFFFFF00)
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .setBackgroundId(0xFFFFFF)
                .build();
        // The data given here must match the key handled in the selection callback above. Only the
        // school picker is two-level.
        if (TextUtils.equals(key, "examSchool")) {
            optionsPicker.setPicker(schoolList, schoolMajorLists);
        } else if (TextUtils.equals(key, "examMajor")) {
            optionsPicker.setPicker(majorList);
        } else if (TextUtils.equals(key, "userClass")) {
            optionsPicker.setPicker(gradeList);
        } else if (TextUtils.equals(key, "gender")) {
            optionsPicker.setPicker(genderList);
        }
        optionsPicker.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        intentLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
    }

    @Override
    public void onFieldUpdated(String key, String data) {
        if (TextUtils.equals(key, "avatar")) {
            avatarUrl = data;
            // The new avatar path is saved under "avatar". headDialog.cancel relies on the dialog
            // existing, which it does when the update came from its listener.
            SpUtils.put(this, "avatar", avatarUrl);
            headDialog.cancel();
            GlideHelper.withActivity(PersonalCenterActivity.this).load(ApiUrls.OSS_IMAGE_HOST + avatarUrl).transform(new CircleCrop())
                    .placeholder(R.drawable.ic_personalcenter_portrait).error(R.drawable.ic_personalcenter_portrait)
                    .into(headImage);
        } else if (TextUtils.equals(key, "gender")) {
            userSex.setText(selectedGender);
        } else if (TextUtils.equals(key, "examSchool")) {
            schoolName.setText(examSchoolName);
        } else if (TextUtils.equals(key, "examMajor")) {
            subjectName.setText(examMajorName);
        } else if (TextUtils.equals(key, "userClass")) {
            gradeName.setText(userClassName);
        }
    }

    @Override
    public void initPresenter() {
        // The view must be attached before initView calls presenter.getUserInfo.
        presenter = new PerfectInfoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        title.setText("我的资料");
        // The order of these adds sets which index the gender picker sends.
        genderList.add("男");
        genderList.add("女");
        // The reply arrives through showUserInfo.
        presenter.getUserInfo(userId);
    }

    @Override
    public void showUserInfo(UserInfoEntity entity) {
        avatarUrl = entity.getAvatar();
        // With no avatar, the default portrait is shown instead of loading an image.
        if (TextUtils.isEmpty(avatarUrl)) {
            headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
        } else {
            GlideHelper.withActivity(PersonalCenterActivity.this).load(ApiUrls.OSS_IMAGE_HOST + avatarUrl).transform(new CircleCrop())
                    .placeholder(R.drawable.ic_personalcenter_portrait).error(R.drawable.ic_personalcenter_portrait)
                    .into(headImage);
        }
        String nickname = entity.getNickname();
        // An empty value leaves the layout's default text in place.
        if (!TextUtils.isEmpty(nickname)) {
            userName.setText(nickname);
        }
        String gender = entity.getGender();
        if (!TextUtils.isEmpty(gender)) {
            // "0" shows 男, and any other non-empty value shows 女.
            if ("0".equals(gender)) {
                userSex.setText("男");
            } else {
                userSex.setText("女");
            }
        }
        // The names are kept in fields as well as shown, so later edits start from the same state.
        examSchoolName = entity.getExamSchoolName();
        if (!TextUtils.isEmpty(examSchoolName)) {
            schoolName.setText(examSchoolName);
        }
        examMajorName = entity.getExamMajorName();
        if (!TextUtils.isEmpty(examMajorName)) {
            subjectName.setText(examMajorName);
        }
        userClassName = entity.getUserClass();
        if (!TextUtils.isEmpty(userClassName)) {
            gradeName.setText(userClassName);
        }
        String professionNames = entity.getProfessionNames();
        if (!TextUtils.isEmpty(professionNames)) {
            intentNameText.setText(professionNames);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is dereferenced without a check, so both launched screens must return an intent
        // when they report RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (nickNameRequestCode == requestCode) {
                // The local userName shadows the field; this.userName is the TextView.
                String userName = data.getStringExtra("userName");
                this.userName.setText(userName);
            } else if (intentRequestCode == requestCode) {
                String type = data.getStringExtra("intentName");
                intentNameText.setText(type);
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
            case R.id.nick_name_layout://昵称
                bundle = new Bundle();
                // The name currently shown is passed so the nickname screen can start from it.
                bundle.putString("userName", userName.getText().toString());
                navigateForResultWithBundle(ChangeNameActivity.class, bundle, nickNameRequestCode);
                break;
            case R.id.intent_layout:
                bundle = new Bundle();
                bundle.putBoolean("isPersonal", true);
                navigateForResultWithBundle(ChangeIntentionActivity.class, bundle, intentRequestCode);
                break;
            case R.id.head_layout:
                // Head image paths are cached after the first fetch. Until then, each tap asks the
                // presenter for them.
                if (headImagePaths != null && headImagePaths.size() > 0) {
                    showHeadDialog(headImagePaths);
                } else {
                    presenter.getHeadImages();
                }
                break;
            case R.id.sexLayout://性别
                showPicker("gender", "性别");
                break;
            case R.id.grade_layout://年级
                // Asset read errors and parse errors are swallowed, in which case no picker
                // appears.
                if (TextUtils.isEmpty(gradeJson)) {
                    gradeJson = AssetUtils.readAssetFile(this, "grade.txt");
                }
                if (!TextUtils.isEmpty(gradeJson)) {
                    try {
                        gradeList = JsonUtils.parseList(gradeJson, GradeEntity.class);
                        showPicker("userClass", "年级");
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.school_layout://本科院校
                if (TextUtils.isEmpty(schoolJson)) {
                    schoolJson = AssetUtils.readAssetFile(this, "school.txt");
                }
                if (!TextUtils.isEmpty(schoolJson)) {
                    try {
                        schoolList = JsonUtils.parseList(schoolJson, SchoolSubjectEntity.class);
                        // The list is cleared before refilling because schoolList is reparsed on
                        // each tap, and the two lists must stay the same length and order.
                        schoolMajorLists.clear();
                        for (SchoolSubjectEntity obj : schoolList) {
                            schoolMajorLists.add(obj.getSchools());
                        }
                        showPicker("examSchool", "本科院校");
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.subject_layout://本科专业
                if (TextUtils.isEmpty(subjectJson)) {
                    subjectJson = AssetUtils.readAssetFile(this, "subject.txt");
                }
                if (!TextUtils.isEmpty(subjectJson)) {
                    try {
                        majorList = JsonUtils.parseList(subjectJson, SchoolSubjectEntity.class);
                        showPicker("examMajor", "本科专业");
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @Override
    public void showHeadDialog(List<String> imagePaths) {
        // These paths are stored so later taps reuse them without asking the presenter again.
        headImagePaths = imagePaths;
        // The dialog is created once and reused. setData refreshes it with the current avatar and
        // paths.
        if (headDialog == null) {
            headDialog = new SelectHeadDialog(PersonalCenterActivity.this, avatarUrl, imagePaths);
            headDialog.setOnChangeHeadListener(head -> {
                // Choosing a head sends an "avatar" update, and onFieldUpdated then closes the
                // dialog.
                presenter.updateUserInfo(userId, "avatar", head);
            });
        } else {
            headDialog.setData(avatarUrl, imagePaths);
        }
        headDialog.show();
    }

    @Override
    public void hideLoading() {

    }
}
