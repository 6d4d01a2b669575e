/*
 * Binds the fourteen view fields of MyOfflineCourseActivity to views found by id and sets them
 * back to null on unbind. The constructor fills every field with findRequiredViewAsType, which
 * throws when an id is missing or the view has another type, and unbind clears exactly the same
 * fields.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

/**
 * 我的下载（离线课程）视图绑定类
 * 由ButterKnife自动生成，将布局文件中的View绑定到Activity的字段上
 *
 * 绑定的控件:
 * - leftLayout: 返回按钮
 * - title: 页面标题
 * - recyclerView: 已下载课程列表
 * - downMessageLayout: 正在下载消息布局
 * - rightText: 右侧操作文字（管理/取消）
 * - rightLayout: 右侧布局
 * - numberText: 正在下载数量
 * - pbProgress: 下载进度条
 * - selectImage: 全选图标
 * - selectText: 全选文字
 * - selectAllLayout: 全选布局
 * - deleteText: 删除按钮
 * - bottomLayout: 底部操作布局
 * - linearLayout: 主布局
 */
public class MyOfflineCourseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null marks that the bindings are already cleared.
   */
  public MyOfflineCourseActivity target;

  @UiThread
  public MyOfflineCourseActivity_ViewBinding(MyOfflineCourseActivity target) {
    // Searches from the window's decor view, so it only finds the views after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOfflineCourseActivity_ViewBinding(MyOfflineCourseActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the view cannot be bound.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.downMessageLayout = Utils.findRequiredViewAsType(source, R.id.down_message_layout, "field 'downMessageLayout'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOfflineCourseActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code sees null in these fields, which is what the pbProgress null
    // checks in the activity and its listeners test for.
    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.downMessageLayout = null;
    target.rightText = null;
    target.rightLayout = null;
    target.numberText = null;
    target.pbProgress = null;
    target.selectImage = null;
    target.selectText = null;
    target.selectAllLayout = null;
    target.deleteText = null;
    target.bottomLayout = null;
    target.linearLayout = null;
  }
}
