/*
 * Lifecycle observer that casts each value on ShootScreenViewModel's LiveData to
 * ShootScreenMessage and passes it to ShootScreenManager.handleEvent.
 */
package com.cydezo.biz.shootscreen;

import android.arch.lifecycle.Observer;

public final class ShootScreenObserver implements Observer {

    private final ShootScreenManager manager;

    ShootScreenObserver(ShootScreenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object o) {
        manager.handleEvent((ShootScreenMessage) o);
    }
}
