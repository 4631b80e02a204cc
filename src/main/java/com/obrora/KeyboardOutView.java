/*
 * Hides the soft keyboard when the user touches outside a chosen child view, but only while
 * intercepting is switched on. The child is given either by id through setChildId or by reference
 * through setChild. A nonzero id takes precedence, and its bounds are looked up on each touch
 * down. A down outside the child's on-screen rectangle hides the keyboard and is refused, so the
 * touch does not reach the views underneath. All other touches pass through to the normal
 * dispatch.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalnolia.live.tv.ui.widgets.ReceiveRelativeLayout;
import com.cydezo.lib.util.KeyboardUtil;

/**
 * 键盘外panel，按下在子view区域外时收起键盘并中断touch事件
 */

public class KeyboardOutView extends ReceiveRelativeLayout {

    /**
     * Zero means no id is set, so getViewRect and the child reference are used instead.
     */
    private int childId = 0;
    private View child;

    public KeyboardOutView(Context context) {
        super(context);
    }

    private boolean intercept;

    public KeyboardOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildId(int id) {
        // Ids of zero or below are ignored, so the previous id stays in place.
        if (id > 0) {
            childId = id;
        }
    }

    public void setChild(View child) {
        this.child = child;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!intercept) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A nonzero id picks the lookup by id; otherwise the stored child reference is
                // measured.
                Rect rect = childId != 0 ? getRect() : getViewRect();
                // With no child set, the rect is (0,0,0,0). isInside uses strict comparisons, so
                // every touch counts as outside and hides the keyboard.
                if (rect != null && !isInside(ev, rect)) {
                    //拦截第一次点击事件 关闭键盘
                    KeyboardUtil.hideKeyboard(this);
                    // Returning false on ACTION_DOWN means this view takes no part in the gesture,
                    // so its later move and up events are not sent here either.
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The rect is in screen coordinates to match getRawX/getRawY. For example, a child at
     * (100,400) measured 500x200 gives Rect(100,400,600,600).
     */
    public Rect getRect() {
        if (childId > 0) {
            View childView = findViewById(childId);
            int[] location = new int[2];
            childView.getLocationOnScreen(location);
            return new Rect(location[0], location[1],
                childView.getMeasuredWidth() + location[0], childView.getMeasuredHeight() + location[1]);
        } else {
            return new Rect(0, 0, 0, 0);
        }
    }

    public Rect getViewRect() {
        if (child != null) {
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            return new Rect(location[0], location[1],
                child.getMeasuredWidth() + location[0], child.getMeasuredHeight() + location[1]);
        } else {
            return new Rect(0, 0, 0, 0);
        }
    }

    /**
     * Strict comparisons make a point exactly on an edge count as outside.
     */
    private boolean isInside(MotionEvent ev, Rect rect) {
        return (ev.getRawY() > rect.top && ev.getRawY() < rect.bottom)
            & (ev.getRawX() > rect.left && ev.getRawX() < rect.right);
    }
}
