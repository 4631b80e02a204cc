/*
 * Runnable that calls copyRoomLink on the GameRecreationMenuView captured at construction, so the
 * call can be posted and run later.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

public final class PopupPositionTask implements Runnable {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final GameRecreationMenuView view;

    PopupPositionTask(GameRecreationMenuView view) {
        this.view = view;
    }

    @Override
    public void run() {

// A registered Robust patch replaces this body entirely, and copyRoomLink is skipped.
if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9183, new Class[0], Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 9183, new Class[0], Void.TYPE);
return;
}
view.copyRoomLink();
    }
}
