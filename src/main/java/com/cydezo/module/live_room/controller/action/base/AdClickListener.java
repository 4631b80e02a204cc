/*
 * Click listener that forwards a tap to ActionBaseController.onFloatAdsClick together with the
 * floating ad it was built for, so each instance is tied to one ad model.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.view.View;

import com.dalnolia.live.tv.model.FloatAdsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final FloatAdsModel adModel;
    private final ActionBaseController view;

    AdClickListener(ActionBaseController view, FloatAdsModel adModel) {
        this.view = view;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8820, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // this.view is the controller field, while the parameter view, which shadows it, is the
        // clicked widget.
        this.view.onFloatAdsClick(this.adModel, view);
    }
}
