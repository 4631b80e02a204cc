package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link SwitchView} for light backgrounds (grey track when off). A tap asks the listener
 * (onOpened / onClosed), which decides by calling setOpened; without one it flips itself.
 */
public class BgWhiteSwitchView extends SwitchView {

    public interface StateChangedListener {
        void onOpened(View view);

        void onClosed(View view);
    }

    /** The toggleToOn / toggleToOff callbacks of {@link SwitchView}, under this view's name. */
    public interface SwitchStateListener extends SwitchView.OnStateChangedListener {
    }

    private StateChangedListener stateListener;

    public BgWhiteSwitchView(Context context) {
        this(context, null);
    }

    public BgWhiteSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        offColor = 0xFFCCCCCC;
    }

    public void setOnStateChangedListener(StateChangedListener listener) {
        this.stateListener = listener;
    }

    @Override
    protected void onTap() {
        if (stateListener == null) {
            super.onTap();
        } else if (isOpened()) {
            stateListener.onClosed(this);
        } else {
            stateListener.onOpened(this);
        }
    }
}
