/*
 * Holds one process-wide EventBus. It is either set explicitly or created lazily from
 * EventBus.getDefault() on first access.
 */
package com.lanvenix.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private static EventBus eventBus;

    private EventBusManager() {
    }

    /**
     * Passing null makes the next getEventBus fall back to the default bus.
     */
    public static void setEventBus(EventBus eventbus) {
        eventBus = eventbus;
    }

    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }
}
