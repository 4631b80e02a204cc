package com.dalnolia.live.tv.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The switch drawn for white backgrounds (the lottery panels). Taps are reported to a
 * StateChangedListener (onOpened / onClosed), which calls setOpened.
 */
public class BgWhiteSwitchView extends SwitchView {

    public interface StateChangedListener {
        void onOpened(View v);

        void onClosed(View v);
    }

    public BgWhiteSwitchView(Context context) {
        this(context, null);
    }

    public BgWhiteSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgWhiteSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        closedColor = Color.parseColor("#E5E5E5");
        thumbColor = Color.parseColor("#FAFAFA");
    }

    public void setOnStateChangedListener(final StateChangedListener listener) {
        setOnStateChangedListener(listener == null ? null : new OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                listener.onOpened(view);
            }

            @Override
            public void toggleToOff(View view) {
                listener.onClosed(view);
            }
        });
    }
}
