/*
 * A RelativeLayout subclass that adds no behaviour; its three constructors only forward to the
 * matching base constructors, so it measures and lays out exactly like RelativeLayout.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FixheightRelativeLayout extends RelativeLayout {

    public FixheightRelativeLayout(Context context) {
        super(context);
    }

    public FixheightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixheightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
