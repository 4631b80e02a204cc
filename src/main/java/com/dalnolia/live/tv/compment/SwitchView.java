package com.dalnolia.live.tv.compment;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oldest screens' name for com.dalnolia.live.tv.component.SwitchView.
 */
public class SwitchView extends com.dalnolia.live.tv.component.SwitchView {

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
