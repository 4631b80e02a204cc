/*
 * Pairs the top-bar presenter API with the view interface the presenter drives. LiveTopPresenter
 * implements the presenter side and calls back into LiveTopView. The view supplies its activity
 * and room id, which the presenter uses for view-model lookup, login navigation and follow and
 * room-info requests.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GuardToRoomNotify;

import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface LiveTopContract {

    /**
     * Calls the view makes into the presenter. The register and unregister methods come in pairs
     * and should be balanced over the view's lifetime.
     */
    public interface LiveTopPresenterApi {
        void followRoom();

        void loadMoreOnlineUsers(int i);

        void loadOnlineUsers(int i);

        void observeRoomChange(int i);

        void registerEventBus();

        void registerSocket();

        void unregisterEventBus();

        void unregisterSocket();
    }

    /**
     * Display and state hooks the presenter calls after socket messages, bus events and request
     * results.
     */
    public interface LiveTopView extends PresenterHost<LiveTopPresenterApi> {
        ControllerActivity getActivity();

        int getRoomId();

        boolean isFollowing();

        void navigateTo(Class<?> cls);

        void refresh();

        void reset();

        void resetFollow();

        void setFansCount(int i);

        void setFollowEnabled(boolean z);

        void setFollowLoading(boolean z);

        void setFollowed(boolean z);

        void setLinker(User user, boolean z);

        void setNobleCount(int i);

        void setOnlineCount(int i);

        void setStarlight(int i);

        void showGuard(GuardToRoomNotify guardToRoomNotify);

        /**
         * The int is the page the list belongs to. The presenter passes 1 for fresh loads and
         * socket pushes, and the requested page for load-more results.
         */
        void showOnlineUsers(ListData<User> listData, int i);

        void showRoomInfo(NewRoomInfoModel newRoomInfoModel);

        void showUserJoined(User user, boolean z);
    }
}
