package com.cydezo.biz.strategy.navigation.route;

/**
 * RouteEntry
 * <p>
 * A RouteEntry describes how to jump to
 * an activity by room number.
 * </p>
 */
public class RouteEntry {

    public int uid;
    public RouteAction action;

    /**
     * Only the uid is compared; action is ignored. A null entry is never the same route.
     */
    public boolean isSameRoute(RouteEntry entry) {
        return null != entry && this.uid == entry.uid;
    }

}
