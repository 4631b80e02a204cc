package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class LoginResponseConsumer2 implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keeps no state, so one shared instance serves every subscription.
     */
    static final Consumer INSTANCE = new LoginResponseConsumer2();

    private LoginResponseConsumer2() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 12568, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Consumer receives Object; any item other than a GeneralResponse fails this cast
        // with ClassCastException.
        LoginActivity.ResponseHandler.openPcJumpDialog((GeneralResponse) obj);
    }
}
