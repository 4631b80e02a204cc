/*
 * Presenter for the voice-link list: it registers itself with the shared SocketThreadController
 * for the current room and turns link apply, cancel, close and accept messages into view calls. It
 * also fetches the current link status once per loadLinkStatus call. RoomViewModel is looked up
 * lazily from the activity and cached, so these calls need a view that can already supply its
 * activity controller. stopListening removes the registration.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract.VoiceLinkListPresenter;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListContract.VoiceLinkListView;
import com.cydezo.module.live_room.model.LinkUserStatus;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.LinkCancel;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class VoiceLinkListP extends LifecyclePresenter<VoiceLinkListView> implements VoiceLinkListPresenter {

    private static final String TAG = "VoiceLinkListP";
    
    /**
     * Cached after the first lookup by either startListening or loadLinkStatus; it supplies the
     * room id that both of them use.
     */
    private RoomViewModel roomViewModel;
    /**
     * Looked up again on every loadLinkStatus call and used only there.
     */
    private VoiceStreamViewModel voiceStreamViewModel;

    public VoiceLinkListP(@NonNull VoiceLinkListView view) {
        super(view);
    }

    /**
     * Does nothing; the view model lookups wait until startListening or loadLinkStatus needs them.
     */
    @Override
    public void create() {

    }

    @Override
    public void startListening() {
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        }
        SocketThreadController socketThreadController = SocketThreadController.getInstance();
        // Registers this presenter under the current room id; stopListening must be called to
        // remove it.
        socketThreadController.registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void stopListening() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void loadLinkStatus() {
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class);
        }
        voiceStreamViewModel = ViewModelProviders.of(view.getActivityController()).get(VoiceStreamViewModel.class);
        // The response arrives as a raw Object and is cast unchecked to
        // GeneralResponse<LinkUserStatus>; response.data must be non-null, or reading status
        // throws.
        voiceStreamViewModel.fetchLinkUserStatus(roomViewModel.getRoomId()).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object responseV) {
                GeneralResponse<LinkUserStatus> response = (GeneralResponse<LinkUserStatus>) responseV;
                handleStatus(response);
            }

            public void handleStatus(@NonNull GeneralResponse<LinkUserStatus> response) {
                view.updateLinkStatus(response.data.status);
            }
        });
    }

    @CallHandlerMethod
    public void onMessage(LinkApply apply) {
        Logger.log(TAG, (Object) (", [onMessage] LinkApply: " + apply));
        // Drops the message if it, its applyCount or its applyUser is missing; applyCount is
        // checked here but never read.
        if (apply == null || apply.applyCount == null || apply.applyUser == null) {
            return;
        }
        User user = UrlHelper.fromProtoUser(apply.applyUser);
        view.addApplicant(user);
    }

    @CallHandlerMethod
    public void onMessage(LinkCancel linkCancel) {
        Logger.log(TAG, (Object) (", [onMessage] linkCancel: " + linkCancel));
        // The message carries only a uid, so the User passed to removeApplicant is built from that
        // id alone; a missing uid drops the message.
        if (linkCancel == null || linkCancel.uid == null) {
            return;
        }
        User user = new User(linkCancel.uid.intValue());
        view.removeApplicant(user);
    }

    @CallHandlerMethod
    public void onMessage(LinkClose linkClose) {
        Logger.log(TAG, (Object) (", [onMessage] linkCancel: " + linkClose));
        if (linkClose == null) {
            return;
        }
        // Any non-null LinkClose shows the remote-stop message with exit set to true, whatever its
        // fields hold.
        view.showMessage(R.string.link_stopped_by_remote, true);
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept accept) {
        Logger.log(TAG, (Object) (", [onMessage], accept.owid: " + accept.owid + ", accept.data.roomName: "
                        + accept.roomName));
        // Only the token reaches the view; owid and roomName are logged and otherwise ignored.
        view.showAcceptToken(accept.token);
    }
}
