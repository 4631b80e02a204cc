/*
 * Reports whether the user drags far enough while the list sits at its top. A scroll listener
 * keeps a reachedTop flag. onTouchEvent measures each move against the press point and passes the
 * result to an optional DragActionListener, while still handing every event to RecyclerView.
 */
package com.lanvenix.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cydezo.lib.util.log.DebugLog;

public class CustomRecyclerView extends RecyclerView {
    private DragActionListener dragListener;
    private float lastTouchY;
    private boolean reachedTop;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // True only when a drag begins with no room to scroll up; any other state change
            // resets it to false.
            CustomRecyclerView.this.reachedTop = (newState == SCROLL_STATE_DRAGGING
                && !canScrollVertically(-1));
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positive dy means the content scrolled toward its end, so the list is no longer at
            // the top.
            if (dy > 0) {
                clearReachedTop();
            }
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean dragState = true;
        final float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the press point, since lastTouchY is set only on ACTION_DOWN, and
                // the listener hears the result on every move. Example: a press at y 500 moved to
                // 750 gives dy -250, whose absolute value exceeds 200, so the listener gets true
                // if reachedTop is set; a move of 150 gives false. Either direction counts.
                int dy = (int) (lastTouchY - y);
                dragState = Math.abs(dy) > 200 && reachedTop;
                if (dragListener != null) {
                    dragListener.onDragAction(dragState);
                }
                DebugLog.log("滑动距离dy  " + Math.abs(dy) + "状态 state " + reachedTop
                        + "  canScrollVertically" + !canScrollVertically(
                        -1));
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    public void clearReachedTop() {
        this.reachedTop = false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Removing first means reattaching never registers the listener a second time on top of
        // the one added in init.
        super.onAttachedToWindow();
        if (null != scrollListener) {
            removeOnScrollListener(scrollListener);
            addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != scrollListener) {
            removeOnScrollListener(scrollListener);
        }
    }

    public void setDragActionListener(DragActionListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragActionListener {
        void onDragAction(boolean can);
    }
}
