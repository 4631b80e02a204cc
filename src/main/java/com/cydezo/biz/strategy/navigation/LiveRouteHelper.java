/*
 * Intercepts opening a live room when the stored app config lists that room's uid with a URL,
 * opening the URL in the hybrid page instead. tryOpenRouteByText parses text into a uid and defers
 * to tryOpenRoute, which scans the config's activityRoom list. Both return true only when that
 * page was opened. The config is read from preferences on every call, so newly stored routes apply
 * at once.
 */
package com.cydezo.biz.strategy.navigation;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AppConfigData;
import com.dalnolia.live.tv.model.LiveRoute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.List;

/**
 * 处理直播间广告
 */

public class LiveRouteHelper {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 处理Hybrid跳转
     *
     * @param uid room id
     * @return 是否需要跳转
     */
    public static boolean tryOpenRoute(int uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(uid)}, null, changeQuickRedirect, true, 4859, new Class[]{Integer.TYPE},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return findAndOpenRoute(uid);
    }

    /**
     * 处理文本形式uid的跳转
     *
     * @param uidText uid text
     * @return 是否需要跳转
     */
    public static boolean tryOpenRouteByText(String uidText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uidText}, null, changeQuickRedirect, true, 4860, new Class[]{String.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Null or empty text returns false before any parsing.
        if (TextUtils.isEmpty(uidText)) return false;

        Integer uid = null;
        // Integer.valueOf throws for non-digit or out-of-int-range text, such as "12a" or
        // "3000000000"; the exception is swallowed, uid stays null and the method returns false.
        // "123" becomes 123 and goes to tryOpenRoute.
        try {
            uid = Integer.valueOf(uidText);
        } catch (Exception ignore) {
        }
        return uid != null && tryOpenRoute(uid);
    }

    private static boolean findAndOpenRoute(int targetUid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetUid)}, null, changeQuickRedirect, true, 4861,
                new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        List<LiveRoute> liveRoutes = getActivityRoutes();
        // Missing config or an empty activityRoom list means there is no route to open.
        if (liveRoutes == null || liveRoutes.size() <= 0) return false;

        // Scans in list order and opens only the first entry whose uid matches and whose url is
        // non-empty, so later entries for the same uid are never reached; null entries are
        // skipped.
        for (LiveRoute liveRoute : liveRoutes) {
            if (liveRoute == null) continue;

            if (targetUid == liveRoute.uid && !TextUtils.isEmpty(liveRoute.url)) {
                openHybridRoute(liveRoute);
                return true;
            }
        }
        return false;
    }


    private static void openHybridRoute(LiveRoute liveRoute) {
        if (PatchProxy.proxy(new Object[]{liveRoute}, null, changeQuickRedirect, true, 4862, new Class[]{LiveRoute.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("Robin", "hybrid intercept: " + JsonUtils.toJson(liveRoute));
        // uid, url, bgColor and bgImage go to the hybrid route as extras; bgColor and bgImage are
        // passed as they are, even when null.
        ARouter.getInstance().build(RoutePaths.APP_LIVE_HYBRID)
                .withInt("uid", liveRoute.uid)
                .withString("url", liveRoute.url)
                .withString("bgColor", liveRoute.bgColor)
                .withString("bgImage", liveRoute.bgImage)
                .navigation();


    }

    private static List<LiveRoute> getActivityRoutes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4863, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The stored config object is read from the named preference file and key on each call; a
        // missing entry yields null and so no routes.
        AppConfigData config = PreferenceHelper.getInstance("com.dalnolia.live.tv").getObject("OMD.d", AppConfigData.class);
        return config == null ? null : config.activityRoom;
    }

}
