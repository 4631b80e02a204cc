package com.cydezo.biz.core.event;

/**
 * A noble title was opened.
 */
public class NobleOpenEvent {
}
