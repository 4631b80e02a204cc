// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served): the view shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPulling(float percent, int offset, int footerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int footerHeight, int extendHeight);

    void onReleased(RefreshLayout refreshLayout, int footerHeight, int extendHeight);

    /** Shows (true) or hides the "no more data" state; returns whether the footer shows it itself. */
    boolean setNoMoreData(boolean noMoreData);
}
