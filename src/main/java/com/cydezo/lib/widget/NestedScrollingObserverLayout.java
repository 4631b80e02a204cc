/*
 * Frame layout that takes the nested-scrolling parent role only to observe: it accepts every
 * nested scroll a descendant starts, consumes nothing before the scroll or on fling, and forwards
 * each step's consumed and unconsumed distances to an optional listener.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NestedScrollingObserverLayout extends FrameLayout implements NestedScrollingParent {
    private OnNestedScrollListener nestedScrollListener;
    private static final String ON_START_NESTED_SCROLL = "onStartNestedScroll";

    public void setOnNestedScrollListener(OnNestedScrollListener listener) {
        this.nestedScrollListener = listener;
    }

    public interface OnNestedScrollListener {
         void onScrolled(View target, int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed);
    }


    public NestedScrollingObserverLayout(Context context) {
        super(context);
    }

    public NestedScrollingObserverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollingObserverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }



    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View child) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // Without a listener the distances are dropped.
        if (nestedScrollListener != null){
            nestedScrollListener.onScrolled(target, dxConsumed,  dyConsumed,
                    dxUnconsumed,  dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves the fling to the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports no axes even while a nested scroll is in progress.
        return 0;
    }
}
