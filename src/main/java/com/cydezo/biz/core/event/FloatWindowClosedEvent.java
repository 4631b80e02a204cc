package com.cydezo.biz.core.event;

/**
 * The float window was closed.
 */
public class FloatWindowClosedEvent {
}
