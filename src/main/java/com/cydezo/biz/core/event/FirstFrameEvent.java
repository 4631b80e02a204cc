package com.cydezo.biz.core.event;

/**
 * The player showed its first video frame.
 */
public class FirstFrameEvent {
}
