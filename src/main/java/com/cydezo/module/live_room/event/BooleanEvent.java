/*
 * Event object that carries one public, mutable boolean value.
 */
package com.cydezo.module.live_room.event;

public class BooleanEvent {
    public boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
