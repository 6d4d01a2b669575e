/*
 * Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder), here
 * under the name the app's code uses (h4.a); the library is not on any registry. It gathers the
 * picker's options and builds (a) the picker, l4.b, whose confirm button hands the picked indexes
 * to the listener.
 */
package h4;

import android.content.Context;
import android.view.View;

import l4.b;

public class a {

    /**
     * OnOptionsSelectListener: the indexes picked in the first, second and third wheel (0 where a
     * wheel is not shown) and the confirm button.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public final Context context;
    public final OnOptionsSelectListener listener;
    public String titleText = "";
    public int contentTextSize = 18;
    public int dividerColor = 0xFFD5D5D5;
    public int option1;
    public int option2;
    public int bgColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int titleColor = 0xFF000000;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public boolean centerLabel = true;
    public int backgroundId = 0x80000000;

    public a(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setTitleText */
    public a G(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /** setContentTextSize (sp) */
    public a i(int size) {
        this.contentTextSize = size;
        return this;
    }

    /** setDividerColor */
    public a l(int color) {
        this.dividerColor = color;
        return this;
    }

    /** setSelectOptions: the indexes the first two wheels start at */
    public a v(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    /** setBgColor: the wheels' background */
    public a f(int color) {
        this.bgColor = color;
        return this;
    }

    /** setTitleBgColor */
    public a D(int color) {
        this.titleBgColor = color;
        return this;
    }

    /** setTitleColor */
    public a E(int color) {
        this.titleColor = color;
        return this;
    }

    /** setCancelColor */
    public a g(int color) {
        this.cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public a y(int color) {
        this.submitColor = color;
        return this;
    }

    /** setTextColorCenter: the picked item's text colour */
    public a A(int color) {
        this.textColorCenter = color;
        return this;
    }

    /** isCenterLabel */
    public a b(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** setBackgroundId: the colour of the dim around the picker */
    public a e(int color) {
        this.backgroundId = color;
        return this;
    }

    /** build */
    public b a() {
        return new b(this);
    }
}
