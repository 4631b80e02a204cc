/*
 * Runnable that passes the title captured at construction to the static
 * GameFragment.postTabSelected when it runs. Because it is a Runnable, it can be posted to a
 * handler or an executor to defer that call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameFragmentNameTask implements Runnable {
    public static ChangeQuickRedirect redirect; // robust

    private final String title;

    GameFragmentNameTask(String title) {
        this.title = title;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 7724, new Class[0], Void.TYPE).isSupported) { return; }
        GameFragment.postTabSelected(title);
    }
}
