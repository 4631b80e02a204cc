package com.cydezo.biz.core.event;

/**
 * The anchor asks to link with another anchor: shows (true) or hides the list of anchors to invite.
 */
public class ApplyLinkEvent extends LinkAnchorListEvent {

    public ApplyLinkEvent(boolean apply) {
        super(apply);
    }
}
