package com.cydezo.biz.core.event;

/**
 * The running gift PK should end.
 */
public class EndPkEvent {
}
