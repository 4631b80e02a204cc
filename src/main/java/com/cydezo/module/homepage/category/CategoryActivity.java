/*
 * Shows every category as a list with anchor tabs above it, plus a summary row of category images.
 * An edit mode lets the user pick up to four personal categories. The presenter is created in
 * bindPresenter, loads the data and calls back through the CategoryView methods such as
 * showCateList, showEditableCategories and showAllCategories; user actions go back to it through
 * calls like selectItem, addItem and moveItem. The editing flag changes what item clicks and the
 * back key do. suppressResumeEvent and showLeaveEvent decide when page view and leave analytics
 * are sent, and the two scroll-offset fields feed the shared itemDecoration. Entering and leaving
 * edit mode run paired animations that also resize the head container.
 */
package com.cydezo.module.homepage.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.DragTouchHelper;
import com.cydezo.lib.widget.recyclerview.RecyclerItemClickListener;
import com.cydezo.lib.widget.recyclerview.SpacingItemDecoration;
import com.cydezo.lib.widget.recyclerview.animator.ListItemAnimator;
import com.cydezo.lib.widget.tab.FreeTabLayout;
import com.cydezo.lib.widget.tab.TabSelectedListener;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.CategoryContract.CategoryPresenterApi;
import com.cydezo.module.homepage.category.CategoryContract.CategoryView;
import com.cydezo.module.homepage.category.adapter.CategoryAdapter;
import com.cydezo.module.homepage.category.adapter.EditableCategoryAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.MVPActivity;
import tv.fennevel.arch.ToolbarHelper;

public class CategoryActivity extends MVPActivity<CategoryPresenterApi> implements CategoryView {

    private Toolbar toolbar;
    private TextView titleView;
    /**
     * Top toolbar app bar; updateToolbarElevation moves a 1dp elevation between it and listAppBar.
     */
    private AppBarLayout appBar;
    private Button doneButton;
    /**
     * Hosts the multi-state view and gets a 56dp bottom padding whenever the in-app floating
     * window is showing.
     */
    private CoordinatorLayout contentLayout;

    /**
     * Summary row that fades out in edit mode; its height is the target when the head container
     * shrinks back.
     */
    private LinearLayout headLayout;
    private LinearLayout myListLayout;
    private Button editButton;

    /**
     * Tabs are rebuilt from the cate list in the same order, so tab position i and list position i
     * refer to the same section.
     */
    private FreeTabLayout anchorTabLayout;
    private RecyclerView listView;
    private RecyclerView editListView;
    private MultiStateView stateView;
    /**
     * Shared by the list and the scroll-offset methods, which set its last-item offset from
     * presenter.findPosition results.
     */
    private SpacingItemDecoration itemDecoration;

    private AppBarLayout listAppBar;
    private LinearLayout editorLayout;
    private TextView editTitleView;
    private TextView tipView;

    /**
     * Position measured against the tab height on first load; reapplied when edit mode ends and
     * stays 0 if findPosition never returned a positive value.
     */
    private int savedScrollOffset;
    /**
     * Position measured against listAppBar after the editor slides in; once positive it is reused
     * rather than measured again.
     */
    private int headerScrollOffset;
    /**
     * True from onCustomizeClick until onBackPressed; while set, item clicks edit the personal
     * list instead of opening a category.
     */
    private boolean editing;

    // 记录已上报过的分类ID，避免重复上报view事件
    private HashSet<String> reportedCategories = new HashSet<>();

    // 是否抑制下次onResume事件上报
    private boolean suppressResumeEvent = false;

    // 是否上报离开编辑页事件
    private boolean showLeaveEvent = true;

    /**
     * Its layout params are animated between the head height and the editor height.
     */
    private FrameLayout headContainer;

    /**
     * Null until the first non-null showCateList; onCustomizeClick returns early while it is null.
     */
    CategoryAdapter categoryAdapter;
    /**
     * Null until the first showEditableCategories; onCateItemClick dereferences it in edit mode.
     */
    EditableCategoryAdapter editAdapter;

    /**
     * Only "game" and "index" select analytics event ids; any other value, including null, sends
     * nothing from those branches.
     */
    String parentTab;
    /**
     * Passed to the presenter and used to choose 450 ms instead of 300 ms for the editor
     * animations.
     */
    private boolean isHome;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onEvent receive AppStateEvent on the main thread; it must be matched by the
        // unregister in onDestroy or the bus keeps holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_activity_category;
    }

    @Override
    public void bindPresenter() {
        // Both extras are read before the presenter is built, because isHome is passed into it and
        // parentTab drives every analytics branch.
        isHome = getIntent().getBooleanExtra("extra_isHome", false);
        parentTab = getIntent().getStringExtra("extra_parent_tab");
        new CategoryPresenter(this, ViewModelProviders.of(this).get(CategoryViewModel.class), isHome);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        appBar = findViewById(R.id.appBar);
        doneButton = findViewById(R.id.btn_done);
        contentLayout = findViewById(R.id.layout_content);
        // Applies the same 56dp padding onEvent uses, so a floating window already showing at
        // launch does not cover the content before any event arrives.
        if (FloatWindowManager.getInstance().isInAppShowing()) {
            contentLayout.setPadding(0, 0, 0, DensityUtils.dp2px(56));
        }
        headLayout = findViewById(R.id.layout_head);
        myListLayout = findViewById(R.id.layout_my_list);
        editButton = findViewById(R.id.btn_edit);
        anchorTabLayout = findViewById(R.id.tab_anchor);
        listView = findViewById(R.id.list);
        editListView = findViewById(R.id.list_edit);
        listAppBar = findViewById(R.id.appBarLayout);
        editorLayout = findViewById(R.id.layout_editor);
        editTitleView = findViewById(R.id.txt_edit_title);
        tipView = findViewById(R.id.txt_tip);
        headContainer = findViewById(R.id.layout_head_content);
        // Must come after every findViewById above, since listener setup dereferences
        // contentLayout, listAppBar and the buttons.
        setupListeners();
    }

    private void setupListeners() {
        ToolbarHelper.setupToolbarWithIcon(this, toolbar, "全部分类", ContextCompat.getDrawable(this, R.drawable.biz_core_ic_back_dark));
        // setLoading, setReloadVisible and onPageHidden all act on this view, so it has to exist
        // before the presenter reports state.
        stateView = MultiStateView.attachTo(contentLayout);
        stateView.setOnClickReloadListener(new CategoryRetryListener(this));

        // 监听标题是否显示，将AppBar层级提到上层放置内容滑动时遮住Tab
        listAppBar.addOnOffsetChangedListener(new CategoryAppBarOffsetListener(this));

        // setupListView creates itemDecoration, which the scroll-offset methods later dereference.
        setupListView();
        setupEditList();

        editButton.setOnClickListener(new CategoryClickListener(this));
        doneButton.setOnClickListener(new CategoryDoneClickListener(this));
    }

    /**
     * Delegates to the presenter only; it does not touch local state such as editing or the title.
     */
    final void resetEditState() {
        presenter.setEditing(true, false);
    }

    /**
     * Done-button handler. It sends the my-categories leave event, calls presenter.onDestroy and
     * re-shows the floating window, but does not itself clear editing or run the exit animation.
     */
    final void handleClick(View v) {
            // Once cleared, this flag stays false until edit mode is entered again, so onBackPressed
            // does not send the my-categories leave event a second time.
            showLeaveEvent = false;

            // 完成分类的定制
            if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2523, __log__ -> {
                    __log__.category = "page";
                    __log__.eventId = "leave";
                    return __log__;
                });
            } else if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2157, __log__ -> {
                    __log__.category = "page";
                    __log__.eventId = "leave";
                    return __log__;
                });
            }
            presenter.onDestroy();
            // Shown again only when both the permission and the live-bar checks pass, mirroring
            // the hideWindow call in onCustomizeClick.
            if (FloatWindowHelper.isFloatWindowPermission() && FloatWindowHelper.isLiveBar()) {
                FloatWindowManager.getInstance().showInAppWindow();
            }
            }

    /**
     * Edit-button handler. The button only becomes visible once showCateList has created
     * categoryAdapter, but the null check still guards an early tap.
     */
    final void onCustomizeClick(View v) {
            if (categoryAdapter == null) {
                // 分类数据未加载
                return;
            }
            if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2520);
            } else if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2154);
            }
            setTitleText("定制个人分类");
            editing = true;
            // Re-armed on each entry so that one back press after this entry sends the leave
            // event.
            showLeaveEvent = true;
            categoryAdapter.setEditable(true);
            presenter.loadData();
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) listAppBar.getChildAt(0)
                    .getLayoutParams();
            // Clearing the scroll flags pins the list app bar's first child while editing;
            // onBackPressed restores SCROLL with ENTER_ALWAYS_COLLAPSED.
            params.setScrollFlags(0);
            animateEditorIn();

            // 进入定制个人分类
            if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2519, __log__ -> {
                    __log__.category = "page";
                    __log__.eventId = "leave";
                    return __log__;
                });
                AnalyticsClient.getInstance().trackEvent(2523, __log__ -> {
                    __log__.url = "Android::fennevel.tv/category/my";
                    __log__.category = "page";
                    __log__.eventId = "view";
                    return __log__;
                });
            } else if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2153, __log__ -> {
                    __log__.category = "page";
                    __log__.eventId = "leave";
                    return __log__;
                });
                AnalyticsClient.getInstance().trackEvent(2157, __log__ -> {
                    __log__.url = "Android::fennevel.tv/category/my";
                    __log__.category = "page";
                    __log__.eventId = "view";
                    return __log__;
                });
            }
            if (FloatWindowHelper.isFloatWindowPermission() && FloatWindowHelper.isLiveBar()) {
                FloatWindowManager.getInstance().hideWindow();
            }
            }

    /**
     * Offset-listener callback, run only on API 21 and above. Example: with a 200px app bar and a
     * 48px tab, an offset of -152 means only the tab remains visible, so listAppBar takes the 1dp
     * elevation and the top bar drops to 0; any other offset swaps them.
     */
    final void updateToolbarElevation(AppBarLayout appBarLayout, int offset) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int height = appBarLayout.getHeight();
                if (anchorTabLayout.getHeight() - height == offset) {
                    appBarLayout.setElevation(DensityUtils.dp2px(1));
                    appBar.setElevation(0);
                } else {
                    appBarLayout.setElevation(0);
                    appBar.setElevation(DensityUtils.dp2px(1));
                }
            }
            }

    /**
     * suppressResumeEvent is set in onCateItemClick before presenter.selectItem. The following
     * pause and the resume after returning both skip their events, and the flag is cleared here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!suppressResumeEvent) {
            if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2519, __log__ -> {
                    __log__.url = "Android::fennevel.tv/category";
                    __log__.category = "page";
                    __log__.eventId = "view";
                    return __log__;
                });
            } else if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2153, __log__ -> {
                    __log__.url = "Android::fennevel.tv/category";
                    __log__.category = "page";
                    __log__.eventId = "view";
                    return __log__;
                });
            }
        }
        // Cleared after every resume, whether or not an event was suppressed, so only one
        // pause/resume pair is skipped.
        suppressResumeEvent = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause reads the flag but never clears it; only onResume does.
        if (!suppressResumeEvent) {
            if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2519, __log__ -> {
                    __log__.category = "page";
                    __log__.eventId = "leave";
                    return __log__;
                });
            } else if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2153, __log__ -> {
                    __log__.category = "page";
                    __log__.eventId = "leave";
                    return __log__;
                });
            }
        }
    }

    @Override
    public void setLoading(boolean visible) {
        stateView.setShowLoading(visible);
    }

    @Override
    public void onParentHiddenChanged(boolean hidden) {
        // Shows loading whatever value hidden has.
        stateView.setShowLoading(true);
    }

    @Override
    public void onPageHidden() {
        // 不显示Loading
        stateView.setShowLoading(false);
        // Loading is turned off first so that hiding does not leave the spinner flag on.
        stateView.hide();
    }

    @Override
    public void setReloadVisible(boolean visible) {
        stateView.setShowReload(visible);
    }

    private void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Tabs are fully rebuilt on each call, keeping the tab-to-list position mapping used by
     * onTabSelected.
     */
    private void setTabs(List<String> tabs) {
        anchorTabLayout.removeAllTabs();
        for (String tab : tabs) {
            anchorTabLayout.addTab(anchorTabLayout.newTab().setText(tab));
        }
    }

    @Override
    public void showAllCategories(AllCategoryBean bean) {
        //顶部显示大部分分类
        if (myListLayout.getChildCount() > 0) {
            // Cleared so repeated calls do not append a second set of images.
            myListLayout.removeAllViews();
        }
        List<CategoryBean> flattenCategories = presenter.toCategoryBeans(bean);
        // 加载我的分类
        myListLayout.post(() -> addCategoryImages(flattenCategories));
    }

    /**
     * The presenter returns how many images fit in the row width with 4dp margins and a 24dp
     * height, and whether more categories remain. For example, a result of (5, true) adds five
     * images and then a 22dp "more" icon; with a count of 0 nothing is added, not even the icon.
     */
    void addCategoryImages(List<CategoryBean> categories) {
        int width = myListLayout.getWidth();
        int marginX = DensityUtils.dp2px(4);
        int maxHeight = DensityUtils.dp2px(24);

        Pair<Integer, Boolean> ret = presenter.computeCategoryPosition(categories, width, marginX, maxHeight);
        int maxCount = ret.first;
        boolean overflow = ret.second;

        if (maxCount > 0) {
            List<CategoryBean> images = categories.subList(0, maxCount);
            for (CategoryBean c : images) {
                ImageView imageView = presenter.getItemImage(marginX, maxHeight);
                Glide.with((FragmentActivity) getActivity())
                        .load(c.img)
                        .centerCrop()
                        .into(imageView);
                myListLayout.addView(imageView);
            }
            if (overflow) {
                // 显示更多
                ImageView imageView = presenter.getItemImage(marginX, maxHeight - DensityUtils.dp2px(2));
                Glide.with((FragmentActivity) getActivity())
                        .load(R.drawable.module_homepage_ic_home_more)
                        .into(imageView);
                myListLayout.addView(imageView);
            }
        }
    }

    @Override
    public void showCateList(List<CateListBean> items) {
        if (items != null) {
            // 加载分类列表中的tab
            List<String> tabs = presenter.toCategoryNames(items);
            setTabs(tabs);

            // The first load creates the adapter, fades in the edit button and restores the scroll
            // position. Later loads only swap data, so savedScrollOffset keeps its first-load
            // value.
            if (categoryAdapter == null) {
                // 第一次加载，初始化ListView
                categoryAdapter = new CategoryAdapter(items, item -> onCateItemClick(item));
                categoryAdapter.setItemListener(item -> onViewCateItem(item));

                listView.setAdapter(categoryAdapter);

                editButton.setVisibility(View.VISIBLE);
                editButton.setAlpha(0f);
                editButton.animate().alpha(1f).start();
                restoreScrollPosition(categoryAdapter);
            } else {
                // 数据后续刷新
                categoryAdapter.setData(items);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showTab(int size) {
        // The limit of 4 matches the check in onCateItemClick.
        editTitleView.setText("已添加的分类（" + size + "/4）");
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        tipView.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
    }

    /**
     * The return value goes back to CategoryAdapter's callback and is true only when an add is
     * rejected. With 4 already selected, tapping a status-1 item sets its status to 2 and shows a
     * toast. With 3 selected, it goes to presenter.addItem. Items with any status other than 1 go
     * to deleteItem.
     */
    boolean onCateItemClick(CateItem cateItem) {
        if (editing) {
            if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2159, __log__ -> {
                    __log__.evtname = cateItem.cateName;
                    return __log__;
                });
            } else if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2525, __log__ -> {
                    __log__.evtname = cateItem.cateName;
                    return __log__;
                });
            }

            // 已达上限时拒绝再添加
            if (editAdapter.getSelectedCount() > 3 && cateItem.status == 1) {
                cateItem.status = 2;
                ToastUtils.show("最多只能添加4个分类");
                return true;
            }
            if (cateItem.status == 1) {
                presenter.addItem(editAdapter, cateItem);
            } else {
                presenter.deleteItem(editAdapter, cateItem);
            }

            // 更新个人分类数
            editTitleView.setText("已添加的分类（" + editAdapter.getSelectedCount() + "/4）");
            // The tip shows once more than one category is selected: 2 shows it, 1 hides it.
            tipView.setVisibility(1 < editAdapter.getSelectedCount() ? View.VISIBLE : View.GONE);
            return false;
        }
        // Set before selectItem so the pause/resume pair around whatever that call opens sends no
        // page events.
        suppressResumeEvent = true;
        presenter.selectItem(cateItem);
        return false;
    }

    /**
     * Keys are "all_category_" plus cateId, held for the life of the activity, so each category's
     * view event is sent at most once per activity instance, however often it scrolls back into
     * view.
     */
    void onViewCateItem(CateItem cateItem) {
        if (!reportedCategories.contains("all_category_" + cateItem.cateId)) {
            reportedCategories.add("all_category_" + cateItem.cateId);
            // 上传每个分类的浏览事件
            if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2156, __log__ -> {
                    __log__.evtname = cateItem.cateName;
                    return __log__;
                });
            } else if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2522, __log__ -> {
                    __log__.evtname = cateItem.cateName;
                    return __log__;
                });
            }
        }
    }

    @Override
    public void showEditableCategories(List<EditableCategory> items, int selected, AllCategoryBean recommends) {
        if (editAdapter == null) {
            // 加载个人分类列表
            editAdapter = new EditableCategoryAdapter(items, selected);
            // 加载推荐分类列表
            editAdapter.loadCategories(recommends.cateRecommendList);
            editListView.setAdapter(editAdapter);
        } else {
            // 加载个人分类列表
            editAdapter.setData(items);
            editAdapter.setSelectedCount(selected);
            editAdapter.setMaxSize(items.size());
            // 加载推荐分类列表
            editAdapter.loadCategories(recommends.cateRecommendList);
            editAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        // Goes through onBackPressed, so an empty result leaves edit mode when editing and
        // otherwise closes the screen.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back does not close the screen. It sends the optional leave event and the
        // all-categories view event, restores the title, flags and scroll behaviour, and runs the
        // exit animation.
        if (editing) {
            if (showLeaveEvent) {
                // 离开定制个人分类
                if ("game".equals(parentTab)) {
                    AnalyticsClient.getInstance().trackEvent(2523, __log__ -> {
                        __log__.category = "page";
                        __log__.eventId = "leave";
                        return __log__;
                    });
                } else if ("index".equals(parentTab)) {
                    AnalyticsClient.getInstance().trackEvent(2157, __log__ -> {
                        __log__.category = "page";
                        __log__.eventId = "leave";
                        return __log__;
                    });
                }
            }
            // 回到全部分类
            if ("game".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2519, __log__ -> {
                    __log__.url = "Android::fennevel.tv/category";
                    __log__.category = "page";
                    __log__.eventId = "view";
                    return __log__;
                });
            } else if ("index".equals(parentTab)) {
                AnalyticsClient.getInstance().trackEvent(2153, __log__ -> {
                    __log__.url = "Android::fennevel.tv/category";
                    __log__.category = "page";
                    __log__.eventId = "view";
                    return __log__;
                });
            }

            setTitleText("全部分类");
            editing = false;
            categoryAdapter.setEditable(false);
            if (savedScrollOffset > 0) {
                // Restores the offset measured on first load, since scrollToSavedPosition may have
                // replaced it with headerScrollOffset during editing.
                itemDecoration.setLastItemOffset(savedScrollOffset);
            }
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) listAppBar.getChildAt(0)
                    .getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            animateEditorOut();
        } else {
            super.onBackPressed();
        }
    }

    private void restoreScrollPosition(CategoryAdapter adapter) {
        // Skipped when there are no items, because there is nothing to position.
        if (adapter == null || adapter.getItemCount() == 0) return;

        // 等待Layout完成
        contentLayout.post(() -> applyScrollOffset(adapter));
    }

    /**
     * Example: content 1800px and tab 120px give 1680px of scrollable height for findPosition.
     * Only a positive result is applied and saved.
     */
    void applyScrollOffset(CategoryAdapter adapter) {
        int height = contentLayout.getHeight();
        int currentScrollable = height - anchorTabLayout.getHeight();
        int firstVisibleItem = presenter.findPosition(adapter, currentScrollable);
        if (firstVisibleItem > 0) {
            itemDecoration.setLastItemOffset(firstVisibleItem);
            savedScrollOffset = firstVisibleItem;
        }
    }

    /**
     * Runs when the editor finishes sliding in. The first time, the position is measured after a
     * 100 ms delay; once a positive value is stored it is applied directly.
     */
    private void scrollToSavedPosition() {
        if (headerScrollOffset > 0) {
            itemDecoration.setLastItemOffset(headerScrollOffset);
        } else {
            if (categoryAdapter == null || categoryAdapter.getItemCount() == 0) return;
            // 等待Layout完成
            contentLayout.postDelayed(() -> storeHeaderScrollOffset(), 100);
        }
    }

    void storeHeaderScrollOffset() {
        int height = contentLayout.getHeight();
        // Unlike applyScrollOffset, this subtracts the whole listAppBar height, which during
        // editing includes the editor.
        int currentScrollable = height - listAppBar.getHeight();
        int firstVisibleItem = presenter.findPosition(categoryAdapter, currentScrollable);
        if (firstVisibleItem > 0) {
            itemDecoration.setLastItemOffset(firstVisibleItem);
            headerScrollOffset = firstVisibleItem;
        }
    }

    private void setupEditList() {
        // Nested scrolling is off so the five-column grid does not drive the app bar scrolling.
        editListView.setNestedScrollingEnabled(false);
        editListView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(4)));
        editListView.setLayoutManager(new GridLayoutManager(this, 5));
        editListView.setItemAnimator(new ListItemAnimator());
        editListView.addOnItemTouchListener(new RecyclerItemClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, int position) {
                // Null items are ignored; recommended and add-pending items are also skipped
                // before any analytics or move.
                EditableCategory category = editAdapter.getItem(position);
                if (category != null) {
                    // 推荐项或正在添加的项不响应
                    if (category.isAddPending || category.isRecommend) return;
                    if ("index".equals(parentTab)) {
                        AnalyticsClient.getInstance()
                                .trackEvent(2158, __log__ -> fillEditableCategoryName(category, __log__));
                    } else if ("game".equals(parentTab)) {
                        AnalyticsClient.getInstance()
                                .trackEvent(2524, __log__ -> fillEditableCategoryNameAlt(category, __log__));
                    }
                    presenter.moveItem(categoryAdapter, editAdapter, category, position);
                }
            }

            private LogEventModel fillEditableCategoryName(EditableCategory category,
                    LogEventModel __log__) {
                __log__.evtname = category.name;
                return __log__;
            }

            private LogEventModel fillEditableCategoryNameAlt(EditableCategory category,
                    LogEventModel __log__) {
                __log__.evtname = category.name;
                return __log__;
            }
        });
        DragTouchHelper.SimpleCallback touchCallback = new DragTouchHelper.SimpleCallback(15, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
                    RecyclerView.ViewHolder targetViewHolder) {
                // Each drag step is allowed only when the presenter accepts the source and target
                // adapter positions.
                return presenter.canMoveItem(editAdapter,
                        srcViewHolder.getAdapterPosition(),
                        targetViewHolder.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        new DragTouchHelper(touchCallback) {
            @Override
            public boolean onInterceptTouch(RecyclerView parent, MotionEvent event) {
                // Touch interception is handed to the presenter, which decides from the event and
                // editAdapter.
                return presenter.onTouchItem(parent, event, editAdapter);
            }
        }.attachToRecyclerView(editListView);
    }

    private void setupListView() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        itemDecoration = new SpacingItemDecoration(DensityUtils.dp2px(4));
        listView.addItemDecoration(itemDecoration);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips callbacks that arrive while the list is idle, such as the one after
                // scrollToPositionWithOffset, so a tab selection is not echoed back into the tabs.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Relies on list position i matching tab i.
                    anchorTabLayout.setScrollPosition(firstVisibleItem);
                }
            }
        });
        anchorTabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabSelected(FreeTabLayout.Tab tab) {
                // 切换分类，定位滚动
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(tab.getPosition(), 0);
                }
            }
        });
    }

    /**
     * The editor starts one full height above its place and slides to 0 while the head fades out.
     * On start, the editor alpha is restored and the head container grows toward the editor
     * height; on end, the saved scroll position is applied. The height is readable here because
     * animateEditorOut leaves the editor INVISIBLE rather than GONE.
     */
    private void animateEditorIn() {
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setAlpha(0);
        doneButton.animate().alpha(1).start();

        editorLayout.setVisibility(View.VISIBLE);
        int height = editorLayout.getHeight();
        editorLayout.setTranslationY(-height);

        long animDuration;
        if (isHome) {
            animDuration = 450L;
        } else {
            animDuration = 300L;
        }
        headLayout.animate().alpha(0).setDuration(animDuration).start();
        editorLayout.animate()
                .translationY(0)
                .setDuration(animDuration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        editorLayout.setAlpha(1);
                        animateHeadHeight(animDuration, height);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scrollToSavedPosition();
                    }
                })
                .start();
    }

    /**
     * Animates the container's layoutParams from the current params to a copy with the same width
     * and the target height. Growing uses accelerate-decelerate and 100 ms more. For example, with
     * isHome, 100px to 300px takes 550 ms, while shrinking takes 450 ms with fast-out-slow-in.
     */
    private void animateHeadHeight(long animDuration, int height) {
        ViewGroup.LayoutParams params = headContainer.getLayoutParams();
        ObjectAnimator animator = ObjectAnimator.ofObject(headContainer, "layoutParams", new LayoutParamsEvaluator(), params, new ViewGroup.LayoutParams(params.width, height));
        TimeInterpolator interpolator = new FastOutSlowInInterpolator();
        if (height > params.height) {
            interpolator = new AccelerateDecelerateInterpolator();
            animDuration += 100;
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> onHeadHeightAnimated(animation));
        animator.start();
    }

    void onHeadHeightAnimated(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        // Only LayoutParams values are applied; anything else the animator yields is ignored.
        if (value instanceof ViewGroup.LayoutParams) {
            headContainer.setLayoutParams((ViewGroup.LayoutParams) value);
        }
    }

    private void animateEditorOut() {
        // animate() returns the same animator on each call, so the listener is cleared at the end;
        // otherwise it would still be attached to the fade-in in animateEditorIn and hide the
        // button again.
        ViewPropertyAnimator doneAnimator = doneButton.animate();
        doneAnimator.alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        doneButton.setVisibility(View.GONE);
                        doneAnimator.setListener(null);
                    }
                })
                .start();

        long animDuration;
        if (isHome) {
            animDuration = 450L;
        } else {
            animDuration = 300L;
        }

        editorLayout.animate()
                .alpha(0)
                .translationY(-editorLayout.getHeight())
                .setDuration(animDuration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The head container shrinks back to the summary row's height while the
                        // row fades in from 0.
                        animateHeadHeight(animDuration, headLayout.getHeight());
                        headLayout.setAlpha(0);
                        headLayout.animate()
                                .alpha(1)
                                .setDuration(animDuration)
                                .setInterpolator(new FastOutSlowInInterpolator())
                                .start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha is reset and the editor set INVISIBLE, so its height stays
                        // measurable for the next entry animation.
                        editorLayout.setAlpha(1);
                        editorLayout.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        // Keeps the content's bottom 56dp clear exactly while the floating window reports showing,
        // and removes the padding otherwise.
        contentLayout.setPadding(0, 0, 0, event.isShowing() ? DensityUtils.dp2px(56) : 0);
    }
}
