package com.cydezo.biz.core.event;

/**
 * The danmu config should be reloaded (e.g. after verifying the phone).
 */
public class DanmuEvent {
}
