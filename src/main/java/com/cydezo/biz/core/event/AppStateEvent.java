package com.cydezo.biz.core.event;

/**
 * The float window was shown (true) or closed (false); screens leave room for it at the bottom.
 */
public class AppStateEvent {
    private final boolean showing;

    public AppStateEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The same state under the other names subscribers use. */
    public boolean isFloatWindowShowing() {
        return showing;
    }

    public boolean isForeground() {
        return showing;
    }

    public boolean isVisible() {
        return showing;
    }
}
