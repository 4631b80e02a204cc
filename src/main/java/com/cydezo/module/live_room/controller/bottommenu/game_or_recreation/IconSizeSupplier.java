/*
 * ChatBanHelper.ValueProvider whose get returns whatever GameRecreationMenuView.showTipPopup
 * returns; the view is asked on each call and this class stores nothing.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.biz.widget.chatban.ChatBanHelper;

public final class IconSizeSupplier implements ChatBanHelper.ValueProvider{


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final GameRecreationMenuView view;

    IconSizeSupplier(GameRecreationMenuView view) {
        this.view = view;
    }

    @Override
    public Object get() {

// If a Robust patch is registered for this method, its result is returned in place of the view's
// value.
if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9184, new Class[0], Object.class)) {
return  (Object)com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9184, new Class[0], Object.class);
}
return view.showTipPopup();
    }
}
