/*
 * Opens a URL either through an in-app webview route or through a browser service looked up with
 * ARouter.
 */
package com.cydezo.module.live_room.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;

public class BrowserNavigator {
    private static final String urlKey = "BrowserActivity:Url";
    private static final String sharableKey = "BrowserActivity:sharable";

    public static final void openUrl(final String url) {
        if (url.startsWith("fennevel://")) {
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", url)
                    .navigation();
            return;
        }
        BrowserService browserService = (BrowserService) ARouter
                .getInstance().build("/app/browser/activity/service")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
        browserService.openBrowser(BaseApplication.getContext(), url, false);

    }

    public static void openBrowser(Context context, String url) {
        BrowserService browserService = (BrowserService) ARouter
                .getInstance().build("/app/browser/activity/service")
                .navigation();
        browserService.openBrowser(context, url, false);
    }
}
