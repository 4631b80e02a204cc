/*
 * Supplies the controller's anchor uid on demand; each get call reads it again rather than keeping
 * a value from construction.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.bridge.util.ValueProvider;

public final class ControllerSupplier implements ValueProvider {

    private final ActionBaseController controller;

    ControllerSupplier(ActionBaseController controller) {
        this.controller = controller;
    }

    @Override
    public Object get() {
        return controller.getAnchorUid();
    }
}
