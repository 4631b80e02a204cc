// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served): a vertical layout around a scrolling view (the refreshable
// view) with a label row above and below it. Pulling the view down from its top (or up from its end), as the mode
// allows, shows the label row and, once pulled far enough and let go, calls the refresh listener;
// onRefreshComplete hides the row again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mMode = Mode.PULL_FROM_START;
    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "释放立即刷新";
    private CharSequence mRefreshingLabel = "正在刷新...";
    private CharSequence mLastUpdatedLabel;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mDragging;
    private boolean mFromStart;
    private float mTouchY;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        mMode = mode;
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = label(context);
        mFooter = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        addView(mHeader);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter);
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        label.setVisibility(GONE);
        label.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top (may be pulled down). */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** Whether the refreshable view is scrolled to its end (may be pulled up). */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefresh(mMode != Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mLastUpdatedLabel = label;
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mPullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mRefreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mReleaseLabel = releaseLabel;
            }
        };
    }

    private void showLabel(boolean fromStart, CharSequence text) {
        TextView label = fromStart ? mHeader : mFooter;
        label.setText(mLastUpdatedLabel == null ? text : text + "\n" + mLastUpdatedLabel);
        label.setVisibility(VISIBLE);
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        showLabel(fromStart, mRefreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!mMode.permitsPullToRefresh() || mRefreshing) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = e.getY();
            mDragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = e.getY() - mTouchY;
            if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                mDragging = true;
                mFromStart = true;
            } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                mDragging = true;
                mFromStart = false;
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mDragging) {
            return false;
        }
        float pulled = Math.abs(e.getY() - mTouchY) / 2;
        boolean farEnough = pulled >= 64 * getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showLabel(mFromStart, farEnough ? mReleaseLabel : mPullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (farEnough) {
                    startRefresh(mFromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
