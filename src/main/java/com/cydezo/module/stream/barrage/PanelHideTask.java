/*
 * Runnable that, each time it runs, calls showNewApplyGuide on the panel it was built with.
 */
package com.cydezo.module.stream.barrage;

public final class PanelHideTask implements Runnable {
    private final BarragePanel controller;

    PanelHideTask(BarragePanel controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showNewApplyGuide();
    }
}
