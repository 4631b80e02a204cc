package com.obrora.giftanimateview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The older gift screens' name for the widgets package's PeriscopeLayout (hearts rising along a
 * curve).
 */
public class PeriscopeLayout extends com.dalnolia.live.tv.ui.widgets.giftanimateview.PeriscopeLayout {

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes a layout and adds it to parent (over its other children). */
    public static PeriscopeLayout addTo(ViewGroup parent) {
        PeriscopeLayout layout = new PeriscopeLayout(parent.getContext());
        parent.addView(layout);
        return layout;
    }

    /** Lets one gift picture rise from (x, y). */
    public void addHeart(Bitmap bitmap, int x, int y) {
        showBitmap(bitmap, x, y);
    }
}
