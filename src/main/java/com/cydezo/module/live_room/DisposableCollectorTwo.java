/*
 * An RxJava Consumer bound to one RoomViewModel. For each object received it casts the object to
 * Disposable and forwards it to that view model's add, unless a patch in redirectPatch handles
 * accept first.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableCollectorTwo implements Consumer {
    public static ChangeQuickRedirect redirectPatch;
    private final RoomViewModel viewModel;
    DisposableCollectorTwo(RoomViewModel roomViewModel) {
        this.viewModel = roomViewModel;
    }
    
    @Override
    public void accept(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, redirectPatch, false, 8544, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException for any argument that is not a Disposable.
        this.viewModel.add((Disposable) obj);
    }
}
