package com.cydezo.biz.core.event;

/**
 * The user logged in (true) or out (false); screens showing anchors refresh.
 */
public class AnchorEvent {
    public boolean refresh;
    /** The same flag under the names other subscribers read. */
    public boolean needRefresh;
    public boolean isLive;

    public AnchorEvent(boolean refresh) {
        this.refresh = refresh;
        this.needRefresh = refresh;
        this.isLive = refresh;
    }
}
