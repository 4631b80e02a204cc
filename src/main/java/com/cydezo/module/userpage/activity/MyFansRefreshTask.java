/*
 * Runnable that calls MyFansActivity.updateEmptyState on the activity it holds, so the call can be
 * posted or scheduled; a patch behind changeQuickRedirect can replace it.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MyFansRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MyFansActivity activity;

    MyFansRefreshTask(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,15533,new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.updateEmptyState();
    }
}
