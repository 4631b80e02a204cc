/*
 * Adapts the popup's filter-type callback by passing each new type value unchanged to the panel's
 * onBeautyTypeChanged.
 */
package com.cydezo.module.stream.barrage;

import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class IntCallbackAdapter implements BeautyFacePopup.FilterTypeListener {
    private final BarragePanel controller;

    IntCallbackAdapter(BarragePanel controller) {
        this.controller = controller;
    }

    @Override
    public void onFilterTypeChanged(int type) {
        controller.onBeautyTypeChanged(type);
    }
}
