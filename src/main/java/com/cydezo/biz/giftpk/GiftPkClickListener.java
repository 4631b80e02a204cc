/*
 * Forwards each click it receives to its GiftPkView's onAvatarClick, passing the clicked view
 * along.
 */
package com.cydezo.biz.giftpk;

import android.view.View;

public final class GiftPkClickListener implements View.OnClickListener {
    private final GiftPkView view;

    GiftPkClickListener(GiftPkView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onAvatarClick(v);
    }
}
