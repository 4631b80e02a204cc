/*
 * Shows a recommendation when the room's live status turns to -1 or 0, and turns a chosen
 * recommendation into navigation. start requests the anchor's vod list for the current room and
 * registers this presenter for that room's socket messages; stop unregisters it. Join responses
 * and room updates carrying those statuses request the list again, and awaitingRoomRestart lets
 * only the first room update through. An anchor status notify of type 2 hides the card and clears
 * the flag. showRecommend opens a live room through LiveRoomLauncher or a vod page through
 * ARouter, then finishes the activity.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AnchorVodList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.biz.vod.util.VodConstant;
import com.cydezo.lib.util.ToastUtils;

import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class GameLiveFinishPresenter extends LifecyclePresenter<GameLiveFinishContract.View>
        implements GameLiveFinishContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first room update with status ≤ -1 or 0 and cleared by an anchor status notify of
     * type 2; it suppresses repeat fetches and decides whether room info is reloaded.
     */
    private boolean awaitingRoomRestart;

    public GameLiveFinishPresenter(@NonNull GameLiveFinishContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // When the PatchProxy redirect reports the call as supported, the redirected code has
        // already run and this body is skipped; each guarded method in these files follows the
        // pattern with its own numeric id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10064, new Class[0], Void.TYPE).isSupported)
            return;
        // Same request and handling as fetchRecommend, but issued on every start whatever the
        // socket state.
        view.getRoomViewModel().loadAnchorVodList(String.valueOf(view.getRoomViewModel().getRoomId()), 1, 1, 1).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleVodList((AnchorVodList) o);
            }

            public void handleVodList(@NonNull AnchorVodList data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10072, new Class[]{AnchorVodList.class}, Void.TYPE).isSupported)
                    return;
                // The card appears only when userInfo.status is exactly 1 and a recommend is
                // present; any other status leaves the view unchanged.
                if (data.data.userInfo.status == 1) {
                    if (data.data.recommend != null)
                        GameLiveFinishPresenter.this.view.showRecommend(data.data.recommend);
                }
            }
        });
        // Registration is keyed by room id, and the @CallHandlerMethod methods below are the
        // message entry points.
        SocketThreadController.getInstance().registerOwnedHandler(this, view.getRoomViewModel().getRoomId());
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10065, new Class[0], Void.TYPE).isSupported)
            return;
        // Pairs with the registration in start.
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void showRecommend(AnchorVodList.DataBean.RecommendBean recommend) {
        if (PatchProxy.proxy(new Object[]{recommend}, this, changeQuickRedirect, false, 10066, new Class[]{AnchorVodList.DataBean.RecommendBean.class}, Void.TYPE).isSupported)
            return;
        // A null recommend is ignored, so a click on a card bound to null does nothing.
        if (recommend == null)
            return;
        // Only type 1 is treated as live; any other value, for example 0 or 2, takes the vod path.
        if (recommend.type == 1) {
            if (recommend.live != null)
                openLiveRoom(recommend.live);
        } else {
            if (recommend.vod != null) {
                // Horizontal vods go to "/vod/hor" and every other screen value to "/vod/ver";
                // both routes receive the vod's uid as room_id, its videoId and jump_type_anchor
                // true.
                if (recommend.vod.screen == VodConstant.VOD_SCREE_HOR) {
                    ARouter.getInstance().build("/vod/hor").withString("room_id", recommend.vod.uid)
                            .withString("vidoe_id", recommend.vod.videoId)
                            .withBoolean("jump_type_anchor", true)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/vod/ver").withString("room_id", recommend.vod.uid)
                            .withString("vidoe_id", recommend.vod.videoId)
                            .withBoolean("jump_type_anchor", true)
                            .navigation();
                }
                // The activity is finished only after a vod route is sent; for live, openLiveRoom
                // finishes it, and a null live or vod leaves the page open.
                view.getActivityController().finish();
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 10067, new Class[]{RoomJoinResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Statuses -1 and 0 trigger a fetch and every other status is ignored; unlike room
        // updates, there is no flag check here, so each such join response sends a new request.
        switch (resp.liveData.status) {
            case -1:
            case 0:
                fetchRecommend();
                break;
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 10068, new Class[]{RoomUpdateNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matches any value ≤ -1 as well as 0, so -2 qualifies here but not in the join handler.
        // With three updates of status 0 in a row, only the first one fetches.
        if (notify.liveData.status <= -1 || notify.liveData.status == 0) {
            if (!awaitingRoomRestart)
                fetchRecommend();
            awaitingRoomRestart = true;
        }
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 10069, new Class[]{AnchorLiveStatusNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check must come first because comparing the Integer type with 2 unboxes it; any
        // type other than 2 is ignored.
        if (notify.type == null || !(notify.type == 2))
            return;
        view.hideRecommend();
        // Room info is reloaded only when a room update set the flag since the last type 2 notify.
        if (awaitingRoomRestart) {
            view.getRoomViewModel().loadRoomInfo(view.getRoomViewModel().getRoomId()).subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    handleRoomInfo((NewRoomInfoModel) o);
                }

                public void handleRoomInfo(@NonNull NewRoomInfoModel model) {
                }
            });
        }
        // Clearing the flag lets the next room update with status -1 or 0 fetch again.
        awaitingRoomRestart = false;
    }

    private void openLiveRoom(AnchorVodList.DataBean.RecommendBean.LiveBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 10070, new Class[]{AnchorVodList.DataBean.RecommendBean.LiveBean.class}, Void.TYPE).isSupported)
            return;
        // An empty id, or the id of the room already open (for example uid 123 inside room 123),
        // shows a toast and returns without launching or finishing.
        String room_id = info.uid + "";
        if (TextUtils.isEmpty(room_id)) {
            ToastUtils.show("似乎出了点问题！老铁~看看别的吧");
            return;
        }
        if (room_id.equals(view.getRoomViewModel().getRoomId() + "")) {
            ToastUtils.show("似乎出了点问题！老铁~看看别的吧");
            return;
        }
        // playerType 2 opens the recreation room and every other value the game live room; both
        // pass the anchor uid and category id.
        if (info.playerType == 2) {
            new LiveRoomLauncher()
                    .setAnchorUid(info.uid)
                    .setCategoryId(info.cateId)
                    .openRecreation();
        } else {
            new LiveRoomLauncher()
                    .setAnchorUid(info.uid)
                    .setCategoryId(info.cateId)
                    .openGameLive();
        }
        // Reached only after a launch, so a rejected id keeps the current page.
        view.getActivityController().finish();
    }

    /**
     * Called from the socket handlers; the result is handled the same way as in start.
     */
    private void fetchRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], Void.TYPE).isSupported)
            return;

        view.getRoomViewModel().loadAnchorVodList(String.valueOf(view.getRoomViewModel().getRoomId()), 1, 1, 1).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleVodList((AnchorVodList) o);
            }

            public void handleVodList(@NonNull AnchorVodList data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10073, new Class[]{AnchorVodList.class}, Void.TYPE).isSupported)
                    return;
                if (data.data.userInfo.status == 1) {
                    if (data.data.recommend != null)
                        GameLiveFinishPresenter.this.view.showRecommend(data.data.recommend);
                }
            }
        });
    }

}
