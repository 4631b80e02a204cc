/*
 * A checkbox that checks itself each time it is attached to a window, unless SlidingGiftContainer
 * reports that it is suppressed.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.dalnolia.live.tv.ui.widgets.slidgift.SlidingGiftContainer;

public class GiftStateSwitchBox extends CheckBox {

    public GiftStateSwitchBox(Context context) {
        super(context);
    }

    public GiftStateSwitchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftStateSwitchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateCheckedState();
    }

    private void updateCheckedState() {
        // It never unchecks itself, so when suppressed it keeps its earlier state.
        if (!SlidingGiftContainer.isSuppressed()) setChecked(true);
    }
}
