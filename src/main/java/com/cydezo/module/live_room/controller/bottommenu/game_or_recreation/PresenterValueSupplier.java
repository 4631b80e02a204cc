/*
 * ChatBanHelper.ValueProvider whose get returns BottomLandMenuController.getBannerDrawable; the
 * controller is asked on each call and this class stores nothing.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.biz.widget.chatban.ChatBanHelper;

public final class PresenterValueSupplier implements ChatBanHelper.ValueProvider {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final BottomLandMenuController presenter;

    PresenterValueSupplier(BottomLandMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object get() {

// If Robust has a patch for this method, the patch's return value is handed back instead of the
// controller's.
if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9153, new Class[0], Object.class)) {
return  (Object)com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9153, new Class[0], Object.class);
}
return presenter.getBannerDrawable();
    }
}
