/*
 * Stateless RxJava Consumer that sends every value it receives to the static
 * InfoEditActivity.handleError, through the shared INSTANCE.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class InfoEditErrorConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One shared copy is enough, since accept reads no instance state.
     */
    static final Consumer INSTANCE = new InfoEditErrorConsumer();

    private InfoEditErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A patch that claims accept replaces the error handling entirely for that call.
        if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 15510, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Values must be Throwables; anything else fails this cast with ClassCastException,
            // which accept passes on through its throws clause.
            InfoEditActivity.handleError((Throwable) obj);
        }
    }
}
