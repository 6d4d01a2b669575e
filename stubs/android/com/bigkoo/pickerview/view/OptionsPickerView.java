/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), which no
 * registry serves. A dialog at the bottom of the screen with a title bar (取消, title, 确定) and one
 * to three linked wheels: the second wheel lists the items under the first wheel's item, the third
 * those under the second's. 确定 hands the picked indexes to the builder's listener
 * (OptionsPickerBuilder).
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

public class OptionsPickerView {

    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] picked = new int[3];
    private List<?> items1;
    private List<?> items2;
    private List<?> items3;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        picked[0] = options.option1;
        picked[1] = options.option2;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.titleBgColor);
        int padding = dp(12);
        TextView cancel = new TextView(options.context);
        cancel.setText("取消");
        cancel.setTextColor(options.cancelColor);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(options.context);
        submit.setText("确定");
        submit.setTextColor(options.submitColor);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(this::submit);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        // The builder's dividerColor, backgroundId and centerLabel are never read here, so the
        // plain platform NumberPicker wheels keep their own divider lines, no dimming colour is
        // set behind the dialog, and no labels are placed. Android-PickerView draws its own
        // wheels, colours the dividers around the picked item with dividerColor, and uses
        // backgroundId as the colour of the dim around the picker.
        LinearLayout wheelRow = new LinearLayout(options.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    options.context.getResources().getDisplayMetrics()));
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                picked[column] = newVal;
                refresh();
            });
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** One wheel. */
    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** Two linked wheels; options2Items.get(i) is the list under options1Items.get(i). */
    public void setPicker(List<?> options1Items, List<?> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Three linked wheels; options3Items.get(i).get(j) is the list under the j-th of the i-th. */
    public void setPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        refresh();
    }

    /** The first two wheels; the third goes to its first item. */
    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        picked[0] = option1;
        picked[1] = option2;
        picked[2] = option3;
        refresh();
    }

    public void show() {
        dialog.show();
    }

    private void submit(View v) {
        // a wheel set from code does not report its change: read them all
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE) {
                picked[i] = wheels[i].getValue();
            }
        }
        refresh();
        dialog.dismiss();
        if (options.listener != null) {
            options.listener.onOptionsSelect(picked[0], items2 != null ? picked[1] : 0,
                    items3 != null ? picked[2] : 0, v);
        }
    }

    private void refresh() {
        fill(0, items1);
        List<?> level2 = items2 == null ? null : asList(at(items2, picked[0]));
        fill(1, level2);
        wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        List<?> level3 = items3 == null ? null : asList(at(asList(at(items3, picked[0])), picked[1]));
        fill(2, level3);
        wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
    }

    private void fill(int column, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = text(items.get(i));
        }
        picked[column] = Math.max(0, Math.min(picked[column], texts.length - 1));
        NumberPicker wheel = wheels[column];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(picked[column]);
    }

    private static Object at(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static List<?> asList(Object item) {
        return item instanceof List ? (List<?>) item : null;
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            String text = ((IPickerViewData) item).getPickerViewText();
            return text == null ? "" : text;
        }
        return item == null ? "" : String.valueOf(item);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics());
    }
}
