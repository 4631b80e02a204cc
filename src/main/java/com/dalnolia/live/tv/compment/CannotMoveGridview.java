package com.dalnolia.live.tv.compment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oldest screens' name for com.dalnolia.live.tv.component.CannotMoveGridview.
 */
public class CannotMoveGridview extends com.dalnolia.live.tv.component.CannotMoveGridview {

    public CannotMoveGridview(Context context) {
        super(context);
    }

    public CannotMoveGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CannotMoveGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
