/*
 * Shows a ViewPager of web pages under a MagicIndicator tab strip. initView first adds up to two
 * fixed leading pages (a routed game H5 page and a ClawWebFragment), counting them in headerCount.
 * refreshTabs then appends one routed H5 page per tab from FindTabManager, and it rebuilds that
 * tail on every onResume and every FindEvent. onHiddenChanged, onPause and onResume send enter,
 * leave and page-view analytics events; the four callback classes fill each event by calling back
 * into applyViewLog, applyLeaveLog, applySpaViewLog or applyDiscoverLog. Back presses and refresh
 * requests are forwarded to the adapter's current page through createFragment.
 */
package com.cydezo.module.homepage.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.lanvenix.wawalist.ClawWebFragment;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.core.event.FindEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.find.adapter.FindFragmentAdapter;
import com.cydezo.module.homepage.fragment.FragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BackPressHandler;

/**
 * Implements RefreshListener, FragmentProvider and BackPressHandler by delegating to whichever
 * page the adapter reports as current.
 */
public class FindFragment extends BaseCleanFragment implements RefreshListener, FragmentProvider, BackPressHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private MagicIndicator tabIndicator;
    /**
     * This list is shared with FindFragmentAdapter. Its first headerCount entries are the fixed
     * pages, and the rest are server tabs. refreshTabs edits it in step with adapter.removeTab and
     * adapter.addTab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FindFragmentAdapter adapter;
    /**
     * Set true by any pager scroll-state change, by FindEvent, and whenever refreshTabs drops
     * server pages; only initView resets it to false. While it is true, refreshTabs will not jump
     * to the server's default tab.
     */
    private boolean pendingRefresh = false;
    /**
     * Last index reported by onPageSelected; the apply*Log methods use it to look up the current
     * tab title.
     */
    private int currentPosition = 0;
    /**
     * Number of fixed leading pages, from 0 to 2. Server tab i sits at pager index i +
     * headerCount.
     */
    private int headerCount;
    /**
     * Read once in initView. When true, pager index 0 is the game page, and reselecting that index
     * triggers onRefresh.
     */
    private boolean gameCenterVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,changeQuickRedirect,
                false, 7560, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy .isSupported) {
            return (View) proxy .result;
        }
        // Registered on each view creation; onDestroyView and onDestroy both unregister.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7561, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Changed only by onHiddenChanged, on real hidden/shown transitions. It starts false, so the
     * first call with hidden=false logs an enter.
     */
    private boolean visible = false;
    /**
     * Set when the fragment pauses while visible; onResume checks it together with visible before
     * logging a re-entry.
     */
    private boolean pausedWhileVisible = false;

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7562, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onPause();
        // A leave is logged only when the fragment was showing, and only while it is attached,
        // since isAdded() is checked.
        if (visible) {
            pausedWhileVisible = true;
            if (isAdded()) {
                logLeave("");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this,changeQuickRedirect,
                false, 7563, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Logging fires only on transitions. For example, two calls with hidden=false in a row log
        // one enter, because the second call finds visible already true.
        if (hidden && visible) {
            visible = false;
            if (isAdded()) {
                logLeave("");
            }
        } else if (!hidden && !visible) {
            visible = true;
            if (isAdded()) {
                logEnter("");
                AnalyticsClient.getInstance().trackEvent(2625, new SpaViewLogCallback(this));
            }
        }
        // Runs on every call, transition or not, so each ClawWebFragment child always learns the
        // current hidden state.
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null && !childFragments.isEmpty()) {
            for (Fragment fragment : childFragments) {
                if (fragment instanceof ClawWebFragment) {
                    ClawWebFragment claw = (ClawWebFragment) fragment;
                    claw.refresh(hidden);
                }
            }
        }
    }

    /**
     * Fills the event as a "spaview" page event whose URL names the current tab. It falls back to
     * a fixed default title when the adapter is null or has no tab at currentPosition.
     */
    final LogEventModel applySpaViewLog(LogEventModel log) {
        String tabTitle = "游戏";
        if (adapter != null && adapter.getTab(currentPosition) != null) {
            tabTitle = adapter.getTab(currentPosition).title;
        }

        // The tab title follows the "discover=" key, and the "lvl2" parameter is left empty.
        log.url = "Android::livesite.example/discover=" + tabTitle + "&lvl2=";
        log.category = "page";
        log.eventId = "spaview";
        return log;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7564, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_find;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7565, new Class[]{}, void.class).isSupported) {
            return;
        }
        tabIndicator = (MagicIndicator) findViewById(R.id.find_tab);
        viewPager = (ViewPager) findViewById(R.id.find_viewpager);

        // Reserves 56dp at the bottom of the pager, the same padding that onEvent(AppStateEvent)
        // later toggles on or off.
        if (FloatWindowManager.getInstance().isInAppShowing()) {
            viewPager.setPadding(0, 0, 0, DensityUtils.dp2px(56.0F));
        }
        pendingRefresh = false;
        headerCount = 0;
        // The preference is stored as a string, and only exactly "1" enables the game page. A
        // missing key defaults to "1", so the page is shown.
        String gameCenterVisibleStr = PreferenceHelper.getInstance().getString("GAME_CENTER_VISIBLE", "1");
        gameCenterVisible = "1".equals(gameCenterVisibleStr);
        if (gameCenterVisible) {
            // The game page is a routed H5 fragment without its own header; it becomes pager index
            // 0 whenever it is present.
            Fragment gameFragment = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5")
                    .withBoolean("h5_fragment_needheader", false)
                    .withString("web", WebUrls.BootUrls.GAME_INDEX_URL)
                    .navigation();
            fragments.add(gameFragment);
            headerCount++;
        }

        // Missing key defaults to true, which adds the claw page after the game page, at index 1,
        // or at index 0 when the game page is off.
        boolean homeWawaInstead = PreferenceHelper.getInstance().getBoolean("home_wawa_instead", true);

        Fragment wawaFragment = null;
        if (homeWawaInstead) {
            wawaFragment = ClawWebFragment.newInstance();
        }
        if (wawaFragment != null) {
            fragments.add(wawaFragment);
            headerCount++;
        }

        adapter = new FindFragmentAdapter(getChildFragmentManager(), fragments);
        // A limit of 100 keeps effectively every page alive off screen, so switching tabs does not
        // recreate the web pages.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(adapter);
        MyViewPagerHelper.bind(tabIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this,changeQuickRedirect,
                        false, 7580, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // Sends a "spaview" event built by applyPageLog, which uses the same rules as
                // applySpaViewLog.
                AnalyticsClient.getInstance().trackEvent(2625, new FindLogEventFilter(this::applyPageLog));
                currentPosition = position;
                // Selecting index 0 refreshes the current page, but only when that index holds the
                // game page.
                if (position == 0 && gameCenterVisible) {
                    onRefresh();
                }
            }

            final LogEventModel applyPageLog(LogEventModel log) {
                String tabTitle = "游戏";
                if (adapter != null && adapter.getTab(currentPosition) != null) {
                    tabTitle = adapter.getTab(currentPosition).title;
                }

                log.url = "Android::livesite.example/discover=" + tabTitle + "&lvl2=";
                log.category = "page";
                log.eventId = "spaview";
                return log;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{state}, this,changeQuickRedirect,
                        false, 7581, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // Any state change (dragging, settling or idle) sets this. So once the user has
                // swiped, later rebuilds no longer move the pager to the default tab.
                pendingRefresh = true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FindEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this,changeQuickRedirect,
                false, 7566, new Class[]{FindEvent.class}, void.class).isSupported) {
            return;
        }
        // Marks pendingRefresh before rebuilding so the rebuild keeps the user's position.
        // refreshTabs then uses whatever getTabs() holds at that moment.
        FindTabManager.getInstance().loadTabs();
        pendingRefresh = true;
        refreshTabs();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7567, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onResume();
        // Rebuilds the server pages on every resume, not only the first one.
        refreshTabs();

        // Logs a re-entry only when an earlier pause happened while visible and the fragment is
        // still shown and attached.
        if (pausedWhileVisible && visible && isAdded()) {
            logEnter("");
            AnalyticsClient.getInstance().trackEvent(2625, new ResumeLogCallback(this));
        }
    }

    /**
     * Fills the same fields as applySpaViewLog; ResumeLogCallback uses it when the fragment is
     * resumed.
     */
    final LogEventModel applyDiscoverLog(LogEventModel log) {
        String tabTitle = "游戏";
        if (adapter != null && adapter.getTab(currentPosition) != null) {
            tabTitle = adapter.getTab(currentPosition).title;
        }

        log.url = "Android::livesite.example/discover=" + tabTitle + "&lvl2=";
        log.category = "page";
        log.eventId = "spaview";
        return log;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,changeQuickRedirect,
                false, 7568, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every child fragment the child manager holds, not only the
        // current page.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void refreshTabs() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7569, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Returns early before initView has created the adapter, so onResume or a FindEvent
        // arriving that early does nothing.
        if (adapter == null || fragments == null) {
            return;
        }

        // drop the server tabs, keeping only the fixed leading pages
        if (fragments.size() > headerCount) {
            // Removes from the end so that lower indices stay valid. For example, with headerCount
            // 2 and 5 pages, indices 4, 3 and 2 go and the two fixed pages remain.
            for (int i = fragments.size() - 1; i > headerCount - 1; i--) {
                fragments.remove(i);
                adapter.removeTab(i);
            }
            // After the first build there are always server pages to drop, as long as the tab list
            // was non-empty, so every later rebuild sets this and skips the default-tab jump.
            pendingRefresh = true;
        }

        // With no server tabs, only the fixed pages remain, and the code goes straight to
        // resetting the indicator.
        if (FindTabManager.getInstance().getTabs().size() != 0) {
            List<TabBean> tabs = FindTabManager.getInstance().getTabs();
            int index = -1;
            for (int i = 0; i < tabs.size(); i++) {
                TabBean tab = tabs.get(i);

                // Each rebuild routes a brand-new H5 page for each tab, passing the tab's title
                // and link.
                Fragment fragment = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5")
                        .withBoolean("h5_fragment_needheader", false)
                        .withString("title", tab.title.isEmpty() ? "" : tab.title)
                        .withString("web", tab.link.isEmpty() ? "" : tab.link)
                        .navigation();
                fragments.add(fragment);
                adapter.addTab(tabs.get(i));
                // If several tabs carry "1", the last one wins, because index is overwritten on
                // each match.
                if (!tabs.get(i).defaultX.isEmpty() && "1".equals(tabs.get(i).defaultX)) {
                    index = i;
                }
            }
            adapter.notifyDataSetChanged();

            // Jumps only on a build that has not been marked pending, while the pager is still on
            // item 0 and a default exists. For example, with headerCount 2 and default tab i=1,
            // the pager moves to item 3.
            if (viewPager != null && !pendingRefresh && viewPager.getCurrentItem() == 0 && index != -1) {
                index = index + headerCount;
                viewPager.setCurrentItem(index);
            }
        }

        // This local adapter shadows the pager adapter field; it is the indicator's tab adapter,
        // taken from the CommonNavigator that MyViewPagerHelper.bind set up on tabIndicator.
        CommonNavigator commonNavigator = (CommonNavigator) tabIndicator.getNavigator();
        MyViewPagerHelper.TabAdapter adapter = (MyViewPagerHelper.TabAdapter) commonNavigator.getAdapter();
        // Runs after every rebuild, including one with no server tabs.
        adapter.setStyle(1);
        adapter.reset();
    }

    /**
     * Returns the adapter's current page, or null before initView. handleBackPress and onRefresh
     * both route through this method.
     */
    @Override
    public Fragment createFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7570, new Class[]{}, Fragment.class);
        if (proxy .isSupported) {
            return (Fragment) proxy .result;
        }
        if (adapter != null) {
            return adapter.getCurrentFragment();
        }
        return null;
    }

    /**
     * Sends a "view" event through the shared ViewLogCallback, which calls applyViewLog.
     */
    public void logEnter(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this,changeQuickRedirect,
                false, 7571, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2625, ViewLogCallback.INSTANCE);
    }

    /**
     * Static, because the "view" event carries no tab title, only the fixed discover URL.
     */
    static final LogEventModel applyViewLog(LogEventModel log) {
        log.url = "Android::livesite.example/discover";
        log.category = "page";
        log.eventId = "view";
        return log;
    }

    public void logLeave(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this,changeQuickRedirect,
                false, 7572, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2625, LeaveLogCallback.INSTANCE);
    }

    /**
     * Sets only category and eventId; the event's url is left as the caller supplied it.
     */
    static final LogEventModel applyLeaveLog(LogEventModel log) {
        log.category = "page";
        log.eventId = "leave";
        return log;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this,changeQuickRedirect,
                false, 7573, new Class[]{AppStateEvent.class}, void.class).isSupported) {
            return;
        }
        // Keeps the bottom padding in step with the float window while the app runs: 56dp when it
        // shows, 0 when it is gone.
        if (event.isFloatWindowShowing()) {
            viewPager.setPadding(0, 0, 0, DensityUtils.dp2px(56.0F));
        } else {
            viewPager.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Returns the current page's own result when it is a BackPressHandler, otherwise not
     * handled.
     */
    @Override
    public boolean handleBackPress() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7574, new Class[]{}, boolean.class);
        if (proxy .isSupported) {
            return (Boolean) proxy .result;
        }
        boolean handled = false;
        // createFragment is re-evaluated on each call here, so the check and the call both go to
        // whatever page the adapter reports at that moment.
        if (createFragment() != null && createFragment() instanceof BackPressHandler) {
            handled = ((BackPressHandler) createFragment()).handleBackPress();
        }
        return handled;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,
                false, 7575, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The current page is refreshed only if it implements RefreshListener; otherwise nothing
        // happens.
        Fragment fragment = createFragment();
        if (fragment instanceof RefreshListener) {
            ((RefreshListener) fragment).onRefresh();
        }
    }
}
