/*
 * Shows the user's saved addresses and lets them edit, delete or add one; when opened with the
 * "isOrder" extra it also works as an address picker that returns the chosen entry. initView asks
 * the presenter for the list, and showAddressList builds the adapter on the first load or swaps in
 * new data on later loads. Editing and adding open CompileAddressActivity for a result under
 * requestCode, and a successful delete reloads the list. Leaving through back or the title arrow
 * goes through finishWithResult, which reports RESULT_OK when the previously chosen address is no
 * longer in the list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.AddressAdapter;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import app.order.AddressContract;
import app.order.AddressPresenter;

import dialog.ConfirmDialog;

import org.jetbrains.annotations.NotNull;

import callback.BaseViewCallback;

public class AddressManagerActivity extends BaseMvpActivity<AddressPresenter> implements AddressContract.View, BaseViewCallback {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.new_address_button)
    public Button newAddressButton;
    public AddressAdapter adapter;//地址列表适配器
    public List<AddressEntity> addressList;
    /**
     * Request code for CompileAddressActivity; onActivityResult ignores results with any other
     * code.
     */
    public final int requestCode = 0x01;
    /**
     * 是否是下单时的地址选择
     */
    public boolean isOrder = false;
    /**
     * The address passed in as "entity" in order mode; its id is marked in the adapter and is
     * looked up again when the screen closes.
     */
    public AddressEntity selectedAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initPresenter() {
        presenter = new AddressPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        title.setText("地址管理");
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        if (isOrder) {
            selectedAddress = (AddressEntity) getIntent().getSerializableExtra("entity");
        }
        setStateView(StateView.inject(relativeLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LinearDividerDecoration decoration = new LinearDividerDecoration(LinearLayoutManager.VERTICAL, true, 30);
        recyclerView.addItemDecoration(decoration);
        presenter.loadAddressList(userId);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        newAddressButton.setOnClickListener(this);
    }

    @Override
    public void showAddressList(List<AddressEntity> addressList) {
        this.addressList = addressList;
        // The adapter is built only once, so the listeners attached here stay in place across
        // reloads. Row clicks are hooked up only in order mode, which means tapping a row outside
        // order mode returns nothing.
        if (adapter == null) {
            adapter = new AddressAdapter(this, addressList);
            if (isOrder) {
                adapter.setSelectable(isOrder);
                if (selectedAddress != null)
                    adapter.setSelectedId(selectedAddress.getId());
                adapter.setOnItemClickListener(this);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
        } else {
            adapter.setList(addressList);
        }

        // When the list is null or empty, showStateContent is called.
        if (addressList == null || addressList.size() <= 0)
            showStateContent();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Declared final because the delete confirmation dialog's callback uses it later.
        final AddressEntity item = (AddressEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.edit_layout:/*编辑按钮*/
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOrder", isOrder);
                bundle.putSerializable("entity", item);
                navigateForResultWithBundle(CompileAddressActivity.class, bundle, requestCode);
                break;
            case R.id.delete_layout:/*删除按钮*/
                new ConfirmDialog() {
                    @Override
                    public void onConfirm() {
                        // The delete request is sent only after the user confirms; onDeleteSuccess
                        // then reloads the list.
                        presenter.deleteAddress(userId,item.getId());
                    }
                    @Override
                    public void onCancel() {}
                }.showDialog(this,"温馨提示","确定要删除地址吗?","取消","删除");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==this.requestCode){
            if(resultCode==RESULT_OK){
                // When the editor sets "isAddress" and returns an "entity", the edited address is
                // the one picked for the order, so its result is passed straight to this screen's
                // caller and the screen closes. In every other case the list is reloaded. The code
                // reads data without a null check when the result is RESULT_OK.
                boolean isAddress = data.getBooleanExtra("isAddress",false);
                if(isAddress){
                    /**
                     * 编辑的是订单下当前所选的地址
                     */
                    AddressEntity entity = (AddressEntity) data.getSerializableExtra("entity");
                    if(entity!=null){
                        setResult(RESULT_OK,data);
                        finish();
                    }else{
                        presenter.loadAddressList(userId);
                    }
                }else{
                    presenter.loadAddressList(userId);
                }
            }
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        // Reached only in order mode, because that is the only mode where the item listener is
        // set. It returns the tapped address as "entity".
        super.onItemClick(adapter, view, position);
        AddressEntity item = (AddressEntity) adapter.getItem(position);
        if(item!=null){
            Intent data = new Intent();
            data.putExtra("entity",item);
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * isDifference becomes true when the chosen address's id is still in the list. Example: chosen
     * id "7" with list ids "3" and "7" sets no result; with only "3", or with a null or empty
     * list, RESULT_OK is set without data. Outside order mode, or with no chosen address, no
     * result is set.
     */
    private void finishWithResult(){
        boolean isDifference = false;
        if(isOrder&&selectedAddress!=null){
            if(addressList!=null&&addressList.size()>0){
                for (AddressEntity entity:addressList) {
                    if(TextUtils.equals(entity.getId(),selectedAddress.getId())){
                        isDifference = true;
                        break;
                    }
                }
                if(!isDifference){
                    setResult(RESULT_OK);
                }
            }else{
                setResult(RESULT_OK);
            }
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:/*返回*/
                finishWithResult();
                break;
            case R.id.new_address_button:/*新添加地址*/
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOrder", isOrder);
                navigateForResultWithBundle(CompileAddressActivity.class, bundle, requestCode);
                break;
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Refetches the whole list rather than removing the row locally.
        presenter.loadAddressList(userId);
    }
}
