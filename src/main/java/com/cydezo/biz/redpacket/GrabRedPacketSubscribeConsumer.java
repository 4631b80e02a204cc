/*
 * doOnSubscribe hook for RedPacketViewModel.grabRedPacket that hands each grab request's
 * Disposable to the view model through add.
 */
package com.cydezo.biz.redpacket;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class GrabRedPacketSubscribeConsumer implements Consumer<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RedPacketViewModel viewModel;

    GrabRedPacketSubscribeConsumer(RedPacketViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3825, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The cast holds because doOnSubscribe passes only the Disposable of the new subscription;
        // each subscription adds one more.
        viewModel.add((Disposable) o);
    }
}
