package com.cydezo.biz.strategy.navigation.route;

import android.content.Context;

/**
 * A RouteAction describes how
 * to jump an activity.
 */
public interface RouteAction {

    /**
     * The interceptor passes the context it received in init.
     */
    void open(Context context);

}
