/*
 * Fetches the room's red packet norms when the view is created and opens the send dialog once room
 * info is available, then logs an analytics event. It also takes packets pushed over the socket
 * and packet-open events from EventBus. register attaches both subscriptions and onViewVisible
 * detaches both, so the two calls work as a pair. Incoming packets are checked for duplicates
 * against RedPacketCache, added to its list, used to update
 * RedPacketViewController.serverTimeOffset, and then handed to the view.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.cydezo.biz.core.event.PacketOpenEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;

import java.util.List;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * red packet presenter
 */
public class RedPacketPresenter extends LifecyclePresenter<RedPacketContract.View2> implements RedPacketContract.Presenter2 {
    private int roomId;
    private RoomViewModel roomViewModel;
    private RedPacketViewModel redPacketViewModel;
    /**
     * Stays false while a norms request is pending. It keeps onViewCreated from starting a second
     * request until the first one reports back.
     */
    private boolean canRequest = true;
    private FragmentActivity activity;


    /**
     * Both view models come from the hosting activity's ViewModelProviders scope, so they are
     * shared with other users of that activity. roomId is read only here and is never reassigned
     * later.
     */
    public RedPacketPresenter(@NonNull RedPacketContract.View2 view) {
        super(view);
        activity = (FragmentActivity) view.getContext();
        roomViewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);
        redPacketViewModel = ViewModelProviders.of(activity).get(RedPacketViewModel.class);
        this.roomId = roomViewModel.getRoomId();
    }

    @Override
    public void onViewCreated() {
        // The flag is cleared before subscribing and is set back in onAssert, onSuccess and
        // onFail, so repeated view creation during a fetch does nothing.
        if (canRequest) {
            canRequest = false;
            redPacketViewModel.fetchRedPacketNorms(roomId).subscribe(new NormsSubscriber());
        }
    }

    /**
     * handles the red packet norms response and opens the send dialog
     */
    class NormsSubscriber extends ApiSubscriber<GeneralResponse<RedPacketRoomINormModel>> {
        /**
         * Kept so that showSendDialog can remove the same observer instance that onSuccess
         * registered.
         */
        private RedPacketConfigObserver configObserver;

        @Override
        public boolean onAssert(@NonNull GeneralResponse<RedPacketRoomINormModel> response) {
            // Every response turns requests back on first. A nonzero code shows the server message
            // as a toast and returns true, skipping the superclass check.
            canRequest = true;
            if (response.code != 0) {
                ToastUtils.show(response.message);
                return true;
            } else {
                return super.onAssert(response);
            }
        }

        @Override
        public void onSuccess(final @NonNull GeneralResponse<RedPacketRoomINormModel> response) {
            canRequest = true;
            // The dialog is shown from the observer, so it waits for room info. The observer is
            // removed once it has shown the dialog, so a later room info update does not show it again.
            roomViewModel.getRoomInfoLiveData().observe(activity, configObserver = new RedPacketConfigObserver(this, response));
        }

        /**
         * A null room model is ignored and the observer stays attached, so the dialog opens on the
         * first non-null room info. The nickname falls back to an empty string when the room has
         * no user.
         */
        final void showSendDialog(@NonNull GeneralResponse response, NewRoomInfoModel roomModel) {
            if (roomModel != null) {
                roomViewModel.getRoomInfoLiveData().removeObserver(configObserver);
                User user = roomModel.user;
                String nickname = user != null ? user.nickname : "";
                RedPacketSendVerFragment.newInstance(roomId, "" + nickname, (RedPacketRoomINormModel) response.data)
                        .show(((FragmentActivity) RedPacketPresenter.this.view.getContext()).getSupportFragmentManager(),
                                "RedPacketSendVerFragment");
                // The decorator calls back into decorateLogEvent, which fills in the event id and
                // page URL before the event is tracked.
                AnalyticsClient.getInstance().trackEvent(3596, new RedPacketLogDecorator(this));
            }
        }

        /**
         * Mutates the given model in place and returns it. For room 42, the URL ends with room/42
         * followed by the window carrier query.
         */
        final LogEventModel decorateLogEvent(LogEventModel em) {
            em.eventId = "windowview";
            em.url = "Android::livestream.example/room/" + roomId + "?mdCarrierType=window&mdCarrierName=发红包";
            return em;
        }

        @Override
        public void onFail(Throwable e) {
            super.onFail(e);
            // Requests are turned back on after the superclass failure handling and before the
            // error message is reported.
            canRequest = true;
            ErrorHandler.handleError(e, "红包配置信息请求失败");
        }
    }

    @Override
    public void register(int wsId) {
        // The socket handler is registered as owned by this presenter for the given wsId. The
        // EventBus registration is what delivers PacketOpenEvent to onEvent.
        SocketThreadController.getInstance().registerOwnedHandler(this, wsId);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewVisible() {
        // Undoes both registrations made in register, so this presenter stops receiving socket
        // packets and open events.
        SocketThreadController.getInstance().unregisterHandler(this);
        EventBus.getDefault().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(CashPacketSend send) {
        // Packets whose id is already in the cache's idList are ignored. The loop below also drops
        // a packet whose id matches one already in the cached list. A null id never matches, so
        // such a packet is not treated as a repeat.
        if (!RedPacketCache.getInstance().idList.contains(send.id)) {
            List<CashPacketSend> existed = RedPacketCache.getInstance().getCashPackets();
            boolean redo = false;
            if (existed != null && !existed.isEmpty()) {
                for (CashPacketSend packet : existed) {
                    if (send.id != null && send.id.equals(packet.id)) {
                        redo = true;
                        break;
                    }
                }
            }
            if (redo) {
                return;
            }
            // If the cache returns no list, the packet is neither stored nor used to update the
            // server time, but it still reaches the view.
            if (existed != null) {
                existed.add(send);
                updateServerTime(send.retetionAttr.nowTime);
            }
            // Integer.equals compares values. A packet whose server time equals its start time is
            // reported as received right away, and every new packet is queued afterwards.
            if (send.retetionAttr.nowTime.equals(send.retetionAttr.startTime)) {
                view.onCashPacketReceived(send);
            }
            view.enqueuePacket(send);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PacketOpenEvent event) {
        view.hidePacket(event.packet);
    }

    private void updateServerTime(Integer nowTime) {
        int serverTime = nowTime.intValue();
        // Adding 500 before dividing rounds local milliseconds to the nearest second. For example,
        // 1000600 ms becomes 1001, and a server time of 1010 gives an offset of 9.
        int localTime = (int) ((System.currentTimeMillis() + 500) / 1000);
        RedPacketViewController.serverTimeOffset = serverTime - localTime;
    }


}
