package com.cydezo.biz.core.event;

/**
 * The web bridge of the room should be reset.
 */
public class BridgeResetEvent {
}
