/*
 * Casts the object it receives as an RxJava Consumer to a Disposable and hands it to the held
 * VoiceStreamViewModel's add method, unless a loaded Robust patch takes over the call.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class DisposableAdder9 implements Consumer {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeRedirect;
    private final VoiceStreamViewModel viewModel;

    DisposableAdder9(VoiceStreamViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object obj) {
        // When a loaded patch reports isSupported it has already handled the call, so add below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeRedirect, false, 11527, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewModel.add((io.reactivex.disposables.Disposable) obj);
    }
}
