/*
 * MultiStateView reload listener whose reload tap calls MyMoneyActivity.loadUserData, unlike the
 * retry listener, which reloads only the payment list.
 */
package com.cydezo.module.money.activity;

import com.cydezo.lib.widget.MultiStateView;

/** {@link MyMoneyActivity#loadUserData()} */
public final class MyMoneyStateEmptyListener implements MultiStateView.OnClickReloadListener {

    private final MyMoneyActivity activity;

    MyMoneyStateEmptyListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public void onReload() {
        activity.loadUserData();
    }
}
