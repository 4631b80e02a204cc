/*
 * RxJava subscription source: each subscriber's emitter is handed to
 * TakeActivity.subscribeEmitter, so the activity produces the items and ends the stream.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ObservableSubscribeAction implements ObservableOnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ObservableSubscribeAction(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // subscribe runs once per subscription, so a second subscriber leads to a new emitter and
        // a second subscribeEmitter call.
        if (!PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 14023, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            this.activity.subscribeEmitter(emitter);
        }
    }
}
