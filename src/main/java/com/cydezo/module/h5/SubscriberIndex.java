/*
 * Static index that tells EventBus which methods of VerAdsWebActivity and BrowserActivity receive
 * which events. The static block fills a map keyed by subscriber class once, when the class loads.
 * getSubscriberInfo is then a plain map lookup that returns null for any class not listed.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.CommonEvent;
import com.cydezo.biz.core.event.GuardBuyEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();



    private static void putSubscriberInfo( SubscriberInfo subscriberInfo) {
        if (PatchProxy.proxy(new Object[]{subscriberInfo}, null, changeQuickRedirect, true, 7107, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported)
            return;
        // Keyed by subscriber class, so a second entry for the same class replaces the first.
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    static {
        // Method names and event types here must match the subscriber's methods, and each event is
        // delivered on the main thread. The true flag tells EventBus to check superclasses as
        // well.
        putSubscriberInfo(new SimpleSubscriberInfo(VerAdsWebActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CommonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGuardBuySuccess", GuardBuyEvent.class, ThreadMode.MAIN),
        }));
        putSubscriberInfo(new SimpleSubscriberInfo(BrowserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CommonEvent.class, ThreadMode.MAIN),
        }));
    }

    @Override
    public  SubscriberInfo getSubscriberInfo( Class<?> subscriberClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subscriberClass}, this, changeQuickRedirect, false, 7108, new Class[]{Class.class}, SubscriberInfo.class);
        if (proxyResult.isSupported) {
            return (SubscriberInfo) proxyResult.result;
        }
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
