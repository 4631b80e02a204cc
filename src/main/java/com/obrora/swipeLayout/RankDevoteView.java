/*
 * Shows four ranking lists (guard, week, all-time and fans) stacked in one inflated layout, and
 * selectTab shows one container while hiding the other three. Callers push data in through
 * setRankUsers, setFansRankUsers and setGuardUsers. The lists are refilled in place, and the
 * adapter is notified when selectTab reinitialises that tab. Only the guard list pages: its scroll
 * listener counts pages against the total given to setTotlePage and requests the next one. That
 * page comes back by broadcast and is appended through setGuardUsers. Each container can also
 * carry an empty-state overlay, attached and detached by the show and hide pairs.
 */
package com.obrora.swipeLayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.AppResources;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.adapter.ContributionAdapter;
import com.cydezo.module.stream.adapter.FansRankAdapter;
import com.cydezo.module.stream.adapter.GuardRankAdapter;
import com.google.gson.Gson;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.bean.FansRankBean;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class RankDevoteView extends FrameLayout {

    /**
     * Scroll metrics refreshed by the guard list's scroll listener. When scrolling down,
     * firstVisiblePosition ends up holding the first partly visible item; otherwise it holds the
     * first fully visible one.
     */
    int firstVisiblePosition;
    int visibleItemCount;
    int totalItemCount;
    /**
     * Number of guard pages, set by setTotlePage and compared with page before each load. While it
     * stays 0, no further page is ever requested.
     */
    int totalPage;
    private Context context;
    private FrameLayout guardContainer, weekContainer, allContainer, fansContainer;

    private RecyclerView guardRecyclerView;
    private GuardRankAdapter guardAdapter;
    private ContributionAdapter weekAdapter;
    private ContributionAdapter allAdapter;
    private RecyclerView allRecyclerView;
    private RecyclerView weekRecyclerView;
    private MultiStateView guardStateView;
    private MultiStateView weekStateView;
    private MultiStateView allStateView;
    private MultiStateView fansStateView;
    /**
     * Lists handed to the adapters in initView. setRankUsers clears and refills them in place
     * instead of replacing them, so the list objects passed to the adapters are the ones that
     * receive new contents.
     */
    private List<User> allUsers = new ArrayList<>();
    private List<User> weekUsers = new ArrayList<>();
    private List<User> guardUsers = new ArrayList<>();

    /**
     * Uses the bean class from the app's own model package, not the imported FansRankBean;
     * setFansRankUsers converts between the two.
     */
    private List<com.dalnolia.live.tv.model.bean.FansRankBean> fansUsers = new ArrayList<>();

    private FansRankAdapter fansAdapter;
    private RecyclerView fansRecyclerView;

    /**
     * Passed to setNoDataSize on every empty-state overlay this view attaches.
     */
    private static final int NO_DATA_SIZE = 13;
    /**
     * Stays false when the attribute is not set in XML, because the constructor loop only visits
     * attributes that are present; the true default in getBoolean is not reached then.
     */
    boolean emptyEnabled;

    private boolean pushEnabled = false;

    /**
     * Guard page last counted by the scroll listener. It starts at 1, so the first load asks for
     * page 2, and it returns to 1 whenever the guard tab is selected again.
     */
    int page = 1;

    /**
     * True while a guard page request is in flight.
     */
    private boolean guardLoading = false;

    public RankDevoteView(Context context) {
        this(context, null);
    }

    public RankDevoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankDevoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray
                = context.obtainStyledAttributes(attrs, AppResources.Styleable.RankOri, defStyleAttr, 0);
        // Only attributes actually present are visited; index 0 of the RankOri styleable is the
        // one mapped to emptyEnabled.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    emptyEnabled = typedArray.getBoolean(attr, true);
                    break;
            }
        }
        typedArray.recycle();
        // Must run after the attributes are read, because every adapter and empty overlay is built
        // with emptyEnabled.
        initView(context);
    }

    /**
     * Inflates the layout with a null root and adds it as a child at the end. All four
     * RecyclerViews are created here, so later init*List calls only notify their adapters.
     */
    public void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.item_live_devote, null);
        guardContainer = (FrameLayout) view.findViewById(R.id.item_rank_guard);
        weekContainer = (FrameLayout) view.findViewById(R.id.item_rank_week);
        allContainer = (FrameLayout) view.findViewById(R.id.item_rank_all);
        fansContainer = (FrameLayout) view.findViewById(R.id.item_rank_fans);
        guardAdapter = new GuardRankAdapter(guardUsers, getContext(), emptyEnabled);
        weekAdapter = new ContributionAdapter(weekUsers, getContext(), emptyEnabled);
        allAdapter = new ContributionAdapter(allUsers, getContext(), emptyEnabled);
        fansAdapter = new FansRankAdapter(fansUsers, getContext(), emptyEnabled);
        initGuardList();
        initWeekList();
        initAllList();
        initFansList();
        addView(view);
    }

    /**
     * Stores the flag and forwards it to all four adapters, each through its own setter.
     */
    public void setIsPush(boolean push) {
        pushEnabled = push;
        if (guardAdapter != null) {
            guardAdapter.setNobleEnabled(push);
        }
        if (weekAdapter != null) {
            weekAdapter.setShowCrown(push);
        }
        if (allAdapter != null) {
            allAdapter.setShowCrown(push);
        }
        if (fansAdapter != null) {
            fansAdapter.setStarMode(push);
        }
    }

    // 0: guard, 1: week, 2: all, 3: fans
    public void selectTab(int current) {
        // Shows the chosen container, hides the other three and refreshes that list. Choosing
        // guard (0) also resets page to 1 through initGuardList. Any value outside 0 to 3 changes
        // nothing.
        switch (current) {
            case 0:
                guardContainer.setVisibility(VISIBLE);
                weekContainer.setVisibility(GONE);
                allContainer.setVisibility(GONE);
                fansContainer.setVisibility(GONE);
                initGuardList();
                break;
            case 1:
                guardContainer.setVisibility(GONE);
                weekContainer.setVisibility(VISIBLE);
                allContainer.setVisibility(GONE);
                fansContainer.setVisibility(GONE);
                initWeekList();
                break;
            case 2:
                guardContainer.setVisibility(GONE);
                weekContainer.setVisibility(GONE);
                allContainer.setVisibility(VISIBLE);
                fansContainer.setVisibility(GONE);
                initAllList();
                break;
            case 3:
                guardContainer.setVisibility(GONE);
                weekContainer.setVisibility(GONE);
                allContainer.setVisibility(GONE);
                fansContainer.setVisibility(VISIBLE);
                initFansList();
                break;
        }
    }


    /**
     * Replaces the guard (0), week (1) or all-time (2) list and then switches to that tab, whose
     * init call notifies the adapter. Type 3 or any other value leaves every list untouched and
     * only calls selectTab.
     */
    public void setRankUsers(List<la.ixlevel.live.models.User> users, int type) {
        switch (type) {
            case 0:
                guardUsers.clear();
                guardUsers.addAll(users);
                break;
            case 1:
                weekUsers.clear();
                weekUsers.addAll(users);
                break;
            case 2:
                allUsers.clear();
                allUsers.addAll(users);
                break;
        }
        selectTab(type);
    }

    /**
     * type goes straight to selectTab, so the fans adapter is notified only when it is 3;
     * otherwise another tab is shown while the fans list holds the new data.
     */
    public void setFansRankUsers(List<FansRankBean> list, int type) {
        fansUsers.clear();
        // The fans adapter holds the current bean class, which has the same fields: each entry is
        // copied over through its JSON form.
        Gson gson = new Gson();
        for (FansRankBean bean : list) {
            fansUsers.add(gson.fromJson(gson.toJson(bean), com.dalnolia.live.tv.model.bean.FansRankBean.class));
        }
        selectTab(type);
    }

    /**
     * Builds the week RecyclerView on the first call (from initView) and afterwards only notifies
     * the adapter. initAllList and initFansList follow the same pattern.
     */
    public void initWeekList() {
        if (weekRecyclerView == null) {
            weekRecyclerView = new RecyclerView(context);
            weekRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            weekRecyclerView.setAdapter(weekAdapter);
            weekContainer.addView(weekRecyclerView);
        } else {
            weekAdapter.notifyDataSetChanged();
        }
    }

    public void initAllList() {
        if (allRecyclerView == null) {
            allRecyclerView = new RecyclerView(context);
            allRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            allRecyclerView.setAdapter(allAdapter);
            allContainer.addView(allRecyclerView);
        } else {
            allAdapter.notifyDataSetChanged();
        }
    }

    public void initFansList() {
        if (fansRecyclerView == null) {
            fansRecyclerView = new RecyclerView(context);
            fansRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            fansRecyclerView.setAdapter(fansAdapter);
            fansContainer.addView(fansRecyclerView);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page through the adapter's addAll, unlike setRankUsers, which replaces the
     * guard list.
     */
    public void setGuardUsers(List<User> users) {
        if (guardAdapter != null) {
            guardAdapter.addAll(users);
        }
    }

    /**
     * Passes the anchor's fan count and image to the fans adapter, then redraws the whole list.
     */
    public void updateFansRank(int fansNum, String imgUrl) {
        if (fansAdapter != null) {
            fansAdapter.setAnchorInfo(fansNum, imgUrl);
            fansAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets the upper bound for guard paging; the scroll listener stops issuing loads once page
     * passes it.
     */
    public void setTotlePage(int page) {
        totalPage = page;
    }

    /**
     * On the first call, builds the guard list and its paging listener. On later calls, resets
     * page to 1 and notifies, so paging counts from page 2 again; totalPage is not reset.
     */
    public void initGuardList() {
        if (guardRecyclerView == null) {
            guardRecyclerView = new RecyclerView(context);
            // Load the next guard page when scrolled to the bottom
            guardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        // Overwritten below when scrolling down, which is the only direction acted
                        // on.
                        firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
                        if (dy > 0) {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisiblePosition = manager.findFirstVisibleItemPosition();
                            // Example: 8 children attached, first visible 42, 50 items gives 8 +
                            // 42 = 50 >= 50, so the bottom is reached. With page 1 and totalPage
                            // 3, page becomes 2 and page 2 is requested.
                            if (visibleItemCount + firstVisiblePosition >= totalItemCount && !guardLoading) {
                                // The counter advances on every qualifying event while no load is
                                // in flight, even when no load is issued because page is past totalPage.
                                page++;
                                if (page <= totalPage) {
                                    // Set before the request, so scroll events arriving while it
                                    // is in flight neither load again nor advance page.
                                    guardLoading = true;
                                    loadMoreGuard(page);
                                }
                            }
                        }
                    }
                }
            });
            guardRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            guardRecyclerView.setAdapter(guardAdapter);
            guardContainer.addView(guardRecyclerView);
        } else {
            page = 1;
            guardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for one more guard page of 50 and broadcasts it as "BROAD_GUARD_LIST_MORE" under
     * "rank_guard_more"; the hosting rank fragment hands it to setGuardUsers. The context must be a
     * FragmentActivity.
     */
    private void loadMoreGuard(int page) {
        // rid stays 0 when the app info is missing or not numeric.
        int rid = 0;
        try {
            rid = Integer.parseInt(ServiceUtils.getAppInfo(getContext()));
        } catch (Exception e) {
        }
        // Results are delivered on the main thread. doFinally then clears guardLoading whether the
        // call succeeds, fails or is disposed, so a later scroll to the bottom can load again.
        ApiFactory.create(LiveApi.class)
                .getGuardList(rid, page, new int[]{50})
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        guardLoading = false;
                    }
                })
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull Object result) {
                        // A null list sends no broadcast and leaves the guard list unchanged,
                        // while guardLoading is still cleared by doFinally.
                        List<User> data = ((GeneralResponse<ListData<User>>) result).data.list;
                        if (data != null) {
                            Intent intent = new Intent("BROAD_GUARD_LIST_MORE");
                            intent.putExtra("rank_guard_more", (Serializable) data);
                            BroadcastHelper.sendIntent(intent);
                        }
                    }
                });
    }

    /**
     * Attaches the overlay only once. While it is attached, further calls are ignored even with a
     * different drawable, until hideAllEmpty detaches it.
     */
    public void showAllEmpty(@DrawableRes int drawableId) {
        if (allStateView == null) {
            allStateView = MultiStateView.attach(allContainer);
            allStateView.showCenteredIcon(true, drawableId, emptyEnabled);
            allStateView.setNoDataSize(NO_DATA_SIZE);
        }
    }


    /**
     * Detaches the overlay and clears the field, so the next show call attaches a fresh one; with
     * no overlay attached it does nothing.
     */
    public void hideAllEmpty() {
        if (allStateView != null) {
            allStateView.detach();
            allStateView = null;
        }
    }

    /**
     * Same attach-once rule as showAllEmpty, applied to the week container.
     */
    public void showWeekEmpty(@DrawableRes int drawableId) {
        if (weekStateView == null) {
            weekStateView = MultiStateView.attach(weekContainer);
            weekStateView.showCenteredIcon(true, drawableId, emptyEnabled);
            weekStateView.setNoDataSize(NO_DATA_SIZE);
        }
    }


    public void hideWeekEmpty() {
        if (weekStateView != null) {
            weekStateView.detach();
            weekStateView = null;
        }
    }

    /**
     * Same attach-once rule, applied to the fans container.
     */
    public void showFansEmpty(@DrawableRes int drawableId) {
        if (fansStateView == null) {
            fansStateView = MultiStateView.attach(fansContainer);
            fansStateView.showCenteredIcon(true, drawableId, emptyEnabled);
            fansStateView.setNoDataSize(NO_DATA_SIZE);
        }
    }


    public void hideFansEmpty() {
        if (fansStateView != null) {
            fansStateView.detach();
            fansStateView = null;
        }
    }

    /**
     * Same attach-once rule, applied to the guard container.
     */
    public void showGuardEmpty(@DrawableRes int drawableId) {
        if (guardStateView == null) {
            guardStateView = MultiStateView.attach(guardContainer);
            guardStateView.showCenteredIcon(true, drawableId, emptyEnabled);
            guardStateView.setNoDataSize(NO_DATA_SIZE);
        }
    }


    public void hideGuardEmpty() {
        if (guardStateView != null) {
            guardStateView.detach();
            guardStateView = null;
        }
    }

}
