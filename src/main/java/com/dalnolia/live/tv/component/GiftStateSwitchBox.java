/*
 * Checkbox for the gift effect switch. Each time it is attached to a window, it re-syncs from the
 * static state of SlidingGiftContainer.
 */
package com.dalnolia.live.tv.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.obrora.slidgift.SlidingGiftContainer;

/**
 * 直播间送礼界面，特效动画开关
 */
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
        restoreChecked();
    }

    /**
     * Only ever checks the box: when isCurrentClose() is false, the current checked state is left
     * as it was.
     */
    private void restoreChecked() {
        if (SlidingGiftContainer.isCurrentClose()) {
            setChecked(true);
        }
    }
}
