/*
 * Runnable posted by FansMedalSpan that, when run, makes the span decode its local background for
 * the stored level.
 */
package com.cydezo.biz.spannable.span;

public final class ResourceBitmapTask implements Runnable {
    private final FansMedalSpan span;

    private final int resId;

    ResourceBitmapTask(FansMedalSpan span, int resId) {
        this.span = span;
        this.resId = resId;
    }

    @Override
    public void run() {
        span.loadBitmap(resId);
    }
}
