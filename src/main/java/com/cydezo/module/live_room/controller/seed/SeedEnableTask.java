/*
 * Runnable that onSeedClick posts with a 1000 ms delay; it re-enables the seed layout through
 * enableSeedButton.
 */
package com.cydezo.module.live_room.controller.seed;

public final class SeedEnableTask implements Runnable {

    private final SeedController controller;



    SeedEnableTask(SeedController controller) {

        this.controller = controller;

    }



    @Override

    public void run() {

        controller.enableSeedButton();

    }

}
