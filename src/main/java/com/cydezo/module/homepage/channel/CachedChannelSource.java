/*
 * Links ChannelManager's cache read to an RxJava Observable: each subscription calls emitCached,
 * which reads the cached channel lists at that moment and emits them through this subscriber's
 * emitter.
 */
package com.cydezo.module.homepage.channel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CachedChannelSource implements ObservableOnSubscribe {
    public static ChangeQuickRedirect patchRedirect;

    private final ChannelManager manager;

    CachedChannelSource(ChannelManager manager) {
        this.manager = manager;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 7470, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs once per subscriber, so subscribing again reads the cache again rather than
        // replaying an earlier result.
        this.manager.emitCached(emitter);
    }
}
