package com.dalnolia.live.tv.compment.widget;

import android.graphics.drawable.Drawable;

/**
 * An image span centred on the text line (com.cydezo.biz.spannable.span.CenteredImageSpan).
 */
public class CenteredImageSpan extends com.cydezo.biz.spannable.span.CenteredImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }
}
