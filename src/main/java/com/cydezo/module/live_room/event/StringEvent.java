/*
 * Event object that carries one public, mutable String value, which may be null.
 */
package com.cydezo.module.live_room.event;

public class StringEvent {
    public String value;

    public StringEvent(String mValue) {
        this.value = mValue;
    }
}
