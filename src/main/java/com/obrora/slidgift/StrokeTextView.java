package com.obrora.slidgift;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The combo count of a sliding gift card: text in an inner colour with a glow around it. Both
 * colours can be set for a combo level and put back to the ones the layout gave.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final int DEFAULT_SHADOW_COLOR = 0x80000000;

    private final int defaultInnerColor;
    private final float shadowRadius;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultInnerColor = getCurrentTextColor();
        shadowRadius = 2 * getResources().getDisplayMetrics().density;
        setDefaultShadow();
    }

    public void setInnerColor(int color) {
        setTextColor(color);
    }

    public void setShadowColor(int color) {
        setShadowLayer(shadowRadius, 0, 0, color);
    }

    public void setDefaultShadow() {
        setShadowColor(DEFAULT_SHADOW_COLOR);
    }

    public void setDefaultInnerCol() {
        setTextColor(defaultInnerColor);
    }
}
