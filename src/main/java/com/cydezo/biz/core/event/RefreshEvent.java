package com.cydezo.biz.core.event;

/**
 * The game list should refresh.
 */
public class RefreshEvent {
}
