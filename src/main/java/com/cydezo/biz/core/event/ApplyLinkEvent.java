package com.cydezo.biz.core.event;

/**
 * A viewer applied to link with the anchor (true) or withdrew (false).
 */
public class ApplyLinkEvent {
    public boolean apply;

    public ApplyLinkEvent(boolean apply) {
        this.apply = apply;
    }
}
