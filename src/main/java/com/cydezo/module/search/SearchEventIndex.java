/*
 * Supplies EventBus with prebuilt subscriber metadata for the search module, so registering a
 * subscriber can look up its handler methods in a table instead of scanning the class. A static
 * initializer fills a shared class-keyed map once, when the class loads, and getSubscriberInfo
 * only reads that map afterwards.
 */
package com.cydezo.module.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalnolia.live.tv.model.SearchSkipEvent;
import com.cydezo.module.search.ui.activity.SearchActivity2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 搜索模块的 EventBus 订阅者索引
 */
public class SearchEventIndex implements SubscriberInfoIndex {

    /**
     * Robust patch hook checked at the top of both methods; when an installed patch claims the
     * call, its result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    /**********************************************************************************************************
     * 注册
     ***********************************************************************************************************/
    static {

        // SearchActivity2 is indexed with superclass checking on, and its
        // onMessage(SearchSkipEvent) handler is delivered on the main thread.
        register(new SimpleSubscriberInfo(SearchActivity2.class, true, new SubscriberMethodInfo[] {
                             new SubscriberMethodInfo("onMessage", SearchSkipEvent.class, ThreadMode.MAIN)
                }));

    }

    private static void register(SubscriberInfo subscriberInfo) {
        if (PatchProxy.proxy(new Object[]{subscriberInfo}, null, patchRedirect, true, 13032, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second registration for the same class replaces the first.
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /***********************************************************************************************************
     * 接口方法的实现
     ***********************************************************************************************************/

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subscriberClass}, this, patchRedirect, false, 13033, new Class[]{Class.class}, SubscriberInfo.class);
        if (proxyResult.isSupported) {
            return (SubscriberInfo) proxyResult.result;
        }
        // A class with no entry yields null, meaning this index has nothing for it.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

}
