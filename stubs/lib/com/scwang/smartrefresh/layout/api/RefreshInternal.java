// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served): what headers and footers share.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight);

    int onFinish(@NonNull RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();
}
