/*
 * A FrameLayout that lets an outside TouchInterceptor decide whether it takes touch events away
 * from its children. It falls back to the normal FrameLayout check when no interceptor is set or
 * the interceptor declines.
 */
package com.cydezo.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {
    public InterceptTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface TouchInterceptor{
        boolean intercept(MotionEvent motionEvent);
    }

    private TouchInterceptor interceptor;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The interceptor is asked first, and a true answer skips the super check. Once this
        // returns true, the children get ACTION_CANCEL and later events of the gesture go to this
        // view's onTouchEvent.
        return (interceptor != null && interceptor.intercept(ev)) || super.onInterceptTouchEvent(ev);
    }

    public void setTouchInterceptor(TouchInterceptor touchInterceptor){
        this.interceptor = touchInterceptor;
    }
}
