package com.cydezo.biz.core.event;

/**
 * The noble purchase finished; open web pages reload when status is set.
 */
public class CommonEvent {
    public boolean status = true;
}
