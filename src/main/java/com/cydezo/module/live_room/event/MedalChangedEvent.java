/*
 * Event with no fields; NewMedalFragment posts it through EventBus after a medal is worn or taken
 * off.
 */
package com.cydezo.module.live_room.event;

/**
 * 用来通知粉丝勋章切换
 */
public class MedalChangedEvent {
    public MedalChangedEvent() {
    }
}
