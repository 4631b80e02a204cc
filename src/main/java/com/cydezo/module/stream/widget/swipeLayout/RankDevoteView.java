/*
 * Shows four ranking lists (guard, weekly, all-time, fans) as stacked containers in one inflated
 * layout, and selectTab makes one of them visible by index 0 to 3. Callers push data in through
 * setRankData and setFansRankData, which refill the lists handed to the adapters at construction
 * and then select the tab; reset empties them all. Only the guard list pages: its scroll listener,
 * page, totalPage and guardLoading drive loadMoreGuard. That method broadcasts each loaded page
 * instead of adding it here, while updateGuardList appends rows through the adapter. Each list can
 * carry an empty-state overlay, attached and removed by its show and hide pair.
 */
package com.cydezo.module.stream.widget.swipeLayout;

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

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.ContributionAdapter;
import com.cydezo.module.stream.adapter.FansRankAdapter;
import com.cydezo.module.stream.adapter.GuardRankAdapter;
import com.cydezo.module.stream.LiveApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class RankDevoteView extends FrameLayout {
    /**
     * This value is passed to every empty-state overlay through setNoDataSize.
     */
    private static final int NO_DATA_SIZE = 13;
    private Context context;
    private MultiStateView allEmpty, weekEmpty, fansEmpty, guardEmpty;
    private FrameLayout guardContainer, weekContainer, allContainer, fansContainer;
    private RecyclerView guardList, weekList, allList, fansList;
    private ContributionAdapter allAdapter, weekAdapter;
    private FansRankAdapter fansAdapter;
    private GuardRankAdapter guardAdapter;
    /**
     * Read from the RankOri styleable before init runs, because every adapter and empty overlay
     * receives it. It stays false when the attribute is absent.
     */
    boolean rankOri;// 排行榜样式

    /**
     * These four lists are given to the adapters in init and are refilled in place with clear and
     * addAll. This class never reassigns them, so the adapters keep the same list objects.
     */
    private List<User> allData = new ArrayList<>();
    private List<User> weekData = new ArrayList<>();
    private List<User> guardData = new ArrayList<>();
    private List<FansRankBean> fansData = new ArrayList<>();
    /**
     * Scroll bookkeeping written by the guard list's listener; it is used only on downward
     * scrolls.
     */
    int firstVisibleItem;
    int visibleCount;
    int totalItems;
    /**
     * Stored by setIsPush; the visible effect comes from the flags forwarded to the adapters.
     */
    private boolean isPush = false;
    /**
     * True while a guard page request is in flight. It blocks further load triggers until the
     * request succeeds or fails, or until the guard tab is reselected.
     */
    private boolean guardLoading = false;
    /**
     * Number of the last guard page requested. Page 1 is taken as already shown, so the first load
     * asks for page 2.
     */
    int page = 1;
    /**
     * Set only by setTotlePage. While it stays 0, no extra guard page is ever requested: the first
     * bottom hit makes page 2, and 2 > 0.
     */
    int totalPage;
    public static ChangeQuickRedirect patchRedirect;

    public RankDevoteView(Context context) {
        this(context, null);
    }

    public RankDevoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankDevoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // rankOri must be set before init, because init builds the adapters with it. The loop only
        // visits attributes actually present in the XML, so the getBoolean default of true never
        // applies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankOri, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.RankOri_rank_ori) {
                rankOri = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();
        init(context);
    }

    /**
     * Inflates the container layout, builds one adapter per tab over the four data lists, then
     * creates each RecyclerView. All four init list calls take their creation branch here because
     * the list fields are still null, and the inflated view is added last.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 15413, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        View view = View.inflate(context, R.layout.item_live_devote, null);
        guardContainer = (FrameLayout) view.findViewById(R.id.item_rank_guard);
        weekContainer = (FrameLayout) view.findViewById(R.id.item_rank_week);
        allContainer = (FrameLayout) view.findViewById(R.id.item_rank_all);
        fansContainer = (FrameLayout) view.findViewById(R.id.item_rank_fans);
        guardAdapter = new GuardRankAdapter(guardData, getContext(), rankOri);
        weekAdapter = new ContributionAdapter(weekData, getContext(), rankOri);
        allAdapter = new ContributionAdapter(allData, getContext(), rankOri);
        fansAdapter = new FansRankAdapter(fansData, getContext(), rankOri);
        initGuardList();
        initWeekList();
        initAllList();
        initFansList();
        this.addView(view);
    }


    /**
     * Empties all four lists and redraws them, e.g. when the room changes.
     */
    public void reset() {
        // Lists are cleared in place so the adapters see them empty; page, totalPage and
        // guardLoading are left as they are.
        guardData.clear();
        weekData.clear();
        allData.clear();
        fansData.clear();
        notifyAdapters();
    }

    public void notifyAdapters() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guardAdapter != null) {
            guardAdapter.notifyDataSetChanged();
        }
        if (weekAdapter != null) {
            weekAdapter.notifyDataSetChanged();
        }
        if (allAdapter != null) {
            allAdapter.notifyDataSetChanged();
        }
        if (fansAdapter != null) {
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards one flag to four different adapter setters: noble display for guard, crown for week
     * and all, star mode for fans. It changes no list data.
     */
    public void setIsPush(boolean push) {
        if (PatchProxy.proxy(new Object[]{new Byte(push ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15415, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isPush = push;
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


    public void selectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 15416, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 is guard, 1 week, 2 all and 3 fans; any other value leaves visibility unchanged.
        // The matching init list call then takes its refresh branch, so selecting tab 0 also
        // resets page to 1 and clears guardLoading.
        switch (position) {
            case 0:
                guardContainer.setVisibility(View.VISIBLE);
                weekContainer.setVisibility(View.GONE);
                allContainer.setVisibility(View.GONE);
                fansContainer.setVisibility(View.GONE);
                initGuardList();
                break;
            case 1:
                guardContainer.setVisibility(View.GONE);
                weekContainer.setVisibility(View.VISIBLE);
                allContainer.setVisibility(View.GONE);
                fansContainer.setVisibility(View.GONE);
                initWeekList();
                break;
            case 2:
                guardContainer.setVisibility(View.GONE);
                weekContainer.setVisibility(View.GONE);
                allContainer.setVisibility(View.VISIBLE);
                fansContainer.setVisibility(View.GONE);
                initAllList();
                break;
            case 3:
                guardContainer.setVisibility(View.GONE);
                weekContainer.setVisibility(View.GONE);
                allContainer.setVisibility(View.GONE);
                fansContainer.setVisibility(View.VISIBLE);
                initFansList();
                break;
            default:
                break;
        }
    }

    /**
     * 设置榜单数据
     */
    public void setRankData(List<User> data, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(tabIndex)}, this, patchRedirect, false, 15417, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only indices 0 to 2 store data; fans data goes through setFansRankData. For any other
        // index the data is dropped but selectTab still runs, so setRankData(list, 3) shows the
        // fans tab unchanged. data must be non-null, since addAll throws on null.
        switch (tabIndex) {
            case 0:
                guardData.clear();
                guardData.addAll(data);
                break;
            case 1:
                weekData.clear();
                weekData.addAll(data);
                break;
            case 2:
                allData.clear();
                allData.addAll(data);
            default:
                break;
        }
        selectTab(tabIndex);
    }

    public void setFansRankData(List<FansRankBean> data, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(tabIndex)}, this, patchRedirect, false, 15418, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always fills the fans list whatever tabIndex is. tabIndex only chooses which tab is
        // shown next, so passing 0 would store fans data but show the guard tab.
        fansData.clear();
        fansData.addAll(data);
        selectTab(tabIndex);
    }

    /**
     * 本周榜
     */
    public void initWeekList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first call creates the list and attaches the adapter; later calls, such as from
        // selectTab, only refresh it.
        if (weekList == null) {
            weekList = new RecyclerView(context);
            weekList.setLayoutManager(new LinearLayoutManager(context));
            weekList.setAdapter(weekAdapter);
            weekContainer.addView(weekList);
        } else {
            weekAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 总榜
     */
    public void initAllList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same create-once, refresh-later pattern as initWeekList, for the all-time list.
        if (allList == null) {
            allList = new RecyclerView(context);
            allList.setLayoutManager(new LinearLayoutManager(context));
            allList.setAdapter(allAdapter);
            allContainer.addView(allList);
        } else {
            allAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 粉丝榜
     */
    public void initFansList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same create-once, refresh-later pattern, for the fans list.
        if (fansList == null) {
            fansList = new RecyclerView(context);
            fansList.setLayoutManager(new LinearLayoutManager(context));
            fansList.setAdapter(fansAdapter);
            fansContainer.addView(fansList);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新守护列表数据
     */
    public void updateGuardList(List<User> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 15422, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends through the adapter's own addAll rather than through guardData. It does nothing
        // if the adapter has not been built.
        if (guardAdapter != null) {
            guardAdapter.addAll(data);
        }
    }

    public void updateFansItem(int index, String realName) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), realName}, this, patchRedirect, false, 15423, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter gets the index and name, and then the whole list is redrawn, not just that
        // row.
        if (fansAdapter != null) {
            fansAdapter.setAnchorInfo(index, realName);
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置守护总页数
     */
    public void setTotlePage(int v) {
        // Must be called with a value of 2 or more before scrolling can load any extra guard page.
        this.totalPage = v;
    }

    /**
     * 守护榜
     */
    public void initGuardList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the guard list gets a scroll listener, so only it pages. The listener is added in
        // the creation branch, so repeated calls never stack listeners.
        if (guardList == null) {
            guardList = new RecyclerView(context);
            guardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 15434, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Layout managers that are not linear are ignored.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                        // Scrolls with dy <= 0 never trigger a load. Inside this branch, the first
                        // completely visible position read above is replaced by the first visible
                        // position.
                        if (dy > 0) {
                            visibleCount = layoutManager.getChildCount();
                            totalItems = layoutManager.getItemCount();
                            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            // Example: 10 children visible, first at position 40, 50 items, so 50
                            // >= 50 counts as the bottom. Scroll events while a page is still
                            // loading are ignored; otherwise page is bumped before it is checked
                            // against totalPage.
                            if (!guardLoading && (visibleCount + firstVisibleItem) >= totalItems) {
                                // page advances on every bottom hit not blocked by guardLoading,
                                // even past totalPage. With totalPage 2, the first hit loads page
                                // 2, and later hits raise page to 3, 4 and so on without
                                // requesting, until the guard tab is reselected.
                                page++;
                                if (page <= totalPage) {
                                    guardLoading = true;
                                    loadMoreGuard(page);
                                }
                            }
                        }
                    }
                }
            });
            guardList.setLayoutManager(new LinearLayoutManager(context));
            guardList.setAdapter(guardAdapter);
            guardContainer.addView(guardList);
        } else {
            // Reached through selectTab(0) after creation: paging restarts from the first page and
            // the loading block is lifted.
            page = 1;// 重置页数位置
            guardLoading = false;
            guardAdapter.notifyDataSetChanged();
        }
    }

    private void loadMoreGuard(int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, patchRedirect, false, 15425, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If parsing the app info throws, rid stays 0 and the request is still sent.
        int rid = 0;
        try {
            rid = Integer.parseInt(ServiceUtils.getAppInfo(getContext()));
        } catch (Exception e) {

        }

        // getContext() must be a FragmentActivity, because of the cast that supplies the
        // subscriber's view model. Results arrive on the main thread, the same thread as the
        // scroll listener that reads guardLoading.
        ApiFactory.create(LiveApi.class)
                .getGuardList(rid, page, new int[]{50})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) getContext())) {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object result) {
                        // Hands off to the typed handler below through an unchecked cast.
                        onGuardListLoaded((GeneralResponse) result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Clearing the flag lets the next bottom scroll try again, and that scroll
                        // increments page once more before requesting.
                        guardLoading = false;
                        super.onFail(e);
                    }

                    public void onGuardListLoaded(@NonNull GeneralResponse<ListData<User>> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 15435, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The page is not added to the adapter here. A non-null list is sent as a
                        // Serializable extra in a BROAD_GUARD_LIST_MORE broadcast, and a null list
                        // only ends loading.
                        guardLoading = false;
                        List<User> data = result.data.list;
                        if (data != null) {
                            Intent intent = new Intent("BROAD_GUARD_LIST_MORE");
                            intent.putExtra("rank_guard_more", (Serializable) data);
                            BroadcastHelper.sendIntent(intent);
                        }
                    }
                });

    }

    public void showAllEmpty(@DrawableRes int drawableResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableResId)}, this, patchRedirect, false, 15426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Attaches the overlay only when none is present. While one is attached, later calls are
        // ignored, including a different drawableResId, until hideAllEmpty detaches it and nulls
        // the field.
        if (allEmpty == null) {
            allEmpty = MultiStateView.attachTo(allContainer);
            allEmpty.showCenteredIcon(true, drawableResId, rankOri);
            allEmpty.setNoDataSize(NO_DATA_SIZE);
        }
    }

    public void hideAllEmpty() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling the field after detach lets the next show attach a fresh overlay.
        if (allEmpty != null) {
            allEmpty.detach();
            allEmpty = null;
        }
    }

    public void showWeekEmpty(@DrawableRes int drawableResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableResId)}, this, patchRedirect, false, 15428, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same attach-once rule as showAllEmpty, on the weekly container.
        if (weekEmpty == null) {
            weekEmpty = MultiStateView.attachTo(weekContainer);
            weekEmpty.showCenteredIcon(true, drawableResId, rankOri);
            weekEmpty.setNoDataSize(NO_DATA_SIZE);
        }
    }

    public void hideWeekEmpty() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detach and null, so showWeekEmpty can attach again.
        if (weekEmpty != null) {
            weekEmpty.detach();
            weekEmpty = null;
        }
    }

    public void showFansEmpty(@DrawableRes int drawableResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableResId)}, this, patchRedirect, false, 15430, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same attach-once rule, on the fans container.
        if (fansEmpty == null) {
            fansEmpty = MultiStateView.attachTo(fansContainer);
            fansEmpty.showCenteredIcon(true, drawableResId, rankOri);
            fansEmpty.setNoDataSize(NO_DATA_SIZE);
        }
    }

    public void hideFansEmpty() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detach and null, so showFansEmpty can attach again.
        if (fansEmpty != null) {
            fansEmpty.detach();
            fansEmpty = null;
        }
    }

    public void showGuardEmpty(@DrawableRes int drawableResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableResId)}, this, patchRedirect, false, 15432, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same attach-once rule, on the guard container.
        if (guardEmpty == null) {
            guardEmpty = MultiStateView.attachTo(guardContainer);
            guardEmpty.showCenteredIcon(true, drawableResId, rankOri);
            guardEmpty.setNoDataSize(NO_DATA_SIZE);
        }
    }

    public void hideGuardEmpty() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detach and null, so showGuardEmpty can attach again.
        if (guardEmpty != null) {
            guardEmpty.detach();
            guardEmpty = null;
        }
    }
}
