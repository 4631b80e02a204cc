/*
 * Frame layout that takes over window-inset handling. In the listener installed by the constructor
 * it passes the incoming insets to each child, schedules a redraw, and returns the insets with the
 * system window part marked consumed.
 */
package com.lanvenix.widget;

import android.content.Context;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScrimInsetsFLayout extends FrameLayout {
    
    public ScrimInsetsFLayout(Context context) {
        this(context, null);
    }
    
    public ScrimInsetsFLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ScrimInsetsFLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // The layout paints nothing of its own, so its own draw pass can be skipped.
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Children are given the insets before they are consumed, so each child still sees
                // the full system window values.
                dispatchInsetsToChildren(insets);
                ViewCompat.postInvalidateOnAnimation(ScrimInsetsFLayout.this);
                return insets.consumeSystemWindowInsets();
            }
        });
    }
    
    /**
     * Protected, so a subclass can change which children get the insets or how they get them.
     */
    protected void dispatchInsetsToChildren(WindowInsetsCompat insets) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewCompat.dispatchApplyWindowInsets(getChildAt(i), insets);
        }
    }
}
