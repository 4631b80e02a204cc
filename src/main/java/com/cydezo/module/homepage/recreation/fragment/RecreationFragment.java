/*
 * Hosts a ViewPager of category pages under a MagicIndicator tab strip. initView seeds a recommend
 * page at index 0, then loadTabs asks RecreationViewModel for tabs and appends one
 * CateSubConcreteFragment per TabBean. The visible and paused flags, driven by onResume, onPause
 * and onHiddenChanged, decide when page enter, leave and tab view analytics events (id 2624) are
 * sent. Every non-null tab report also posts a SearchEvent on EventBus 400 ms later. The fragment
 * is registered on EventBus from onCreate to onDestroy; a ListRefreshEvent can retry the tab load,
 * and an AppStateEvent sets the pager's bottom padding.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.SearchEvent;
import com.cydezo.module.homepage.fragment.FragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.recreation.RecreationViewModel;
import com.cydezo.module.homepage.recreation.adapter.RecreationFragmentAdapter;
import com.cydezo.module.homepage.util.LinkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class RecreationFragment extends BaseCleanFragment implements View.OnClickListener, FragmentProvider {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private MagicIndicator magicIndicator; // 切换盒子
    private ViewPager viewPager; // 填充内容界面
    private ImageView searchButton;//搜索
    private ImageView rankListButton;//排行榜
    /**
     * Owns the tab list and pages; the shown code null-checks it before reads because it is only
     * built in initView.
     */
    RecreationFragmentAdapter fragmentAdapter; // 填充内容部分适配器
    /**
     * Indicator adapter returned when binding the tab strip to the pager; reset after new tabs are
     * added so the strip picks them up.
     */
    private MyViewPagerHelper.TabAdapter tabAdapter;

    /**
     * The same list instance is handed to fragmentAdapter, so pages appended in handleTabs appear
     * once the adapter is notified. Index 0 is always the recommend page, so a size of 1 or less
     * means no category tabs have been added.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private RecreationViewModel viewModel;

    /**
     * Pager index last reported by onPageSelected; 0 is the recommend page. onClick uses it to
     * choose the search event id, and onResume and onHiddenChanged use it to look up the tab to
     * report.
     */
    int currentPosition = 0;

    /**
     * Starts false and only onHiddenChanged(false) turns it on, so onResume and onPause track
     * nothing until the fragment has been shown that way.
     */
    private boolean visible = false;
    /**
     * Set by onPause while visible; onResume then treats the resume as a return and sends enter
     * events.
     */
    private boolean paused = false;

    /**
     * Reentry guard for loadTabs; cleared in both onSuccess and onFail so a later request can run.
     */
    private boolean loadingTabs = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8266, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment; loadTabs depends on
        // it, so this must happen before initView triggers a load.
        viewModel = ViewModelProviders.of(this).get(RecreationViewModel.class);
        // Needed for the two @Subscribe handlers; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8267, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Requiring paused keeps a plain first resume from sending enter events, and isAdded keeps
        // a detached fragment from reporting.
        if (paused && visible && isAdded()) {
            trackEnter("");
            // The lookup yields null if the adapter is not built yet or has no tab at the current
            // position; reportTabSelected then does nothing and the event url uses the fixed
            // fallback title.
            TabBean bean = (fragmentAdapter != null && fragmentAdapter.getTab(currentPosition) != null)
                    ? fragmentAdapter.getTab(currentPosition)
                    : null;
            reportTabSelected(bean);

            AnalyticsClient.getInstance().trackEvent(2624, logEventModel -> buildResumeTabEvent(bean, logEventModel));
        }
    }

    /**
     * Fills a tab view event in place and returns the same model. Example: a tab titled "Dance"
     * gives url "Android::live-app.example/beauty#lvl1=Dance&lvl2=". A null bean puts the fixed
     * fallback title after lvl1=.
     */
    static final LogEventModel buildResumeTabEvent(@Nullable final TabBean bean, LogEventModel logEventModel) {
        final TabBean tabBean = bean;
        logEventModel.url = "Android::live-app.example/beauty#lvl1=" + (tabBean != null ? tabBean.title : "推荐") + "&lvl2=";
        logEventModel.category = "page";
        logEventModel.eventId = "spaview";
        return logEventModel;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8268, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        // A pause while hidden sends no leave event and does not mark the fragment as paused.
        if (visible) {
            paused = true;
            if (isAdded()) {
                trackLeave("");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8269,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Only state changes count: a hide while visible sends a leave, and a show while not
        // visible sends an enter plus a tab view. Repeated calls with the same value send nothing,
        // so events are not duplicated.
        if (hidden && visible) {
            visible = false;
            if (isAdded()) {
                trackLeave("");
            }
        } else if (!hidden && !visible) {
            visible = true;
            if (isAdded()) {
                trackEnter("");
                TabBean bean = (fragmentAdapter != null && fragmentAdapter.getTab(currentPosition) != null)
                        ? fragmentAdapter.getTab(currentPosition)
                        : null;
                reportTabSelected(bean);
                AnalyticsClient.getInstance().trackEvent(2624, logEventModel -> buildShownTabEvent(bean, logEventModel));
            }
        }
    }

    /**
     * Produces the same url, category and eventId as buildResumeTabEvent, but is used when the
     * fragment is shown.
     */
    static final LogEventModel buildShownTabEvent(final TabBean bean, LogEventModel logEventModel) {
        LogEventModel logEventModel2 = logEventModel;
        logEventModel2.url = "Android::live-app.example/beauty#lvl1=" + (bean != null ? bean.title : "推荐") + "&lvl2=";
        logEventModel2.category = "page";
        logEventModel2.eventId = "spaview";
        return logEventModel2;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8270, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops event delivery so the bus no longer holds this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_recreation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listRefreshEvent(ListRefreshEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8271, new Class[]{ListRefreshEvent.class}, void.class).isSupported) {
            return;
        }
        // Reloads only when no category tab exists yet (fragments holds just the recommend page)
        // and the event type is 2. An earlier load that returned an empty list leaves the size at
        // 1, so a later event can retry. loadTabs itself drops the call if a load is still
        // running.
        if (1 >= fragments.size() && 2 == event.getType()) {
            loadTabs();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8272, new Class[0], void.class).isSupported) {
            return;
        }
        magicIndicator = (MagicIndicator) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.pager_home_recreation);
        // Reserves 56 dp at the bottom while the in-app float window is showing; onEvent later
        // sets the same padding by app state.
        if (FloatWindowManager.getInstance().isInAppShowing()) {
            viewPager.setPadding(0, 0, 0, DensityUtils.dp2px(56f));
        }
        searchButton = (ImageView) findViewById(R.id.iv_search);
        rankListButton = (ImageView) findViewById(R.id.rank_list);
        // Added before the adapter is built, so the recommend page is always index 0 and
        // currentPosition 0 refers to it.
        RecreationRecommendFragment recommendFragment = new RecreationRecommendFragment();
        fragments.add(recommendFragment);
        fragmentAdapter = new RecreationFragmentAdapter(getChildFragmentManager(), fragments);
        // Keeps up to 100 pages on each side of the current one alive, so category pages are not
        // destroyed and rebuilt as the user swipes between tabs.
        viewPager.setOffscreenPageLimit(100);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8285, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // The tab is resolved from the new position before currentPosition is updated
                // below; the lambda captures this bean, not the field.
                TabBean bean = (fragmentAdapter != null && fragmentAdapter.getTab(position) != null) ? fragmentAdapter.getTab(position) : null;
                reportTabSelected(bean);
                AnalyticsClient.getInstance().trackEvent(2624, logEventModel -> {
                    logEventModel.url = "Android::live-app.example/beauty#lvl1=" + (bean != null ? bean.title : "推荐") + "&lvl2=";
                    logEventModel.category = "page";
                    logEventModel.eventId = "spaview";
                    return logEventModel;
                });
                // Updated last, so the reports above use the selected position while
                // currentPosition still held the old page.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(fragmentAdapter);
        // The indicator is bound once the pager has its adapter; the returned TabAdapter is kept
        // so handleTabs can reset it.
        tabAdapter = MyViewPagerHelper.bind(magicIndicator, viewPager);
        searchButton.setOnClickListener(this);
        rankListButton.setOnClickListener(this);
        loadTabs();
    }

    private void loadTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8273, new Class[0], void.class).isSupported) {
            return;
        }
        // Example: a ListRefreshEvent that arrives while the first load is in flight returns here
        // without starting a second request.
        if (loadingTabs) {
            return;
        }
        loadingTabs = true;
        viewModel.loadTabs().subscribe(new ApiSubscriber<GeneralResponse<List<TabBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<List<TabBean>> data) {
                // The flag is cleared before the tabs are handled, so a new load may start even
                // while this batch is still being added.
                loadingTabs = false;
                handleTabs(data);
            }

            public void handleTabs(@NonNull GeneralResponse<List<TabBean>> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8287, new Class[]{GeneralResponse.class},
                        void.class).isSupported) {
                    return;
                }
                // Each tab is added to the adapter and gets its page in the same iteration, so tab
                // order and page order stay in step after the recommend page.
                for (TabBean tabBean : data.data) {
                    fragmentAdapter.addTab(tabBean);

                    CateSubConcreteFragment subFragment = new CateSubConcreteFragment();
                    // The tab's slug becomes the page's category id and its cateId the mark id;
                    // "pastime" matches the prefix used by reportTabSelected.
                    subFragment.categoryId = tabBean.slug;
                    subFragment.subCategoryId = "3";
                    subFragment.markId = tabBean.cateId;
                    subFragment.tabType = "pastime";
                    subFragment.isSpecialTab = false;

                    fragments.add(subFragment);
                }

                // The adapter is notified once after the whole batch rather than once per tab,
                // then the indicator is reset to show the new tabs.
                fragmentAdapter.notifyDataSetChanged();
                tabAdapter.reset();
            }

            @Override
            public void onFail(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8288, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // Clearing the flag before the base failure handling lets a later ListRefreshEvent
                // retry the load.
                loadingTabs = false;
                super.onFail(throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8274, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_search) {
            // Search on the recommend page sends event 2526; search on any category page sends
            // 2647.
            if (currentPosition == 0) {
                AnalyticsClient.getInstance().trackEvent(2526);
            } else {
                AnalyticsClient.getInstance().trackEvent(2647);
            }
            ARouter.getInstance().build("/search/all").navigation();
        } else if (v.getId() == R.id.rank_list) {
            AnalyticsClient.getInstance().trackEvent(2527);
            // The weekly ranking url gets a "pastshow" type parameter and opens in the common
            // webview route with a fixed title and sharing turned off.
            String weekJumpUrl = LinkUtils.appendTypeParam(HomePageConstants.Urls.WEEKSTAR_URL, "pastshow");
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "娱乐排行榜")
                    .withString("web", weekJumpUrl)
                    .withBoolean("shareable", false)
                    .navigation();
        }
    }

    @Override
    public Fragment createFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8275, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns the pager's current page; before initView builds the adapter it returns null.
        if (fragmentAdapter != null) {
            return fragmentAdapter.getCurrentFragment();
        }
        return null;
    }

    public void trackEnter(String pageUrl) {
        if (PatchProxy.proxy(new Object[]{pageUrl}, this, changeQuickRedirect, false, 8276, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Sends the page enter event; pageUrl plays no part in it, because buildEnterEvent always
        // writes the fixed page url.
        AnalyticsClient.getInstance().trackEvent(2624, RecreationFragment::buildEnterEvent);
    }

    /**
     * Page-level enter event: fixed url with no tab fragment, category "page", eventId "view"; the
     * model is changed in place and returned.
     */
    static final LogEventModel buildEnterEvent(LogEventModel logEventModel) {
        LogEventModel logEventModel2 = logEventModel;
        logEventModel2.url = "Android::live-app.example/beauty";
        logEventModel2.category = "page";
        logEventModel2.eventId = "view";
        return logEventModel2;
    }

    public void trackLeave(String pageUrl) {
        if (PatchProxy.proxy(new Object[]{pageUrl}, this, changeQuickRedirect, false, 8277, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(2624, RecreationFragment::buildLeaveEvent);
    }

    /**
     * Sets only category and eventId "leave"; the url keeps whatever the model already holds.
     */
    static final LogEventModel buildLeaveEvent(LogEventModel logEventModel) {
        LogEventModel logEventModel2 = logEventModel;
        logEventModel2.category = "page";
        logEventModel2.eventId = "leave";
        return logEventModel2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8278, new Class[]{AppStateEvent.class},
                void.class).isSupported) {
            return;
        }
        // Foreground gives 56 dp of bottom padding and background gives 0; this uses the same
        // value initView sets when the float window shows.
        viewPager.setPadding(0, 0, 0, event.isForeground() ? DensityUtils.dp2px(56f) : 0);
    }

    private void reportTabSelected(TabBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 8279, new Class[]{TabBean.class}, void.class).isSupported) {
            return;
        }
        // A null bean covers both a missing adapter and a position without a tab, and nothing is
        // posted.
        if (bean == null) {
            return;
        }

        // The category part depends on cateType: 1 uses cateId, 2 or 3 use tabId as text, and any
        // other type leaves it empty. Example: cateType 2 with tabId 15 gives rdfrom
        // "pastime_2_15"; cateType 5 gives "pastime_5_".
        String cateUrl = "";
        if (bean.cateType == 1) {
            cateUrl = bean.cateId;
        } else if (bean.cateType == 2 || bean.cateType == 3) {
            cateUrl = bean.tabId + "";
        }

        String rdfrom = String.format(Locale.getDefault(), "%s_%d_%s", "pastime", bean.cateType, cateUrl);

        // The SearchEvent is posted 400 ms later rather than right away; rdfrom is captured as it
        // is now.
        ThreadUtils.postDelayed2(() -> postSearchEvent(rdfrom), 400L);

    }

    /**
     * Wraps the rdfrom string in a SearchEvent and posts it on the default bus, so any subscriber
     * to that event type receives it.
     */
    static final void postSearchEvent(final String rdFrom) {
        EventBus.getDefault().post(new SearchEvent(rdFrom));
    }
}
