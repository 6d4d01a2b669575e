package com.lorvono.ydmerge.view;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Test support: lets the real TabHost.TabSpec code run (see RealTabHostShadow), so a tab's
 * indicator view reaches the real TabHost.addTab.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
