/*
 * RxJava Consumer that passes each emitted value, as a GeneralResponse, to
 * UserPageActivity.onUserInfoLoaded.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class UserPageResponseConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction; every response this consumer receives goes to this one activity.
     */
    private final UserPageActivity activity;

    UserPageResponseConsumer(UserPageActivity userPageActivity) {
        this.activity = userPageActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // If a patch claims accept, onUserInfoLoaded is not called for that value.
        if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15725, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Upstream must emit a GeneralResponse; any other type fails this cast with
            // ClassCastException, which accept passes on through its throws clause.
            this.activity.onUserInfoLoaded((GeneralResponse) obj);
        }
    }
}
