package com.cydezo.module.live_room.event;

/**
 * The landscape danmu text scale chosen in the settings (0..1, 0.5 is the normal size).
 */
public class DanmuScaleEvent {
    public float value;

    public DanmuScaleEvent(float value) {
        this.value = value;
    }
}
