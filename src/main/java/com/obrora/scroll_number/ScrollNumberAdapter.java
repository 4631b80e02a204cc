package com.obrora.scroll_number;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.cydezo.biz.widget.giftcard.scrollnumber.ShakeDetector;

/**
 * The scrolling digits of {@link ScrollImage}: one image per decimal digit of the target number.
 * Each digit rolls down into place a little after the one before it; when the last one lands the
 * ScrollImage is told. Unlike the gift card row, the digits are redrawn and start rolling at once.
 */
public class ScrollNumberAdapter extends ShakeDetector {

    /** Shows the number (null as 0) and rolls its digits in; the end is reported to the host. */
    public void scrollTo(Integer value, ScrollImage host) {
        scrollTo(value, host, host::onScrollEnd);
    }

    @Override
    protected void refreshDigits(View host) {
        notifyDataSetChanged();
    }

    @Override
    protected void startDigit(ImageView imageView, ObjectAnimator animator) {
        animator.start();
    }
}
