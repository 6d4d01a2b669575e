/*
 * Fills the view fields of a PersonalCenterActivity by looking up sixteen views by id under a root
 * view, and empties those fields again on unbind. Every lookup uses findRequiredViewAsType, so the
 * activity's layout must already be set when the constructor runs. A missing id or a view of
 * another class makes that call throw, and the quoted field name goes into the error message.
 * unbind works once per binding, because it drops the target first.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  public PersonalCenterActivity target;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // The root is the window's decor view, so each id is searched in all the content the activity
    // has set; calling this before setContentView fails on the first required lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    // The class argument checks the cast here, so a layout view of the wrong type fails at binding
    // time rather than at a later use in the activity.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'nickNameLayout'", LinearLayout.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", LinearLayout.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", LinearLayout.class);
    target.intentNameText = Utils.findRequiredViewAsType(source, R.id.intent_name_text, "field 'intentNameText'", TextView.class);
    target.intentLayout = Utils.findRequiredViewAsType(source, R.id.intent_layout, "field 'intentLayout'", LinearLayout.class);
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.gradeLayout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'gradeLayout'", LinearLayout.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.userSex, "field 'userSex'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind fails fast here instead of silently nulling the fields of an activity this
    // binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the activity object from holding its views after unbind; any
    // later use of them in the activity then throws a NullPointerException.
    target.leftLayout = null;
    target.title = null;
    target.headImage = null;
    target.headLayout = null;
    target.userName = null;
    target.nickNameLayout = null;
    target.schoolName = null;
    target.schoolLayout = null;
    target.subjectName = null;
    target.subjectLayout = null;
    target.intentNameText = null;
    target.intentLayout = null;
    target.gradeName = null;
    target.gradeLayout = null;
    target.userSex = null;
    target.sexLayout = null;
  }
}
