/*
 * Binds the paper report screen's views into the fields of a PaperReportActivity, and clears them
 * again later. The two-argument constructor looks up each view by id under a source view using
 * ButterKnife's Utils.findRequiredViewAsType. That call throws when the id is missing or the view
 * has a different type, and its message names the field. unbind first clears the stored target and
 * then nulls every bound field, so a second call fails on the target check.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class PaperReportActivity_ViewBinding implements Unbinder {

	/**
	 * Holds the activity until unbind runs. It is null afterwards, and that is how unbind detects
	 * a repeated call.
	 */
	public PaperReportActivity target;

	@UiThread
	public PaperReportActivity_ViewBinding(PaperReportActivity target) {
		// Searches the whole window's decor view, so any view in the activity's content can be
		// found. The layout must already be set on the activity before this binding is created.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaperReportActivity_ViewBinding(PaperReportActivity target, View source) {
		this.target = target;

		// Each description string appears only in the exception raised when a lookup fails. The
		// class passed must match the declared type of the target field.
		target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
		target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
		target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
		target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'",
			RelativeLayout.class);
		target.accuracyText = Utils.findRequiredViewAsType(source, R.id.accuracy_text, "field 'accuracyText'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.lookRemarkReport = Utils.findRequiredViewAsType(source, R.id.look_remark_report, "field 'lookRemarkReport'",
			Button.class);
		target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
		target.correctText = Utils.findRequiredViewAsType(source, R.id.correct_text, "field 'correctText'", TextView.class);
		target.accuracyContent = Utils.findRequiredViewAsType(source, R.id.accuracy_content, "field 'accuracyContent'",
			TextView.class);
		target.reformButton = Utils.findRequiredViewAsType(source, R.id.reform_button, "field 'reformButton'", Button.class);
		target.lookParserButton = Utils.findRequiredViewAsType(source, R.id.look_parser_button, "field 'lookParserButton'",
			Button.class);
		target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'shareImage'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Copies the target to a local before clearing the field, so the nulling below can still
		// reach the activity.
		PaperReportActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target before the fields marks this binding as spent, so any later unbind
		// hits the check above.
		this.target = null;

		// After this point the activity no longer references its views, and any code that reads
		// these fields sees null.
		target.leftLayout = null;
		target.title = null;
		target.rightImage = null;
		target.rightText = null;
		target.rightLayout = null;
		target.relativeLayout = null;
		target.accuracyText = null;
		target.recyclerView = null;
		target.lookRemarkReport = null;
		target.timeText = null;
		target.correctText = null;
		target.accuracyContent = null;
		target.reformButton = null;
		target.lookParserButton = null;
		target.shareImage = null;
	}

}
