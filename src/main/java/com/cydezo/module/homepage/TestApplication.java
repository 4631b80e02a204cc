/*
 * Application class that sets up ARouter at start-up and offers a static helper acting on a tapped
 * banner by its type string: ad banners open a web page route, app banners open their link through
 * an ACTION_VIEW intent.
 */
package com.cydezo.module.homepage;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.module.homepage.entity.BannerData;

public class TestApplication extends BaseApplication {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        // A patch that handles onCreate replaces the whole start-up, including super.onCreate and
        // the ARouter setup.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7232, new Class[0], void.class)
                .isSupported) {
            return;
        }
        super.onCreate();
        // Logging and debug mode are turned on only for debuggable builds, and before init so they
        // are in place when ARouter starts.
        if (AppEnv.isDebuggableApp(this)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    /**
     * 处理横幅点击
     */
    public static void handleBannerClick(BannerData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7233,
                new Class[]{BannerData.class}, void.class).isSupported) {
            return;
        }
        // A type matching no case does nothing; a null type throws NullPointerException, as Java's
        // switch on a String does.
        switch (data.type) {
            case "img":
                break;
            case "play":
                if (data.link_object == null) {
                    return;
                }
                String uid = data.link_object.uid;
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                int screen = data.link_object.screen;
                break;
            case "ad":
                // An ad banner with a null or empty link is ignored; otherwise its title and link
                // go to the web view route as extras, with sharing enabled.
                if (!TextUtils.isEmpty(data.link)) {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", data.title)
                            .withString("web", data.link)
                            .withBoolean("shareable", true)
                            .navigation();
                }
                break;
            case "app":
                // Any failure, such as a null link or no activity able to handle the URI, is
                // logged with the link and not rethrown.
                try {
                    Uri uri = Uri.parse(data.link);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.e("TestApplication", "Failed to open banner link: " + data.link, e);
                }
                break;
        }
    }
}
