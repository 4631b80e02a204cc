/*
 * Passes each beauty on/off change from the popup, the new state and the operation type string, to
 * the panel's onBeautyToggle.
 */
package com.cydezo.module.stream.barrage;

import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class TextCallbackAdapter implements BeautyFacePopup.BeautyStateListener {
    private final BarragePanel controller;

    TextCallbackAdapter(BarragePanel controller) {
        this.controller = controller;
    }

    @Override
    public void onBeautyStateChanged(boolean b, String opType) {
        controller.onBeautyToggle(b, opType);
    }
}
