/*
 * Hosts a game section as a ViewPager of tab fragments with a MagicIndicator strip, a search
 * button and a ranking button. initView builds the pager and, through bindPager, creates the
 * MyAdapter and tab helper. onStart then asks GameViewModel for tabs, and applyTabs hands the
 * result to the adapter, which accepts one server list on top of its built-in first tab.
 * onHiddenChanged, onPause and onResume track whether the page is visible and report page show and
 * hide analytics, plus a delayed per-tab event from sendTabEvent. The fragment stays registered on
 * the default EventBus from onCreate to onDestroy, so it can adjust the pager's bottom padding for
 * a floating window.
 */
package com.cydezo.module.homepage.game;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.fragment.FirstLevelFragment;
import com.cydezo.module.homepage.fragment.FragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;
import com.cydezo.module.homepage.util.LinkUtils;
import com.cydezo.module.homepage.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class GameFragment extends BaseCleanFragment implements FragmentProvider, ListFragment.RefreshCallback {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Index of the selected page, starting at 0, the built-in first tab. It picks the tab for the
     * resume and unhide reports and chooses the search analytics event.
     */
    int currentPosition = 0;
    private ImageView searchButton;
    private ImageView listButton;
    private ViewPager viewPager;
    private MyViewPagerHelper.TabAdapter tabHelper;
    /**
     * Null until bindPager runs in initView. The page listener, onResume, onHiddenChanged,
     * createFragment and onRefreshRequested check for that null case.
     */
    MyAdapter adapter;
    private GameViewModel viewModel;
    /**
     * Only onHiddenChanged flips this flag, so show and hide reports fire once per transition.
     */
    private boolean pageVisible = false;
    /**
     * Set by onPause while the page is visible. onResume needs both this flag and pageVisible
     * before it reports the page shown again.
     */
    private boolean pausedWhileVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 7700, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Stays registered from creation to destruction so onEvent receives AppStateEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The view model is scoped to this fragment, so one GameViewModel instance serves both
        // getTabs and reloadTabs.
        viewModel = ViewModelProviders.of(this).get(GameViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_home_game;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.pager_home_game);
        // Reserves 56dp at the bottom when an in-app floating window is already showing at view
        // creation; onEvent keeps the padding in step afterwards.
        if (FloatWindowManager.getInstance().isInAppShowing())
            viewPager.setPadding(0, 0, 0, DensityUtils.dp2px(56.0F));
        searchButton = (ImageView) findViewById(R.id.btn_search);
        listButton = (ImageView) findViewById(R.id.btn_list);
        searchButton.setOnClickListener(new GameFragmentClickListener(this));
        listButton.setOnClickListener(new GameFragmentRankClickListener(this));

        // Keeps up to 100 pages on each side of the current one alive, so swiping back to a tab
        // does not rebuild its fragment.
        viewPager.setOffscreenPageLimit(100);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 7725, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // adapter is read when the event fires, so this works even though bindPager
                // creates the adapter after the listener is added.
                TabBean tabBean = adapter != null ? adapter.getTab(position) : null;
                sendTabEvent(tabBean);
                AnalyticsClient.getInstance().trackEvent(2623, new TabBeanFragmentLogMapper(tabBean));
                // Updated only after the event for the new tab is sent; onResume and
                // onHiddenChanged later read it.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Creates the adapter and tab helper; applyTabs and createFragment depend on this having
        // run.
        bindPager(viewPager, magicIndicator);
    }

    public void onSearchClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7702, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page 0 is the built-in first tab, so search clicks there count under a different
        // analytics event from clicks on any server tab.
        if (currentPosition == 0) {
            AnalyticsClient.getInstance().trackEvent(1886);
        } else {
            AnalyticsClient.getInstance().trackEvent(2638);
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/search/all").navigation();
    }

    public void onRankClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7703, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(1887);
        // Opens the common web view on the ranking URL, tagged with a type of game, with sharing
        // turned off.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "游戏排行榜")
                .withString("web", LinkUtils.appendTypeParam(HomePageConstants.Urls.WEEKSTAR_URL, "game"))
                .withBoolean("shareable", false)
                .navigation();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Each onStart subscribes afresh to the view model's tab list. Both outcomes go through
        // applyTabs; a failure passes null, so setTabs keeps the current tabs while the tab helper
        // is still reset.
        viewModel.getTabs().subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 7728, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyTabs(null);
            }

            @Override
            public void onSuccess(@NonNull Object o) {
                // The subscriber delivers an untyped Object, which is cast to the tab list here; a
                // result of another type would throw ClassCastException.
                onTabsLoaded((List<TabBean>) o);
            }

            public void onTabsLoaded(@NonNull List<TabBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 7727, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyTabs(list);
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Re-reports only when the page was paused while visible, is still visible and is
        // attached. The tab event uses the tab at currentPosition, or sends nothing when the
        // adapter is not built yet.
        if (pausedWhileVisible && pageVisible && isAdded()) {
            reportPageShown("");
            TabBean tabBean = adapter != null ? adapter.getTab(currentPosition) : null;
            sendTabEvent(tabBean);
            AnalyticsClient.getInstance().trackEvent(2623, new TabBeanDetailLogMapper(tabBean));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // A pause while hidden reports nothing, because onHiddenChanged already reported the hide.
        if (pageVisible) {
            pausedWhileVisible = true;
            if (isAdded())
                reportPageHidden("");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7707, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Only transitions count; hiding an already hidden page or showing a visible one does
        // nothing. Example: calls with false, false, true give one shown report followed by one
        // hidden report.
        if (hidden && pageVisible) {
            pageVisible = false;
            if (isAdded())
                reportPageHidden("");
        } else if (!hidden && !pageVisible) {
            pageVisible = true;
            if (isAdded()) {
                reportPageShown("");
                TabBean tabBean = adapter != null ? adapter.getTab(currentPosition) : null;
                sendTabEvent(tabBean);
                AnalyticsClient.getInstance().trackEvent(2623, new TabBeanSummaryLogMapper(tabBean));
            }
        }
    }

    /**
     * Falls back to the default title when no tab is given. Example: a tab titled Sports gives a
     * url ending in #lvl1=Sports&lvl2=, with the second level left empty.
     */
    static final LogEventModel fillTabLogModel(final TabBean tabBean, LogEventModel model) {
        String title = tabBean != null ? tabBean.title : "推荐";
        model.url = "Android::live.example/game#lvl1=" + title + "&lvl2=";
        model.category = "page";
        model.eventId = "spaview";
        return model;
    }

    /**
     * Fills the model exactly as fillTabLogModel does: the same url from the tab title or default
     * title, category page and event id spaview.
     */
    static final LogEventModel fillTabSpaLogModel(final TabBean tabBean, LogEventModel model) {
        String title = tabBean != null ? tabBean.title : "推荐";
        model.url = "Android::live.example/game#lvl1=" + title + "&lvl2=";
        model.category = "page";
        model.eventId = "spaview";
        return model;
    }

    /**
     * Precondition: bindPager has run, because both adapter and tabHelper are dereferenced. reset
     * is called even when setTabs ignores the list.
     */
    private void applyTabs(List<TabBean> tabBeans) {
        if (PatchProxy.proxy(new Object[]{tabBeans}, this, patchRedirect, false, 7708, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setTabs(tabBeans);
        tabHelper.reset();
    }

    public void bindPager(final ViewPager pager, MagicIndicator magicIndicator) {
        if (PatchProxy.proxy(new Object[]{pager, magicIndicator}, this, patchRedirect, false, 7709, new Class[]{ViewPager.class, MagicIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this fragment as the RefreshCallback routes refresh requests from the list
        // fragments back to onRefreshRequested. The child fragment manager ties the page fragments
        // to this fragment's lifecycle.
        adapter = new MyAdapter(getChildFragmentManager(), this);
        pager.setAdapter(adapter);
        // The returned helper is kept so applyTabs can reset it after tab data arrives.
        tabHelper = MyViewPagerHelper.bind(magicIndicator, pager);
    }

    @Override
    public Fragment createFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7710, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Before bindPager creates the adapter there is no page to return, so null comes back.
        if (adapter != null) {
            return adapter.getCurrentFragment();
        }
        return null;
    }

    @Override
    public void onRefreshRequested() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads when no adapter exists yet or the adapter's server tab list is empty; a null tab
        // list does not trigger a reload.
        if (adapter == null) {
            loadTabsFromServer();
        } else if (adapter.getTabs() != null && adapter.getTabs().size() == 0) {
            //如果推荐接口第一次加载失败的话,adapter.getTabs().size() == 0,需要重新请求
            loadTabsFromServer();
        }
    }

    private void loadTabsFromServer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handles results the same way as the onStart subscription but calls reloadTabs. setTabs
        // accepts only one non-empty list, so a reload after tabs were applied changes nothing.
        viewModel.reloadTabs().subscribe(new ApiSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 7730, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyTabs(null);
            }

            @Override
            public void onSuccess(@NonNull Object o) {
                onTabsLoaded((List<TabBean>) o);
            }

            public void onTabsLoaded(@NonNull List<TabBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 7729, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyTabs(list);
            }
        });
    }

    public void reportPageShown(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 7713, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2623, GameFragmentLogMapper.INSTANCE);
    }

    /**
     * Builds the whole-page view record: the fixed game page url, category page and event id view.
     */
    static final LogEventModel fillViewLogModel(LogEventModel model) {
        model.url = "Android::live.example/game";
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    public void reportPageHidden(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 7714, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2623, GameFragmentSummaryLogMapper.INSTANCE);
    }

    /**
     * Unlike the other fill methods, this leaves model.url as the caller set it and sets only
     * category page and event id leave.
     */
    static final LogEventModel fillLeaveLogModel(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed fragment stops receiving
        // AppStateEvent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7716, new Class[]{AppStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delivered on the main thread, so the padding can be set directly: 56dp while the
        // floating window shows, 0 otherwise. This needs viewPager, which initView assigns.
        viewPager.setPadding(0, 0, 0, event.isShowing() ? DensityUtils.dp2px(56.0F) : 0);
    }

    private void sendTabEvent(TabBean tabBean) {
        if (PatchProxy.proxy(new Object[]{tabBean}, this, patchRedirect, false, 7717, new Class[]{TabBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tab, as happens before the adapter is built, sends nothing.
        if (tabBean == null) return;
        String cateId = "";
        // The category id depends on the type: 1 uses cateId, 2 and 3 use the numeric tabId as
        // text, and any other type leaves it empty. Example: type 2 with tabId 15 gives the key
        // game_2_15, and type 4 gives game_4_.
        if (tabBean.cateType == 1)
            cateId = tabBean.cateId;
        else if (tabBean.cateType == 2 || tabBean.cateType == 3)
            cateId = tabBean.tabId + "";
        String eventKey = String.format(
                Locale.getDefault(),
                "%s_%d_%s",
                "game",
                tabBean.cateType,
                cateId
        );
        Runnable task = new GameFragmentNameTask(eventKey);
        // The key goes to a GameFragmentNameTask that runs after a 400 ms delay instead of at
        // once.
        ThreadUtils.postDelayed(task, 400L);
    }

    /**
     * Broadcasts the key as a SearchEvent on the default EventBus.
     */
    static final void postTabSelected(String eventKey) {
        EventBus.getDefault().post(new SearchEvent(eventKey));
    }

    /**
     * Pager adapter whose page 0 is always the shared fallback list fragment for the built-in
     * first tab. Each later page maps to tabs2 at one index lower.
     */
    public static class MyAdapter extends BaseFragmentAdapter {

        public static ChangeQuickRedirect patchRedirect;

        List<TabBean> getTabs() {
            return tabs2;
        }

        /**
         * Server tab list. It stays empty until setTabs, then holds the applied list itself, where
         * element i backs page i+1.
         */
        List<TabBean> tabs2;
        /**
         * Becomes true after the first accepted list, so later setTabs calls are ignored.
         */
        private boolean tabsApplied = false;
        /**
         * One instance is reused for page 0 and for every page while tabs2 is empty, so its
         * refresh callback and tab name are set only once.
         */
        private final Fragment fallbackFragment;
        ListFragment.RefreshCallback listener;

        MyAdapter(FragmentManager fm, ListFragment.RefreshCallback listener) {
            super(fm);
            tabs2 = new ArrayList<>();
            // The first tab exists before any server data, so the pager still has a page if
            // loading fails. It goes through addTab only and is never stored in tabs2.
            TabBean home = new TabBean("推荐", 1001);
            addTab(home);
            this.listener = listener;
            fallbackFragment = ListFragment.newInstance()
                    .setRefreshCallback(listener)
                    .setTabName("game");
        }

        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 7731, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            Fragment fragment;
            if (!ListUtils.isListEmpty(tabs2)) {
                // Page positions run one ahead of tabs2 indexes because page 0 is the built-in
                // tab. Example: with tabs2 holding A and B, position 2 uses B.
                int index = position - 1;
                if (index < 0) index = 0;
                if (position == 0) {
                    fragment = fallbackFragment;
                } else {
                    TabBean tabBean = tabs2.get(index);
                    // Type 1 becomes a category list page keyed by the tab's slug and cateId, with
                    // no top bar. Types 2 and 3 both become FirstLevelFragment pages built from
                    // the tab bean.
                    switch (tabBean.cateType) {
                        case 1:
                            CateSubConcreteFragment subConcreteFragment = new CateSubConcreteFragment();
                            subConcreteFragment.categoryId = tabBean.slug;
                            subConcreteFragment.subCategoryId = "2";
                            subConcreteFragment.markId = tabBean.cateId;
                            subConcreteFragment.hasTopBar = false;
                            subConcreteFragment.tabType = "game";
                            subConcreteFragment.isSpecialTab = false;
                            fragment = subConcreteFragment;
                            break;
                        case 2:
                            FirstLevelFragment firstFragment = FirstLevelFragment.newInstance("game", tabBean);
                            firstFragment.setTabName("game");
                            fragment = firstFragment;
                            break;
                        case 3:
                            FirstLevelFragment firstFragment1 = FirstLevelFragment.newInstance("game", tabBean);
                            firstFragment1.setTabName("game");
                            fragment = firstFragment1;
                            break;
                        // Unknown cateType values get their own fallback list instance.
                        default:
                            fragment = ListFragment.newInstance()
                                    .setRefreshCallback(listener)
                                    .setTabName("game");
                            break;
                    }
                }
            } else {
                // With no server tabs, every position resolves to the fallback fragment.
                fragment = fallbackFragment;
            }
            return fragment;
        }

        void setTabs(List<TabBean> tabBeans) {
            if (PatchProxy.proxy(new Object[]{tabBeans}, this, patchRedirect, false, 7732, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null or empty input is ignored. Once a list has been applied, later lists are
            // ignored too, so server tabs apply only once.
            if (ListUtils.isListEmpty(tabBeans)) return;
            if (tabsApplied) return;
            if (!ListUtils.isListEmpty(tabs2)) {
                if (tabs2.size() > 1) return;
            }
            // Keeps the caller's list itself rather than a copy, so later changes to that list
            // show up in getItem. Example: a first call with X and Y sets tabs2, then adds X and Y
            // after the built-in tab, giving three pages.
            tabs2 = tabBeans;
            tabsApplied = true;
            for (TabBean item : tabBeans) {
                addTab(item);
            }
            // Tells the pager that its pages changed, so it picks up the added tabs.
            notifyDataSetChanged();
        }
    }
}
