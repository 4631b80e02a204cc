/*
 * A GridLayoutManager whose scrolling can be switched off with setScrollEnabled. While disabled,
 * both can-scroll checks report false, so the RecyclerView treats the layout as unscrollable in
 * either direction.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean mScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.mScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Short-circuits: when enabled, the result is the superclass's orientation-based answer.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
