/*
 * Adapts BuyGuardPresenter.goToMyMoney to a dialog click listener; its single shared instance
 * serves as the balance dialog's positive button.
 */
package com.cydezo.module.buy_guard.presenter;

import android.content.DialogInterface;

/**
 * 跳转牛币页面
 */
public final class MoneyRedirectListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener listener = new MoneyRedirectListener();

    private MoneyRedirectListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyGuardPresenter.goToMyMoney(dialog, which);
    }
}
