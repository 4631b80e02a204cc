/*
 * Deferred call that shows the manager's drop-down panel. position holds the value passed to
 * showDropDownPanel, which is used as the upward offset.
 */
package com.cydezo.biz.shootscreen;

public final class ShowDropDownTask implements Runnable {

    private final ShootScreenManager manager;
    private final int position;

    ShowDropDownTask(ShootScreenManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        manager.showDropDownAt(position);
    }
}
