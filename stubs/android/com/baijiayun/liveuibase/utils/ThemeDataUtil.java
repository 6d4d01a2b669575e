/*
 * Stand-in for BaiJiaYun live UI base's com.baijiayun.liveuibase.utils.ThemeDataUtil: reads a colour
 * attribute from the context's theme, or, where that theme does not set it, from the live UI's own
 * defaults (style LiveUiBaseThemeDefaults).
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.baijiayun.liveuibase.R;

public class ThemeDataUtil {

    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        if (context == null) {
            return 0;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        TypedArray defaults = context.obtainStyledAttributes(R.style.LiveUiBaseThemeDefaults, new int[]{attrId});
        try {
            return defaults.getColor(0, 0);
        } finally {
            defaults.recycle();
        }
    }
}
