/*
 * Binds the ranking screen's views into RankingActivity's @BindView fields and releases them on
 * unbind. The constructor resolves each id under a source view, by default the window's decor
 * view, with Utils.findRequiredViewAsType. That call throws with the field name if a view is
 * missing or has the wrong type. unbind clears the stored target first, so calling it twice
 * throws, and then nulls every view field.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;

public class RankingActivity_ViewBinding implements Unbinder {

	/**
	 * Non-null only between construction and unbind; unbind uses it to detect a second call.
	 */
	public RankingActivity target;

	@UiThread
	public RankingActivity_ViewBinding(RankingActivity target) {
		// Uses the decor view as the search root, so the activity's content layout must be set
		// before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RankingActivity_ViewBinding(RankingActivity target, View source) {
		this.target = target;

		// Every field set here must match its declared type in RankingActivity. The string appears
		// only in the error raised when a lookup fails.
		target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'",
			RelativeLayout.class);
		target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
		target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
		target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
			SwipeRefreshLayout.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
		target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.rankingText = Utils.findRequiredViewAsType(source, R.id.ranking_text, "field 'rankingText'", TextView.class);
		target.zongNumber = Utils.findRequiredViewAsType(source, R.id.zong_number, "field 'zongNumber'", TextView.class);
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'",
			AppBarLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Keeps the activity in a local so the fields can still be cleared after the target
		// reference is dropped.
		RankingActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Dropping the target first makes any later unbind fail at the check above.
		this.target = null;

		// From here on, the activity's view fields are null, so callbacks that run after unbind
		// must not use them.
		target.titleLayout = null;
		target.leftLayout = null;
		target.title = null;
		target.rightImage = null;
		target.rightText = null;
		target.rightLayout = null;
		target.refreshLayout = null;
		target.tabLayout = null;
		target.viewPager = null;
		target.headImage = null;
		target.content = null;
		target.rankingText = null;
		target.zongNumber = null;
		target.appBarLayout = null;
	}

}
