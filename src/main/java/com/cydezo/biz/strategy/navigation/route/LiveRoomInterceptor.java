/*
 * ARouter interceptor that sends room-opening routes for configured activity rooms to their own
 * hybrid page. On the first process call it builds a map from room uid text to RouteAction, using
 * the app config stored in preferences. For each postcard it reads the room id from that path's
 * own extra. On a match it interrupts the default navigation and opens the action with the context
 * saved by init; otherwise the postcard continues unchanged.
 */
package com.cydezo.biz.strategy.navigation.route;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AppConfigData;
import com.dalnolia.live.tv.model.LiveRoute;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LiveRoomInterceptor
 * <p>
 * An interceptor for route requests to /liveroom/gamelive, /liveroom/recreation
 * and /awesome/transit. Rooms configured as activity rooms are opened by their
 * own RouteAction instead. Note that /liveroom/voice is not included here.</p>
 */
@Interceptor(priority = 1)
public class LiveRoomInterceptor implements IInterceptor {

    private Context context;
    /**
     * Stays null while the stored config has no activity rooms, so the map is rebuilt on every
     * process call until rooms appear; after that it is cached for this instance.
     */
    private Map<String, RouteAction> routes;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (routes == null) {
            routes = buildRouteMap();
        }
        if (null == routes || routes.isEmpty()) {
            callback.onContinue(postcard); // Goes default route than.
            return;
        }
        // For example, a /liveroom/recreation postcard with anchorUid 1024 gives 1024, and a path
        // not handled here gives -1.
        int roomId = getRoomId(postcard);
        if (-1 == roomId) {
            callback.onContinue(postcard); // Goes default route than.
        } else if (routes.containsKey("" + roomId)) {
            final RouteAction action = routes.get("" + roomId);
            if (null != action) {
                // Default routing is stopped first, then the mapped action opens its page using
                // the context stored by init.
                callback.onInterrupt(null); // Stops the default route, the configured action opens instead.
                action.open(context);
            } else {
                callback.onContinue(postcard); // Null action goes default route.
            }
        } else {
            callback.onContinue(postcard); // No route found.
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Any exception gives -1, such as null extras or a non-numeric or missing roomId string.
     * Bundle.getInt returns 0 for an absent key, so a missing anchorUid yields 0 rather than -1.
     */
    private static int getRoomId(Postcard postcard) {
        try {
            if (TextUtils.equals("/liveroom/gamelive", postcard.getPath())) {
                return postcard.getExtras().getInt("game_anchorUid");
            } else if (TextUtils.equals("/liveroom/recreation", postcard.getPath())) {
                return postcard.getExtras().getInt("anchorUid");
            } else if (TextUtils.equals("/awesome/transit", postcard.getPath())) {
                return Integer.valueOf(postcard.getExtras().getString("roomId"));
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns null instead of an empty map when there are no rooms. If two rooms share a uid, the
     * later one replaces the earlier.
     */
    private static Map<String, RouteAction> buildRouteMap() {
        final List<LiveRoute> liveRooms = loadActivityRooms();
        if (null != liveRooms && !liveRooms.isEmpty()) {
            final Map<String, RouteAction> maps = new HashMap<>();
            for (LiveRoute room : liveRooms) {
                final RouteAction action = createRoute(room);
                maps.put("" + room.uid, action);
            }
            return maps;
        }
        return null;
    }

    private static RouteAction createRoute(LiveRoute room) {
        return new LiveRouteAction(room);
    }

    /**
     * Package-private so that LiveRouteAction can call it; the room's uid, url and background
     * values are passed as extras, and the given context is used to navigate.
     */
    static final void openHybrid(LiveRoute route, Context context) {
        ARouter.getInstance()
                .build("/app/live/hybrid")
                .withInt("uid", route.uid)
                .withString("url", route.url)
                .withString("bgColor", route.bgColor)
                .withString("bgImage", route.bgImage)
                .navigation(context);
    }

    /**
     * Reads the AppConfigData object saved under the "OMD.d" key in the named preference store; it
     * returns null when nothing is stored there.
     */
    private static List<LiveRoute> loadActivityRooms() {
        final AppConfigData config = PreferenceHelper.getInstance("com.dalnolia.live.tv")
                .getObject("OMD.d", AppConfigData.class);
        if (config == null) {
            return null;
        }
        return config.activityRoom;
    }
}
