/*
 * Event pairing an int position with a selected flag. Both are private, set once in the
 * constructor and read only through the two getters.
 */
package com.cydezo.module.homepage.event;

import com.meituan.robust.ChangeQuickRedirect;

public class PositionEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int position;
    private boolean selected;

    public PositionEvent(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }
}
