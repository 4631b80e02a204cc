/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns out mainly horizontal.
 * Horizontally scrolling children, such as pagers, then keep the drag, while vertical pulls still
 * start a refresh. It can also be bound to a RecyclerView, which then decides whether the list can
 * still scroll up.
 */
package com.lanvenix.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downY, downX;
    /**
     * Scaled to the display density by ViewConfiguration, so the threshold is in device pixels.
     */
    private final int touchSlop;
    private boolean isHorizontalDrag;
    
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // getAction() is not masked, so pointer-down and pointer-up events carrying a pointer
        // index match no case and go to the superclass at the end.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                downX = e.getX();
                // Each new gesture starts undecided. The down position is the reference point for
                // every later move.
                isHorizontalDrag = false;
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isHorizontalDrag = false;
                return super.onInterceptTouchEvent(e);
            
            case MotionEvent.ACTION_MOVE:
                // a horizontal drag is left to the children
                if (isHorizontalDrag) {
                    // Once a drag is marked horizontal, no later move in that gesture is
                    // intercepted, until UP, CANCEL or the next DOWN resets the flag.
                    return false;
                } else {
                    final float y = e.getY();
                    final float x = e.getX();
                    final float xDiff = Math.abs(x - downX);
                    final float yDiff = Math.abs(y - downY);
                    // For example, with a slop of 24 px, down at (100,100) and a move to
                    // (130,110): xDiff is 30 and yDiff is 10, so the drag is marked horizontal and
                    // left to the children.
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        isHorizontalDrag = true;
                        return false;
                    }
                }
        }
        
        return super.onInterceptTouchEvent(e);
    }
    
    public void setSwipeRefreshLayout(final RecyclerView rv) {
        // The list counts as able to scroll up unless its first item is fully visible, so refresh
        // starts only at the very top. A null rv always allows refresh. The layout manager must be
        // a GridLayoutManager or the cast throws.
        setOnChildScrollUpCallback((parent, child) -> rv != null
                && ((GridLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 0);
    }
}
