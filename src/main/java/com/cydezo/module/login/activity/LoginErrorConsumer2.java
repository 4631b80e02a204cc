/*
 * Rx error callback whose own body does nothing with the error it receives, so the upstream
 * failure ends here silently.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class LoginErrorConsumer2 implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * It holds no state, so one shared instance serves every subscription, and the private
     * constructor keeps it the only one.
     */
    static final Consumer INSTANCE = new LoginErrorConsumer2();

    private LoginErrorConsumer2() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        // When a Robust patch handles this method, the patched code runs and this empty body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 12569, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed reward query is ignored, as in LoginActivity's login callback.
    }
}
