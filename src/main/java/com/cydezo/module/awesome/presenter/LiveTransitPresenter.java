/*
 * Drives a transit screen that turns a room id into a live room launch. initData reads the id from
 * the view and either stops early, hands it to a route, or calls requestRoomInfo. The
 * RoomInfoSubscriber from that request parses the response and posts EnterRoomTask,
 * RoomParseErrorTask or RoomRequestErrorTask to the UI thread. Those tasks call back into the
 * subscriber, which reads the enclosing presenter's roomId, roomInfo and destroyed fields. Each
 * path through enterRoom past the destroyed check, and each error handler, ends by calling
 * iView.clearResource().
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.base.service.LifecycleHandlerService;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper.LiveRoomLauncher;
import com.cydezo.biz.strategy.navigation.LiveRouteHelper;
import com.cydezo.biz.strategy.room.RoomInfoParser;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.view.ActionView;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 类描述：直播中转页
 */
public class LiveTransitPresenter extends BasePresenter<ActionView> {
    public static ChangeQuickRedirect patchRedirect;

    private static final String LOG_TAG = "LiveTransitPresenter";

    // 是否销毁
    public boolean destroyed;

    // 房间号
    private String roomId;

    // 房间信息
    private RoomInfoModel roomInfo;

    /**
     * The broadcast goes out before validation. An empty id only toasts and clears resources, with
     * no request made.
     */
    @Override
    public void initData(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 6545, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        BroadcastHelper.sendAction("ACTION_LIVE_TRANSIT");

        roomId = iView.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            iView.toast("房间信息有误");
            iView.clearResource();
        } else {
            // When the text opens a route directly, the activity is finished and no room lookup
            // happens.
            if (LiveRouteHelper.tryOpenRouteByText(roomId)) {
                getActivity().finish();
                return;
            }
            requestRoomInfo();
        }
    }

    /**
     * 请求房间信息--第一步
     */
    private void requestRoomInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6546, new Class[0], void.class).isSupported) {
            return;
        }
        // QueryBuilder supplies the common query parameters; the cast requires getActivity() to be
        // a FragmentActivity, whose view model the subscriber is given.
        Map<String, Object> params = new QueryBuilder().getParams();
        ApiFactory.getService(ApiServiceQM.class)
                .getRoomInfo(roomId, params)
                .subscribe(new RoomInfoSubscriber(BaseViewModel.get((FragmentActivity) getActivity())));
    }

    /**
     * 请求房间信息--第二步
     */
    class RoomInfoSubscriber extends ApiSubscriber {
        public static ChangeQuickRedirect patchRedirect;

        RoomInfoSubscriber(BaseViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public void onSuccess(@NonNull Object object) {
            // The response arrives as a raw ResponseBody, and handleRoomInfo parses it.
            handleRoomInfo((ResponseBody) object);
        }

        /**
         * Reads the whole body as a string and parses it into roomInfo on the delivering thread,
         * then posts enterRoom to the UI thread. An IOException while reading posts
         * handleParseError instead. roomInfo is set before the task is posted, and enterRoom deals
         * with it being null.
         */
        public void handleRoomInfo(@NonNull ResponseBody responseBody) {
            if (PatchProxy.proxy(new Object[]{responseBody}, this, patchRedirect, false, 6550, new Class[]{ResponseBody.class}, void.class).isSupported) {
                return;
            }
            try {
                roomInfo = RoomInfoParser.parseRoomInfo2(responseBody.string());
                ThreadUtils.runOnUiThread(new EnterRoomTask(this));
            } catch (IOException e) {
                ThreadUtils.runOnUiThread(new RoomParseErrorTask(this, e));
            }
        }

        /**
         * Runs on the UI thread and returns silently once destroyed is true, so then no launch or
         * cleanup happens.
         */
        final void enterRoom() {
            if (destroyed) {
                return;
            }
            if (roomInfo != null) {
                // playerType 2 opens the recreation room, everything else the game live room
                if (roomInfo.playerType == 2) {
                    // roomId doubles as the anchor uid, so it must parse as an int; a
                    // NumberFormatException only shows a toast, and the code still goes on to the
                    // foreground call and cleanup below.
                    try {
                        new LiveRoomLauncher().setAnchorUid(Integer.parseInt(roomId))
                                .setLiveNo(roomInfo.no + "")
                                .setCategoryId(roomInfo.category_id)
                                .setPortraitUrl(roomInfo.thumb)
                                .setFromHome(true)
                                .openRecreation();
                    } catch (NumberFormatException e) {

                        ToastUtils.show("房间信息有误");
                    }
                } else {
                    // Same launch without thumb and fromHome, opening the game live room instead.
                    try {
                        new LiveRoomLauncher().setAnchorUid(Integer.parseInt(roomId))
                                .setLiveNo(roomInfo.no + "")
                                .setCategoryId(roomInfo.category_id)
                                .openGameLive();
                    } catch (NumberFormatException e) {

                        ToastUtils.show("房间信息有误");
                    }
                }
                // The lifecycle handler service is looked up by its ARouter path, and only when it
                // resolves is it told the app is in the foreground.
                LifecycleHandlerService service = (LifecycleHandlerService) ARouter.getInstance()
                        .build("/app/lifecycle/handler/service").navigation();
                if (service != null) {
                    service.onAppForeground();
                }

                // Cleanup runs first, then overridePendingTransition sets the alpha in and out
                // animations for the activity change.
                iView.clearResource();
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
            } else {

                // roomInfo is null when parsing gave nothing; the event is reported with the room
                // id before the user is told and resources are cleared.
                ErrorReporter.getInstance().reportEvent(
                        9030,
                        "请求房间信息",
                        "LiveTransitPresenter $ getRoomInfo() { 请求房间信息失败, mRoomId = " + roomId + ", mRoomInfoModel为null}");
                iView.toast("请求房间信息失败");
                iView.clearResource();
            }
        }

        /**
         * Called on the UI thread from RoomParseErrorTask; it reports only the IOException message
         * with the room id, then toasts and clears resources.
         */
        final void handleParseError(IOException e) {
            ErrorReporter.getInstance().reportEvent(
                    9030,
                    "请求房间信息",
                    "LiveTransitPresenter $ getRoomInfo() { try{} catch(){} 请求房间信息失败, mRoomId = " + roomId + " , exception = " + e.getMessage() + "}");
            iView.toast("请求房间信息失败");
            iView.clearResource();
        }

        /**
         * Request failures are moved to the UI thread before the view is touched.
         */
        @Override
        public void onFail(Throwable e) {
            if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 6551, new Class[]{Throwable.class}, void.class).isSupported) {
                return;
            }
            ThreadUtils.runOnUiThread(new RoomRequestErrorTask(this, e));
        }

        /**
         * Unlike handleParseError, it passes the whole Throwable to reportEventDetail rather than
         * only its message.
         */
        final void handleRequestError(Throwable e) {
            ErrorReporter.getInstance().reportEventDetail(
                    9030,
                    "请求房间信息",
                    "LiveTransitPresenter $ getRoomInfo() { 请求房间信息失败, mRoomId = " + roomId + "}",
                    e);
            iView.toast("请求房间信息失败");
            iView.clearResource();
        }
    }

    /**
     * These lifecycle overrides add nothing beyond the PatchProxy check and the call to super.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6547, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6548, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6549, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
