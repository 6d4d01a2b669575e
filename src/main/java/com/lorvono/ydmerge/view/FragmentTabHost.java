package com.lorvono.ydmerge.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host (id @android:id/tabhost): tabs whose content is a fragment, built
 * with setup(Context, FragmentManager, containerId) and addTab(spec, fragmentClass, args).
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
