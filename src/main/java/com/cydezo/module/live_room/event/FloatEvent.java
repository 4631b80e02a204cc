/*
 * Event object that carries one public, mutable float value.
 */
package com.cydezo.module.live_room.event;

public class FloatEvent {
    public float value;

    public FloatEvent(float mValue) {
        this.value = mValue;
    }
}
