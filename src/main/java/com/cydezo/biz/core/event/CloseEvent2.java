package com.cydezo.biz.core.event;

/**
 * Whether the lottery dialog should close (the lottery started or the verify dialog was closed).
 */
public class CloseEvent2 {
    public boolean close;

    public CloseEvent2(boolean close) {
        this.close = close;
    }
}
