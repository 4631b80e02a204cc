package com.cydezo.biz.core.event;

/**
 * The anchor ended the running link from its row of the applicants dialog.
 */
public class RejectLinkEvent extends EndLinkEvent {
}
