/*
 * Task that DownloadResourceService.onHandleIntent schedules. It holds the list read from the
 * intent and, when run, passes it to DownloadResourceService.cacheResources.
 */
package com.cydezo.module.live_room.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class DownloadTaskRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final List resources;

    DownloadTaskRunnable(List resources) {
        this.resources = resources;
    }

    @Override public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DownloadResourceService.cacheResources(resources);
    }
}
