package com.cydezo.biz.core.event;

/**
 * The lottery screens should close.
 */
public class CloseEvent {
}
