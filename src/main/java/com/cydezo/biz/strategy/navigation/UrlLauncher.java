package com.cydezo.biz.strategy.navigation;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.service.BrowserService;

/**
 * UrlLauncher
 * <p>
 *     用于打开不同方式的Url
 * </p>
 */
public class UrlLauncher {

    public static void openUrl(Context context, String url) {
        // The prefix check is case-sensitive and needs a non-null url.
        if (url.startsWith("fennevel://")) {
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", url).navigation();
        } else {
            final BrowserService transit = ((BrowserService) ARouter.getInstance()
                    .build("/app/browser/activity/service")
                    .navigation());
            transit.openUrl(context, url);
        }
    }
}
