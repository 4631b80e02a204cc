package com.base.api.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.api.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows of the adapter around the current item, which
 * sits in the middle. Dragging moves the rows; each row height dragged moves the current item by
 * one, and on release the wheel settles on the nearest item. Listeners hear when scrolling starts
 * and finishes and when the current item changes. getItemsLayout is the layout holding the row
 * views on screen.
 */
public class WheelView extends FrameLayout {

    private WheelViewAdapter viewAdapter;
    private final LinearLayout itemsLayout;
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    private int itemHeight;
    private float lastY;
    private float offset;
    private boolean scrolling;
    private final int touchSlop;
    private float downY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            viewAdapter.setSelectPosition(currentItem);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuildItems();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            if (viewAdapter != null) {
                viewAdapter.setSelectPosition(index);
            }
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public LinearLayout getItemsLayout() {
        return itemsLayout;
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

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Rows currentItem - visibleItems/2 .. currentItem + visibleItems/2; rows outside the data are empty. */
    private void rebuildItems() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            old.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = currentItem - half + i;
            View convert = i < old.size() ? old.get(i) : null;
            View row;
            if (cyclic) {
                row = viewAdapter.getItem(((index % count) + count) % count, convert, itemsLayout);
            } else if (index >= 0 && index < count) {
                row = viewAdapter.getItem(index, convert, itemsLayout);
            } else {
                row = viewAdapter.getEmptyItem(convert, itemsLayout);
            }
            if (row == null) {
                row = new View(getContext());
            }
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            itemsLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
        }
        itemsLayout.setTranslationY((getHeight() - itemsLayout.getHeight()) / 2f + offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    scrollBy(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    finishScrolling();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickAt(event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollBy(float dy) {
        offset += dy;
        if (itemHeight > 0) {
            while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                offset -= itemHeight;
                setCurrentItem(currentItem - 1);
            }
            while (offset < -itemHeight / 2f && (cyclic || currentItem < itemsCount() - 1)) {
                offset += itemHeight;
                setCurrentItem(currentItem + 1);
            }
        }
        requestLayout();
        itemsLayout.setTranslationY((getHeight() - itemsLayout.getHeight()) / 2f + offset);
    }

    private void finishScrolling() {
        offset = 0;
        requestLayout();
        itemsLayout.setTranslationY((getHeight() - itemsLayout.getHeight()) / 2f);
        scrolling = false;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private void clickAt(float y) {
        if (itemHeight <= 0) {
            return;
        }
        float top = (getHeight() - itemsLayout.getHeight()) / 2f;
        int row = (int) ((y - top) / itemHeight);
        int index = currentItem - visibleItems / 2 + row;
        int count = itemsCount();
        if (cyclic) {
            index = ((index % count) + count) % count;
        }
        if (index >= 0 && index < count) {
            for (OnWheelClickedListener listener : clickingListeners) {
                listener.onItemClicked(this, index);
            }
        }
    }
}
