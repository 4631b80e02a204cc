/*
 * Shared RxJava error callback for the tab request made in FindTabManager.loadTabs. Its single
 * private instance casts each error to Throwable and passes it to FindTabManager.handleTabError,
 * unless a Robust patch handles the call first.
 */
package com.cydezo.module.homepage.find;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class FindTabErrorConsumer implements Consumer {

    public static ChangeQuickRedirect patchRedirect;
    static final Consumer instance = new FindTabErrorConsumer();

    private FindTabErrorConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 7588, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FindTabManager.handleTabError((Throwable) obj);
    }
}
