/*
 * Drives the rank panel of a live room, turning gateway socket messages, room-info LiveData
 * updates and an EventBus event into view updates for guard count, noble count and live status.
 * create registers with EventBus and starts caching room info through RoomInfoObserver. The view
 * calls registerSocket and observeRoomModel once the panel is inflated, and destroy undoes the
 * socket and EventBus registrations. Click handlers build H5 URLs from the room id and the cached
 * user fields, log them, hand them to the view and record them with AnalyticsHelper.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.cydezo.biz.core.event.NobleOpenEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.AnalyticsHelper;
import com.cydezo.module.live_room.util.RoomUrlBuilder;

import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.GuardToRoomNotify;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class RankPresenter extends LifecyclePresenter<RankContract.RankViewContract> implements RankContract.RankPresenterApi {

    /**
     * Latest room info from RoomInfoObserver; it stays null until the first LiveData value
     * arrives, and the getters below fall back to 0 or empty strings until then.
     */
    private NewRoomInfoModel roomInfo;

    public RankPresenter(@NonNull RankContract.RankViewContract view) {
        super(view);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
        // Observed with the activity as lifecycle owner, so delivery stops when the activity is
        // destroyed; this observer only caches the model, while the guard count comes from the
        // observer added in observeRoomModel.
        ViewModelProviders.of(view.getControllerActivity()).get(RoomViewModel.class).getRoomInfoLiveData().observe(view.getControllerActivity(), new RoomInfoObserver(this));
    }

    final void setRoomInfo(NewRoomInfoModel model) {
        roomInfo = model;
    }

    @Override
    public void registerSocket() {
        // Registers this presenter with the socket controller under the current room id; destroy
        // calls unregisterSocket to undo it.
        SocketThreadController.getInstance().registerOwnedHandler(this, getRoomViewModel().getRoomId());
    }

    @Override
    public void observeRoomModel() {
        // Adds a second observer on the same LiveData, so each update both caches the model and
        // refreshes the guard count; every call adds one more observer instance.
        getRoomViewModel().getRoomInfoLiveData().observe(view.getControllerActivity(), new GuardCountObserver(this));
    }

    final void updateGuardCount(final NewRoomInfoModel model) {
        // The shown count is the sum of both guard fields, e.g. guard 3 and guardGold 2 give 5,
        // the same sum the GuardToRoomNotify handler uses.
        view.setGuardCount(model.guard + model.guardGold);
    }

    @Override
    public void showGuardH5() {
        String url = buildGuardUrl();
        Logger.log("Rank", "showNobleH5: " + url);
        view.openUrl(url);
        AnalyticsHelper.logAction(url);
    }

    @Override
    public void showNobleH5() {
        String nobleH5 = buildNobleUrl();
        Logger.log("Rank", "showNobleH5: " + nobleH5);
        view.openUrl(nobleH5);
        AnalyticsHelper.logAction(nobleH5);
    }

    @Override
    public void showStarLightH5() {
        String url = buildStarLightUrl();
        Logger.log("Rank", "showStarLightH5: " + url);
        view.openUrl(url);
        AnalyticsHelper.logAction(url);
    }

    @Override
    public void showWeeklyH5() {
        String url = buildWeeklyUrl();
        Logger.log("Rank", "showWeeklyH5: " + url);
        view.openUrl(url);
        AnalyticsHelper.logAction(url);
    }

    private String buildGuardUrl() {
        // Room id goes in as a string, and before room info arrives the user number, nickname and
        // portrait are empty strings.
        ParamGuard config = new ParamGuard(
                "" + getRoomId(),
                getUserNo(),
                getUserNickname(),
                getUserPortrait());
        List<Pair<String, String>> parsm = new LinkedList<>();
        // Each H5 config gets the extra pair ishalf=1 through otherParam before RoomUrlBuilder
        // turns it into a URL.
        parsm.add(new Pair<>("ishalf", String.valueOf(1)));
        config.otherParam = parsm;
        return RoomUrlBuilder.buildGuardUrl(config);
    }

    private String buildNobleUrl() {
        // Unlike the guard config, the room id is passed as an int, and the noble end time, status
        // and weight come from UserInfoCache rather than from the room info.
        ParamNoble config = new ParamNoble(
                getRoomId(),
                getUserNo(),
                getUserNickname(),
                getUserPortrait(),
                UserInfoCache.getNoble().endTime,
                UserInfoCache.getNoble().status,
                UserInfoCache.getNoble().weight);
        List<Pair<String, String>> parsm = new LinkedList<>();
        parsm.add(new Pair<>("ishalf", String.valueOf(1)));
        config.otherParam = parsm;
        return RoomUrlBuilder.buildNobleUrl(config);
    }

    private String buildStarLightUrl() {
        // Besides the room and user fields, this config carries the session, token and user id
        // from UserInfoCache, with the ids turned into strings.
        ParamStarLight config = new ParamStarLight(
                "" + getRoomId(),
                "" + getUserNo(),
                getUserNickname(),
                UserInfoCache.getCachedSession(),
                UserInfoCache.getToken(),
                UserInfoCache.getUserId() + "");
        List<Pair<String, String>> parsm = new LinkedList<>();
        parsm.add(new Pair<>("ishalf", String.valueOf(1)));
        config.otherParam = parsm;
        return RoomUrlBuilder.buildStarLightUrl(config);
    }

    private String buildWeeklyUrl() {
        // Built by UrlHelper from a fixed boot URL plus the room id, with no ishalf pair, unlike
        // the other three links.
        String url = UrlHelper.buildRoomUrl(WebUrls.BootUrls.WEEKSTAR_GAME_URL, "" + getRoomId());
        return url;
    }

    @CallHandlerMethod
    public void onMessage(final NobleListNotifyNew nlnn) {
        // Updates only when both the notify and its count are present; a missing count leaves the
        // previous text on screen.
        if (nlnn != null && nlnn.noblemanCountNew != null) {
            view.setNobleCount(nlnn.noblemanCountNew);
        }
    }

    @CallHandlerMethod
    public void onMessage(final RoomJoinResp resp) {
        if (resp.liveData != null) {
            // Sets the noble count from onlineNoblemanNew narrowed to int, then treats status -1
            // and 0 as not live and any other value as live.
            view.setNobleCount((int) resp.liveData.onlineNoblemanNew);
            switch (resp.liveData.status) {
                case -1:
                case 0:
                    view.setLiveStatus(false);
                    break;
                default:
                    view.setLiveStatus(true);
                    break;
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(final GuardToRoomNotify notify) {
        // Only guardType 1 or 2 changes the count; notifications of any other type are ignored.
        if (1 == notify.guardType || 2 == notify.guardType) {
            view.setGuardCount(notify.guardGold + notify.guard);
        }
    }

    @CallHandlerMethod
    public void onMessage(final RoomUpdateNotify notify) {
        // Same rule as the join response, except that every status below zero counts as not live,
        // e.g. -2 gives not live and 1 gives live.
        if (notify.liveData.status <= -1) {
            view.setLiveStatus(false);
        } else if (notify.liveData.status == 0) {
            view.setLiveStatus(false);
        } else {
            view.setLiveStatus(true);
        }
    }

    public void unregisterSocket() {
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    private RoomViewModel getRoomViewModel() {
        return ViewModelProviders.of(view.getControllerActivity()).get(RoomViewModel.class);
    }

    /**
     * Undoes the socket registration from registerSocket and the EventBus registration from
     * create, so neither keeps delivering to this presenter afterwards.
     */
    @Override
    public void destroy() {
        super.destroy();
        unregisterSocket();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRoomId() {
        // Reads the room id from RoomViewModel on every call instead of from cached room info, so
        // it is available before the first LiveData value.
        return ViewModelProviders.of(view.getControllerActivity()).get(RoomViewModel.class).getRoomId();
    }

    @Override
    public int getUid() {
        // Returns 0 while no room info has been received.
        return roomInfo == null ? 0 : roomInfo.uid;
    }

    private String getUserNo() {
        // Like the nickname and portrait getters, this returns an empty string until room info
        // arrives.
        return roomInfo == null ? "" : roomInfo.user.no;
    }

    private String getUserNickname() {
        return roomInfo == null ? "" : roomInfo.user.nickname;
    }

    private String getUserPortrait() {
        return roomInfo == null ? "" : roomInfo.user.getPortrait();
    }

    /**
     * EventBus delivers this on the main thread because of ThreadMode.MAIN; the noble URL is
     * rebuilt with current UserInfoCache values before being passed to reportUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleOpenEvent event) {
        view.reportUrl(buildNobleUrl());
        Logger.log("Rank", "OpenNobleSuccess");
    }
}
