package com.cydezo.biz.core.event;

/**
 * The anchor rejected a link-in request.
 */
public class RejectLinkEvent {
}
