/*
 * Runs timed smooth scrolls with its own linear Scroller and tells a listener when such a scroll
 * finishes. smoothScrollBy starts the scroller and invalidates. Each draw then calls
 * computeScroll, which moves the view to the scroller's current position and asks for the next
 * frame until the scroll ends.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class CustomScrollView extends HorizontalScrollView {

    private Scroller scroller;

    private OnScrollEndListener scrollEndListener;

    /**
     * True while a scroll started here is running, so the end listener fires once per scroll.
     */
    private boolean scrolling = false;

    public CustomScrollView(Context context) {
        super(context);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public void smoothScrollTo(int destX, int destY, int duration){
        // Turns an absolute target into a delta: from scrollX 100, smoothScrollTo(400, 0, 300)
        // scrolls 300 pixels right over 300 ms.
        smoothScrollBy(destX - getScrollX(), destY - getScrollY(), duration);
    }

    public void smoothScrollBy(int deltaX, int deltaY, int duration){
        scroller.startScroll(getScrollX(), getScrollY(), deltaX, deltaY, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrolling = true;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (scrolling) {
            scrolling = false;
            if (scrollEndListener != null) {
                scrollEndListener.onScrollEnd();
            }
        }

        // Lets the base class advance its own fling scroller as well.
        super.computeScroll();
    }

    /**
     * 设置滚动结束监听事件
     * @param listener 滚动结束监听
     */
    public void setOnScrollEndListener(OnScrollEndListener listener) {
        scrollEndListener = listener;
    }

    public interface OnScrollEndListener {
        void onScrollEnd();
    }
}
