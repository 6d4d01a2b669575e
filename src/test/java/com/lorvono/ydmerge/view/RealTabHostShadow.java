package com.lorvono.ydmerge.view;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support: Robolectric's own TabHost shadow keeps the tabs in a list of its own and puts the
 * tab views into the TabHost instead of its TabWidget, so the main screen's
 * getTabWidget().getChildAt(i) finds nothing. This shadow implements nothing, so the real TabHost
 * code runs (registered in robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
