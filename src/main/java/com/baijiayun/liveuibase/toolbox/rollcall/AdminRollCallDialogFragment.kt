/*
 * Shows a non-cancelable roll-call dialog with three layouts: a picker for a countdown of 10, 20,
 * 30 or 60 seconds, a running countdown, and a result view listing the users who did and did not
 * answer. showRollCallState is the single entry point. It clears the container and inflates the
 * layout that matches a RollCallStatus. onViewCreated calls it with the status from routerListener
 * and the duration field, so both should be set before the view is created. setRollCallCountDown
 * later rewrites the countdown or restart-button text inside whichever layout is attached. The
 * lazy colors, drawables and container read context or view, so they are first touched only after
 * the fragment is attached and its view exists.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.common.StateTextView

/**
 * The dialog can be closed neither by the back key nor by tapping outside (see onStart). Its only
 * exit is the close icon, which just forwards to routerListener.onDismissRollCall.
 */
class AdminRollCallDialogFragment: BaseDialogFragment() {
    /**
     * Provides the current rollCallStatus, the live room used to start a roll call, and the
     * dismiss callback. While it is null, those clicks do nothing and the first state shown is
     * null, which leaves the container empty.
     */
    private var routerListener: RouterListener? = null
    /**
     * Index 0..3 of the chosen countdown option, mapped to seconds by getRollCallTime. It survives
     * redraws, so returning to the picker through "roll call again" re-checks the last choice.
     */
    private var checkedIndex = 0
    /**
     * Must be set before a CoolDown or End state is shown. Otherwise that branch returns after the
     * container has already been cleared, and nothing is displayed.
     */
    var lpRoomRollCallResultModel: LPRoomRollCallResultModel? = null
    /**
     * Tracks the selected result tab: 0 means the not-answered tab, 1 means the answered tab. It
     * is reset to 0 each time the result layout is built, matching the initial tab styling.
     */
    private var selectResultIndex = 0

    /**
     * This is the dialog-level ll_user_container found on the fragment's root view. The result
     * layout has its own ll_user_container, which is looked up on rootView instead. Touching this
     * before the view exists fails on view!!.
     */
    private val container: LinearLayout by lazy {
        view!!.findViewById<LinearLayout>(R.id.ll_user_container)
    }
    private val checkedTextColor by lazy {
        ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!
                ,R.attr.base_theme_dialog_positive_text_color)
    }

    private val unCheckedTextColor by lazy {
        ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!
                ,R.attr.base_theme_window_main_text_color)
    }

    /**
     * The same filled, rounded instance is assigned to whichever countdown option is checked.
     * unCheckedDrawable plays that role for the outlined state.
     */
    private val checkedDrawable: Drawable by lazy {
        DrawableBuilder().apply {
            cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
            solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!
                    ,R.attr.base_theme_live_product_color))
        }.build()
    }

    private val unCheckedDrawable: Drawable by lazy {
        DrawableBuilder().apply {
            cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
            strokeColor(ContextCompat.getColor(context!!,R.color.base_divider_line))
            strokeWidth(2)
        }.build()
    }

    /**
     * Rounded on only two of its four corners. It is used for the unselected result tab header,
     * and selectDrawable is its filled counterpart.
     */
    private val unSelectDrawable: Drawable by lazy {
        val radius = context!!.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius)
        DrawableBuilder().apply {
            cornerRadii(radius,radius,0,0)
            strokeColor(ContextCompat.getColor(context!!,R.color.base_divider_line))
            strokeWidth(2)
        }.build()
    }

    private val selectDrawable: Drawable by lazy {
        val radius = context!!.resources.getDimensionPixelSize(R.dimen.base_common_bg_radius)
        DrawableBuilder().apply {
            cornerRadii(radius,radius,0,0)
            solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!
                    ,R.attr.base_theme_live_product_color))
        }.build()
    }

    /**
     * A centered "no users" placeholder. The image and the text form a packed vertical chain, so
     * the pair sits together in the middle of whatever height the placeholder is given. A local
     * variable also named emptyView in showRollCallState holds the return value of addEmptyList,
     * not this property directly.
     */
    private val emptyView by lazy {
        ConstraintLayout(context!!).apply {
            val imgEmpty = ImageView(this@AdminRollCallDialogFragment.context!!).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.base_ic_rollcall_empty)
            }
            val tvEmpty = TextView(this@AdminRollCallDialogFragment.context!!).apply {
                id = View.generateViewId()
                text = getString(R.string.base_live_roll_call_empty)
                setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this@AdminRollCallDialogFragment.context!!
                        ,R.attr.base_theme_window_assistant_text_color))
            }
            addView(imgEmpty, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = tvEmpty.id
                verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            })

            addView(tvEmpty, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = imgEmpty.id
            })

        }
    }

    /**
     * Call this before the view is created, because onViewCreated reads rollCallStatus from the
     * listener right away.
     */
    fun setRouterListener(routerListener: RouterListener) {
        this.routerListener = routerListener
    }

    /**
     * Sizes the placeholder to the measured height of viewGroup's parent, so it only gets a useful
     * height after a layout pass. That is why both callers run it inside rootView.post. For
     * example, a parent measured at 600 px gives a full-width placeholder 600 px tall. The cast
     * assumes viewGroup's parent is a ViewGroup.
     */
    private fun addEmptyList(viewGroup: ViewGroup): ViewGroup {
        val height = (viewGroup.parent as ViewGroup).measuredHeight
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height).apply {
            gravity = Gravity.CENTER
        }
        // emptyView is one lazy instance. It must leave its previous parent before it is added
        // here, or addView throws because the child already has a parent, and an earlier result
        // with students may have hidden it, so it is shown again; callers hide it when a list shows.
        emptyView.removeViewFromParent()
        emptyView.visibility = View.VISIBLE
        viewGroup.addView(emptyView,lp)
        return emptyView
    }

    /**
     * Returns null for a null or empty list. Callers treat null as "show the placeholder for this
     * tab". Otherwise it builds one vertical LinearLayout with a centered name TextView per user,
     * each padded 4dp above and below.
     */
    private fun addUserList(list: List<LPRoomRollCallResultModel.User>?): ViewGroup? {
        if (list.isNullOrEmpty())
            return null
        val layout = LinearLayout(context!!)
        layout.orientation = LinearLayout.VERTICAL
        list.forEach {
            val child = TextView(layout.context).apply {
                text = it.name
                setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(layout.context
                        ,R.attr.base_theme_window_main_text_color))
                gravity = Gravity.CENTER
                val verticalPadding = DisplayUtils.dip2px(layout.context,4f)
                setPadding(0,verticalPadding,0,verticalPadding)
            }
            layout.addView(child, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        return layout
    }

    /**
     * The order matters. The first call unchecks the old option without touching checkedIndex, and
     * the second checks the new one and stores it. Reversed, the second call would read the
     * already updated checkedIndex and uncheck the option just chosen.
     */
    private fun clickRollCallTime(view: View,index: Int) {
        if (checkedIndex == index) return
        switchCheckedRollCallTime(checkedIndex,view,false)
        switchCheckedRollCallTime(index,view)
    }

    /**
     * 获取当前选择的签到时间
     */
    private fun getRollCallTime(): Int {
        // Any index outside 0..3 falls back to 10 seconds.
        return when(checkedIndex) {
            0 -> 10
            1 -> 20
            2 -> 30
            3 -> 60
            else -> 10
        }
    }

    /**
     * Does nothing for a detached view. This lets the shared placeholder be moved between result
     * layouts.
     */
    private fun View.removeViewFromParent() {
        this.parent?.let {
            (it as ViewGroup).removeView(this)
        }
    }

    /**
     * 重置所有签到时间选项的样式，并选中当前签到时间
     */
    private fun setDefaultStyle(view: View) {
        // Clearing all four options first matters because the same rootView may have been styled
        // before. Only the final call, with the default isChecked = true, updates checkedIndex and
        // the time label.
        switchCheckedRollCallTime(0,view,false)
        switchCheckedRollCallTime(1,view,false)
        switchCheckedRollCallTime(2,view,false)
        switchCheckedRollCallTime(3,view,false)
        switchCheckedRollCallTime(checkedIndex,view)
    }

    /**
     * An index outside 0..3 restyles no option. When isChecked is true, it is still stored in
     * checkedIndex, and the label then shows the 10-second fallback.
     */
    private fun switchCheckedRollCallTime(index: Int, view: View, isChecked: Boolean = true) {
        val textColor = if (isChecked) checkedTextColor else unCheckedTextColor
        val drawable = if (isChecked) checkedDrawable else unCheckedDrawable
        when(index) {
            0 -> {
                view.findViewById<TextView>(R.id.tv_10s).setTextColor(textColor)
                view.findViewById<TextView>(R.id.tv_10s).background = drawable
            }
            1 -> {
                view.findViewById<TextView>(R.id.tv_20s).setTextColor(textColor)
                view.findViewById<TextView>(R.id.tv_20s).background = drawable
            }
            2 -> {
                view.findViewById<TextView>(R.id.tv_30s).setTextColor(textColor)
                view.findViewById<TextView>(R.id.tv_30s).background = drawable
            }
            3 -> {
                view.findViewById<TextView>(R.id.tv_60s).setTextColor(textColor)
                view.findViewById<TextView>(R.id.tv_60s).background = drawable
            }
        }

        // Only checking updates state and the label. For example, index 3 sets checkedIndex to 3
        // and formats 60 into base_live_roll_call_count_down_setting, while an uncheck leaves both
        // unchanged.
        if (isChecked) {
            checkedIndex = index
            view.findViewById<TextView>(R.id.tv_roll_call_time).text = getString(R.string.base_live_roll_call_count_down_setting,getRollCallTime())
        }

    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.uibase_dialog_roll_call_admin
    }

    override fun hasWindowAnim(): Boolean {
        return false
    }

    /**
     * Applied on every start. It blocks dismissal by back press or outside touch, and it replaces
     * the window background with a rounded rectangle in the theme's window color.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(
            DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context
                        ,R.attr.base_theme_window_bg_color))
                .cornerRadius(resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build()
        )
    }

    /**
     * The duration field is the initial countdown or cooldown value passed into the first state
     * drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            routerListener?.onDismissRollCall()
        }
        showRollCallState(routerListener?.rollCallStatus,duration)
    }

    /**
     * Called repeatedly from outside to tick the display, and ignored while the fragment is not
     * added. The safe calls on view make each update a no-op when the attached layout lacks the
     * target view, for example a tick for the countdown while the picker is shown.
     */
    fun setRollCallCountDown(duration: Int, isRollCallStatusGoing: Boolean = true) {
        if (!isAdded) return

        if (isRollCallStatusGoing) {
            val countDownStr = getString(R.string.base_live_roll_call_count_down_result,duration)
            val spanStr =  SpannableString(countDownStr)
            // Colors the first two characters when duration is 10 or more, otherwise only the
            // first. For example, 15 colors characters 0 to 1, and 7 colors character 0 only.
            val colorCount = if (duration >= 10) 2 else 1
            spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(container.context,R.color.base_warning_color)),0,colorCount,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view?.findViewById<TextView>(R.id.tv_countdown_tip)?.text = spanStr
        } else {
            // A cooldown of 0 re-enables the restart button with its plain text. Any other value
            // keeps it disabled and shows the remaining seconds, for example 5.
            if (duration == 0) {
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.isEnabled = true
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.text = getString(R.string.base_live_roll_call_again)
            } else {
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.isEnabled = false
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.text = getString(R.string.base_live_roll_call_again_count_down,duration)
            }

        }
    }

    /**
     * Read only by onViewCreated. Later changes reach the screen through setRollCallCountDown or
     * showRollCallState.
     */
    var duration: Int = 0
    /**
     * Uses a fixed width from base_live_roll_call_width, a height that wraps the content, and
     * centers the window on screen.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = resources.getDimensionPixelSize(R.dimen.base_live_roll_call_width)
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * removeAllViews runs first, so at most one state layout is ever attached. A null status or
     * any status not listed goes to the else branch and leaves the container empty.
     */
    fun showRollCallState(status: RollCallStatus?,duration: Int = 0) {
        container.removeAllViews()
        when(status) {
            // None and Start share the picker. Listeners are bound again on every fresh inflate.
            // Confirm only asks toolBoxVM to start a roll call with the chosen seconds; the dialog
            // moves to another state only when showRollCallState is called again.
            RollCallStatus.None, RollCallStatus.Start -> {
                val rootView = View.inflate(container.context, R.layout.uibase_layout_roll_call_start,null)
                container.addView(rootView)
                setDefaultStyle(rootView)
                rootView.findViewById<TextView>(R.id.tv_10s).setOnClickListener {
                    clickRollCallTime(rootView,0)
                }

                rootView.findViewById<TextView>(R.id.tv_20s).setOnClickListener {
                    clickRollCallTime(rootView,1)
                }

                rootView.findViewById<TextView>(R.id.tv_30s).setOnClickListener {
                    clickRollCallTime(rootView,2)
                }

                rootView.findViewById<TextView>(R.id.tv_60s).setOnClickListener {
                    clickRollCallTime(rootView,3)
                }

                rootView.findViewById<StateTextView>(R.id.tv_confirm).setOnClickListener {
                    routerListener?.liveRoom?.toolBoxVM?.startRollCall(getRollCallTime())
                }

            }
            // Builds the same colored countdown text as setRollCallCountDown. After that, only
            // setRollCallCountDown updates it, and only while this layout is attached.
            RollCallStatus.Going -> {
                val rootView = View.inflate(container.context, R.layout.uibase_layout_roll_call_going,null)
                container.addView(rootView)
                val countDownStr = getString(R.string.base_live_roll_call_count_down_result,duration)
                val spanStr =  SpannableString(countDownStr)
                val colorCount = if (duration >= 10) 2 else 1
                spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(container.context,R.color.base_warning_color)),0,colorCount,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                rootView.findViewById<TextView>(R.id.tv_countdown_tip).text = spanStr

            }
            // Returns before anything is inflated when no result model is set. selectResultIndex
            // is reset so the tab clicks below start from the not-answered tab.
            RollCallStatus.CoolDown,RollCallStatus.End -> {
                lpRoomRollCallResultModel ?: return
                selectResultIndex = 0

                val rootView = View.inflate(container.context,R.layout.uibase_layout_roll_call_result,null)
                val ackList = lpRoomRollCallResultModel?.ackList
                val nackList = lpRoomRollCallResultModel?.nackList
                val ackCount = ackList?.size ?: 0
                val nackCount = nackList?.size ?: 0
                rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).text = getString(R.string.base_live_roll_call_result_answer_count,ackCount)
                rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).text = getString(R.string.base_live_roll_call_result_not_answer_count,nackCount)

                // The not-answered tab starts selected: filled background with the checked text
                // color, while the answered tab is outlined.
                rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = selectDrawable
                rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = unSelectDrawable
                rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(checkedTextColor)
                rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(unCheckedTextColor)

                // These locals are captured by the click lambdas and the posted runnable. The
                // lists are assigned synchronously further down, and emptyView only inside the
                // post, so each lambda reads whatever value is current when it runs.
                var nAckUserView: ViewGroup? = null
                var ackUserView: ViewGroup? = null
                var emptyView: ViewGroup? = null
                // The restart button is disabled only in CoolDown with a non-zero duration. End,
                // or a CoolDown of 0, enables it.
                if (status == RollCallStatus.CoolDown && duration != 0) {
                    rootView.findViewById<StateTextView>(R.id.tv_roll_call).text = getString(R.string.base_live_roll_call_again_count_down,duration)
                    rootView.findViewById<StateTextView>(R.id.tv_roll_call).isEnabled = false
                }else {
                    rootView.findViewById<StateTextView>(R.id.tv_roll_call).text = getString(R.string.base_live_roll_call_again)
                    rootView.findViewById<StateTextView>(R.id.tv_roll_call).isEnabled = true
                }

                // Stores Start on the router and redraws the picker. The default duration of 0 is
                // unused there, and setDefaultStyle restores the previously checked time.
                rootView.findViewById<StateTextView>(R.id.tv_roll_call).setOnClickListener {
                    routerListener?.rollCallStatus = RollCallStatus.Start
                    showRollCallState(RollCallStatus.Start)
                }

                // Clicking the selected tab again does nothing. Otherwise the tab swaps its
                // styling, then shows its own list if one was built, or the placeholder if not.
                rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setOnClickListener {
                    if (selectResultIndex == 0) return@setOnClickListener
                    selectResultIndex = 0
                    rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = selectDrawable
                    rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = unSelectDrawable
                    rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(checkedTextColor)
                    rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(unCheckedTextColor)
                    if (nAckUserView != null) {
                        nAckUserView?.visibility = View.VISIBLE
                        ackUserView?.visibility = View.GONE
                        emptyView?.visibility = View.GONE
                    }else {
                        ackUserView?.visibility = View.GONE
                        nAckUserView?.visibility = View.GONE
                        emptyView?.visibility = View.VISIBLE
                    }
                }

                rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setOnClickListener {
                    if (selectResultIndex == 1) return@setOnClickListener
                    selectResultIndex = 1
                    rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = selectDrawable
                    rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = unSelectDrawable
                    rootView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(unCheckedTextColor)
                    rootView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(checkedTextColor)
                    if (ackUserView != null) {
                        nAckUserView?.visibility = View.GONE
                        ackUserView?.visibility = View.VISIBLE
                        emptyView?.visibility = View.GONE

                    }else {
                        nAckUserView?.visibility = View.GONE
                        ackUserView?.visibility = View.GONE
                        emptyView?.visibility = View.VISIBLE

                    }
                }

                // With no users at all, the result layout keeps wrap-content height. The
                // placeholder is added only after layout, because addEmptyList needs the parent's
                // measured height.
                if (nackCount == 0 && ackCount == 0) {
                    container.addView(rootView)
                    rootView.post {
                        // Skips the work if the fragment has been detached before the posted
                        // runnable runs.
                        context?:return@post
                        val list = rootView.findViewById<LinearLayout>(R.id.ll_user_container)
                        emptyView = addEmptyList(list)
                    }
                }else {
                    // On a pad, the height is 450/768 of the screen height, so a 1536 px screen
                    // gives 900 px. Elsewhere it is the screen height minus 100dp, so 2000 px with
                    // 100dp equal to 300 px gives 1700 px.
                    val height = if (DisplayUtils.isPad(container.context)) {
                        (450.0 * DisplayUtils.getScreenHeightPixels(container.context) / 768).toInt()
                    }else {
                        DisplayUtils.getScreenHeightPixels(container.context) - DisplayUtils.dip2px(container.context,100f)
                    }
                    container.addView(rootView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height))
                    // This runs after the synchronous addUserList calls below, so both list locals
                    // are already set. addEmptyList makes the placeholder visible, so the initial
                    // not-answered tab visibility is applied again here.
                    rootView.post {
                        context?:return@post
                        val list = rootView.findViewById<LinearLayout>(R.id.ll_user_container)
                        emptyView = addEmptyList(list)
                        if (nAckUserView != null) {
                            nAckUserView?.visibility = View.VISIBLE
                            ackUserView?.visibility = View.GONE
                            emptyView?.visibility = View.GONE
                        }else {
                            ackUserView?.visibility = View.GONE
                            nAckUserView?.visibility = View.GONE
                            emptyView?.visibility = View.VISIBLE
                        }
                    }

                    // Both lists go into the same ll_user_container and start visible. The posted
                    // runnable above hides every list that does not belong to the selected tab.
                    nAckUserView = addUserList(lpRoomRollCallResultModel!!.nackList)
                    if (nAckUserView != null) {
                        rootView.findViewById<LinearLayout>(R.id.ll_user_container).addView(nAckUserView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }

                    ackUserView = addUserList(lpRoomRollCallResultModel!!.ackList)
                    if (ackUserView != null) {
                        rootView.findViewById<LinearLayout>(R.id.ll_user_container).addView(ackUserView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                 }

            }
            else -> {}
        }
    }

}
