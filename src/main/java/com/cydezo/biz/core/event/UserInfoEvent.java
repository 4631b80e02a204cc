package com.cydezo.biz.core.event;

/**
 * The user's info was updated.
 */
public class UserInfoEvent {
}
