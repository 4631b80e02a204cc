package com.obrora.monindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the widget library's bouncing-dots loading indicator.
 */
public class MonIndicator extends com.cydezo.lib.widget.monindicator.MonIndicator {

    public MonIndicator(Context context) {
        super(context);
    }

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
