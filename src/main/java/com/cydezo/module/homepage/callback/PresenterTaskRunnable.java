/*
 * Runnable holding one presenter that calls its onFirstShowHook each time it runs. Whoever
 * executes the task decides when that happens. If the PatchProxy hook reports isSupported, run
 * returns without calling the presenter.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterTaskRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HomePagePresenter presenter;

    PresenterTaskRunnable(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.presenter.onFirstShowHook();
    }
}
