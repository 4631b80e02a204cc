package com.cydezo.lib.widget.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cydezo.lib.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (visibleItems rows tall, 5 unless set). Scrolling stops with an item
 * in the middle row, which becomes the current item; listeners hear of scrolling and changes.
 */
public class WheelView extends ScrollView {

    private final LinearLayout itemsLayout;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int itemHeight;
    private int currentItem;
    private boolean scrolling;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (itemHeight <= 0) {
                return;
            }
            int index = Math.round(getScrollY() / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            setCurrent(index);
            if (scrolling) {
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count | 1);
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    /** The layout holding the item views (their ids are set by the adapter). */
    public LinearLayout getItemsLayout() {
        return itemsLayout;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        final int target = index;
        post(() -> scrollTo(0, target * itemHeight));
        setCurrent(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void setCurrent(int index) {
        if (adapter == null) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
    }

    private void rebuild() {
        itemsLayout.removeAllViews();
        if (adapter == null) {
            return;
        }
        int pad = visibleItems / 2;
        for (int i = 0; i < pad; i++) {
            itemsLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(1, itemHeight));
        }
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            View item = adapter.getItem(i, null, itemsLayout);
            if (item != null) {
                itemsLayout.addView(item);
            }
        }
        for (int i = 0; i < pad; i++) {
            itemsLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(1, itemHeight));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pad = visibleItems / 2;
        if (adapter != null && itemsLayout.getChildCount() > 2 * pad) {
            View first = itemsLayout.getChildAt(pad);
            first.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = first.getMeasuredHeight();
            if (h > 0 && h != itemHeight) {
                itemHeight = h;
                for (int i = 0; i < pad; i++) {
                    itemsLayout.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(1, h));
                    itemsLayout.getChildAt(itemsLayout.getChildCount() - 1 - i)
                            .setLayoutParams(new LinearLayout.LayoutParams(1, h));
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h * visibleItems, MeasureSpec.EXACTLY));
                return;
            }
            if (itemHeight > 0) {
                setMeasuredDimension(getMeasuredWidth(), itemHeight * visibleItems);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            removeCallbacks(settle);
            if (!scrolling) {
                scrolling = true;
                for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                    l.onScrollingStarted(this);
                }
            }
        }
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settle);
            postDelayed(settle, 250);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrolling) {
            removeCallbacks(settle);
            postDelayed(settle, 150);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0 && child != itemsLayout) {
            itemsLayout.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
