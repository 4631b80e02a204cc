/*
 * Click listener that passes the clicked view to the LottoActivity's onBackClick handler.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;

public final class LottoClickListener implements View.OnClickListener {
    private final LottoActivity activity;

    LottoClickListener(LottoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClick(v);
    }
}
