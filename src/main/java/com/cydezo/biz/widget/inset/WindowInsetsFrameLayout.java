/*
 * Exposes the design library's ScrimInsetsFrameLayout under this package, adding no behavior; each
 * constructor only forwards its arguments to the matching superclass constructor.
 */
package com.cydezo.biz.widget.inset;

import android.content.Context;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.util.AttributeSet;

public class WindowInsetsFrameLayout extends ScrimInsetsFrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
