package com.cydezo.biz.core.event;

/**
 * Shows or hides the link panel, the list of anchors to link with.
 */
public class LinkPanelEvent extends LinkAnchorListEvent {

    public LinkPanelEvent(boolean show) {
        super(show);
    }
}
