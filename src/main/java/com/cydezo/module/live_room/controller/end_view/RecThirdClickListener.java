/*
 * Click handler for the third recommendation thumbnail. It passes the list captured at bind time,
 * plus the clicked view, to onThirdRecClick.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.view.View;

import java.util.List;

public final class RecThirdClickListener implements View.OnClickListener {

    RecThirdClickListener(EndViewController controller, List recItems) {
        this.controller = controller;
        this.recItems = recItems;
    }

    private final EndViewController controller;
    private final List recItems;


    @Override
    public void onClick(View v) {
        controller.onThirdRecClick(recItems, v);
    }
}
