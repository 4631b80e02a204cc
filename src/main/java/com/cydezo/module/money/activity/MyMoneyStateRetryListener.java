/*
 * MultiStateView reload listener whose reload tap calls MyMoneyActivity.loadPaymentList, whereas
 * the empty-state listener calls loadUserData instead.
 */
package com.cydezo.module.money.activity;

import com.cydezo.lib.widget.MultiStateView;

/** {@link MyMoneyActivity#loadPaymentList()} */
public final class MyMoneyStateRetryListener implements MultiStateView.OnClickReloadListener {

    private final MyMoneyActivity activity;

    MyMoneyStateRetryListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void onReload() {
        activity.loadPaymentList();
    }
}
