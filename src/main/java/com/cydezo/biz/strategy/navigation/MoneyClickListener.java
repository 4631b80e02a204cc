/*
 * A stateless dialog click handler shared through one static instance; every click, whatever the
 * button, forwards to CoinDialogHelper.goToMoneyPage.
 */
package com.cydezo.biz.strategy.navigation;

import android.content.DialogInterface;

public final class MoneyClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener listener = new MoneyClickListener();

    private MoneyClickListener() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CoinDialogHelper.goToMoneyPage(dialog, which);
    }
}
