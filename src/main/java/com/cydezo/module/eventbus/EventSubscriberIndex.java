/*
 * Prebuilt EventBus subscriber index: a static map from subscriber class to its subscriber info,
 * filled once when the class loads, lets EventBus look up handler methods without scanning
 * classes. One class is registered, ClawWebFragment, whose onEvent receives AnchorEvent on the
 * main thread.
 */
package com.cydezo.module.eventbus;

import com.lanvenix.wawalist.ClawWebFragment;
import com.cydezo.biz.core.event.AnchorEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

@SuppressWarnings("ALL")
public class EventSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberMap = new HashMap<>();

    static {
        // The true flag tells EventBus to also check the subscriber's superclasses.
        register(new SimpleSubscriberInfo(ClawWebFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AnchorEvent.class, ThreadMode.MAIN)
        }));

    }

    private static void register(SubscriberInfo subscriberInfo) {
        // A second registration for the same class would replace the first, since HashMap.put
        // overwrites the entry.
        subscriberMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered in the static block.
        SubscriberInfo info = subscriberMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
