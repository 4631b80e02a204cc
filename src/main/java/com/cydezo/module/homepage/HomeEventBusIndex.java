/*
 * Gives EventBus a precomputed subscriber index for the homepage module. Each subscriber class
 * maps to the name, event type and delivery thread of each of its handler methods, so EventBus can
 * look them up without scanning classes by reflection. The static block fills one shared HashMap
 * once, when the class loads, by calling putIndex for each entry. After that, getSubscriberInfo
 * only reads the map. Each entry must name a method that really exists on its class with exactly
 * that single parameter type, or EventBus fails when it resolves that subscriber.
 */
package com.cydezo.module.homepage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.core.event.FindEvent;
import com.cydezo.biz.core.event.FloatWindowClosedEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.event.RedSpotEvent;
import com.cydezo.biz_webview.data.StringHolder;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.callback.HomePagePresenter;
import com.cydezo.module.homepage.category.CategoryActivity;
import com.cydezo.module.homepage.event.CategoryListEvent;
import com.cydezo.module.homepage.event.DataUpdateEvent;
import com.cydezo.module.homepage.event.HomeRefreshEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.PositionEvent;
import com.cydezo.module.homepage.event.ReloadEvent;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.event.TabRefreshEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.event.VisibilityEvent;
import com.cydezo.module.homepage.find.FindFragment;
import com.cydezo.module.homepage.fragment.AllLiveFragment;
import com.cydezo.module.homepage.fragment.FirstLevelFragment;
import com.cydezo.module.homepage.game.GameFragment;
import com.cydezo.module.homepage.game.ListFragment;
import com.cydezo.module.homepage.index.fragment.IndexFollowFragment;
import com.cydezo.module.homepage.index.fragment.IndexFragment;
import com.cydezo.module.homepage.index.fragment.RecommendTabFragment;
import com.cydezo.module.homepage.recreation.RecreationConcreteActivity;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;
import com.cydezo.module.homepage.recreation.fragment.RecreationFragment;
import com.cydezo.module.homepage.recreation.fragment.RecreationRecommendFragment;
import com.cydezo.module.homepage.widget.HomepageBottomBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Has effect only once an instance is passed to an EventBus builder's addIndex; EventBus then asks
 * it about each class that registers.
 */
public class HomeEventBusIndex implements SubscriberInfoIndex {

    /**
     * Keyed by subscriber class, so a second putIndex for the same class replaces the first entry
     * instead of merging the method lists.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;
    public static ChangeQuickRedirect patchRedirect;

    static {
        // Must be created before the putIndex calls below, because they write into it while the
        // class initialises.
        SUBSCRIBER_INDEX = new HashMap();

        // Every entry passes true as SimpleSubscriberInfo's shouldCheckSuperclass flag. Methods
        // can share the name onMessage because an entry matches name and parameter type together,
        // so onMessage(StringHolder) and onMessage(SearchEvent) are separate handlers.
        putIndex(new SimpleSubscriberInfo(RecreationRecommendFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SearchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IndexFollowFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", FollowStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", TitleEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", AnchorEvent.class, ThreadMode.MAIN),
        }));

        // IndexFragment mixes onMessage and onEvent names. AppStateEvent is handled through a
        // method named onEvent on seven classes in this index, so renaming any of those methods
        // means updating its entry.
        putIndex(new SimpleSubscriberInfo(IndexFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", DataUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", PositionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", ListRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", ReloadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", VisibilityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CategoryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
        }));

        // TitleEvent reaches four classes here under different method names: onMessage,
        // onHotSearchTextMessage (here and in CateSubConcreteFragment) and onHotSearchEvent.
        putIndex(new SimpleSubscriberInfo(FirstLevelFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onHotSearchTextMessage", TitleEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SearchEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to plain String events, so every String posted on the bus is delivered to
        // this presenter's onEvent.
        putIndex(new SimpleSubscriberInfo(HomePagePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RecreationConcreteActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
        }));

        // The ListRefreshEvent handler here is named listRefreshEvent, unlike IndexFragment's
        // onMessage for the same event; each entry carries its own class's method name.
        putIndex(new SimpleSubscriberInfo(RecreationFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("listRefreshEvent", ListRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CateSubConcreteFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHotSearchTextMessage", TitleEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SearchEvent.class, ThreadMode.MAIN),
        }));

        // A widget registers as well; a posted PositionEvent reaches both this bar and
        // IndexFragment.
        putIndex(new SimpleSubscriberInfo(HomepageBottomBar.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", PositionEvent.class, ThreadMode.MAIN),
        }));

        // CategoryListEvent is handled here by onRefreshCate and in RecommendTabFragment by
        // onMessage.
        putIndex(new SimpleSubscriberInfo(ListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRefreshCate", CategoryListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SearchEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FindFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FindEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AllLiveFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onHotSearchEvent", TitleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RecommendTabFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessage", TabRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", CategoryListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", StringHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", SearchEvent.class, ThreadMode.MAIN),
        }));

        // This is the only BACKGROUND entry. A HomeRefreshEvent posted from the main thread runs
        // on an EventBus background thread; posted from another thread, it runs on that thread. In
        // both cases onEvent(HomeRefreshEvent) runs off the main thread, while the other four
        // handlers run on it.
        putIndex(new SimpleSubscriberInfo(HomepageActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", HomeRefreshEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onMessage", RedSpotEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMessage", VisibilityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AppStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", FloatWindowClosedEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, null, patchRedirect, true, 7230, new Class[]{SubscriberInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores each info under the class it describes; only the static block calls this.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // If a patch handles the lookup, its result is returned without reading the map.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, patchRedirect, false, 7231, new Class[]{Class.class}, SubscriberInfo.class);
        if (proxy.isSupported) {
            return (SubscriberInfo) proxy.result;
        }
        // A class with no entry yields null, and EventBus then finds that class's handlers by
        // reflection.
        SubscriberInfo subscriberInfo = SUBSCRIBER_INDEX.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
