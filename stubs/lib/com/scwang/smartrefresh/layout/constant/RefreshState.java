// Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh, not served): the states a pull goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(0), PullDownToRefresh(1), PullUpToLoad(2), PullDownCanceled(1), PullUpCanceled(2), ReleaseToRefresh(1),
    ReleaseToLoad(2), RefreshReleased(1), LoadReleased(2), Refreshing(1), Loading(2), RefreshFinish(1), LoadFinish(2);

    public final boolean isHeader;
    public final boolean isFooter;

    RefreshState(int role) {
        isHeader = role == 1;
        isFooter = role == 2;
    }
}
