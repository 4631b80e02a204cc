// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served): a layout around one content view
// with a header above it and a footer below it. Pulling the content down past the header (or calling autoRefresh)
// refreshes, pulling up at the end of the content (or reaching the end of a RecyclerView, or autoLoadMore) loads
// more; the header, footer and listeners are told each step, and finishRefresh / finishLoadMore close them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mOnMultiPurposeListener;
    private RefreshState mState = RefreshState.None;
    private final RefreshKernel mKernel = new Kernel();

    private int mHeaderHeight = DensityUtil.dp2px(100);
    private int mFooterHeight = DensityUtil.dp2px(60);
    private float mDragRate = .5f;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private float mHeaderTriggerRate = 1;
    private float mFooterTriggerRate = 1;
    private int mReboundDuration = 250;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mEnableFooterTranslationContent = true;
    private boolean mNoMoreData = false;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private int mSpinner;
    private int[] mPrimaryColors;

    private final int mTouchSlop;
    private float mTouchY;
    private boolean mIsBeingDragged;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                placeHeader((RefreshHeader) child, false);
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                placeFooter((RefreshFooter) child, false);
                if (!mManualLoadMore) {
                    mEnableLoadMore = true;
                }
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount() && mRefreshContent == null; i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mRefreshContent = child;
                }
            }
        }
        if (mRefreshContent instanceof RecyclerView) {
            ((RecyclerView) mRefreshContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore(0);
                    }
                }
            });
        }
    }

    // ---- header and footer ----

    private void placeHeader(RefreshHeader header, boolean add) {
        mRefreshHeader = header;
        View view = header.getView();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        if (view.getLayoutParams() != null) {
            lp.width = view.getLayoutParams().width;
            lp.height = view.getLayoutParams().height;
        }
        if (lp.height > 0) {
            mHeaderHeight = lp.height;
        }
        if (add) {
            addView(view, lp);
        } else {
            view.setLayoutParams(lp);
        }
        header.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * (mHeaderMaxDragRate - 1)));
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        moveSpinner(mSpinner);
    }

    private void placeFooter(RefreshFooter footer, boolean add) {
        mRefreshFooter = footer;
        View view = footer.getView();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        if (view.getLayoutParams() != null) {
            lp.width = view.getLayoutParams().width;
            lp.height = view.getLayoutParams().height;
        }
        if (lp.height > 0) {
            mFooterHeight = lp.height;
        }
        if (add) {
            addView(view, lp);
        } else {
            view.setLayoutParams(lp);
        }
        footer.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * (mFooterMaxDragRate - 1)));
        footer.setNoMoreData(mNoMoreData);
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        moveSpinner(mSpinner);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        return setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        View view = header.getView();
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        placeHeader(header, true);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        View view = footer.getView();
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        placeFooter(footer, true);
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public SmartRefreshLayout getLayout() {
        return this;
    }

    // ---- spinner (how far the content is pulled) and state ----

    private int headerHeight() {
        View v = mRefreshHeader == null ? null : mRefreshHeader.getView();
        return v != null && v.getHeight() > 0 ? v.getHeight() : mHeaderHeight;
    }

    private int footerHeight() {
        View v = mRefreshFooter == null ? null : mRefreshFooter.getView();
        return v != null && v.getHeight() > 0 ? v.getHeight() : mFooterHeight;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mRefreshContent != null) {
            boolean translate = spinner > 0 ? mEnableHeaderTranslationContent : mEnableFooterTranslationContent;
            mRefreshContent.setTranslationY(translate ? spinner : 0);
        }
        if (mRefreshHeader != null) {
            View v = mRefreshHeader.getView();
            v.setTranslationY(Math.max(0, spinner) - headerHeight());
            v.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRefreshFooter != null) {
            View v = mRefreshFooter.getView();
            v.setTranslationY(footerHeight() + Math.min(0, spinner));
            v.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }

    private void pullHeader(int spinner, boolean releasing) {
        int height = headerHeight();
        int extend = (int) (height * (mHeaderMaxDragRate - 1));
        float percent = 1f * spinner / height;
        moveSpinner(spinner);
        if (mRefreshHeader != null) {
            if (releasing) {
                mRefreshHeader.onReleasing(percent, spinner, height, extend);
            } else {
                mRefreshHeader.onPulling(percent, spinner, height, extend);
            }
        }
        if (mOnMultiPurposeListener != null) {
            if (releasing) {
                mOnMultiPurposeListener.onHeaderReleasing(mRefreshHeader, percent, spinner, height, extend);
            } else {
                mOnMultiPurposeListener.onHeaderPulling(mRefreshHeader, percent, spinner, height, extend);
            }
        }
    }

    private void pullFooter(int spinner, boolean releasing) {
        int height = footerHeight();
        int extend = (int) (height * (mFooterMaxDragRate - 1));
        float percent = -1f * spinner / height;
        moveSpinner(spinner);
        if (mRefreshFooter != null) {
            if (releasing) {
                mRefreshFooter.onReleasing(percent, -spinner, height, extend);
            } else {
                mRefreshFooter.onPulling(percent, -spinner, height, extend);
            }
        }
        if (mOnMultiPurposeListener != null) {
            if (releasing) {
                mOnMultiPurposeListener.onFooterReleasing(mRefreshFooter, percent, -spinner, height, extend);
            } else {
                mOnMultiPurposeListener.onFooterPulling(mRefreshFooter, percent, -spinner, height, extend);
            }
        }
    }

    /** From ReleaseToRefresh: the header settles at its height and the refresh listener is called. */
    private void startRefresh() {
        int height = headerHeight();
        int extend = (int) (height * (mHeaderMaxDragRate - 1));
        setState(RefreshState.RefreshReleased);
        pullHeader(height, true);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, height, extend);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, height, extend);
        }
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, height, extend);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, height, extend);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onRefresh(this);
        }
    }

    /** From ReleaseToLoad: the footer settles at its height and the load-more listener is called. */
    private void startLoadMore() {
        int height = footerHeight();
        int extend = (int) (height * (mFooterMaxDragRate - 1));
        setState(RefreshState.LoadReleased);
        pullFooter(-height, true);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, height, extend);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onFooterReleased(mRefreshFooter, height, extend);
        }
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, height, extend);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, height, extend);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onLoadMore(this);
        }
    }

    private void resetSpinner() {
        moveSpinner(0);
        setState(RefreshState.None);
    }

    // ---- dragging ----

    private boolean canContentScroll(int direction) {
        return mRefreshContent != null && mRefreshContent.canScrollVertically(direction);
    }

    /** Takes the touch stream from its DOWN on, and turns a vertical pull at either end of the content into a drag. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                mIsBeingDragged = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && startDrag(e.getY() - mTouchY)) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mIsBeingDragged) {
                    drag((e.getY() - mTouchY) * mDragRate);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean startDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        mIsBeingDragged = dy > 0 ? mEnableRefresh && !canContentScroll(-1)
                : mEnableLoadMore && !mNoMoreData && !canContentScroll(1);
        if (mIsBeingDragged) {
            mTouchY += Math.signum(dy) * mTouchSlop;
        }
        return mIsBeingDragged;
    }

    private void drag(float dy) {
        if (dy >= 0 && mEnableRefresh) {
            int spinner = (int) Math.min(dy, headerHeight() * mHeaderMaxDragRate);
            setState(spinner >= headerHeight() * mHeaderTriggerRate
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            pullHeader(spinner, false);
        } else if (dy < 0 && mEnableLoadMore) {
            int spinner = (int) Math.max(dy, -footerHeight() * mFooterMaxDragRate);
            setState(-spinner >= footerHeight() * mFooterTriggerRate
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            pullFooter(spinner, false);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            if (mState == RefreshState.PullDownToRefresh) {
                setState(RefreshState.PullDownCanceled);
            } else if (mState == RefreshState.PullUpToLoad) {
                setState(RefreshState.PullUpCanceled);
            }
            resetSpinner();
        }
    }

    // ---- refresh and load more ----

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                setState(RefreshState.PullDownToRefresh);
                pullHeader(headerHeight(), false);
                setState(RefreshState.ReleaseToRefresh);
                startRefresh();
            }
        }, delayed);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                setState(RefreshState.PullUpToLoad);
                pullFooter(-footerHeight(), false);
                setState(RefreshState.ReleaseToLoad);
                startLoadMore();
            }
        }, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int wait = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                }
                setState(RefreshState.RefreshFinish);
                if (wait > 0) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetSpinner();
                        }
                    }, wait);
                } else {
                    resetSpinner();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    return;
                }
                int wait = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                }
                setState(RefreshState.LoadFinish);
                if (wait > 0) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetSpinner();
                        }
                    }, wait);
                } else {
                    resetSpinner();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    // ---- listeners ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = DensityUtil.dp2px(dp);
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = DensityUtil.dp2px(dp);
        return this;
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        mManualLoadMore = true;
        mEnableLoadMore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enable) {
        mEnableAutoLoadMore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        mEnableHeaderTranslationContent = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enable) {
        mEnableFooterTranslationContent = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    private final class Kernel implements RefreshKernel {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            SmartRefreshLayout.this.setState(state);
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isAnimator) {
            SmartRefreshLayout.this.moveSpinner(spinner);
            return this;
        }

        @Override
        public RefreshKernel animSpinner(int endSpinner) {
            SmartRefreshLayout.this.moveSpinner(endSpinner);
            return this;
        }
    }
}
