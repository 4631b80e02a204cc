/*
 * Links ChannelManager's network fetch to an RxJava Observable: each subscription calls
 * emitRemote, which starts a new channel request and emits its result through this subscriber's
 * emitter.
 */
package com.cydezo.module.homepage.channel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RemoteChannelSource implements ObservableOnSubscribe {
    public static ChangeQuickRedirect patchRedirect;

    private final ChannelManager manager;

    RemoteChannelSource(ChannelManager manager) {
        this.manager = manager;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 7471, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is requested until subscription, and each subscriber triggers its own request;
        // the outcome reaches the emitter from the fetch's callbacks.
        this.manager.emitRemote(emitter);
    }
}
