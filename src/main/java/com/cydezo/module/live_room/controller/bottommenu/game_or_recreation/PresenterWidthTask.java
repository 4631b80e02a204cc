/*
 * Runnable that calls hideStatusBar on the BottomLandMenuController captured at construction each
 * time it is run.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

public final class PresenterWidthTask implements Runnable {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final BottomLandMenuController presenter;

    PresenterWidthTask(BottomLandMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {

// A registered Robust patch replaces this body, so hideStatusBar is not reached.
if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9158, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 9158, new Class[0], Void.TYPE);
return;
}
presenter.hideStatusBar();
    }
}
