package com.cydezo.biz.core.event;

/**
 * The bottom menu should refresh.
 */
public class MenuEvent {
}
