/*
 * Handles a tap on a link: it broadcasts a top-click action, logs the URL, then opens the URL in
 * the app's web-view route with the rid value added as a query parameter.
 */
package com.cydezo.module.stream.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.lib.util.log.Logger;

public class ClickUtil {
    private Context context;
    public ClickUtil(Context context) {
        this.context = context;
    }

    public void onClick(String url, int rid) {
        // The broadcast and the log run before the empty check, so they happen even when url is
        // empty or null.
        BroadcastHelper.sendAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        Logger.log("liveAd", (Object) ("url in onClickUtil:" + url));
        if (TextUtils.isEmpty(url)) return;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Query parameters already in the URL are kept, and rid is added after them as text.
        builder.appendQueryParameter("rid", rid + "");
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "")
                .withString("web", builder.toString())
                .withBoolean("shareable", true)
                .navigation();
    }
}
