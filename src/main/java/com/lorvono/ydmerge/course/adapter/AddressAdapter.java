/*
 * Binds each address entry to an item_address row, showing receiver, phone and a space-joined
 * address, plus a default label and an optional selection mark. The hosting screen turns selection
 * mode on with setSelectable and marks the chosen entry with setSelectedId. Those setters only
 * store values, so rows change only when they are next bound. Taps on the delete and edit areas go
 * to the adapter's child-click listener.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.AddressEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    public boolean selectable = false;

    public Context context;

    public String selectedId;


    public AddressAdapter(Context context, @Nullable List<AddressEntity> data) {
        super(R.layout.item_address, data);
        this.context = context;
        // Registers the delete and edit areas so their taps go to the child-click listener rather
        // than the row click.
        addChildClickViewIds(R.id.delete_layout, R.id.edit_layout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.name, item.getReceiver())
                .setText(R.id.phone, item.getMobile());
        // The area segment is left out when empty, so no double space appears: province "A", city
        // "B", empty area, address "C" gives "A B C".
        String areaName = item.getAreaName();
        if (TextUtils.isEmpty(areaName)) {
            helper.setText(R.id.address, item.getProvinceName() + " " + item.getCityName() + " " + item.getAddress());
        } else {
            helper.setText(R.id.address, item.getProvinceName() + " " + item.getCityName() + " " + areaName + " " + item.getAddress());
        }
        // An isFirst of 0 hides the default label; any other value shows it.
        if (item.getIsFirst() == 0) {
            helper.setGone(R.id.default_text, true);
        } else {
            helper.setVisible(R.id.default_text, true);
        }
        if (selectable) {
            helper.setVisible(R.id.select_layout, true);
            // TextUtils.equals is null-safe, so a null selectedId also matches an entry whose id
            // is null.
            if (TextUtils.equals(item.getId(), selectedId)) {
                helper.setImageResource(R.id.imageView, R.drawable.img_lesson_item_mark_checked);
            } else {
                helper.setImageResource(R.id.imageView, R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            helper.setGone(R.id.select_layout, true);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
