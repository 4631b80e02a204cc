/*
 * Serves as the doOnSubscribe hook in UserCardViewMode.follow, handing the new subscription's
 * Disposable to the view model's add method.
 */
package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers the subscription with the view model.
 */
public final class FollowSubscribeConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserCardViewMode viewModel;

    FollowSubscribeConsumer(UserCardViewMode viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object d) {
        // When PatchProxy reports the call as supported, the method returns early and the
        // Disposable is never added.
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 5084, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        viewModel.add(((Disposable) d));
    }
}
