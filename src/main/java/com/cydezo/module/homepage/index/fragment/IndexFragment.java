/*
 * Hosts the home page's pager: a follow page, a recommend page and an all-live page created in
 * initView, plus tab pages appended from a tab list fetched 500 ms later through the view model.
 * Page selection restyles the top bar, status bar and recommend search box, schedules a delayed
 * SearchEvent keyed by the page's tab, and logs a tab view. Visibility flags updated in onResume,
 * onPause and onHiddenChanged make entry, leave and view logs fire only on real transitions. Bus
 * events, received from onCreate to onDestroy, switch pages, record a selected position, trigger
 * tab reloads, set the status bar tone and adjust bottom padding.
 */
package com.cydezo.module.homepage.index.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.DataUpdateEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.PositionEvent;
import com.cydezo.module.homepage.event.ReloadEvent;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.event.VisibilityEvent;
import com.cydezo.module.homepage.fragment.AllLiveFragment;
import com.cydezo.module.homepage.fragment.FragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.IndexFragmentAdapter;
import com.cydezo.module.homepage.index.scroll.TabFragmentFactory;
import com.cydezo.module.homepage.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class IndexFragment extends BaseCleanFragment implements View.OnClickListener, FragmentProvider, RecommendTabFragment.OnRecommendLoadListener {

    public static ChangeQuickRedirect patchRedirect;
    MagicIndicator magicIndicator;
    private ViewPager viewPager;
    ImageView historyButton;
    ImageView rankButton;
    LinearLayout topBar;

    private IndexFollowFragment followFragment;
    RecommendTabFragment recommendFragment;
    private AllLiveFragment allLiveFragment;
    IndexFragmentAdapter adapter;
    /**
     * Counts the three fixed pages added in initView. Both the ListRefreshEvent handler and the
     * tab response compare fragments.size() against it, so tab pages are appended only while no
     * more than three pages exist. For example, three fixed pages pass (3 <= 3), but after a
     * response adds two tabs the size is five and later loads append nothing.
     */
    private final int fragmentCountLimit = 3;
    private IndexViewModel viewModel;
    /**
     * The same list is handed to IndexFragmentAdapter, so appending here and then calling
     * notifyDataSetChanged is how new pages reach the pager. Its order fixes the page indices: 0
     * follow, 1 recommend, 2 all live, then fetched tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set from VisibilityEvent. It is used as the light-status-bar flag only when the recommend
     * page shows an inner tab other than 1.
     */
    boolean statusBarDark;
    /**
     * Optional; when set, it is told the new position on every page selection, before any styling.
     */
    TabSelectionListener tabListener;
    /**
     * Holds the last position from a PositionEvent marked selected, and is re-posted whenever the
     * pager returns to the recommend page.
     */
    int selectedTabType;
    /**
     * 记录当前的tab的索引
     */
    int currentTabIndex = 1;
    /**
     * Returned by binding the indicator to the pager and reset after every successful tab fetch;
     * page selection and onLoaded instead read the adapter from the navigator each time.
     */
    private MyViewPagerHelper.TabAdapter tabAdapter;

    /**
     * tab起始页是否为推荐标志
     */
    private boolean needsInitialPage = true;
    /**
     * 当前Fragment区域是否可见
     */
    private boolean isVisibleToUser = false;
    /**
     * 当前Fragment区域是否有被覆盖暂停,从覆盖暂停情况回恢复需要进行重新统计埋点
     */
    private boolean wasPausedWhileVisible = false;

    /**
     * Registers for bus events here and unregisters in onDestroy. The DataUpdateEvent and
     * ReloadEvent handlers check viewPager for null, since the pager is only assigned later, in
     * initView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Most methods here begin this way. When the patch redirect reports the call as supported,
        // the body below is skipped, and methods with a result return the patched one instead.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 7934, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The view model is scoped to this fragment and is the source of the tab list fetched in
        // loadTabs.
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        this.needsInitialPage = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7935, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Only a return from a pause taken while visible repeats the reports. For example, another
        // screen covers the home page (onPause sets the flag and logs leave); then onResume logs
        // entry, reloads the current tab and logs a tab view.
        if (this.wasPausedWhileVisible && this.isVisibleToUser && isAdded()) {
            reportTabEnter("");
            // The tab stays null when the adapter is missing or has no tab at currentTabIndex. In
            // that case scheduleTabLoad does nothing, and the view log falls back to the fixed
            // default title.
            TabBean tab = null;
            if (adapter != null) {
                if (adapter.getTab(currentTabIndex) != null) {
                    tab = adapter.getTab(currentTabIndex);
                }
            }
            scheduleTabLoad(tab);
            final TabBean logTab = tab;
            AnalyticsClient.getInstance().trackEvent(2622, model -> buildTabSpaViewLogForResume(logTab, model));
        }
        // Cleared whether or not the reports ran, so a later resume without a new visible pause
        // stays quiet.
        this.wasPausedWhileVisible = false;
        // Only the first resume jumps to page 1, without animation; later resumes keep the page
        // the user left.
        if (this.needsInitialPage) {
            this.needsInitialPage = false;
            this.viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * 填充tab页面曝光日志
     */
    static final LogEventModel buildTabSpaViewLogForResume(TabBean tab, LogEventModel model) {
        // The url puts the tab title in lvl1 with an empty lvl2; for example, a tab titled Music
        // gives Android::live.example#lvl1=Music&lvl2=.
        model.url = "Android::live.example#lvl1=" + ((null != tab) ? tab.title : "推荐") + "&lvl2=";
        model.category = "page";
        model.eventId = "spaview";
        return model;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7936, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // The flag is set even when the fragment is not added, but the leave report requires
        // isAdded.
        if (this.isVisibleToUser) {
            this.wasPausedWhileVisible = true;
            if (isAdded()) {
                reportTabLeave("");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7937,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Only real transitions act: hiding while visible reports leave, and showing while not
        // visible reports entry. A repeated call with the same state changes nothing.
        if ((hidden && this.isVisibleToUser)) {
            this.isVisibleToUser = false;
            if (isAdded()) {
                reportTabLeave("");
            }
        } else if (!hidden && !this.isVisibleToUser) {
            this.isVisibleToUser = true;
            if (isAdded()) {
                reportTabEnter("");
                // While the first resume is still pending, only the entry report is sent; the tab
                // load and view log are skipped.
                if (!this.needsInitialPage) {
                    TabBean tab = null;
                    if (adapter != null) {
                        if (adapter.getTab(currentTabIndex) != null) {
                            tab = adapter.getTab(currentTabIndex);
                        }
                    }
                    scheduleTabLoad(tab);
                    final TabBean logTab = tab;
                    AnalyticsClient.getInstance().trackEvent(2622, model -> buildTabSpaViewLog(logTab, model));
                }
            }
        }
    }

    /**
     * 填充tab页面曝光日志
     */
    static final LogEventModel buildTabSpaViewLog(TabBean tab, LogEventModel model) {
        model.url = "Android::live.example#lvl1=" + ((null != tab) ? tab.title : "推荐") + "&lvl2=";
        model.category = "page";
        model.eventId = "spaview";
        return model;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7938, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate, so bus events stop reaching the fragment once
        // it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DataUpdateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7939,
                new Class[]{DataUpdateEvent.class}, void.class).isSupported) {
            return;
        }
        // Page 2 is the all-live page added third in initView. This handler and the ReloadEvent
        // one both scroll there with animation.
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PositionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7940,
                new Class[]{PositionEvent.class}, void.class).isSupported) {
            return;
        }
        // Events not marked selected leave the stored type unchanged.
        if (event.isSelected()) {
            selectedTabType = event.getPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListRefreshEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7941, new Class[]{ListRefreshEvent.class}, void.class).isSupported) {
            return;
        }
        // Reloads tabs only for refresh type 0, and only while the list still holds at most the
        // three fixed pages.
        if (fragmentCountLimit >= fragments.size() && event.getType() == 0) {
            loadTabs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ReloadEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7942,
                new Class[]{ReloadEvent.class}, void.class).isSupported) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(VisibilityEvent event) {
        // There is no patch check here. The value just waits for the next page selection that uses
        // it.
        statusBarDark = event.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 7943, new Class[]{AppStateEvent.class}, void.class).isSupported) {
            return;
        }
        // A foreground state gives the pager 56 dp of bottom padding, and anything else removes
        // it. viewPager must already have been set by initView.
        viewPager.setPadding(0, 0, 0, event.isForeground() ? DensityUtils.dpToPx(56.0F) : 0);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7944, new Class[0], void.class).isSupported) {
            return;
        }
        // All views come from the inflated root and must exist in the layout, since their click
        // listeners are attached right after.
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.tb_home);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_home);
        historyButton = (ImageView) rootView.findViewById(R.id.iv_history);
        rankButton = (ImageView) rootView.findViewById(R.id.iv_rank);
        topBar = (LinearLayout) rootView.findViewById(R.id.ll_top_bar);
        historyButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);

        followFragment = new IndexFollowFragment();
        recommendFragment = new RecommendTabFragment();
        allLiveFragment = AllLiveFragment.newInstance(true, "");
        // The recommend page gets the indicator, the root view, and this fragment as its load
        // listener; that listener is how onLoaded is called back.
        recommendFragment.setMagicIndicator(magicIndicator);
        recommendFragment.setHeaderView(rootView);
        recommendFragment.setListener(this);

        // This order fixes the page indices the rest of the class relies on: 0 follow, 1
        // recommend, 2 all live.
        fragments.add(followFragment);
        fragments.add(recommendFragment);
        fragments.add(allLiveFragment);

        setupViewPager();

        // The tab fetch runs 500 ms after the pager is set up, so the three fixed pages show
        // before any fetched tab.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTabs();
            }
        }, 500L);
    }

    private void setupViewPager() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7945, new Class[0], void.class).isSupported) {
            return;
        }
        adapter = new IndexFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 100 keeps practically every page attached, so switching pages does not
        // recreate them.
        viewPager.setOffscreenPageLimit(100);
        // Binds the indicator to the pager with index 1 selected. This matches setTabIndex(1) on
        // the recommend page and the setCurrentItem(1) at the end of setup.
        tabAdapter = MyViewPagerHelper.bind(magicIndicator, viewPager, 1);
        recommendFragment.setTabIndex(1);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades each page by its offset from the center; see applyPageAlpha for the
                // numbers.
                applyPageAlpha(page, position);
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This local shadows the tabAdapter field and is read from the navigator on each
                // selection.
                MyViewPagerHelper.TabAdapter tabAdapter = (MyViewPagerHelper.TabAdapter) ((CommonNavigator) magicIndicator.getNavigator()).getAdapter();
                if (tabListener != null) {
                    tabListener.onTabSelected(position);
                }
                // On the recommend page the look follows its inner tab. Inner tab 1 gets a white
                // bar, dark icons and a gray search box; any other inner tab gets a transparent
                // bar, white icons and the status bar tone from statusBarDark.
                if (1 == position) {
                    View searchLayout = recommendFragment.findViewById(R.id.ll_search);
                    View searchParent = recommendFragment.findViewById(R.id.fl_search_parent);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PositionEvent(selectedTabType, false));
                    tabAdapter.applyStyle(recommendFragment.getTabIndex());
                    if (1 == recommendFragment.getTabIndex()) {
                        historyButton.setImageResource(R.drawable.module_homepage_ic_history_black);
                        rankButton.setImageResource(R.drawable.module_homepage_ic_home_list_black);
                        topBar.setBackgroundColor(Color.WHITE);
                        StatusBarUtils.setLightStatusBar(getActivity(), true);
                        // The search views live in the recommend page and may be missing; when
                        // they are, only the bar and icons change.
                        if (searchParent != null && searchLayout != null) {
                            ImageView ivSearch = (ImageView) searchLayout.findViewById(R.id.iv_search);
                            TextView tvSearch = (TextView) searchLayout.findViewById(R.id.tv_search);
                            searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                            ivSearch.setImageResource(R.drawable.module_homepage_ic_home_search);
                            tvSearch.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
                            searchParent.setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        if (getActivity() != null) {
                            StatusBarUtils.setTransparentStatusBar(getActivity());
                            StatusBarUtils.setLightStatusBar(getActivity(), statusBarDark);
                        }
                        historyButton.setImageResource(R.drawable.module_homepage_ic_history_white);
                        rankButton.setImageResource(R.drawable.module_homepage_ic_list_white);
                        topBar.setBackgroundColor(Color.TRANSPARENT);
                        if (searchParent != null && searchLayout != null) {
                            ImageView ivSearch = (ImageView) searchLayout.findViewById(R.id.iv_search);
                            TextView tvSearch = (TextView) searchLayout.findViewById(R.id.tv_search);
                            searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                            ivSearch.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                            tvSearch.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                            searchParent.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                } else {
                    // Any other page posts position 0, uses indicator style 1 and gets a white
                    // bar. The status bar turns white only from API 23 on; older versions get a
                    // translucent dark color instead.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PositionEvent(0, false));
                    tabAdapter.applyStyle(1);
                    if (getActivity() != null) {
                        StatusBarUtils.setLightStatusBar(getActivity(), true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
                        } else {
                            StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#90000000"));
                        }
                    }
                    historyButton.setImageResource(R.drawable.module_homepage_ic_history_black);
                    rankButton.setImageResource(R.drawable.module_homepage_ic_home_list_black);
                    topBar.setBackgroundColor(Color.WHITE);
                }
                // The tab for the new position may be null. Then no load is scheduled, but the
                // view log is still sent with the default title.
                TabBean tab = null;
                if (adapter != null) {
                    if (adapter.getTab(position) != null) {
                        tab = adapter.getTab(position);
                    }
                }
                scheduleTabLoad(tab);
                final TabBean logTab = tab;
                AnalyticsClient.getInstance().trackEvent(2622, model -> buildTabSpaViewLog(logTab, model));
                // Updated last, after the load and log for the new page, so the resume and unhide
                // paths repeat them for this same page.
                currentTabIndex = position;
            }

            /**
             * 填充tab页面曝光日志
             */
            final LogEventModel buildTabSpaViewLog(TabBean tab, LogEventModel model) {
                // Uses the same url layout as the static builders: tab title as lvl1, empty lvl2,
                // and the default title when there is no tab.
                model.url = "Android::live.example#lvl1=" + ((null != tab) ? tab.title : "推荐") + "&lvl2=";
                model.category = "page";
                model.eventId = "spaview";
                return model;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(1, false);
    }

    /**
     * @param position 实际page偏移值
     * @Describe 改变view的透明度
     */
    static final void applyPageAlpha(View view, float position) {
        // Alpha is the distance of |position| from 1. Position 0 (centered) gives 1, ±0.5 gives
        // 0.5, ±1 (one page away) gives 0, and ±2 gives 1 again.
        view.setAlpha(Math.abs(Math.abs(position) - 1.0F));
    }

    @Override
    public Fragment createFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7946, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns the adapter's current page, or null before setupViewPager has created the
        // adapter.
        if (adapter != null) {
            return adapter.getCurrentFragment();
        }
        return null;
    }

    @Override
    public void onLoaded() {
        // Called back by the recommend page once it has loaded. It restyles only when that page is
        // the current one: the indicator switches to style 0 with white icons and a transparent
        // bar, and the indicator adapter is then reset.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7947, new Class[0], void.class).isSupported) {
            return;
        }
        MyViewPagerHelper.TabAdapter tabAdapter = (MyViewPagerHelper.TabAdapter) ((CommonNavigator) magicIndicator.getNavigator()).getAdapter();
        if (tabAdapter != null) {
            if (createFragment() == recommendFragment) {
                tabAdapter.setStyle(0);
                historyButton.setImageResource(R.drawable.module_homepage_ic_history_white);
                rankButton.setImageResource(R.drawable.module_homepage_ic_list_white);
                topBar.setBackgroundColor(Color.TRANSPARENT);
                findViewById(R.id.ll_top_bar).setBackgroundColor(0x00FFFFFF);
                tabAdapter.reset();
            }
        }
    }

    public void setTabListener(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7948, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // A history click logs its event and routes to the history screen. A rank click logs
        // another event and opens the common web view on the weekly URL.
        if (view.getId() == R.id.iv_history) {
            AnalyticsClient.getInstance().trackEvent(827);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/viewhistory/history").navigation();
        } else if (view.getId() == R.id.iv_rank) {
            AnalyticsClient.getInstance().trackEvent(2146);
            // The map is serialized with JsonUtils and passed as adsweb_top_bar_data, next to the
            // same URL given as the web extra.
            Map<String, Object> params = new HashMap<>();
            params.put("category1", "game");
            params.put("category2", "pastshow");
            params.put("title1", "游戏");
            params.put("title2", "娱乐");
            params.put("type", 1);
            params.put("defaultColumn", 1);
            params.put("url", HomePageConstants.Urls.WEEKSTAR_URL);
            String data = JsonUtils.toJson(params);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("title", (String) null).withString("web", HomePageConstants.Urls.WEEKSTAR_URL).withInt("adsweb_top_bar_type", 1).withString("adsweb_top_bar_data", data).withBoolean("shareable", false).navigation();
        }
    }

    private void loadTabs() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7949, new Class[0], void.class).isSupported) {
            return;
        }
        // Each success appends the built fragments, and nothing here removes earlier ones. The
        // three-page guard, checked again when a response arrives, is what stops repeated appends.
        viewModel.fetchTabs().subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleResponse((GeneralResponse<List<TabBean>>) o);
            }

            public void handleResponse(@NonNull GeneralResponse<List<TabBean>> response) {
                // A response without data, or one arriving after the list has grown past three
                // pages, appends nothing.
                if (null != response.data && IndexFragment.this.fragments.size() <= fragmentCountLimit) {
                    // The factory receives the adapter along with the tab list; any pages it
                    // returns go after the fixed ones.
                    List<Fragment> fragments = TabFragmentFactory.buildTabFragments("index", adapter, response.data);
                    if (null != fragments) {
                        IndexFragment.this.fragments.addAll(fragments);
                    }
                    // Notified even when the factory returned null, so the adapter is refreshed on
                    // every accepted response.
                    adapter.notifyDataSetChanged();
                }
                // The indicator adapter is reset on every successful response, including ones that
                // appended nothing. A failure only logs the error.
                tabAdapter.reset();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                Logger.e("tabs", t);
            }
        });
    }

    public void reportTabEnter(String detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, patchRedirect, false, 7950, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Entry and leave both log event 2622: entry fills a view log carrying the bare url, while
        // leave fills a leave log.
        AnalyticsClient.getInstance().trackEvent(2622, IndexFragment::buildViewLog);
    }

    /**
     * 构建日志对象
     */
    static final LogEventModel buildViewLog(LogEventModel model) {
        model.url = "Android::live.example";
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    public void reportTabLeave(String detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, patchRedirect, false, 7951, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2622, IndexFragment::buildLeaveLog);
    }

    /**
     * 构建日志对象
     */
    static final LogEventModel buildLeaveLog(LogEventModel model) {
        // Unlike the other builders it sets no url, so the model keeps whatever url it arrived
        // with.
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    private void scheduleTabLoad(TabBean tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 7952, new Class[]{TabBean.class}, void.class).isSupported) {
            return;
        }
        // Callers pass null when the adapter has no tab for the position, and then nothing is
        // scheduled.
        if (null == tab) {
            return;
        }
        String id;
        // The id depends on cateType: 1 uses cateId, 2 and 3 use tabId as text, and any other type
        // gets an empty id.
        if (tab.cateType == 1) {
            id = tab.cateId;
        } else if (tab.cateType == 2
                || tab.cateType == 3) {
            id = tab.tabId + "";
        } else {
            id = "";
        }
        // cate id
        final String taskKey = String.format(Locale.getDefault(), "%s_%d_%s",
                "index",
                tab.cateType, id);
        // The event is posted 400 ms later from a delayed task. Nothing here cancels earlier
        // tasks, so quick page switches post one event per switch.
        ThreadUtils.postDelayed(() -> postTabEvent(taskKey), 400L);

    }

    static final void postTabEvent(String searchKeyword) {
        // The key is carried as the SearchEvent's argument to any bus subscriber of that event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent(searchKeyword));
    }

    /**
     * Set through setTabListener; it receives the new pager position on every page selection.
     */
    public interface TabSelectionListener {
        void onTabSelected(int index);
    }
}
