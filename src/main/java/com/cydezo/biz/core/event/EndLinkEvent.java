package com.cydezo.biz.core.event;

/**
 * The running link should end.
 */
public class EndLinkEvent {
}
