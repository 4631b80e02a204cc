package com.cydezo.biz.core.event;

/**
 * Reloads the discover tabs; the same event as FindEvent.
 */
public class streamControl extends FindEvent {
}
