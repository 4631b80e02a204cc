package com.cydezo.biz.core.event;

/**
 * The camera preview ended the link, and with it any gift PK of the link.
 */
public class LinkEndEvent extends EndPkEvent {
}
