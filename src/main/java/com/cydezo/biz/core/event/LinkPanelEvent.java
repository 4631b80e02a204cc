package com.cydezo.biz.core.event;

/**
 * Shows or hides the link panel.
 */
public class LinkPanelEvent {
    public boolean show;

    public LinkPanelEvent(boolean show) {
        this.show = show;
    }
}
