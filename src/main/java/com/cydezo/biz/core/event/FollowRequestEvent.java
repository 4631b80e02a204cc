package com.cydezo.biz.core.event;

/**
 * Asks the room top bar to follow the anchor.
 */
public class FollowRequestEvent {
}
