package com.cydezo.lib.widget.wheel.widget;

/** The wheel's current item changed. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
