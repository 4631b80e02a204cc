/*
 * Hides the soft keyboard when a touch starts outside a target area, but only while interception
 * is switched on. The target is the view found by childId when one is set; otherwise it is the
 * view passed to setChild. Screen bounds are compared with raw touch coordinates. A down touch
 * outside those bounds hides the keyboard and is refused; all other events go through normally.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.KeyboardUtils;

public class KeyboardOutView extends RelativeLayout{

    public KeyboardOutView(Context context) {
        super(context);
    }

    public KeyboardOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View childView;
    private boolean intercepting;
    private int childId = 0;

    public void setChildId(int childId){
        // Non-positive ids are ignored, so childId stays 0 and dispatchTouchEvent keeps using
        // childView.
        if(childId>0){
            this.childId = childId;
        }
    }

    public void setChild(View childView) {
        this.childView = childView;
    }

    public void setIntercept(boolean intercept){
        intercepting = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!intercepting) return super.dispatchTouchEvent(ev);
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            // Neither method returns null. With no target set, both return an empty Rect(0,0,0,0),
            // every touch then counts as outside, and every down touch hides the keyboard.
            Rect r = childId !=0 ? getRect(): getViewRect();
            if(r!=null && !isTouchInside(ev, r)){
                KeyboardUtils.hideKeyboard(this);
                // Returning false on ACTION_DOWN means neither this layout nor its children take
                // part in that gesture, so the tap that closes the keyboard does not also reach a
                // child.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public Rect getRect() {
        if(childId>0){
            // If childId is not found in this layout's subtree, view is null and the next call
            // throws.
            View view = findViewById(childId);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The bounds use the measured size and on-screen position, the same screen space as
            // getRawX and getRawY.
            return new Rect(location[0], location[1],
                    view.getMeasuredWidth()+location[0],  view.getMeasuredHeight()+ location[1]);
        }
        return new Rect(0,0,0,0);
    }

    public Rect getViewRect(){
        if(childView!=null){
            int[] location = new int[2];
            childView.getLocationOnScreen(location);
            return new Rect(location[0], location[1],
                    childView.getMeasuredWidth()+location[0],  childView.getMeasuredHeight()+location[1]);
        }
        return new Rect(0,0,0,0);
    }

    private boolean isTouchInside(MotionEvent ev, Rect r){
        // The comparisons are strict, so edge pixels count as outside: with left 100 and right
        // 300, rawX 100 is outside and rawX 101 is inside.
        boolean yes = (ev.getRawY()> r.top && ev.getRawY()< r.bottom);
        return yes & (ev.getRawX()>r.left && ev.getRawX() < r.right);
    }

}
