/*
 * Pull-to-refresh listener for the SmartRefresh layout: every refresh gesture calls
 * MyMoneyActivity.loadUserData, and the RefreshLayout argument is not used.
 */
package com.cydezo.module.money.activity;

/** {@link MyMoneyActivity#loadUserData()} */
public final class MyMoneyRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    private final MyMoneyActivity activity;

    MyMoneyRefreshListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        activity.loadUserData();
    }
}
