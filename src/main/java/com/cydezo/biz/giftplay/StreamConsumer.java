/*
 * Takes the SVGA stream produced by StreamLoader and hands it to GiftAnimController.playSvga,
 * along with the gift config captured when play subscribed.
 */
package com.cydezo.biz.giftplay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.io.InputStream;

import la.ixlevel.live.models.GiftConfig;

public final class StreamConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final GiftAnimController owner;
    private final GiftConfig config;

    StreamConsumer(GiftAnimController owner, GiftConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void accept(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 3221, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // If playSvga throws here, RxJava passes the exception to the chain's error consumer, so
        // the queue still advances.
        this.owner.playSvga(config, (InputStream) o);
    }
}
