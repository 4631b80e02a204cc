package com.cydezo.biz.core.event;

/**
 * The discover tabs should be reloaded.
 */
public class FindEvent {
}
