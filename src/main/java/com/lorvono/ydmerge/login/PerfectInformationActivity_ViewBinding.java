/*
 * Binds the profile form's sixteen views into PerfectInformationActivity's public fields by
 * resource id, and clears them on unbind. Binding must happen before the activity's initView and
 * initData run, because both use these fields directly. unbind nulls each field and works once.
 */
package com.lorvono.ydmerge.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
    public PerfectInformationActivity target;

    @UiThread
    public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
        // Uses the window's decor view as the root, so every id below must be reachable in the
        // activity's content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is missing or the view has another
        // class; the first failure stops the remaining lookups.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
        // The name box is looked up as TextView to match the field type; an EditText would also
        // pass, since EditText extends TextView.
        target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", TextView.class);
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
        target.affirm = Utils.findRequiredViewAsType(source, R.id.affirm, "field 'affirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInformationActivity target = this.target;
        // A repeat unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields are null, so code that touches them must not
        // run after unbinding.
        target.leftLayout = null;
        target.title = null;
        target.headImage = null;
        target.headLayout = null;
        target.editUserName = null;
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
        target.affirm = null;
    }
}
