/*
 * Wraps LinkFragment.updateContainerSize in a Runnable so the resize can be handed to anything
 * that runs Runnables later. The fragment is fixed at construction.
 */
package com.cydezo.module.live_room.controller.link;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LinkFragmentTask implements Runnable {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final LinkFragment linkFragment;

    LinkFragmentTask(LinkFragment linkFragment) {
        this.linkFragment = linkFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10797, new Class[0], void.class).isSupported) {
            return;
        }

        linkFragment.updateContainerSize();
    }
}
