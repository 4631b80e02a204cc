/*
 * Watches one descendant chosen by setChildId. While that child is shown, a press outside its
 * bounds hides it, calls the hide listener and returns false; every other event goes through
 * normal dispatch. getRect supplies the child's bounds, which are compared with the touch position
 * in this layout's coordinates.
 */
package com.obrora;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 指定的子View显示时，在其区域外按下会隐藏该子View并拦截此次事件
 */
public class FloatViewContainerLayout extends RelativeLayout {

    private OnHideListener hideListener;

    /**
     * Kept even when the check is switched off; childIdSet decides whether dispatchTouchEvent uses
     * it.
     */
    private int childId = 0;

    private boolean childIdSet;

    public FloatViewContainerLayout(Context context) {
        super(context);
    }

    public FloatViewContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatViewContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideListener(OnHideListener listener) {
        hideListener = listener;
    }

    public void setChildId(int id) {
        // An id of 0 or below switches the check off, but the last positive id is kept and getRect
        // still uses it.
        if (id > 0) {
            childId = id;
            childIdSet = true;
        } else {
            childIdSet = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 触摸前判断是否需要隐藏
        boolean intercept = false;
        if (!childIdSet) {
            intercept = super.dispatchTouchEvent(event);
        } else if (!findViewById(childId).isShown()) {
            intercept = super.dispatchTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Rect rect = getRect();
                // On an outside press no child of this layout receives the event, and because the
                // press is not consumed the rest of that gesture is not sent to this layout.
                if (rect == null || !isTouchInside(event, rect)) {
                    findViewById(childId).setVisibility(GONE);
                    if(hideListener != null) {
                        hideListener.onHide();
                    }
                } else {
                    intercept = super.dispatchTouchEvent(event);
                }
            } else {
                intercept = super.dispatchTouchEvent(event);
            }
        }
        return intercept;
    }

    public Rect getRect() {
        Rect rect = null;
        if (childId > 0) {
            View view = findViewById(childId);
            // getLeft and the other bounds are relative to the view's direct parent, so the
            // comparison with this layout's touch coordinates holds only when the child sits
            // directly in this layout.
            rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else {
            // An empty rect makes isTouchInside return false, so any press counts as outside.
            rect = new Rect(0, 0, 0, 0);
        }
        return rect;
    }

    private boolean isTouchInside(MotionEvent event, Rect rect) {
        // Strict comparisons treat the edge as outside: for a rect of 0, 0, 100, 100, a touch at x
        // 100 hides the child.
        return event.getX() > rect.left
                && event.getX() < rect.right
                && event.getY() > rect.top
                && event.getY() < rect.bottom;
    }

    public interface OnHideListener {
        public void onHide();
    }
}
