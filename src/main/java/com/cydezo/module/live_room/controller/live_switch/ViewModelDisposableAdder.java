/*
 * An RxJava Consumer that casts each item it receives to Disposable and passes it to add on the
 * LiveSwitchViewModel given at construction. A supported patch proxy result skips that call.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewModelDisposableAdder implements io.reactivex.functions.Consumer {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveSwitchViewModel viewModel;

    ViewModelDisposableAdder(LiveSwitchViewModel liveSwitchViewModel) {
        this.viewModel = liveSwitchViewModel;
    }

    @Override
    public void accept(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 10845, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any item that is not a Disposable fails this cast with ClassCastException.
        this.viewModel.add((io.reactivex.disposables.Disposable) object);
    }
}
