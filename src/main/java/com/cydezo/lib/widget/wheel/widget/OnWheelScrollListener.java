package com.cydezo.lib.widget.wheel.widget;

/** The wheel started or stopped scrolling. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
