package com.cydezo.biz.strategy.navigation.route;

import android.content.Context;

import com.dalnolia.live.tv.model.LiveRoute;

/**
 * LiveRouteAction
 * <p>
 *  Opens the hybrid live page for one configured LiveRoute.
 * </p>
 */
public final class LiveRouteAction implements RouteAction {

    private final LiveRoute route;

    /**
     * Package-private, so only classes in this package such as LiveRoomInterceptor's createRoute
     * can build one.
     */
    LiveRouteAction(final LiveRoute route) {
        this.route = route;
    }

    @Override
    public void open(Context context) {
        LiveRoomInterceptor.openHybrid(route, context);
    }
}
