/*
 * Relays a click on a gift danmu item, with its socket model, to the static
 * TakeActivity.handleGiftBanner. The class holds no state, so the single shared INSTANCE can serve
 * every registration.
 */
package com.cydezo.module.stream.activity;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;

/**
 * Forwards a gift danmu click to {@link TakeActivity}.
 */
public final class DanmuSocketConsumer implements QmGiftDanmuView.DanmuClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    static final QmGiftDanmuView.DanmuClickListener INSTANCE = new DanmuSocketConsumer();

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    private DanmuSocketConsumer() {
    }

    @Override
    public void onDanmuClick(NewDanmuSocketModel data) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14056, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clicked model goes through unchanged.
        TakeActivity.handleGiftBanner(data);
    }

}
