/*
 * Carries a SearchCallback and a result list into a Runnable whose run passes that list to
 * onSearchResult.
 */
package com.cydezo.biz.shootscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class SearchResultRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final ShootScreenSearcher.SearchCallback owner;
    private final List links;

    SearchResultRunnable(ShootScreenSearcher.SearchCallback searchcallback, List list) {
        owner = searchcallback;
        // Only the reference is kept, so the callback sees the list as it stands when run
        // executes.
        links = list;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.onSearchResult(links);
    }
}
