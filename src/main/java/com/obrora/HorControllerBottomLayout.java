/*
 * A relative layout for the horizontal player's bottom controls that logs each touch action before
 * normal handling. It also offers helpers that test whether a touch point falls inside any child's
 * bounds. The child id and the intercept flag are stored through setters, and
 * onInterceptTouchEvent defers to the parent class.
 */
package com.obrora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.log.Logger;

public class HorControllerBottomLayout extends RelativeLayout {
    private int childId = 0;

    public void setChildId(int childId) {
        // Zero or negative ids are ignored, so the field keeps its last positive value or 0.
        if(childId>0){
            this.childId = childId;
        }

    }

    private boolean intercept;

    public void setIntercept(boolean b) {
        this.intercept = b;
    }


    public HorControllerBottomLayout(Context context) {
        super(context);
    }

    public HorControllerBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorControllerBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log("hor_c_b_l_action:" + event.getAction());
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public Rect getChildRect(View view) {
        Rect rect;
        if (view != null) {
            int[] ints = new int[2];
            view.getLocationOnScreen(ints);
            Logger.log("_left:" + view.getLeft() +
                    "_top:" + view.getTop() +
                    "_right:" + view.getRight() +
                    "_bottom:" + view.getBottom());
            // getLeft, getTop, getRight and getBottom are relative to this layout, so the rect is
            // in the same coordinate space as getX and getY of the events this layout receives.
            rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        } else {
            // A null view gives an empty rect, and no point can fall inside it.
            rect = new Rect(0, 0, 0, 0);
        }
        return rect;
    }

    private boolean isTouchInRect(MotionEvent ev, Rect rect) {
        Logger.log("_x:" + ev.getX()+"_y:" + ev.getY());
        // The bounds are strict: for a rect of 0,0,100,50, a touch at x 0 or at x 100 counts as
        // outside.
        return ev.getX() > rect.left && ev.getX() < rect.right && ev.getY() > rect.top && ev.getY() < rect.bottom;
    }

    private boolean isTouchInChildren(MotionEvent ev) {
        boolean b = false;
        // The loop stops at the first child whose rect contains the point.
        for (int i = 0; i < getChildCount(); i++) {
            Rect childRect = getChildRect(getChildAt(i));
            if (isTouchInRect(ev, childRect)) {
                b = true;
                break;
            }
        }
        return b;
    }
}
