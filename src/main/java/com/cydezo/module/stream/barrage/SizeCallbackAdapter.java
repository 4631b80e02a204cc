/*
 * Passes each beauty value change from the popup, the operation type and its float value,
 * unchanged to the panel's onBeautyValueChanged.
 */
package com.cydezo.module.stream.barrage;

import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class SizeCallbackAdapter implements BeautyFacePopup.BeautyValueListener {
    private final BarragePanel controller;

    SizeCallbackAdapter(BarragePanel controller) {
        this.controller = controller;
    }

    @Override
    public void onBeautyValueChanged(int opType, float value) {
        controller.onBeautyValueChanged(opType, value);
    }
}
