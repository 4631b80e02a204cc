package com.cydezo.biz.core.event;

/**
 * The camera preview ended the link.
 */
public class LinkEndEvent {
}
