/*
 * Supplies the voice display with linked users from two sources: a one-off fetch of online users
 * for the room, and socket link broadcasts. Both post their list into the VoiceStreamViewModel
 * user list, which the controller observes; postValue hands the update to the main thread whatever
 * thread posts it. RoomViewModel, the source of the room id, is fetched lazily by whichever of
 * registerSocket or loadLinkers runs first. onMessage relies on voiceStreamViewModel, which only
 * loadLinkers sets, so broadcasts before the first loadLinkers call are ignored.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.model.RoomLinkBroadcast;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GeneralMessageNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class VoiceDisplayPresenter extends LifecyclePresenter<VoiceDisplayContract.View2> implements VoiceDisplayContract.Presenter2 {
    /**
     * Fetched lazily from the view's activity; both the socket path and the fetch path check it
     * for null before use.
     */
    private RoomViewModel roomViewModel;
    /**
     * Set only by loadLinkers; it stays null until then, and onMessage drops broadcasts while it
     * is.
     */
    private VoiceStreamViewModel voiceStreamViewModel;

    public VoiceDisplayPresenter(@NonNull VoiceDisplayContract.View2 view) {
        super(view);
    }

    @Override
    public void create() {
    }

    @Override
    public void registerSocket() {
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        }
        // The registration is keyed by room id; unregisterSocket removes this same instance, so
        // registration and removal must go through one presenter.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void unregisterSocket() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void loadLinkers() {
        // Fetched again on each call; ViewModelProviders returns the same instance for the same
        // activity.
        voiceStreamViewModel = ViewModelProviders.of(view.getActivityController()).get(VoiceStreamViewModel.class);
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        }
        // The response list replaces the whole user list; a null list is posted as null, which the
        // controller draws as anchor only.
        voiceStreamViewModel.fetchOnlineUsers(roomViewModel.getRoomId(), 3)
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> data) {
                        postLinkers(data);
                    }

                    public void postLinkers(@NonNull GeneralResponse<ListData<User>> data) {
                        voiceStreamViewModel.getUserList().postValue(data.data.list);
                    }
                });
    }

    @CallHandlerMethod
    public void onMessage(@NonNull GeneralMessageNotify msg) {
        // Handles only messages of type 2 with the link broadcast event name; the null check runs
        // before the Integer is unboxed for the comparison.
        if (msg.type != null && msg.type == 2) {
            if (!"Room.Room.Link.Broadcast".equals(msg.event)) {
                return;
            }
            String json = msg.json;
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Empty or unparseable JSON stops here; a parsed broadcast's linkers list replaces the
            // whole user list, null included.
            RoomLinkBroadcast linkBroadcast = JsonUtils.fromJson(json, RoomLinkBroadcast.class);
            if (linkBroadcast == null) {
                return;
            }
            if (voiceStreamViewModel == null) {
                return;
            }

            voiceStreamViewModel.getUserList().postValue(linkBroadcast.linkers);
        }
    }
}
