/*
 * RxJava consumer passed to doOnSubscribe for the banner request. It hands the subscription to the
 * dialog's onSubscribe, which adds it to the CompositeDisposable that onDismiss clears.
 */
package com.cydezo.biz.widget.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableConsumer implements Consumer {
        public static ChangeQuickRedirect patchRedirect;
        private final SpecialGiftTextEditDialog owner;

        DisposableConsumer(SpecialGiftTextEditDialog owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Object value) throws Exception {
            if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 5507, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because doOnSubscribe only ever passes a Disposable to its consumer.
            this.owner.onSubscribe((Disposable) value);
        }
    }
