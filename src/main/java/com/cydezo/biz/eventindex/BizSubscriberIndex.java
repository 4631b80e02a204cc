/*
 * Holds a static EventBus subscriber index that maps subscriber classes to their declared handler
 * methods, so EventBus can look up a class's handlers from this table. The static block fills the
 * table through register, and getSubscriberInfo reads entries back by class. Both methods first
 * hand the call to PatchProxy and return early with its result whenever it reports the call as
 * supported.
 */
package com.cydezo.biz.eventindex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz_webview.bridge.business.GameCenterBridge;
import com.cydezo.biz_webview.bridge.business.event.DownloadStartedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class BizSubscriberIndex implements SubscriberInfoIndex {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by subscriber class; registering the same class twice replaces the earlier entry.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberIndexMap = new HashMap<>();

    static {
        // The true flag tells EventBus to also check GameCenterBridge's superclasses, and
        // onDownloadStarted receives DownloadStartedEvent on the main thread.
        register(new SimpleSubscriberInfo(GameCenterBridge.class, true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onDownloadStarted", DownloadStartedEvent.class, ThreadMode.MAIN),
                }));

    }

    private static void register(SubscriberInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 5138, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        subscriberIndexMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subscriberClass}, this, changeQuickRedirect, false, 5139, new Class[]{Class.class}, SubscriberInfo.class);
        if (proxy.isSupported) {
            return (SubscriberInfo)proxy.result;
        }
        // Null for any class not registered in the static block.
        SubscriberInfo info = subscriberIndexMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
