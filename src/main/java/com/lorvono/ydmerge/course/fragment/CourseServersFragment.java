/*
 * Shows the service panel of a course-details screen: delivery tracking, a QQ contact, course
 * materials, an official-account image and an expiry notice. All its data comes from the host
 * MyCourseDetailsActivity's CourseEntity, which updateViews reads. updateViews also caches
 * requestId, qq, teachList and publicUrl in fields, and the click handlers use those cached values
 * later. initView attaches the loading state to linearLayout and fills the views once. onRefresh
 * and onResume fill them again, and pendingRefresh holds a refresh asked for while the fragment is
 * hidden until it next resumes.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CourseTeachActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.CourseTeachEntity;
import com.lorvono.ydmerge.my.MyExpressActivity;

import java.util.ArrayList;

import dialog.SaveImageDialog;

public class CourseServersFragment extends BaseLazyFragment {

    /**
     * Root handed to StateView.inject in initView, so the loading state is drawn over this layout.
     */
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.look_express_layout)
    public LinearLayout lookExpressLayout;
    @BindView(R.id.qq_name)
    public TextView qqName;
    @BindView(R.id.qq_layout)
    public LinearLayout qqLayout;
    /*资料*/
    @BindView(R.id.teach_layout)
    public LinearLayout teachLayout;
    @BindView(R.id.course_number_layout)
    public LinearLayout courseNumberLayout;
    /*过期时长*/
    @BindView(R.id.expire_time_text)
    public TextView expireTimeText;

    /*传入的activity*/
    public MyCourseDetailsActivity myCourseDetailsActivity;
    /*查看物流id*/
    public String requestId;
    /*跳转参数*/
    public Bundle args;

    /*QQ号*/
    public String qq;

    /*课程教材列表*/
    public ArrayList<CourseTeachEntity> teachList;
    /*公众号*/
    public String publicUrl;
    /*需要刷新*/
    public boolean pendingRefresh = false;
    /**
     * Every panel sends its taps to this fragment's onClick, including panels that updateViews
     * later hides with GONE, since a GONE view gets no taps.
     */
    @Override
    public void initData() {
        /*查看物流*/
        lookExpressLayout.setOnClickListener(this);
        /*qq群*/
        qqLayout.setOnClickListener(this);
        /*课程资料*/
        teachLayout.setOnClickListener(this);
        /*关注公众号*/
        courseNumberLayout.setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_course_servers, container, false);
    }

    @Override
    public void initView() {
        //设置加载动画数据
        setStateView(StateView.inject(linearLayout), false);
        // Fills the panels on first display; later updates come only through onRefresh or a
        // pending refresh in onResume.
        updateViews();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment, and
        // updateViews depends on this reference.
        myCourseDetailsActivity = (MyCourseDetailsActivity) context;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.look_express_layout:
                /*查看物流*/
                args = new Bundle();
                // Uses the requestId cached by the last updateViews; the panel is only visible
                // when that value is non-empty.
                args.putString("requestId", requestId);
                startActivityWithBundle(MyExpressActivity.class, args);
                break;
            case R.id.qq_layout:
                // qq is the value cached by updateViews; when it is empty the tap does nothing.
                if (!TextUtils.isEmpty(qq)) {
                    /*只复制不进群*/
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("label", qq));
                    showToast("复制成功");
                    try {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed; any exception from the launch is caught, so the copy and the
                        // toast still stand.
                        startActivity(getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.teach_layout:
                /*课程资料*/
                if (teachList != null && teachList.size() > 0) {
                    args = new Bundle();
                    // putParcelableArrayList needs an ArrayList, which is why updateViews casts
                    // the section list.
                    args.putParcelableArrayList("teachList", teachList);
                    startActivityWithBundle(CourseTeachActivity.class, args);
                }
                break;

            case R.id.course_number_layout:
                /*关注公众号*/
                if (!TextUtils.isEmpty(publicUrl)) {
                    // Opens the dialog with the publicUrl cached by updateViews; an empty URL
                    // skips it.
                    new SaveImageDialog(getActivity(), publicUrl).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Initialized and visible means refresh now; initialized but hidden means onResume applies
        // it through pendingRefresh; not yet initialized means nothing happens here.
        if (!needInit) {
           if (isVisible) {
              updateViews();
           }
           else{
              pendingRefresh = true;
            }
        }
    }

    @Override
    public void onResume() {
      super.onResume();
      // The flag is cleared before updating, so one deferred request leads to exactly one refresh.
      if (pendingRefresh) {
        pendingRefresh = false;
        updateViews();
      }
    }

    private void updateViews(){
        // A null entity leaves every view and every cached field as it was.
        CourseEntity courseDetailsEntity = myCourseDetailsActivity.getCourseEntity();
        if (courseDetailsEntity != null) {
            requestId = courseDetailsEntity.getRequestId();
            if (TextUtils.isEmpty(requestId)) {
                /*虚拟物品*/
                lookExpressLayout.setVisibility(View.GONE);
            } else {
                /*有实体物品*/
                lookExpressLayout.setVisibility(View.VISIBLE);
            }
            int authDay=courseDetailsEntity.getAuthDay();
            String authTime=courseDetailsEntity.getAuthTime();
            // The notice needs both a positive day count and a date; otherwise the text is cleared
            // so an older notice does not linger.
            if (authDay>0&&!TextUtils.isEmpty(authTime)){
                SpannableString ss = new SpannableString("本课程将于" + authTime + "到期,距离到期" + authDay + "天");
                // The prefix "本课程将于" is five characters, so the date starts at index 5; a
                // 10-character authTime is coloured from 5 to 15.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 5, 5 + authTime.length(), 33);
                // The seven characters "到期,距离到期" follow the date, so the day count starts at 12 +
                // authTime.length(); with a 10-character date and authDay 30 the span runs from 22
                // to 24.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_main)), 12 + authTime.length(), 12 + ("" + authDay).length() + authTime.length(), 33);
                expireTimeText.setText(ss);
            }else {
                expireTimeText.setText("");
            }
            CourseEntity course = courseDetailsEntity.getCourse();
            // If getCourse returns null, qq and publicUrl keep their earlier values and their
            // panels keep their visibility.
            if (course != null) {
                qq = course.getQq();
                if (TextUtils.isEmpty(qq)) {
                    qqLayout.setVisibility(View.GONE);
                } else {
                    qqLayout.setVisibility(View.VISIBLE);
                    qqName.setText(qq);
                }
                publicUrl = course.getPublicUrl();
                if (TextUtils.isEmpty(publicUrl)) {
                    courseNumberLayout.setVisibility(View.GONE);
                } else {
                    courseNumberLayout.setVisibility(View.VISIBLE);
                }
            }
            // The cast throws if getSectionTeachList returns a List that is not an ArrayList; a
            // null list passes and hides the panel.
            teachList = (ArrayList<CourseTeachEntity>) courseDetailsEntity.getSectionTeachList();
            if (teachList != null && teachList.size() > 0) {
                teachLayout.setVisibility(View.VISIBLE);
            } else {
                teachLayout.setVisibility(View.GONE);
            }
          }
        }
  }
