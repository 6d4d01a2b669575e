/*
 * Lets the user create or edit a delivery address. initView prefills the form from an "entity"
 * extra, or from the stored nickname and mobile when there is none. Tapping the region row loads
 * the province tree from the application and opens a three-level picker. The picker callback
 * writes the chosen ids and names into shared fields that saveAddress later sends, and
 * locateSelection walks the same tree to preselect ids already held. The save button validates the
 * fields and posts them; on success the returned address and the addressDefault flag go back with
 * RESULT_OK and the screen closes.
 */
package com.lorvono.ydmerge.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.AddressEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog;

import utils.AssetUtils;
import util.SpUtils;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import com.uber.autodispose.AutoDispose;

/**
 * 编辑收货地址
 */
public class CompileAddressActivity extends BaseActivity {
    /**
     * View fields are assigned by CompileAddressActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.left_layout) public LinearLayout leftLayout;
    @BindView(R.id.title) public TextView title; //标题
    @BindView(R.id.user_name) public EditText userName; //收货人姓名
    @BindView(R.id.user_phone) public EditText userPhone; //收货人电话
    @BindView(R.id.city_text) public TextView cityText;  //所在地区
    @BindView(R.id.city_layout) public LinearLayout cityLayout;  //点击选择城市布局
    @BindView(R.id.address_edit) public EditText addressEdit;  //详细地址
    @BindView(R.id.default_check) public CheckBox defaultCheck;  //选择默认地址
    @BindView(R.id.save_button) public Button saveButton;  //确定按钮

    /**
     * Region state shared by initView, the picker callback and the save click; the ids come either
     * from the edited entity or from the last picker choice.
     */
    public String provinceName;
    public String areaName;
    public String cityName;
    public String provinceId;
    public String cityId;
    public String areaId;

    /**
     * Non-null means edit mode: the form is prefilled from it, and its id is added to the save
     * request.
     */
    public AddressEntity editAddress;
    /**
     * Read from the "isOrder" extra; when true, saving first asks through a dialog whether to make
     * the address the default.
     */
    public boolean isOrder = false;  //是否是从确认订单界面跳转过来的
    /**
     * Set to true only by the dialog's confirm button and returned to the caller as the
     * "isAddress" extra; it does not change the "isFirst" value sent to the server, which comes
     * from the checkbox.
     */
    public boolean addressDefault;  //是否设置默认地址

    //以下是三级联动数据
    public List<AddressEntity> provinceList;
    /**
     * Picker positions found by locateSelection; a level whose id has no match keeps whatever
     * value it held before.
     */
    public int selectProviceIndex;
    public int selectCityIndex;
    public int selectAreaIndex;

    /**
     * Static accessors used from inside the anonymous ConfirmDialog to read and write this
     * activity's fields.
     */
    public static String getCityId(CompileAddressActivity pcaActivity) {
        return pcaActivity.cityId;
    }

    public static String getAreaId(CompileAddressActivity pcaActivity) {
        return pcaActivity.areaId;
    }

    public static boolean isAddressDefault(CompileAddressActivity pcaActivity) {
        return pcaActivity.addressDefault;
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setAddressDefault(CompileAddressActivity pcaActivity, boolean addressDefault) {
        pcaActivity.addressDefault = addressDefault;
        return addressDefault;
    }

    /**
     * A new picker is built each time showCityPicker runs.
     */
    public OptionsPickerView optionsPicker;
    /**
     * Parallel lists for the picker: cityList.get(i) holds the cities of province i, and
     * areaList.get(i).get(j) holds the areas of city j in province i.
     */
    public List<List<AddressEntity>> cityList = new ArrayList<>();
    public List<List<List<AddressEntity>>> areaList = new ArrayList<>();// 三级数据源


    /**
     * 显示三级联动选择器
     */
    private void showCityPicker() {
        // Flattens the province tree into the parallel lists; a province with 2 cities adds a
        // 2-entry city list and a 2-entry list of area lists.
        for (AddressEntity prv : provinceList) {
            List<List<AddressEntity>> cityAreas = new ArrayList<>();
            ArrayList<AddressEntity> cityLst = prv.getChildAreaList();
            for (AddressEntity cty : cityLst) {
                cityAreas.add(cty.getChildAreaList());
            }
            cityList.add(cityLst);
            areaList.add(cityAreas);
        }
        // The callback reads the chosen entities back from provinceList by their indexes, not from
        // the flattened lists.
        optionsPicker = new OptionsPickerBuilder(this, (options1, options2, option3, v) -> {
            AddressEntity provinceEntity = provinceList.get(options1);
            provinceId = provinceEntity.getId();
            provinceName = provinceEntity.getAreaName();
            AddressEntity cityEntity = provinceEntity.getChildAreaList().get(options2);
            cityId = cityEntity.getId();
            cityName = cityEntity.getAreaName();
            ArrayList<AddressEntity> areas = cityEntity.getChildAreaList();
            // A city with no child areas stores areaId "0" and an empty name, so the region text
            // becomes "Province-City" with no trailing dash.
            if (areas != null && areas.size() > 0) {
                areaId = areas.get(option3).getId();
                areaName = areas.get(option3).getAreaName();
            } else {
                areaId = "0";
                areaName = "";
            }
            if (TextUtils.isEmpty(areaName)) {
                cityText.setText(provinceName + "-" + cityName);
            } else {
                cityText.setText(provinceName + "-" + cityName + "-" + areaName);
            }
        })
                .setTitleText("所在地区")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xff444444)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(0xFFFFFF00)
                .setSubmitColor(0xFFFFFF00)
                .setTextColorCenter(0xff000000)
                .isCenterLabel(false)
                .setBackgroundId(0x00ffffff)
                .build();
        optionsPicker.setPicker(provinceList, cityList, areaList);

        // Preselects only when a province was chosen before, either from the edited address or
        // from an earlier pick.
        if (!TextUtils.isEmpty(provinceId)) {
            locateSelection(1, provinceList);
        }

        optionsPicker.show();
    }

    @Override
    public void initData() {
        // All three clickable views are routed to onClick.
        leftLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("编辑收货地址");
        Bundle bundle = getIntent().getExtras();
        // "isOrder" defaults to false; "entity" is the address being edited, or absent for a new
        // one.
        isOrder = bundle.getBoolean("isOrder", false);
        editAddress = (AddressEntity) bundle.getSerializable("entity");
        if (editAddress != null) {
            provinceId = editAddress.getProvinceId();
            cityId = editAddress.getCityId();
            areaId = editAddress.getAreaId();

            // Names go through nullToEmpty before the region text is built from them.
            provinceName = AssetUtils.nullToEmpty(editAddress.getProvinceName());
            cityName = AssetUtils.nullToEmpty(editAddress.getCityName());
            areaName = AssetUtils.nullToEmpty(editAddress.getAreaName());

            userName.setText(AssetUtils.nullToEmpty(editAddress.getReceiver()));
            userPhone.setText(AssetUtils.nullToEmpty(editAddress.getMobile()));
            // Uses the same region format as the picker callback: the area part is added only when
            // an area name exists.
            if (TextUtils.isEmpty(editAddress.getAreaName())) {
                cityText.setText(provinceName + "-" + cityName);
            } else {
                cityText.setText(provinceName + "-" + cityName + "-" + areaName);
            }
            addressEdit.setText(editAddress.getAddress());

            // A stored isFirst of 1 ticks the default checkbox; otherwise it keeps its layout
            // state.
            if (editAddress.getIsFirst() == 1) {
                defaultCheck.setChecked(true);
            }
        } else {
            //默认显示个人信息
            String nickName = (String) SpUtils.get(this, "nickName", "");
            // New address: receiver and phone are prefilled from the stored "nickName" and
            // "userMobile", each defaulting to an empty string.
            String mobile = (String) SpUtils.get(this, "userMobile", "");
            userName.setText(nickName);
            userPhone.setText(mobile);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compile_address;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.city_layout: //城市选择
                // Closes any soft keyboard left open by the text fields before the picker appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The province tree is fetched from the application only while the cached list is
                // null or empty.
                if (provinceList == null || provinceList.size() <= 0) {
                    provinceList = MyApplication.getInstance().getAddressList();
                }
                // If the tree is still empty, the tap does nothing.
                if (provinceList != null && provinceList.size() > 0) {
                    showCityPicker();
                }
                break;
            case R.id.save_button:
                // Checks run in order; the first one that fails shows a toast and stops the save.
                String name = userName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写收货人姓名");
                    return;
                }
                String phone = userPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写收货人手机号");
                    return;
                }
                // Only the length is checked: a 10- or 12-character entry is rejected, and any 11
                // characters pass.
                if (phone.length() != 11) {
                    showToast("手机号为11位,请输入正确的手机号");
                    return;
                }
                // Checks the displayed region text, which initView may have filled from the edited
                // address, so an edit can be saved without reopening the picker.
                String region = cityText.getText().toString();
                if (TextUtils.isEmpty(region)) {
                    showToast("请选择您所在的省市县");
                    return;
                }
                String detail = addressEdit.getText().toString();
                if (TextUtils.isEmpty(detail)) {
                    showToast("请填写收货人详细地址");
                    return;
                }
                // Both buttons save the address; confirm also sets addressDefault first, so the
                // result carries "isAddress" true.
                if (isOrder) {  //确认订单入口过来该弹窗,设置默认地址
                    new ConfirmDialog() {
                        @Override
                        public void onCancel() {
                            saveAddress(userId, getCityId(CompileAddressActivity.this), getAreaId(CompileAddressActivity.this), name, phone, detail);
                        }

                        @Override
                        public void onConfirm() {
                            setAddressDefault(CompileAddressActivity.this, true);
                            saveAddress(userId, getCityId(CompileAddressActivity.this), getAreaId(CompileAddressActivity.this), name, phone, detail);
                        }
                    }.showDialog(this, "温馨提示", "将当前地址设置为收货地址吗?","取消", "确认");

                } else {
                    // Outside the order flow the address saves at once, and addressDefault stays
                    // as it was.
                    saveAddress(userId, cityId, areaId, name, phone, detail);
                }
                break;
        }
    }

    /**
     * 保存地址
     *
     * @param userId 用户Id
     */
    public void saveAddress(String userId, String cityId, String areaId, String name, String phone, String detail) {
        // Common request parameters are added first, then the address fields; the region is sent
        // only as cityId and areaId.
        Map<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        params.put("userId", userId);
        params.put("cityId", cityId);
        params.put("areaId", areaId);
        // Receiver name and detail text go through AssetUtils.formatAnswer; the phone is sent as
        // typed.
        params.put("receiver", AssetUtils.formatAnswer(name));
        params.put("mobile", phone);
        params.put("address", AssetUtils.formatAnswer(detail));
        // The default flag comes from the checkbox, sent as 1 or 0.
        params.put("isFirst", defaultCheck.isChecked() ? 1 : 0);
        // Only edit mode sends the existing id with the request.
        if (editAddress != null) {
            params.put("id", editAddress.getId());
        }
        // The subscription is tied to ON_DESTROY through AutoDispose, so it is disposed when the
        // activity is destroyed.
        ApiClient.getService().modifyAddress(params).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<AddressEntity>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        // A loading dialog is shown when the request starts and dismissed in
                        // onComplete.
                        showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parse errors show a generic message; server-side failures
                        // show the server's own text in onFailure.
                        showToast("获取数据失败");
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(AddressEntity o, String message) {
                        // Returns the saved address from the server together with the default
                        // flag, then closes this screen.
                        Intent intent = new Intent();
                        intent.putExtra("isAddress", isAddressDefault(CompileAddressActivity.this));
                        intent.putExtra("entity", o);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * 将选中的地址ID对应的position放到Picker最上面
     */
    public void locateSelection(int type, List<AddressEntity> list) {
        // Recursive lookup: level 1 matches provinceId, level 2 matches cityId among that
        // province's children, and level 3 matches areaId. Each match stores its index and
        // descends. For example, a province at index 3 with its city at index 0 and no areas ends
        // in setSelectOptions(3, 0). If any level finds no match, setSelectOptions is never called
        // and the picker keeps its (0, 0) start.
        for (int i = 0; i < list.size(); i++) {
            AddressEntity address = list.get(i);
            if (type == 1) {
                if (address.getId().equals(provinceId)) {
                    selectProviceIndex = i;
                    locateSelection(2, address.getChildAreaList());
                    break;
                }
            } else if (type == 2) {
                if (address.getId().equals(cityId)) {
                    selectCityIndex = i;
                    ArrayList<AddressEntity> areaList = address.getChildAreaList();
                    if (areaList != null && areaList.size() > 0) {
                        locateSelection(3, areaList);
                    } else {
                        optionsPicker.setSelectOptions(selectProviceIndex, selectCityIndex);
                    }
                    break;
                }
            } else if (type == 3) {
                if (address.getId().equals(areaId)) {
                    selectAreaIndex = i;
                    optionsPicker.setSelectOptions(selectProviceIndex, selectCityIndex, selectAreaIndex);
                    break;
                }
            }
        }
    }
}
