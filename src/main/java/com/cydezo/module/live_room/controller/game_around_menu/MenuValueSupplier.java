/*
 * Supplies ChatBanHelper with a value on demand by calling
 * GameAroundMenuController.getChatBanDrawable at each get, so the value is read fresh each time.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import com.cydezo.biz.widget.chatban.ChatBanHelper;

public final class MenuValueSupplier implements ChatBanHelper.ValueProvider {
    private final GameAroundMenuController presenter;

    MenuValueSupplier(GameAroundMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object get() {
        return presenter.getChatBanDrawable();
    }
}
