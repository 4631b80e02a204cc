package com.obrora.bannergift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area of the live screen that holds the banner gifts.
 */
public class BannerGiftContainer extends FrameLayout {

    public BannerGiftContainer(Context context) {
        super(context);
    }

    public BannerGiftContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
