package com.cydezo.biz.core.event;

/**
 * The user logged in (true) or out (false); screens showing anchors refresh.
 */
public class AnchorEvent {
    public boolean refresh;
    /** The same flag under the name some subscribers read. */
    public boolean needRefresh;

    public AnchorEvent(boolean refresh) {
        this.refresh = refresh;
        this.needRefresh = refresh;
    }
}
