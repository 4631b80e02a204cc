/*
 * Event carrying one boolean enabled flag, stored as passed.
 */
package com.cydezo.module.homepage.event;

public class VisibilityEvent {
    public boolean enabled;

    public VisibilityEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
