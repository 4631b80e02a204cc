/*
 * Inset handling is set up entirely in the constructor's listener, which is the only writer of the
 * stored Rect. Each inset pass records the values, forwards the untouched insets to the children,
 * requests a redraw and then consumes the system window insets.
 */
package com.lanvenix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Keeps the system window insets (with the stable bottom inset) and forwards
 * the insets to the children.
 * <p>
 * You can retrieve the last insets via {@link #getInstes()}.
 */
public class ScrimInsetsLinearLayout extends LinearLayout {
    
    /**
     * Null until the first inset pass. After that, each pass replaces it with a new Rect, so a
     * reference taken earlier does not see later values.
     */
    private Rect insets;
    
    public ScrimInsetsLinearLayout(Context context) {
        this(context, null);
    }
    
    public ScrimInsetsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ScrimInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Left, top and right come from the system window insets, but bottom comes from
                // the stable inset. The stable inset does not change when system bars are shown or
                // hidden.
                ScrimInsetsLinearLayout.this.insets = new Rect(insets.getSystemWindowInsetLeft(), insets
                        .getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets
                        .getStableInsetBottom());
                dispatchInsetsToChildren(insets);
                ViewCompat.postInvalidateOnAnimation(ScrimInsetsLinearLayout.this);
                return insets.consumeSystemWindowInsets();
            }
        });
        
    }
    
    /**
     * Returns the stored Rect itself, so a caller that changes it changes what later callers read.
     * It returns null before any insets have arrived.
     */
    public Rect getInstes() {
        return insets;
    }
    
    /**
     * Children get the original WindowInsetsCompat, not the mixed Rect stored above.
     */
    protected void dispatchInsetsToChildren(WindowInsetsCompat insets) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewCompat.dispatchApplyWindowInsets(getChildAt(i), insets);
        }
    }
}
