package com.dalnolia.live.tv.utils.span;

import android.text.style.AbsoluteSizeSpan;

/**
 * Sizes a styled text segment: the segment's number is its text size in dp.
 */
public class NumberSpan extends AbsoluteSizeSpan {

    public NumberSpan(int sizeDp) {
        super(sizeDp, true);
    }
}
