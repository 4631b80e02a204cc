/*
 * Shows the home page: a channel list fetched through the presenter becomes ViewPager pages with
 * TabLayout tabs, and the category button slides a ChannelFragment editor over them. App bar
 * collapse and expand, and category open and close, are posted on the top event bus as
 * AppBarStateEvent and CategoryEvent; UnreadCountEvent drives the message dot. Page views and
 * header clicks go to EventLogger, PageTracker and AdClickReporter. onHiddenChanged, onPause and
 * onResume share the isPause and currentVisible flags so page start and end calls stay paired.
 * Channels are requested only at the end of initAllWidget, once the pager and tabs they fill are
 * bound.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.AdClickReporter;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.HomeCategoryPresenter;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.MyHistoryActivity2;
import com.dalnolia.live.tv.ui.activity.SearchActivity2;
import com.dalnolia.live.tv.ui.adapter.HomeCategoryAdapter;
import com.dalnolia.live.tv.utils.event.CategoryEvent;
import com.dalnolia.live.tv.view.HomeCategoryView;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import com.sylarix.FrameApplication;
import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.utils.LifecycleAware;
import la.ixlevel.live.utils.TopScrollable;
import la.ixlevel.live.utils.event.AppBarStateEvent;
import la.ixlevel.live.utils.event.UnreadCountEvent;
import la.ixlevel.live.widget.TabBadge;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCategoryFragment extends BaseCommFragment<HomeCategoryPresenter> implements HomeCategoryView,
        MultiStateView.OnClickReloadListener, TopScrollable, LifecycleAware {
    private final String TAG = getTAG();
    private TabLayout tab;
    private ChannelFragment channelFragment;
    private View editLayer;
    private HomeCategoryAdapter fragPagerAdapter;
    /**
     * Channels in pager order. onPageSelected and selectChannelByName index it by position, so it
     * is replaced whenever the adapter receives a new list.
     */
    private List<ChannelItem> list = new ArrayList<>();
    private View showAllCategory;
    private TextView editTitle;
    private TextView editTitleText;
    /**
     * Set when onPause ends page timing while the fragment is shown; onResume uses it to restart
     * timing.
     */
    private boolean currentVisible = false;
    /**
     * True while the fragment is not hidden, as tracked by onHiddenChanged; page end and start are
     * only reported when this flag changes.
     */
    private boolean isPause = false;
    /**
     * Makes the index page start reach PageTracker on the first channel load only.
     */
    private boolean isFirst = true;
    private ImageView iv_category;

    private boolean isCategoryOpen() {
        return categoryOpen;
    }

    /**
     * Open state of the category overlay; while true the offset listener holds back the expanded
     * event.
     */
    private boolean categoryOpen = false;
    private View topBar;
    /**
     * Kept so the scroll flags can be switched between pinned (0) and scroll with enter-always.
     */
    private AppBarLayout.LayoutParams topBarParams;

    private ViewPager vpContent;
    private AppBarLayout appBarLayout;
    /**
     * One model reused by every header click; each click overwrites c, evtvalue and evtname, but
     * href carries over from earlier use.
     */
    private LogEventModel eventModel = new LogEventModel();


    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_category;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only arrive while the views
        // that findView looks up exist.
        FrameApplication.getTopEventBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UnreadCountEvent event) {
        // A positive count shows the dot; otherwise INVISIBLE keeps its layout space.
        View p = findView(R.id.message_point);
        p.setVisibility(event.count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FrameApplication.getTopEventBus().unregister(this);
    }

    @Override
    protected void initAllWidget(View view) {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.ab_home);
        // Posts AppBarStateEvent only on a change between collapsed and expanded, not on every
        // offset.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean collapsed = false;
            int totalRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The total range is read on the first callback and reused after that.
                if (totalRange == -1) {
                    totalRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 (fully expanded) to minus the range (fully collapsed).
                // With range 150, offset -150 gives 0 and counts as collapsed; offset -149 gives 1
                // and counts as expanded.
                if (totalRange + offset <= 0) {                     //collapsed
                    if (!collapsed) {
                        collapsed = true;
                        FrameApplication.getTopEventBus().post(new AppBarStateEvent(collapsed));
                    }
                } else {                                            //expanded
                    // While the category overlay is open, expansion is not reported here;
                    // toggleCategory posts its own state.
                    if (collapsed && !isCategoryOpen()) {
                        collapsed = false;
                        FrameApplication.getTopEventBus().post(new AppBarStateEvent(collapsed));
                    }
                }
            }
        });
        editTitle = (TextView) view.findViewById(R.id.edit_layer_title_edit);
        // Each tap switches ChannelFragment's edit mode and sets the button label to the action
        // the next tap will take.
        editTitle.setOnClickListener(v -> {
            if (channelFragment != null) {
                if (channelFragment.isEditMode()) {
                    editTitle.setText("编辑");
                    channelFragment.exitEditMode();
                } else {
                    editTitle.setText("完成");
                    channelFragment.enterEditMode();
                }
            }
        });
        showAllCategory = view.findViewById(R.id.edit_layer_title);
        editTitleText = (TextView) view.findViewById(R.id.edit_layer_title_text);

        editLayer = view.findViewById(R.id.edit_layer);
        ((CoordinatorLayout.LayoutParams) editLayer.getLayoutParams()).topMargin += DimenUtil.dp2px(37.0F);

        topBar = view.findViewById(R.id.rl_home_topbar);
        topBarParams = ((AppBarLayout.LayoutParams) topBar.getLayoutParams());

        iv_category = (ImageView) view.findViewById(R.id.iv_category);
        // The three header buttons all use this fragment as listener; clickView tells them apart
        // by view id.
        iv_category.setOnClickListener(this);
        view.findViewById(R.id.iv_home_search).setOnClickListener(this);
        view.findViewById(R.id.iv_btn_histroy).setOnClickListener(this);

        tab = (TabLayout) view.findViewById(R.id.pagertab);
        vpContent = (ViewPager) view.findViewById(R.id.view_pager);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // False while the user drags a page (state 1) and true again at idle (state 0), so
            // selections caused by a swipe are not logged as clicks.
            private boolean bAuto = true;
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Requires list to match the adapter's pages, which is why every list swap also
                // updates this.list.
                ChannelItem channelItem = list.get(position);
                LogEventModel eventModel = new LogEventModel();
                eventModel.c = "index_top";
                eventModel.url = getString(R.string.url_main);
                // Two fixed channel names get fixed event values; any other channel uses its slug,
                // so slug "news" gives "list_category_news".
                if ("全部".equals(channelItem.name)) {
                    eventModel.evtvalue = "list_category_all";
                } else if ("推荐".equals(channelItem.name)) {
                    eventModel.evtvalue = "list_category_recommend";
                } else {
                    eventModel.evtvalue = "list_category_" + channelItem.slug;
                }
                eventModel.evtname = channelItem.name;
                if (bAuto) {
                    eventModel.href = getString(R.string.url_main);
                    EventLogger.getInstance().logEvent(eventModel);
                }
                // Page timing restarts on every selection, whether or not the click was logged.
                EventLogger.getInstance().onPageStart(getString(R.string.url_main));
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // The settling state (2) leaves the flag as it was, so a drag that settles stays
                // unlogged.
                if (1 == arg0) {
                    bAuto = false;
                } else if (arg0 == 0) {
                    bAuto = true;
                }
            }
        });

        // The overlay's title shows the first label while the list is scrolled to position 0 and
        // the second one otherwise.
        channelFragment = new ChannelFragment();
        channelFragment.setScrollCallback((Integer value) -> {
            editTitleText.setText(value == 0 ? "我的游戏" : "其他分类");
        });
        // replace puts the new ChannelFragment into the edit layer, swapping out any earlier one.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.edit_layer, channelFragment)
                .commit();
        presenter.loadChannels();
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()){
            case R.id.iv_home_search:
                //search
                eventModel.c = "index_header";
                eventModel.evtvalue = "search";
                eventModel.evtname = "搜索";
                EventLogger.getInstance().logEvent(eventModel);
                to(SearchActivity2.class);
                break;
            case R.id.iv_btn_histroy:
                eventModel.c = "index_header";
                eventModel.evtvalue = "track";
                eventModel.evtname = "观看历史";
                // When logged out, the event is logged with the login page as href. The earlier
                // href is then put back so later clicks on the shared model do not inherit it. The
                // method returns before the history report.
                if (!UserCache.isLoggedIn()) {
                    String previousHref = eventModel.href;
                    eventModel.href = getString(R.string.url_login);
                    EventLogger.getInstance().logEvent(eventModel);
                    eventModel.href = previousHref;
                    to(LoginActivity.class);
                    return;
                }
                EventLogger.getInstance().logEvent(eventModel);
                AdClickReporter.reportHistoryClick();
                to(MyHistoryActivity2.class);
                break;
            case R.id.iv_category:
                toggleCategory();
                break;
            default:
                break;
        }
    }

    /**
     * categoryOpen changes before setExpanded so the offset listener sees the new state. Both
     * paths expand the app bar so the overlay sits under a fully shown top bar. Closing also
     * resets the edit label and reloads ChannelFragment's channels before sliding the overlay out.
     */
    private void toggleCategory() {
        if (isCategoryOpen()) {
            categoryOpen = false;
            appBarLayout.setExpanded(true, true);
            editTitle.setText("编辑");
            channelFragment.reloadChannels();
            collapseCategory();
            FrameApplication.getTopEventBus().post(new AppBarStateEvent(false));
            eventModel.c = "index_header";
            eventModel.evtvalue = "category_list_close";
            eventModel.evtname = "关闭分类列表";
            EventLogger.getInstance().logEvent(eventModel);
        } else {
            categoryOpen = true;
            appBarLayout.setExpanded(true, true);
            expandCategory();
            FrameApplication.getTopEventBus().post(new AppBarStateEvent(true));
            eventModel.c = "index_header";
            eventModel.evtvalue = "category_list_open";
            eventModel.evtname = "打开分类列表";
            EventLogger.getInstance().logEvent(eventModel);
        }
    }

    /**
     * Scroll flags of 0 pin the top bar while the overlay is open; setLayoutParams is needed for
     * the new flags to take effect.
     */
    private void lockTopBar() {
        topBarParams.setScrollFlags(0);
        topBar.setLayoutParams(topBarParams);
    }

    /**
     * Scroll with enter-always lets the top bar scroll away with the content and come back on any
     * upward scroll.
     */
    private void unlockTopBar() {
        topBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        topBar.setLayoutParams(topBarParams);
    }

    /**
     * Slides the overlay up by one screen height over 500ms. Once it is out of view, the overlay
     * is hidden, ChannelFragment is marked not visible and the top bar can scroll again. The title
     * fades out at the same time.
     */
    private void collapseCategory() {
        //更换按钮图标
        iv_category.setSelected(false);
        FrameApplication.getTopEventBus().post(new CategoryEvent(2));
        tab.setVisibility(View.VISIBLE);
        editLayer.animate().translationY(-DisplayUtil.getScreenHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback fires after a delay; getString needs the fragment to still be
                // attached.
                if (isAdded()) {
                    PageTracker.onPageEnd(getString(R.string.page_category));
                }
                editLayer.setVisibility(View.GONE);
                if (channelFragment != null) {
                    channelFragment.setVisibleToUser(false);
                }
                tab.setVisibility(View.VISIBLE);
                unlockTopBar();
            }
        }).setDuration(500).start();
        showAllCategory.animate().alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showAllCategory.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Places the overlay one screen height above its spot and animates it down to 0. The top bar
     * is pinned and the tab strip hidden only after it lands. INVISIBLE keeps the strip's height,
     * so the layout does not jump.
     */
    private void expandCategory() {
        iv_category.setSelected(true);
        channelFragment.setVisibleToUser(true);
        FrameApplication.getTopEventBus().post(new CategoryEvent(1));
        editLayer.setTranslationY(-DisplayUtil.getScreenHeight());
        editLayer.setVisibility(View.VISIBLE);
        editLayer.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lockTopBar();
                //伸缩中隐藏tab
                tab.setVisibility(View.INVISIBLE);
            }
        }).translationY(0).setDuration(500).start();
        showAllCategory.setVisibility(View.VISIBLE);
        // The listener left by collapseCategory, which hides the title at the end, stays on this
        // animator; clearing it stops the fade-in from hiding the title again.
        showAllCategory.animate().setListener(null).alpha(1.0f).start();
    }

    protected void initData() {
        presenter.loadChannels();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void onChannelsLoaded(List<ChannelItem> list) {
        // getChildFragmentManager and getString need an attached fragment, so late results are
        // dropped.
        if (!isAdded()) {
            return;
        }
        // The page listener reads the channels from this.list by position.
        this.list = list;
        fragPagerAdapter = new HomeCategoryAdapter(list, getChildFragmentManager());
        vpContent.setAdapter(fragPagerAdapter);
        // A limit of 100 keeps up to 100 pages on each side of the current one alive, so switching
        // tabs does not rebuild them.
        vpContent.setOffscreenPageLimit(100);
        if (isFirst) {
            if (isAdded()) {
                PageTracker.onPageStart(getString(R.string.page_index));
            }
            isFirst = false;
        }
        tab.setupWithViewPager(vpContent);
        // Removing before adding keeps repeated loads from registering the listener more than
        // once.
        tab.removeOnTabSelectedListener(tabSelectedListener);
        tab.addOnTabSelectedListener(tabSelectedListener);

        // The listener is attached after setupWithViewPager, so the first tab's initial selection
        // never reaches it; its selected-style title is set here instead.
        TabLayout.Tab firstTab = tab.getTabAt(0);
        if (firstTab != null) {
            firstTab.setText(fragPagerAdapter.getRedIconTitle(0, tab));
        }
    }

    @Override
    public void onChannelsUpdated(List<ChannelItem> list) {
        this.list = list;
        if (fragPagerAdapter != null) {
            fragPagerAdapter.updateItems(list);
        } else {
            onChannelsLoaded(list);
        }
        tab.postInvalidate();
    }

    /** The channels were edited elsewhere: the pager takes the new list. */
    @Override
    public void onRefresh(List<ChannelItem> channels) {
        onChannelsUpdated(channels);
    }

    @Override
    public void changeCategory(String cateName) {
        selectChannelByName(cateName);
    }

    /**
     * This home page has no first-recharge entry of its own; the presenter keeps the model for the
     * screens that read it (getFirstRechargeModel).
     */
    @Override
    public void showFirstRecharge(FirstRechargeModel model) {
    }

    /**
     * name must not be null. The one fixed name jumps straight to page 1; any other name selects
     * the first channel with that name, and a name with no match leaves the page unchanged.
     */
    @Override
    public void selectChannelByName(String name) {
        if (!name.equals("精彩推荐")) {
            for (int i = 0; i < this.list.size(); i++) {
                if (list.get(i).name.equals(name)) {
                    vpContent.setCurrentItem(i);
                    break;
                }
            }
        } else {
            vpContent.setCurrentItem(1);
        }
    }

    @Override
    public void onChannelsRefreshed(List<ChannelItem> list) {
        this.list = list;
        if (fragPagerAdapter != null) {
            fragPagerAdapter.updateItems(list);
        } else {
            onChannelsLoaded(list);
        }
        tab.postInvalidate();
        presenter.refreshChannels();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentVisible && isPause && isAdded()) {
            EventLogger.getInstance().onPageStart(getString(R.string.url_main));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPause) {
            currentVisible = true;
            if (isAdded()) {
                EventLogger.getInstance().onPageEnd();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && isPause) {
            isPause = false;
            if (isAdded()) {
                EventLogger.getInstance().onPageEnd();
            }
        } else if (!hidden && !isPause) {
            isPause = true;
            if (isAdded()) {
                EventLogger.getInstance().onPageStart(getString(R.string.url_main));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReload() {
        presenter.refreshChannels();
    }

    /**
     * A selected tab gets the adapter's red-icon title and a deselected tab goes back to the plain
     * title. Each title is built with a TabBadge over that tab's view as its drawable callback.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // Wraps the text view of the tab at the given index, or returns null if it is missing
        private Drawable.Callback createTabCallback(TabLayout layout, int index) {
            // TabLayout's child 0 is the strip that holds one view per tab; child 1 of a tab view
            // is what TabBadge wraps. Any missing level or out-of-range index gives null.
            if (layout == null) {
                return null;
            }
            ViewGroup tabView = (ViewGroup) layout.getChildAt(0);
            if (tabView == null) {
                return null;
            }
            if (index < 0 || index >= tabView.getChildCount()) {
                return null;
            }
            ViewGroup vg = (ViewGroup) tabView.getChildAt(index);
            if (vg == null) {
                return null;
            }
            return new TabBadge(vg.getChildAt(1));
        }
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int index = tab.getPosition();
            final CharSequence sequence = HomeCategoryFragment.this.fragPagerAdapter.getRedIconTitle(index, createTabCallback(HomeCategoryFragment.this.tab, index));
            // setText is posted to the tab strip's queue, so it runs after this selection callback
            // returns.
            HomeCategoryFragment.this.tab.post(()-> tab.setText(sequence));
            if (HomeCategoryFragment.this.fragPagerAdapter != null) {
                // Reports the channel name of the selected tab.
                AdClickReporter.reportTabClick(HomeCategoryFragment.this.fragPagerAdapter.getChannelName(index));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int index = tab.getPosition();
            final CharSequence sequence = HomeCategoryFragment.this.fragPagerAdapter.getTitle(index, createTabCallback(HomeCategoryFragment.this.tab, index));
            HomeCategoryFragment.this.tab.post(()-> tab.setText(sequence));
        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) { }
    };

    @Override
    public boolean closeCategoryIfOpen() {
        boolean isOpen = isCategoryOpen();
        if (isOpen) {
            categoryOpen = false;
            appBarLayout.setExpanded(true, true);
            editTitle.setText("编辑");
            channelFragment.reloadChannels();
            collapseCategory();
            FrameApplication.getTopEventBus().post(new AppBarStateEvent(false));
        }
        return isOpen;
    }

    @Override
    public void scrollToTop() {
        if (vpContent == null || vpContent.getCurrentItem() == 0 || fragPagerAdapter.getCount() < 1) {
            if (fragPagerAdapter != null) {
                appBarLayout.setExpanded(true, true);
                Fragment fragment = fragPagerAdapter.getCurrentFragment();
                if (fragment != null && fragment instanceof TopScrollable) {
                    ((TopScrollable) fragment).scrollToTop();
                }
            }
        } else {
            vpContent.setCurrentItem(0);
            appBarLayout.setExpanded(true, true);
        }
    }
}
