/*
 * Value provider for ChatBanHelper that, each time it is asked, returns the presenter's static
 * icon size for the stored type.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import com.cydezo.biz.widget.chatban.ChatBanHelper;

public final class ValueSupplier implements ChatBanHelper.ValueProvider {
    private final int type;

    ValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public Object get() {
        return BottomMenuController.getIconSize(type);
    }
}
