/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and reports two events to one PullLoadMoreListener:
 * onRefresh when the user pulls down, and onLoadMore when a downward scroll reaches the end of the
 * list. init inflates the layout and installs a two-column grid and the scroll listener. Callers
 * then set a PullAdapter through one of the setters, append pages with addItems or clear with
 * refreshData, and call stopRefreshing when a pull refresh is done. The touch override lets mostly
 * horizontal drags go to the children.
 */
package com.cydezo.lib.widget.swipeLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cydezo.lib.widget.R;

import java.util.List;

public class NewPullLoadMoreRecycleView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullAdapter adapter;

    private PullLoadMoreListener listener;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private Context context;
    /**
     * Previous touch position and absolute distances summed since ACTION_DOWN, read only by
     * onInterceptTouchEvent.
     */
    private float lastX, lastY, totalDy, totalDx;

    public NewPullLoadMoreRecycleView(Context context) {
        super(context);
        init(context);
    }

    public NewPullLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPullLoadMoreRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_pull_loadmore_list, this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        // Two columns stay in place until a caller installs another layout manager through
        // setLinearLayout or setGridAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged redraws a row in place without the default
        // animator's cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        setupListeners();
    }

    /**
     * 加载最新数据
     */
    @Override
    public void onRefresh() {
        // With no listener the pull spinner still appears, and only stopRefreshing hides it.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Replaces any adapter unconditionally and keeps the current layout manager, unlike the two
     * setters below, which act only while no adapter is set.
     */
    public void setAdapter(PullAdapter pullAdapter) {
        this.adapter = pullAdapter;
        recyclerView.setAdapter(pullAdapter);
    }

    public void setLinearLayout(PullAdapter pullAdapter) {
        // Ignored once an adapter exists, so a second call changes neither the adapter nor the
        // layout manager.
        if (adapter == null) {
            adapter = pullAdapter;
            recyclerView.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            //设置排列方式（默认即为，垂直列表）
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    public void setGridAdapter(PullAdapter pullAdapter, int spanCount) {
        if (adapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            //设置排列方式（默认即为，垂直列表）
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = pullAdapter;
            recyclerView.setAdapter(adapter);
        }
    }

    public void setPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    // Lets horizontal drags pass to the children instead of being intercepted
    @Override
    public boolean onInterceptTouchEvent(MotionEvent m) {
        switch (m.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = m.getX();
                lastY = m.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float mX = m.getX();
                final float mY = m.getY();

                // Absolute values sum path length, not net displacement: steps of (dx 5, dy 2)
                // then (dx 4, dy 3) give totalDx 9 against totalDy 5, so the gesture counts as
                // horizontal and false is returned.
                totalDy += Math.abs(mY - lastY);
                totalDx += Math.abs(mX - lastX);
                lastX = mX;
                lastY = mY;
                if (totalDx > totalDy) {
                    return false;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(m);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * init already calls this once; each further call adds another scroll listener, and loadMore
     * would then fire once per listener.
     */
    public void setupListeners() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grid lists take this branch as
                // well.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // With 20 items, first visible position 14 and 6 children attached, 14 + 6
                        // >= 20 calls loadMore. No flag blocks repeats, so the listener must
                        // ignore calls made while a load is already running.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            loadMore();
                        }
                    }
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            loadMore();
                        }
                    }
                }

            }
        });
    }

    public void addItems(List list) {
        // Needs an adapter set first, as does refreshData, since neither checks for null.
        adapter.addItems(list);
    }

    /** Empties the list for a fresh first page, as its callers read it. */
    public void refreshData() {
        // Clears the adapter's getData list in place and then calls its refreshData.
        adapter.getData().clear();
        adapter.refreshData();
    }

    public void stopRefreshing() {
        Log.i("test","stopAnim");
        // The check makes the call harmless when no refresh is running.
        if (swipeRefreshLayout.isRefreshing() ) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
