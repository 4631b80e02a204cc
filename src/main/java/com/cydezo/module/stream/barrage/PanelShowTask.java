/*
 * Runnable that, each time it runs, calls showLinkListGuide on the panel it was built with.
 */
package com.cydezo.module.stream.barrage;

public final class PanelShowTask implements Runnable {
    private final BarragePanel controller;

    PanelShowTask(BarragePanel controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showLinkListGuide();
    }
}
