/*
 * Forwards every click on the seed entry to SeedController.onSeedClick, which handles logging, the
 * one-second lockout, login and claiming.
 */
package com.cydezo.module.live_room.controller.seed;

import android.view.View;

public final class SeedClickListener implements View.OnClickListener {

    private final SeedController controller;



    SeedClickListener(SeedController controller) {

        this.controller = controller;

    }



    @Override

    public void onClick(View v) {

        controller.onSeedClick(v);

    }

}
