/*
 * Click listener that passes the clicked View to BottomLandMenuController.onInputClicked, so the
 * controller rather than the view handles the tap.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final BottomLandMenuController presenter;

    PresenterClickListener(BottomLandMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {

// When Robust reports a patch for this method, the patch receives the View and the controller is
// not called.
if (com.meituan.robust.PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9155, new Class[]{View.class}, Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 9155, new Class[]{View.class}, Void.TYPE);
return;
}
presenter.onInputClicked(v);
    }
}
