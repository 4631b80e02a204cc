package com.dalnolia.live.tv.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyboard-watching layout of com.obrora, reporting to a KeyboardStateListener: 1 when the
 * keyboard comes up, 0 when it goes down.
 */
public class KeyboardLinearLayout extends com.obrora.KeyboardLinearLayout {

    public interface KeyboardStateListener {
        void stateChange(int state);
    }

    public KeyboardLinearLayout(Context context) {
        super(context);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardStateListener(final KeyboardStateListener listener) {
        setStatusListener(listener == null ? null : status -> listener.stateChange(status == KEYBOARD_SHOW ? 1 : 0));
    }
}
