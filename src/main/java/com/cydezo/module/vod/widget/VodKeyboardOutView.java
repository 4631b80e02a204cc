/*
 * Hides the soft keyboard when a finger goes down outside the watched child views, but only while
 * interception is armed. The host gives child ids with setChildId and arms the check with
 * setIntercept(true). dispatchTouchEvent then gets each child's screen rectangle from getRect and
 * tests the raw touch with isTouchRect. An outside touch disarms interception, so each later check
 * needs setIntercept(true) again, and it notifies the optional OnHideSomeViewListener.
 */
package com.cydezo.module.vod.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.KeyboardUtils;

public class VodKeyboardOutView extends RelativeLayout {
    /**
     * Each method first offers its call to PatchProxy with this redirect; when the result is
     * supported, that result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids of the children whose bounds count as inside; empty until setChildId is called, so
     * nothing is checked before then.
     */
    private int[] mChildIds = new int[0];
    private boolean mIntercept;

    public VodKeyboardOutView(Context context) {
        super(context);
    }

    public VodKeyboardOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodKeyboardOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildId(int[] childId) {
        mChildIds = childId;
    }

    public void setIntercept(boolean intercept) {
        this.mIntercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 16454,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!mIntercept) {
            return super.dispatchTouchEvent(ev);
        }
        // Only ACTION_DOWN is tested; the moves and the up of the same gesture are dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = null;
            for (int i = 0; i < mChildIds.length; i++) {
                if (mChildIds[i] != 0) {
                    rect = getRect(mChildIds[i]);
                }
                if (rect != null) {
                    // A touch outside one of the watched children hides the keyboard and stops intercepting
                    if (!isTouchRect(ev, rect)) {
                        KeyboardUtils.hideKeyboard(this);
                        if (mOnHideSomeViewListener != null) {
                            mOnHideSomeViewListener.hideSomeView();
                        }
                        mIntercept = false;
                        // super is not called, so no child receives this down event, and false
                        // reports it as unhandled.
                        return false;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public Rect getRect(int childId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(childId)}, this, changeQuickRedirect, false,
                16455, new Class[]{Integer.TYPE}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        // An id of zero or below gives an empty rectangle at the origin. A child at (40, 300)
        // measuring 200x80 gives Rect(40, 300, 240, 380).
        if (childId > 0) {
            View child = findViewById(childId);
            int[] viewLocation = new int[2];
            child.getLocationOnScreen(viewLocation);
            return new Rect(viewLocation[0],
                    viewLocation[1],
                    child.getMeasuredWidth() + viewLocation[0],
                    child.getMeasuredHeight() + viewLocation[1]);
        }
        return new Rect(0, 0, 0, 0);
    }

    private boolean isTouchRect(MotionEvent event, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, rect}, this, changeQuickRedirect, false, 16456,
                new Class[]{MotionEvent.class, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Raw coordinates are screen-based, like getRect. The comparisons are strict, so a touch
        // exactly on an edge, such as x = 40 above, counts as outside.
        boolean x = event.getRawX() > rect.left && event.getRawX() < rect.right;
        boolean y = event.getRawY() > rect.top && event.getRawY() < rect.bottom;
        return x & y;
    }

    private OnHideSomeViewListener mOnHideSomeViewListener;

    public void setOnHideSomeViewListener(OnHideSomeViewListener onHideSomeViewListener) {
        this.mOnHideSomeViewListener = onHideSomeViewListener;
    }

    public interface OnHideSomeViewListener {

        void hideSomeView();
    }
}
