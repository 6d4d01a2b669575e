/*
 * Shows the order-confirmation screen for either cart items (buyType 1) or a single course
 * (buyType 2). It fills the price labels and builds the params map that submission sends. When any
 * goods have type "book", the address and delivery rows appear and the presenter loads an address,
 * which returns through showAddress; showAddress also adds or removes "addressId" in params.
 * Tapping the address row opens AddressManagerActivity with request code 1, and onActivityResult
 * passes the returned address to showAddress. Submit calls presenter.loadOrder(params), and
 * showOrder opens course details or the payment center before finishing.
 */
package com.lorvono.ydmerge.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.OrderGoodsAdapter;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.OrderContract;
import app.order.OrderPresenter;

import utils.AssetUtils;
import util.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单确认页面
 */
public class ConfirmOrderActivity extends BaseMvpActivity<OrderPresenter> implements OrderContract.View {
    @BindView(R.id.left_layout) public LinearLayout leftLayout;
    @BindView(R.id.title) public TextView title;  //标题
    @BindView(R.id.address_layout) public RelativeLayout addressLayout;  //收货地址布局
    @BindView(R.id.userInfoText) public TextView userInfoText; //收货人信息
    @BindView(R.id.address_text) public TextView addressText; //地址
    @BindView(R.id.deliver_time_layout) public LinearLayout deliverTimeLayout; //送货时间布局
    @BindView(R.id.deliver_time_text) public TextView deliverTimeText;  //送货时间
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;  //RecyclerView列表
    @BindView(R.id.shop_content) public TextView shopContent;  //商品数
    @BindView(R.id.apply_price_layout) public LinearLayout applyPriceLayout;  //促销价格布局
    @BindView(R.id.apply_price_text) public TextView applyPriceText; //促销价
    @BindView(R.id.apply_details_price_layout) public LinearLayout applyDetailsPriceLayout;  //促销价格布局
    @BindView(R.id.apply_details_price_text) public TextView applyDetailsPriceText; //促销价
    @BindView(R.id.all_price_text) public TextView allPriceText;  //总价
    @BindView(R.id.actual_price_text) public TextView actualPriceText;  //实际支付金额
    @BindView(R.id.sale_price_text) public TextView salePriceText;  //折扣价格
    @BindView(R.id.price_text) public TextView priceText;  //价格
    @BindView(R.id.submit_order_button) public Button submitOrderButton;  //确认按钮

    /**
     * Null whenever no address with an id is held; while it is null, submitting book goods is
     * blocked.
     */
    public AddressEntity selectedAddress;
    public ArrayList<CourseEntity> courseList;

    /**
     * Equals "book" when the goods include a book. In the cart flow it stays null otherwise; in
     * the single flow it holds the course's own type.
     */
    public String goodsType;
    public final int defaultBuyType = 1;
    public String bookType = "book"; //书籍类型的商品
    /**
     * 1 for a cart purchase, 2 for a single course; any other value, such as the default 0, runs
     * neither init method.
     */
    public int buyType;

    /**
     * Cart totals read from intent extras, each defaulting to 0.
     */
    public double allPrice;
    public double salePrice;
    public CourseEntity course;
    /**
     * Request map shared by initView, both init methods and showAddress, then sent as is by
     * loadOrder.
     */
    public Map<String, Object> params = new HashMap<>();

    @Override
    public void showAddress(AddressEntity address) {
        selectedAddress = address;
        // A null address or one without an id clears the selection, removes "addressId", and shows
        // the stored nickname and mobile with a prompt to edit the address.
        if (address == null || TextUtils.isEmpty(address.getId())) {
            selectedAddress = null;
            params.remove("addressId");
            String nickName = (String) SpUtils.get(this, "nickName", "");
            String mobile = (String) SpUtils.get(this, "userMobile", "");
            userInfoText.setText(nickName + "  " + mobile);
            addressText.setText("编辑收货地址");
        } else {
            params.put("addressId", address.getId());
            userInfoText.setText(address.getReceiver() + "  " + address.getMobile());
            String areaName = address.getAreaName();
            // The area name is left out of the address line when it is empty.
            if (TextUtils.isEmpty(areaName)) {
                addressText.setText(address.getProvinceName() + " " + address.getCityName() + " " + address.getAddress());
            } else {
                addressText.setText(address.getProvinceName() + " " + address.getCityName() + " " + areaName + " " + address.getAddress());
            }
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitOrderButton.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new OrderPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showOrder(OrderEntity orderEntity) {
        String optionStatus = orderEntity.getOptionStatus();
        // An option status of "y" means the order needs no payment: a PayCourseEntity event is
        // posted, and a single purchase opens the course details.
        if (!TextUtils.isEmpty(optionStatus) && TextUtils.equals(optionStatus, "y")) {  //不需要支付
            EventBus.getDefault().post(new BaseEvent.PayCourseEntity());
            if (buyType == 2) {  //单个购买，直接跳入课程详情
                Bundle b = new Bundle();
                b.putString("courseId", course.getCourseId());
                navigateToWithBundle(MyCourseDetailsActivity.class, b);
            }
        } else {
            // Otherwise the order goes to the payment center; a single purchase also passes
            // buyType and courseId.
            Bundle b = new Bundle();
            b.putSerializable("entity", orderEntity);
            if (buyType == 2) {
                b.putInt("buyType", buyType);
                b.putString("courseId", course.getCourseId());
            }
            navigateToWithBundle(PaymentCenterActivity.class, b);  //跳转到支付中心页面
        }
        // Closes this screen in every case.
        finish();
    }

    public void initSingleCourse() {
        course = (CourseEntity) getIntent().getSerializableExtra("entity");
        // A single course sends its own id as goodsIds.
        params.put("goodsIds", course.getId());
        params.put("sellType", buyType);

        //收货地址和收货时间判断,如果商品是书籍类型的,显示送货地址和送货时间
        goodsType = course.getType();
        if (TextUtils.equals(goodsType, bookType)) {
            addressLayout.setVisibility(View.VISIBLE);
            deliverTimeLayout.setVisibility(View.VISIBLE);
            String deliveryTime = course.getDeliveryTime();
            if (!TextUtils.isEmpty(deliveryTime)) {
                deliverTimeText.setText(deliveryTime);
            }
            // The address is requested only for book goods; other goods keep the address rows
            // hidden.
            presenter.loadAddress(userId);
        }

        // A one-item list lets the same adapter serve both flows.
        List<CourseEntity> courseList = new ArrayList<>();
        courseList.add(course);
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, courseList);
        recyclerView.setAdapter(adapter);
        shopContent.setText("共1件商品，合计 ¥ " + course.getLabelPrice());

        allPriceText.setText(" ¥ " + course.getLabelPrice());
        String labelPrice = course.getLabelPrice();
        //最后实际支付的价格
        if (!TextUtils.isEmpty(labelPrice) && Double.parseDouble(labelPrice) > 0) {
            actualPriceText.setText(" ¥ " + course.getLabelPrice());
            priceText.setText(course.getLabelPrice());
        } else {
            actualPriceText.setText(" ¥ 0");
            priceText.setText("0");
        }
        // A single purchase has no discount, so savings always read ¥ 0.
        salePriceText.setText("共优惠 ¥ 0");
    }

    public void initCartCourses() {
        params.put("sellType", buyType);
        // Reads "goodsList", "allPrice" and "salePrice" from the intent extras.
        courseList = getIntent().getParcelableArrayListExtra("goodsList");
        allPrice = getIntent().getDoubleExtra("allPrice", 0);
        salePrice = getIntent().getDoubleExtra("salePrice", 0);

        StringBuffer courseIds = new StringBuffer();
        String deliveryTime = "";
        // Builds a comma-joined id list. Any book item sets goodsType, and the first non-empty
        // delivery time among book items is the one shown.
        for (CourseEntity entity : courseList) {
            courseIds.append(entity.getId() + ",");
            if (TextUtils.equals(entity.getType(), bookType)) {
                goodsType = entity.getType();
                if (TextUtils.isEmpty(deliveryTime)) {
                    deliveryTime = entity.getDeliveryTime();
                }
            }
        }
        if (!TextUtils.isEmpty(deliveryTime)) {
            deliverTimeText.setText(deliveryTime);
        }

        // Drops the trailing comma: ids 12 and 15 build "12,15," and send "12,15".
        params.put("goodsIds", courseIds.deleteCharAt(courseIds.length() - 1).toString());  //删除末尾逗号

        //收货地址和收货时间判断,如果商品中有书籍类型的,显示送货地址和送货时间
        if (TextUtils.equals(goodsType, bookType)) {
            addressLayout.setVisibility(View.VISIBLE);
            deliverTimeLayout.setVisibility(View.VISIBLE);
            presenter.loadAddress(userId);
        }
        applyPriceLayout.setVisibility(View.VISIBLE);
        applyDetailsPriceLayout.setVisibility(View.VISIBLE);

        OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, courseList);
        recyclerView.setAdapter(adapter);
        shopContent.setText("共" + courseList.size() + "件商品，合计 ¥ " + AssetUtils.formatNumber(allPrice, "#.##"));

        // The discount is printed as a raw double, while totals go through formatNumber with
        // "#.##".
        applyPriceText.setText("已减 ¥ " + salePrice);

        allPriceText.setText(" ¥ " + AssetUtils.formatNumber(allPrice, "#.##"));
        applyDetailsPriceText.setText("- ¥ " + salePrice);

        //最后实际支付的价格
        if (allPrice - salePrice > 0) {
            actualPriceText.setText(" ¥ " + AssetUtils.formatNumber(allPrice - salePrice, "#.##"));
            priceText.setText(AssetUtils.formatNumber(allPrice - salePrice, "#.##"));
        } else {
            actualPriceText.setText(" ¥ 0");
            priceText.setText("0");
        }

        salePriceText.setText("共优惠 ¥ " + salePrice);
    }

    @Override
    public void initView() {
        title.setText("确认订单");
        // buyType defaults to 0 when the extra is missing.
        buyType = getIntent().getIntExtra("buyType", 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);  //去除滑动到顶部的阴影
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LinearDividerDecoration divider = new LinearDividerDecoration(LinearLayoutManager.VERTICAL,
                true, 2);

        recyclerView.addItemDecoration(divider);
        // userId is added before the init methods add goods fields to the same map.
        params.put("userId", userId);
        switch (buyType) {
            case 1: //购物车批量购买课程
                initCartCourses();
                break;
            case 2:
                initSingleCourse();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address-row navigation. A missing result intent passes null,
        // which clears the selection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                AddressEntity entity = (AddressEntity) data.getSerializableExtra("entity");
                showAddress(entity);
            } else {
                showAddress(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.address_layout:  //跳到地址列表
                Bundle bundle = new Bundle();
                // Tells the address screen it was opened from an order and passes the current
                // selection, which may be null.
                bundle.putBoolean("isOrder", true);
                bundle.putSerializable("entity", selectedAddress);
                navigateForResultWithBundle(AddressManagerActivity.class, bundle, 1);
                break;
            case R.id.submit_order_button: //提交订单
                // Book goods need a selected address before the order is sent; other goods submit
                // directly.
                if (TextUtils.equals(goodsType, bookType)) {
                    if (selectedAddress != null) {
                        presenter.loadOrder(params);
                    } else {
                        showToast("请填写收货地址");
                    }
                } else {
                    presenter.loadOrder(params);
                }
                break;
        }
    }
}
