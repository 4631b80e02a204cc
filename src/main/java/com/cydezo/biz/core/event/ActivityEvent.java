package com.cydezo.biz.core.event;

/**
 * The activity (event) panel of the room should be shown.
 */
public class ActivityEvent {
}
