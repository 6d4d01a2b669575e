/*
 * Shows a combined-purchase screen: the presenter is asked for the package using the parentId and
 * goodsId from the intent, and onUniteApplySuccess fills in the main subject, a rule summary and
 * two subject lists. Course taps from the list adapters come back through onCourseToggled, which
 * updates the shared selectedCourses list. Child adapters register themselves through
 * onChildAdapterBound so the knapsack popup can clear their selection. Every change ends in
 * updatePrice, which recomputes the count, the list total, the discount and the buy button state.
 * EventBus registration in initView is paired with unregistering in onDestroy.
 */
package com.lorvono.ydmerge.course;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.ApplyDialogListAdapter;
import com.lorvono.ydmerge.course.adapter.UniteApplyAdapter;
import com.lorvono.ydmerge.course.adapter.UniteApplyChildAdapter;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.UniteApplyContract;
import app.order.UniteApplyPresenterImpl;

import listener.ChildClickListener;

import dialog.UniteStateDialog;

import utils.AssetUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventBusProvider;

import callback.BaseViewCallback;

/**
 * Acts as the MVP view for the presenter, as the click listener for its own views, and as the
 * course-toggle listener for both subject adapters.
 */
public class UniteApplyActivity extends BaseMvpActivity<UniteApplyPresenterImpl>
        implements UniteApplyContract.UniteApplyView, ChildClickListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.inform_layout)
    public LinearLayout informLayout;
    @BindView(R.id.subject_name)
    public TextView subjectName;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.recyclerAssign)
    public RecyclerView recyclerAssign;
    @BindView(R.id.select_layout)
    public LinearLayout selectLayout;
    @BindView(R.id.assign_layout)
    public LinearLayout assignLayout;
    @BindView(R.id.state_text)
    public TextView stateText;
    @BindView(R.id.current_price)
    public TextView currentPriceText;
    @BindView(R.id.all_price)
    public TextView allPriceText;
    @BindView(R.id.liji_buy)
    public Button lijiBuy;
    @BindView(R.id.select_number_text)
    public TextView selectNumberText;
    @BindView(R.id.knapsack_layout)
    public RelativeLayout knapsackLayout;
    @BindView(R.id.dialog_layout)
    public LinearLayout dialogLayout;
    @BindView(R.id.dialog_view)
    public View dialogView;
    @BindView(R.id.dialog_state_text)
    public TextView dialogStateText;
    @BindView(R.id.dialogRecyclerView)
    public RecyclerView dialogRecyclerView;
    @BindView(R.id.select_state_text)
    public TextView selectStateText;
    @BindView(R.id.assign_state_text)
    public TextView assignStateText;
    @BindView(R.id.stateView)
    public StateView stateView;
    /**
     * Holds the request keys parentId and goodsId, so onRefresh repeats exactly the first request.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * originalPrice is the main goods' label price; allPrice and salePrice are rebuilt by
     * updatePrice and handed to the confirm-order screen.
     */
    public double originalPrice, allPrice, salePrice;//课程原价，已选课程总价，减免金额
    //背包数据源
    public ArrayList<CourseEntity> selectedGoods = new ArrayList<>();
    //当前选中的课程列表，和：childAdapters对应
    public List<CourseEntity> selectedCourses = new ArrayList<>();
    //科目id：子适配器，保存选中状态
    public Map<String, UniteApplyChildAdapter> childAdapters = new HashMap<>();
    /**
     * Used by updatePrice to decide which selected courses count toward the "report" rule
     * thresholds.
     */
    public List<UniteApplyEntity> selectSubjects;
    /**
     * Set in onUniteApplySuccess and read by the knapsack click, the buy click and updatePrice.
     */
    public UniteApplyEntity subjectModel;
    /**
     * Rule summary text, shown on both status bars whenever no discount applies.
     */
    public StringBuffer stateBuffer;
    public List<UniteApplyEntity> ruleList;
    public UniteApplyAdapter selectAdapter;
    public UniteApplyAdapter assignAdapter;
    public ApplyDialogListAdapter dialogAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unite_apply;
    }

    @Override
    public void initView() {
        // Registers before the request goes out so setRefresh can receive payment events;
        // onDestroy unregisters.
        EventBusProvider.getDefault().register(this);
        title.setText("联报详情");
        Bundle bundle = getIntent().getExtras();
        // Both extras go into params unchanged, even if one is null.
        String parentId = bundle.getString("parentId");
        String goodsId = bundle.getString("goodsId");
        setStateView(stateView, false);
        params.put("parentId", parentId);
        params.put("goodsId", goodsId);

        // The cast requires the background to be a GradientDrawable, or it throws
        // ClassCastException; a zero stroke and the f8 fill give a flat tag look.
        GradientDrawable gradientDrawable = (GradientDrawable) selectStateText.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(this, R.color.color_f8));

        GradientDrawable gradientDrawable1 = (GradientDrawable) assignStateText.getBackground();
        gradientDrawable1.setStroke(0, 0);
        gradientDrawable1.setColor(ContextCompat.getColor(this, R.color.color_f8));

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用滚动到边界时的阴影
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, 24));

        recyclerAssign.setHasFixedSize(true);
        recyclerAssign.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用滚动到边界时的阴影
        recyclerAssign.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerAssign.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, 24));

        dialogRecyclerView.setHasFixedSize(true);
        dialogRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用滚动到边界时的阴影
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The dialog list uses a 2 divider, where the two subject lists use 24.
        dialogRecyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, 2));

        dialogAdapter = new ApplyDialogListAdapter(this);
        dialogRecyclerView.setAdapter(dialogAdapter);

        // Strike-through marks allPriceText as the crossed-out list price beside the current
        // price.
        allPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        // Sent last, after every view is configured, because the result is delivered to
        // onUniteApplySuccess, which writes to these views.
        presenter.submitUniteApply(params);
    }

    @Override
    public void initPresenter() {
        presenter = new UniteApplyPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        // Each view routes to onClick, which dispatches on the view id.
        leftLayout.setOnClickListener(this);
        informLayout.setOnClickListener(this);
        knapsackLayout.setOnClickListener(this);
        lijiBuy.setOnClickListener(this);
        dialogView.setOnClickListener(this);

        // Removing an item in the knapsack popup takes it out of the popup list and out of
        // selectedCourses. It then clears the matching subject adapter and reprices, so all three
        // stay in step.
        dialogAdapter.setOnItemChildClickListener(new BaseViewCallback() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Popup items are CourseEntity objects, built from the main goods and
                // selectedCourses.
                CourseEntity goods = (CourseEntity) adapter.getItem(position);
                //取消选中
                if (selectedGoods.contains(goods)) {
                    selectedGoods.remove(goods);
                    dialogAdapter.setList(selectedGoods);
                }
                //刷新选中指定科目列表
                if (selectedCourses.contains(goods)) {
                    // An item from the main subject's goods is normally not in selectedCourses, so
                    // it only leaves the popup list.
                    selectedCourses.remove(goods);
                }

                //刷新指定科目的子适配器
                UniteApplyChildAdapter childAdapter = childAdapters.get(goods.getSubjectId());
                if (childAdapter != null) {
                    // Clears the selection held by that subject's adapter and redraws it, matching
                    // the removal from selectedCourses.
                    childAdapter.setSelectedCourse(null);
                    childAdapter.notifyDataSetChanged();
                }

                updatePrice();
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Picks up a login made in LoginActivity, which the buy button opens, so the next buy
        // click sees the new user id.
        String curUserId = getLoginUserId();
        if (!TextUtils.equals(userId, curUserId)) {
            userId = curUserId;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Calls super first so shared base-class click handling still runs.
        switch (view.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.inform_layout://弹窗：联报说明
                UniteStateDialog dialog = new UniteStateDialog(this);
                dialog.show();
                break;
            case R.id.knapsack_layout://点击背包
                //更新 背包列表 数据源，及数量
                selectedGoods.clear();
                if (dialogLayout.getVisibility() == View.VISIBLE) {
                    dialogLayout.setVisibility(View.GONE);
                } else {
                    // The list is the main subject's goods followed by the selected courses; only
                    // the latter can be removed from the popup.
                    dialogLayout.setVisibility(View.VISIBLE);
                    //1.加入主要科目 即 包名里的科目
                    selectedGoods.addAll(subjectModel.getGoodsList());
                    //2.加入指定科目
                    selectedGoods.addAll(selectedCourses);    //可点击删除的 指定科目
                }
                dialogAdapter.setList(selectedGoods);
                break;
            case R.id.dialog_view://点空白处时关闭弹窗
                dialogLayout.setVisibility(View.GONE);
                //清空背包 并刷新
                selectedGoods.clear();
                dialogAdapter.setList(selectedGoods);
                break;
            case R.id.liji_buy://立即购买
                //判断是否登录，未登录就跳转到登录界面
                if (TextUtils.isEmpty(userId)) {
                    navigateTo(LoginActivity.class);
                    return;
                }

                //1.选课数组：联报课程
                if (selectedCourses != null && selectedCourses.size() > 0) {
                    selectedGoods.clear();
                    selectedGoods.addAll(subjectModel.getGoodsList());    //主要科目
                    selectedGoods.addAll(selectedCourses);    //指定科目

                    //2.其他参数
                    Bundle bundle = new Bundle();
                    // allPrice and salePrice are whatever the last updatePrice call computed;
                    // goodsList is main goods plus selected courses.
                    bundle.putInt("buyType", 1);
                    bundle.putParcelableArrayList("goodsList", selectedGoods);
                    bundle.putDouble("allPrice", allPrice);
                    bundle.putDouble("salePrice", salePrice);
                    navigateToWithBundle(ConfirmOrderActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Repeats the same request; onUniteApplySuccess then reuses the existing adapters through
        // setList.
        presenter.submitUniteApply(params);
    }

    @Override
    public void onUniteApplySuccess(UniteApplyEntity model) {
        knapsackLayout.setVisibility(View.VISIBLE);
        // The main subject supplies the header and the starting price; its goods list must have at
        // least one item for get(0) below.
        subjectModel = model.getThisSubjectModel();  //主要科目的课程
        subjectName.setText(subjectModel.getSubjectName());
        //点课程主要科目后面的 单个课程
        CourseEntity goods = subjectModel.getGoodsList().get(0);
        name.setText(goods.getName());
        currentPriceText.setText("¥" + goods.getLabelPrice());
        // allPriceText is formatted with "#.##", but currentPriceText uses the raw label string;
        // updatePrice overwrites both at the end of this method.
        allPriceText.setText("¥" + AssetUtils.formatNumber(Double.parseDouble(goods.getLabelPrice()), "#.##"));
        // Baseline for every later total; a non-numeric label price makes parseDouble throw
        // NumberFormatException.
        originalPrice = Double.parseDouble(goods.getLabelPrice());

        //构造底部提示状态
        ruleList = model.getRuleList();
        stateBuffer = new StringBuffer();
        // Only the first "report" rule gets the "可选科目" prefix, and only the first other rule gets
        // "指定科目". Example: report(2, 50), report(3, 100), subject(Math, 30) gives "可选科目2科联报减
        // ¥50,3科联报减 ¥100,指定科目 'Math' 减 ¥30" after the trailing comma is dropped. Every type other
        // than "report" is treated as a subject rule.
        if (ruleList != null && ruleList.size() > 0) {
            boolean hasReport = false;
            boolean hasSubject = false;
            for (UniteApplyEntity uniteApply : ruleList) {
                if (TextUtils.equals(uniteApply.getType(), "report")) {
                    if (!hasReport) {
                        stateBuffer.append("可选科目" + uniteApply.getSubjectNum() + "科联报减" + " ¥" + uniteApply.getPrice() + ",");
                        hasReport = true;
                    } else {
                        stateBuffer.append(uniteApply.getSubjectNum() + "科联报减" + " ¥" + uniteApply.getPrice() + ",");
                    }
                } else {
                    if (hasSubject) {
                        stateBuffer.append(" '" + uniteApply.getSubjectName() + "'" + " 减" + " ¥" + uniteApply.getPrice() + ",");
                    } else {
                        stateBuffer.append("指定科目" + " '" + uniteApply.getSubjectName() + "'" + " 减" + " ¥" + uniteApply.getPrice() + ",");
                        hasSubject = true;
                    }
                }
            }
            //去掉最后的逗号
            stateBuffer.deleteCharAt(stateBuffer.length() - 1);

            // The same summary goes to the bottom bar and the popup header.
            stateText.setText(stateBuffer.toString());
            dialogStateText.setText(stateBuffer.toString());
        }

        //可供选择的科目
        selectSubjects = model.getSelectSubjectList();
        if (selectSubjects != null && selectSubjects.size() > 0) {
            if (selectAdapter == null) {
                // Built once; later loads only swap data, so the listener and the child-adapter
                // map keep working.
                selectAdapter = new UniteApplyAdapter(this, selectSubjects);
                recyclerView.setAdapter(selectAdapter);
                selectAdapter.setOnChildItemClickListener(this);
            } else {
                selectAdapter.setList(selectSubjects);
            }
        } else {
            selectLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        //指定科目
        List<UniteApplyEntity> isSubjectList = model.getIsSubjectList();
        if (isSubjectList != null && isSubjectList.size() > 0) {
            if (assignAdapter == null) {
                // Same create-once-then-setList pattern as the optional subject list.
                assignAdapter = new UniteApplyAdapter(this, isSubjectList);
                recyclerAssign.setAdapter(assignAdapter);
                assignAdapter.setOnChildItemClickListener(this);
            } else {
                assignAdapter.setList(isSubjectList);
            }
        } else {
            assignLayout.setVisibility(View.GONE);
            recyclerAssign.setVisibility(View.GONE);
        }
        // the bottom bar's count, prices and buy button for what is picked so far
        updatePrice();
    }

    //保存 科目id-子适配器 关系
    @Override
    public void onChildAdapterBound(String type, UniteApplyChildAdapter childAdapter) {
        // The key is the subject id, matched against CourseEntity.getSubjectId in the popup
        // removal; binding the same id again replaces the earlier adapter.
        childAdapters.put(type, childAdapter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event arrives during teardown.
        EventBusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity entity) {
        // Any PayCourseEntity posted to the bus closes this screen, on the main thread.
        finish();
    }

    //更新底部总价和特惠价
    private void updatePrice() {
        // With at least one selected course it recomputes count, list total and discount and
        // enables buying; otherwise it resets to the main subject alone.
        if (selectedCourses != null && selectedCourses.size() > 0) {

            //立即购买：课程数
            int subjectNum = selectedCourses.size() + 1;
            // The count includes the main subject, so two selected courses show "3".
            selectNumberText.setText("" + subjectNum);

            //立即购买：价格 allPrice：主要科目的 原价+已选课程的 标价
            allPrice = 0.0;
            // Recomputed from scratch on each call, so repeated toggles never pile up: the main
            // price plus each selected course's label price.
            allPrice = allPrice + originalPrice;
            // Enabled here because the else branch disables the button when nothing extra is
            // selected.
            lijiBuy.setClickable(true);
            lijiBuy.setEnabled(true);
            lijiBuy.setText("立即购买");

            //参与联报计数的科目数：主要科目未选中时从1开始，已选课程属于可选科目的每个加1
            int selectCount = 0;
            //主要科目的减价
            double subjectPrice = 0.0;
            //选中主要科目减
            if (subjectModel.isIsSubject()) {
                //遍历减额规则，找类型为 subject 的
                for (UniteApplyEntity model : ruleList) {
                    // If the main subject is flagged, its own "subject" rule price starts the
                    // discount and it does not count toward report thresholds; otherwise the count
                    // starts at 1.
                    if (TextUtils.equals(model.getType(), "subject")) {
                        //取主要科目的 减额
                        String subjectId = model.getSubjectId();
                        if (TextUtils.equals(subjectModel.getSubjectId(), subjectId)) {
                            // The break keeps only the first rule matching the main subject.
                            subjectPrice = subjectPrice + Double.parseDouble(model.getPrice());
                            break;
                        }
                    }
                }
            } else {
                //主要科目没选中，从1开始算
                selectCount = selectCount + 1;
            }

            //1.累加已选课程
            for (CourseEntity course : selectedCourses) {
                String labelPrice = course.getLabelPrice();
                // Label prices are strings parsed on every call; a non-numeric value throws
                // NumberFormatException.
                allPrice = allPrice + Double.parseDouble(labelPrice);

                //统计属于可选科目的已选课程数
                if (selectSubjects != null && selectSubjects.size() > 0) {
                    for (UniteApplyEntity entity : selectSubjects) {
                        // Only courses whose subject is in the optional list count toward "report"
                        // thresholds; assigned-subject courses add to the price but not to the
                        // count.
                        if (TextUtils.equals(course.getSubjectId(), entity.getSubjectId())) {
                            selectCount = selectCount + 1;
                        }
                    }
                }
            }
            //原价
            allPriceText.setText("¥" + AssetUtils.formatNumber(allPrice, "#.##"));

            //2.累加减额：联报规则 和 指定科目规则
            //联报减额
            double sumPrice = 0.0;
            for (UniteApplyEntity model : ruleList) {
                String price = model.getPrice();
                if (TextUtils.equals(model.getType(), "report")) {
                    // Each satisfied report rule overwrites sumPrice, so the last one in list
                    // order wins rather than a sum. With a count of 3 and rules (2, 50), (3, 100),
                    // sumPrice is 100; in the reverse order it is 50.
                    if (selectCount >= model.getSubjectNum()) {
                        sumPrice = Double.parseDouble(price);
                    }
                    // Report rules never take part in the subject-id matching below.
                    continue;
                }

                String subjectId = model.getSubjectId();
                for (CourseEntity course : selectedCourses) {
                    // A subject rule applies once if any selected course has its subject id; the
                    // break stops a second course of the same subject from adding it again.
                    if (TextUtils.equals(subjectId, course.getSubjectId())) {
                        subjectPrice = subjectPrice + Double.parseDouble(price);
                        break;
                    }
                }
            }
            //合计减免
            salePrice = sumPrice + subjectPrice;

            //3.显示已选的课程总额
            if (allPrice - salePrice > 0) {
                // Worked example: main price 200 with the main subject not flagged, one optional
                // course at 150, one assigned course at 120 with a subject rule of 30, and a
                // report rule (2, 50). The count is 2, so the discount is 50 + 30 = 80, the total
                // is 470 and the current price is 390. A discount at or above the total shows ¥0.
                currentPriceText.setText("¥" + AssetUtils.formatNumber(allPrice - salePrice, "#.##"));
            } else {
                currentPriceText.setText("¥0");
            }

            if (salePrice > 0) {
                // salePrice is concatenated unformatted, so 80 shows as "已减¥80.0".
                stateText.setText("已减¥" + salePrice);
                dialogStateText.setText("已减¥" + salePrice);
            } else {
                // With no discount earned, the rule summary comes back.
                stateText.setText(stateBuffer.toString());
                dialogStateText.setText(stateBuffer.toString());
            }
        } else {
            // Nothing extra is selected, so the count is just the main subject.
            selectNumberText.setText("1");
            stateText.setText(stateBuffer.toString());
            dialogStateText.setText(stateBuffer.toString());

            // originalPrice is concatenated directly here, so 200 shows as "¥200.0", unlike the
            // "#.##" format used elsewhere.
            currentPriceText.setText("¥" + originalPrice);
            allPriceText.setText("¥" + originalPrice);
            lijiBuy.setClickable(false);
            lijiBuy.setEnabled(false);
            // Disabled because buying needs the main subject plus at least one more.
            lijiBuy.setText("两科起报");
        }
    }

    @Override
    public void onCourseToggled(CourseEntity course) {
        // Toggles by equality, using contains and remove on CourseEntity, then reprices; this is
        // the ChildClickListener callback set on both subject adapters.
        if (selectedCourses.contains(course)) {
            selectedCourses.remove(course);
        } else {
            selectedCourses.add(course);
        }
        updatePrice();
    }

}
