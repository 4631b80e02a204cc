/*
 * Prebuilt EventBus subscriber index for the game module, so EventBus can read subscriber methods
 * from this table rather than scanning classes by reflection. The static block registers four
 * subscriber classes, listing each onEvent overload by the event type it takes, all delivered on
 * the main thread. putSubscriberInfo fills a map keyed by subscriber class, and getSubscriberInfo
 * answers EventBus lookups from that map.
 */
package com.cydezo.module.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.DownloadCompleteEvent;
import com.cydezo.biz.core.event.DownloadStartEvent;
import com.cydezo.module.game.activity.DownloadManagerActivity;
import com.cydezo.module.game.activity.GameCenterActivity;
import com.cydezo.module.game.activity.VerGameDetailWebActivity;
import com.cydezo.module.game.fragment.HomeGameFragment;
import com.cydezo.module.game.model.event.AddGameHistoryEvent;
import com.cydezo.module.game.model.event.DownloadGameSelectEvent;
import com.cydezo.module.game.model.event.H5JumpToH5GameEvent;
import com.cydezo.module.game.model.event.NotifyGameNumEvent;
import com.cydezo.module.game.model.event.UpdateDownloadEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class GameSubscriberIndex implements SubscriberInfoIndex {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keyed by subscriber class; written only during static initialization and read by
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfo = new HashMap();

    static {
        // The true argument tells EventBus to also check the subscriber's superclasses. Every
        // method is named onEvent and told apart only by its event type, so each name and type
        // pair must match a method on the subscriber class.
        putSubscriberInfo(new SimpleSubscriberInfo(VerGameDetailWebActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", DownloadStartEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadCompleteEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", UpdateDownloadEvent.class, ThreadMode.MAIN)}));
        // GameCenterActivity and HomeGameFragment register the same six event types.
        putSubscriberInfo(new SimpleSubscriberInfo(GameCenterActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", AddGameHistoryEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadStartEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadCompleteEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", H5JumpToH5GameEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", NotifyGameNumEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", UpdateDownloadEvent.class, ThreadMode.MAIN)}));
        // DownloadManagerActivity handles the three download events that VerGameDetailWebActivity
        // handles, plus DownloadGameSelectEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(DownloadManagerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", DownloadGameSelectEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadStartEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadCompleteEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", UpdateDownloadEvent.class, ThreadMode.MAIN)}));
        putSubscriberInfo(new SimpleSubscriberInfo(HomeGameFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", AddGameHistoryEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadStartEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", DownloadCompleteEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", H5JumpToH5GameEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", NotifyGameNumEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", UpdateDownloadEvent.class, ThreadMode.MAIN)}));
    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        // Static method, so the Robust check passes null as the target object and true for the
        // static flag.
        if (PatchProxy.proxy(new Object[]{info}, null, patchRedirect, true, 6606, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second entry for the same class would replace the earlier one.
        subscriberInfo.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // A Robust patch may supply the answer; otherwise the table lookup below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, patchRedirect, false, 6607, new Class[]{Class.class}, SubscriberInfo.class);
        if (result.isSupported) {
            return (SubscriberInfo) result.result;
        }
        // Classes not registered in the static block yield null.
        SubscriberInfo info = subscriberInfo.get(cls);
        if (info != null) {
            return info;
        }
        return null;
    }

}
