/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator
 * (com.scwang.smartrefresh.layout.api), which no registry serves: makes the header a
 * SmartRefreshLayout shows when its layout declares none. The app's refresh.RefreshLayout is the
 * refresh layout's type and tracks.RefreshHeader the header's.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;
import tracks.RefreshHeader;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
