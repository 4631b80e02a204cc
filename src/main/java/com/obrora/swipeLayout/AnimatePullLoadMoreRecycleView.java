package com.obrora.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.refreshlist.PullLoadMoreListener;

import java.util.List;

/**
 * The widget library's pull-to-refresh list as the older screens drive it: it keeps its adapter,
 * adds and clears pages, tells an {@link OnEmptyDataListener} when removing rows empties it, and
 * shows an end marker under the last page.
 */
public abstract class AnimatePullLoadMoreRecycleView extends NewPullLoadMoreRecycleView {

    protected PullRefreshAdapter mAdapter;
    protected OnEmptyDataListener onEmptyDatalistener;
    private TextView endView;

    public AnimatePullLoadMoreRecycleView(Context context) {
        super(context);
        addEndView(context);
    }

    public AnimatePullLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEndView(context);
    }

    public AnimatePullLoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addEndView(context);
    }

    private void addEndView(Context context) {
        endView = new TextView(context);
        endView.setText("没有更多了");
        endView.setTextSize(12);
        endView.setTextColor(0xFF999999);
        endView.setPadding(0, 12, 0, 12);
        endView.setVisibility(GONE);
        addView(endView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * A load-more is passed on only while the adapter allows further pages.
     */
    public void setPullLoadMoreListener(final PullLoadMoreListener listener) {
        super.setPullLoadMoreListener(listener == null ? null : new com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                if (mAdapter instanceof LoadMoreAdapter && !((LoadMoreAdapter) mAdapter).isLoadMoreEnabled()) {
                    stopRefreshing();
                    return;
                }
                listener.onLoadMore();
            }
        });
    }

    public void setLinearLayout(PullRefreshAdapter adapter) {
        super.setLinearLayout(adapter);
        mAdapter = adapter;
    }

    public void setGridLayout(PullRefreshAdapter adapter, int spanCount) {
        super.setGridAdapter(adapter, spanCount);
        mAdapter = adapter;
    }

    public void setOnEmptyDatalistener(OnEmptyDataListener listener) {
        this.onEmptyDatalistener = listener;
    }

    /** Appends a page and ends the pull. */
    public void showMoreData(List list) {
        stopRefreshing();
        if (mAdapter != null && list != null) {
            mAdapter.addItems(list);
        }
    }

    public void clearData() {
        if (mAdapter != null) {
            mAdapter.getList().clear();
            mAdapter.notifyDataSetChanged();
        }
        endView.setVisibility(GONE);
    }

    /** Shows or hides the end marker under the last page. */
    public void showEndAnimation(boolean show) {
        stopRefreshing();
        endView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Ends a pull that brought nothing. */
    public void stopAnim() {
        stopRefreshing();
    }

    public abstract void removeData(String room_id);

    public abstract void removeHostData(String uid);

    /**
     * Told when the list has no rows left to show.
     */
    public interface OnEmptyDataListener {
        void showEmptyResult(String tip, String text, boolean isEnabledClick, int resId);
    }
}
