/*
 * Forwards each click on the view it is set on to LottoController.onStatusClick, which this class
 * can reach because both share a package.
 */
package com.cydezo.module.live_room.controller.lotto;

import android.view.View;

public final class LottoClickListener implements View.OnClickListener {
    private final LottoController controller;

    LottoClickListener(LottoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onStatusClick(v);
    }
}
