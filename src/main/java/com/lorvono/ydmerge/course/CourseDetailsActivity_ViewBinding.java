/*
 * Finds the views of a CourseDetailsActivity by resource id, stores them in the activity's fields,
 * and sets those fields back to null on unbind. Each constructor fills every listed field in one
 * pass. The views come either from the given source view or from the activity window's decor view.
 * The binding holds the activity in target until unbind, which clears target first so that a
 * second unbind call fails. Binding must happen after the activity's layout is set, because the
 * lookups need the views to exist in the hierarchy.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydmerge.polyvsdk.view.PolyvLoadingLayout;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind, and
     * null afterwards marks the binding as already cleared.
     */
    public CourseDetailsActivity target;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
        // Uses the whole window decor view as the search root, so every id below must exist
        // somewhere in the window content. Calling this before the layout is set would make the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
        // The activity is stored first. If a required lookup fails, it throws out of the
        // constructor, and the fields assigned before it stay set while the rest are untouched.
        this.target = target;

        // Each findRequiredViewAsType call looks up the id under source and casts the view to the
        // given class. A missing view or a view of another type raises an exception whose message
        // quotes the description string, so each string names the field it fills.
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tabRecyclerView, "field 'tabRecyclerView'", RecyclerView.class);
        target.uniteApplyLayout = Utils.findRequiredViewAsType(source, R.id.unite_apply_layout, "field 'uniteApplyLayout'", LinearLayout.class);
        // uniteApplyView and lineView use findRequiredView with no class. They only have to exist
        // and are stored as plain View, so any view type under these ids is accepted.
        target.uniteApplyView = Utils.findRequiredView(source, R.id.unite_apply_view, "field 'uniteApplyView'");
        target.uniteState = Utils.findRequiredViewAsType(source, R.id.unite_state, "field 'uniteState'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.limitSell = Utils.findRequiredViewAsType(source, R.id.limitSell, "field 'limitSell'", TextView.class);
        target.zongMoneyText = Utils.findRequiredViewAsType(source, R.id.zong_money_text, "field 'zongMoneyText'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        // moneyImage and bottomMoneyImage are cast to TextView, so the views under these ids must
        // be TextViews or binding throws.
        target.moneyImage = Utils.findRequiredViewAsType(source, R.id.money_image, "field 'moneyImage'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.bottomMoneyImage = Utils.findRequiredViewAsType(source, R.id.bottom_money_image, "field 'bottomMoneyImage'", TextView.class);
        target.sellContent = Utils.findRequiredViewAsType(source, R.id.sell_content, "field 'sellContent'", TextView.class);
        target.buyButton = Utils.findRequiredViewAsType(source, R.id.buyButton, "field 'buyButton'", Button.class);
        target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'serviceLayout'", LinearLayout.class);

        // 视频
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", PolyvLoadingLayout.class);
        // The player views are required like every other field, so a layout that lacks any of the
        // five video ids cannot be bound at all.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
        target.firstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'firstStartView'", PolyvPlayerPreviewView.class);
        target.playErrorView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_error_view, "field 'playErrorView'", PolyvPlayerPlayErrorView.class);

        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
        target.countDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownText'", TextView.class);
        target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsActivity target = this.target;
        // A null target means unbind already ran. Throwing here turns a repeated call into an
        // error instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference to the activity before the fields are cleared. The local
        // copy is still used below to reach them.
        this.target = null;

        // Every field assigned in the constructor is set to null here, so the activity lets go of
        // its views. A field added to the constructor needs a matching line in this list.
        target.topLayout = null;
        target.leftLayout = null;
        target.title = null;
        target.rightImage = null;
        target.rightLayout = null;
        target.collapsingToolbar = null;
        target.courseImage = null;
        target.viewPager = null;
        target.recyclerView = null;
        target.tabRecyclerView = null;
        target.uniteApplyLayout = null;
        target.uniteApplyView = null;
        target.uniteState = null;
        target.lineView = null;
        target.bottomLayout = null;
        target.name = null;
        target.content = null;
        target.limitSell = null;
        target.zongMoneyText = null;
        target.money = null;
        target.moneyImage = null;
        target.priceText = null;
        target.bottomMoneyImage = null;
        target.sellContent = null;
        target.buyButton = null;
        target.serviceLayout = null;
        target.loadingLayout = null;
        target.videoView = null;
        target.mediaController = null;
        target.firstStartView = null;
        target.playErrorView = null;
        target.viewLayout = null;
        target.countDownText = null;
        target.countDownLayout = null;
    }
}
