/*
 * Click listener that forwards taps to GameRecreationMenuView.onGiftClick, passing the clicked
 * View through unchanged.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.view.View;

public final class GiftClickListener implements View.OnClickListener {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final GameRecreationMenuView view;

    GiftClickListener(GameRecreationMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

// When a Robust patch is present for this method, the patch takes the click and onGiftClick is not
// called.
if (com.meituan.robust.PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9181, new Class[]{View.class}, Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 9181, new Class[]{View.class}, Void.TYPE);
return;
}
view.onGiftClick(v);
    }
}
