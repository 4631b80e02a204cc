// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served): what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(@NonNull RefreshState state);

    RefreshKernel moveSpinner(int spinner, boolean isAnimator);

    RefreshKernel animSpinner(int endSpinner);
}
