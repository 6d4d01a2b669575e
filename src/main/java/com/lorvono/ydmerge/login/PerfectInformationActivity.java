/*
 * Collects a user's profile on a screen where the back key does nothing and the back row is
 * hidden. initView reads the user id and asks the presenter for the stored profile, and
 * showUserInfo prefills both the views and the shared formParams map. Row clicks then change
 * formParams through pickers built from asset JSON, through the avatar dialog, or through an
 * intention screen that answers in onActivityResult. On confirm, the presence of each key in
 * formParams decides what is still missing before the presenter submits. submitInfo saves the
 * values locally, posts an event and finishes with RESULT_OK.
 */
package com.lorvono.ydmerge.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import mvp.PerfectInfoContract;
import mvp.PerfectInfoPresenter;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.GradeEntity;
import com.lorvono.ydmerge.entity.SchoolSubjectEntity;
import com.lorvono.ydmerge.entity.UserInfoEntity;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;

import app.net.ApiUrls;
import app.net.GlideHelper;

import dialog.SelectHeadDialog;

import filter.NicknameFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.AssetUtils;
import utils.JsonUtils;
import util.SpUtils;

public class PerfectInformationActivity extends BaseMvpActivity<PerfectInfoPresenter> implements PerfectInfoContract.PerfectInfoView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.headImage)
    public ImageView headImage;
    @BindView(R.id.head_layout)
    public LinearLayout headLayout;
    @BindView(R.id.edit_user_name)
    public TextView editUserName;
    @BindView(R.id.school_name)
    public TextView schoolName;
    @BindView(R.id.school_layout)
    public LinearLayout schoolLayout;
    @BindView(R.id.subject_name)
    public TextView subjectName;
    @BindView(R.id.subject_layout)
    public LinearLayout subjectLayout;
    @BindView(R.id.intent_name_text)
    public TextView intentNameText;
    @BindView(R.id.intent_layout)
    public LinearLayout intentLayout;
    @BindView(R.id.grade_name)
    public TextView gradeName;
    @BindView(R.id.grade_layout)
    public LinearLayout gradeLayout;
    @BindView(R.id.userSex)
    public TextView userSex;
    @BindView(R.id.sexLayout)
    public LinearLayout sexLayout;
    @BindView(R.id.affirm)
    public Button affirm;

    /**
     * Rebuilt on every showPicker call, so it always holds the latest type and list.
     */
    public OptionsPickerView optionsPicker;
    /**
     * Avatar URLs kept after the first showHeadPicker call; while this is null or empty, a head
     * click asks the presenter instead of opening the dialog.
     */
    public List<String> headImages;
    /**
     * Relative avatar path: it is appended to ApiUrls.OSS_IMAGE_HOST for loading, and passed to
     * the dialog as the current choice.
     */
    public String avatarPath;
    public SelectHeadDialog headDialog;
    public Bundle intentBundle;
    /*
     * 备考意向ActivityForResult
     * */
    public final int intentRequestCode = 1;

    public List<SchoolSubjectEntity> subjectList;
    public List<SchoolSubjectEntity> schoolList;
    public List<GradeEntity> gradeList;
    /**
     * Second-level lists for the school picker, one per schoolList entry at the same index, so
     * options1 selects a group and options2 a school inside it.
     */
    public List<List<SchoolSubjectEntity>> schoolMajorLists = new ArrayList<>();
    /*
     *学校和专业
     * */
    public String selectedSchool;
    public String selectedMajor;
    public String selectedGrade;
    /**
     * Raw asset text, read once per activity; the JSON is still parsed again on each click.
     */
    public String schoolCache;
    public String subjectCache;
    public String gradeCache;
    /**
     * 性别数据
     */
    public List<String> genderList = new ArrayList<>();
    /*
     * 表单信息
     * */
    public Map<String, Object> formParams = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    public void initPresenter() {
        // initView calls presenter.getUserInfo, so the presenter must be created and attached
        // before initView runs.
        presenter = new PerfectInfoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        title.setText("完善信息");
        // getExtras() returns null when the starting intent has no extras, so this screen must be
        // started with a bundle holding userId.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId", "");
        // Together with the empty onBackPressed, this leaves submitInfo's finish as the exit this
        // class offers.
        leftLayout.setVisibility(View.GONE);
        // Order matters: index 0 is 男 and index 1 is 女, which matches the "0" check in
        // showUserInfo and the index the gender picker stores.
        genderList.add("男");
        genderList.add("女");
        editUserName.setFilters(new InputFilter[]{new NicknameFilter(this)});
        // userId is put unconditionally, so it is always sent and never part of the confirm
        // checks.
        formParams.put("userId", userId);
        presenter.getUserInfo(userId);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        intentLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        affirm.setOnClickListener(this);
        // Hides the soft keyboard as soon as the nickname box loses focus.
        editUserName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) editUserName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editUserName.getWindowToken(), 0);
            }
        });
    }

    /**
     * Prefills the form from the server profile. Each field goes into formParams only when it is
     * non-empty, so a missing value keeps its key absent and the confirm check still asks for it.
     */
    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        avatarPath = userInfoEntity.getAvatar();
        if (TextUtils.isEmpty(avatarPath)) {
            headImage.setImageResource(R.drawable.ic_personalcenter_portrait);
        } else {
            // A server avatar counts as chosen, so the user does not have to pick one again.
            formParams.put("avatar", avatarPath);
            GlideHelper.withFragmentActivity(this)
                    .load(ApiUrls.OSS_IMAGE_HOST + avatarPath)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_personalcenter_portrait)
                    .error(R.drawable.ic_personalcenter_portrait)
                    .into(headImage);
        }

        String nickName = userInfoEntity.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            editUserName.setText(nickName);
            formParams.put("nickname", nickName);
        }
        String gender = userInfoEntity.getGender();
        if (!TextUtils.isEmpty(gender)) {
            formParams.put("gender", gender);
            // Only "0" means 男; any other non-empty value, for example "1", shows 女.
            if ("0".equals(gender)) {
                userSex.setText("男");
            } else {
                userSex.setText("女");
            }
        }

        selectedSchool = userInfoEntity.getExamSchoolName();
        if (!TextUtils.isEmpty(selectedSchool)) {
            schoolName.setText(selectedSchool);
            // Only the id goes into the form; the name is just shown.
            formParams.put("examSchoolId", userInfoEntity.getExamSchoolId());
        }

        selectedMajor = userInfoEntity.getExamMajorName();
        if (!TextUtils.isEmpty(selectedMajor)) {
            subjectName.setText(selectedMajor);
            formParams.put("examMajorId", userInfoEntity.getExamMajorId());
        }

        selectedGrade = userInfoEntity.getUserClass();
        if (!TextUtils.isEmpty(selectedGrade)) {
            gradeName.setText(selectedGrade);
            // Unlike school and major, the grade is sent as its name, which is the same text the
            // grade picker stores.
            formParams.put("userClass", userInfoEntity.getUserClass());
        }

        String intentNames = userInfoEntity.getProfessionNames();
        if (!TextUtils.isEmpty(intentNames)) {
            intentNameText.setText(intentNames);
            // Ids are taken only along with non-empty names; if the names are present but the ids
            // are not, the text shows while professionIds stays unset.
            String professionIds = userInfoEntity.getProfessionIds();
            if (!TextUtils.isEmpty(professionIds)) {
                formParams.put("professionIds", professionIds);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == intentRequestCode) {
                String professionIds = data.getStringExtra("professionIds");
                String intentNames = data.getStringExtra("intentName");
                intentNameText.setText(intentNames);
                if (!TextUtils.isEmpty(professionIds)) {
                    formParams.put("professionIds", professionIds);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.head_layout:
                // After the first load, showHeadPicker sets headImages, so later clicks reopen the
                // dialog without a new request.
                if (headImages != null && headImages.size() > 0) {
                    showHeadPicker(headImages);
                } else {
                    presenter.getHeadImages();
                }
                break;
            case R.id.sexLayout:
                showPicker("gender", "性别");
                break;
            case R.id.school_layout:
                if (TextUtils.isEmpty(schoolCache)) {
                    // The asset is read only while the cache is empty; if reading still yields
                    // nothing, the click does nothing.
                    schoolCache = AssetUtils.readAssetFile(this, "school.txt");
                }
                if (!TextUtils.isEmpty(schoolCache)) {
                    // Any parse failure is caught and dropped, so no picker opens and formParams
                    // stays unchanged.
                    try {
                        schoolList = JsonUtils.parseList(schoolCache, SchoolSubjectEntity.class);
                        // Cleared before refilling so the second-level lists stay index-aligned
                        // with the freshly parsed schoolList; for example, group 2's schools sit
                        // at position 2.
                        schoolMajorLists.clear();
                        for (SchoolSubjectEntity schoolSubjectEntity : schoolList) {
                            schoolMajorLists.add(schoolSubjectEntity.getSchools());
                        }
                        showPicker("examSchool", "本科院校");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.subject_layout:
                //专业
                if (TextUtils.isEmpty(subjectCache)) {
                    subjectCache = AssetUtils.readAssetFile(this, "subject.txt");
                }
                if (!TextUtils.isEmpty(subjectCache)) {
                    try {
                        subjectList = JsonUtils.parseList(subjectCache, SchoolSubjectEntity.class);
                        showPicker("examMajor", "本科专业");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.intent_layout:
                //备考意向
                intentBundle = new Bundle();
                intentBundle.putBoolean("isPerfect", true);
                navigateForResultWithBundle(ChangeIntentionActivity.class, intentBundle, intentRequestCode);
                break;
            case R.id.grade_layout:
                //年级
                if (TextUtils.isEmpty(gradeCache)) {
                    gradeCache = AssetUtils.readAssetFile(this, "grade.txt");
                }
                if (!TextUtils.isEmpty(gradeCache)) {
                    try {
                        gradeList = JsonUtils.parseList(gradeCache, GradeEntity.class);
                        showPicker("userClass", "年级");
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.affirm:
                // 以输入框中的昵称为准
                String nickname = editUserName.getText().toString();
                // An emptied box removes even a nickname prefilled from the server, so the
                // nickname check below then fails.
                if (TextUtils.isEmpty(nickname)) {
                    formParams.remove("nickname");
                } else {
                    formParams.put("nickname", nickname);
                }
                // Checks run in this order and stop at the first missing key: avatar, nickname,
                // gender, grade, intention. School and major ids are sent when present but are
                // never required.
                if (!formParams.containsKey("avatar")) {
                    showToast("请选择头像");
                    return;
                }
                if (!formParams.containsKey("nickname")) {
                    showToast("请输入昵称");
                    return;
                }
                if (!formParams.containsKey("gender")) {
                    showToast("请选择性别");
                    return;
                }
                if (!formParams.containsKey("userClass")) {
                    showToast("请选择年级");
                    return;
                }
                if (!formParams.containsKey("professionIds")) {
                    showToast("请选择备考意向");
                    return;
                }
                presenter.submitUserInfo(formParams);
                break;
            default:
        }
    }

    /**
     * The dialog is created once and keeps its listener; later calls only refresh its current
     * avatar and URL list before showing it again.
     */
    @Override
    public void showHeadPicker(List<String> headUrls) {
        headImages = headUrls;
        if (headDialog == null) {
            headDialog = new SelectHeadDialog(this, avatarPath, headUrls);
            headDialog.setOnChangeHeadListener(headUrl -> {
                // A chosen head updates both the path the dialog gets next time and the avatar key
                // checked on confirm, then closes the dialog.
                avatarPath = headUrl;
                formParams.put("avatar", headUrl);
                GlideHelper.withFragmentActivity(this)
                        .load(ApiUrls.OSS_IMAGE_HOST + headUrl)
                        .transform(new CircleCrop())
                        .placeholder(R.drawable.ic_personalcenter_portrait)
                        .error(R.drawable.ic_personalcenter_portrait)
                        .into(headImage);
                headDialog.cancel();
            });
        } else {
            headDialog.setData(avatarPath, headUrls);
        }
        headDialog.show();
    }

    @Override
    public void showMessage(String message, String code) {

    }

    @Override
    public void submitInfo() {
        // Nickname, school and major are saved from the visible text, the rest from formParams.
        // professionIds was required on confirm and is always put as a String, so the cast finds a
        // String.
        SpUtils.put(this, "avatar", formParams.get("avatar"));
        SpUtils.put(this, "gender", formParams.get("gender"));
        SpUtils.put(this, "nickName", editUserName.getText().toString());
        SpUtils.put(this, "schoolName", schoolName.getText().toString());
        SpUtils.put(this, "examMajor", subjectName.getText().toString());
        SpUtils.put(this, "userClass", formParams.get("userClass"));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent.IntentEntity((String) formParams.get("professionIds")));
        // Reports RESULT_OK to a caller that started this screen for a result, then closes it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Builds a new picker for type, labelled with title. The callback gets the selected position
     * for each level, and it indexes the same list that is set below for that type.
     */
    private void showPicker(final String type, String title) {
        optionsPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            if (TextUtils.equals(type, "examSchool")) {
                schoolList.get(options1).getId();
                // options1 picks the group and options2 the school inside it: with options1 = 1
                // and options2 = 2, the third school of the second group is shown and its id is
                // sent.
                SchoolSubjectEntity entity = schoolList.get(options1).getSchools().get(options2);
                selectedSchool = entity.getName();
                schoolName.setText(selectedSchool);
                formParams.put("examSchoolId", entity.getId());
            } else if (TextUtils.equals(type, "examMajor")) {
                selectedMajor = subjectList.get(options1).getName();
                subjectName.setText(selectedMajor);
                formParams.put("examMajorId", subjectList.get(options1).getId());
            } else if (TextUtils.equals(type, "userClass")) {
                selectedGrade = gradeList.get(options1).getName();
                gradeName.setText(selectedGrade);
                // The grade name itself is the form value.
                formParams.put("userClass", selectedGrade);
            } else if (TextUtils.equals(type, "gender")) {
                userSex.setText(genderList.get(options1));
                // Gender is stored as the picker index as text ("0" 男, "1" 女), as the server gives it
                // and as the saved pref is read back (String).
                formParams.put(type, String.valueOf(options1));
            }
            //返回的分别是三个级别的选中位置
        })
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0xFFFFFF)
                .build();

        // School gets two linked levels; each other type gets a single list.
        if (TextUtils.equals(type, "examSchool")) {
            optionsPicker.setPicker(schoolList, schoolMajorLists);
        } else if (TextUtils.equals(type, "examMajor")) {
            optionsPicker.setPicker(subjectList);
        } else if (TextUtils.equals(type, "userClass")) {
            optionsPicker.setPicker(gradeList);
        } else if (TextUtils.equals(type, "gender")) {
            optionsPicker.setPicker(genderList);
        }

        optionsPicker.show();
    }
}
