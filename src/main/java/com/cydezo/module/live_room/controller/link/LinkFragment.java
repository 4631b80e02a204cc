/*
 * Shows a co-hosting link as a small draggable video card over the room. It reads the room, room
 * name and token from its arguments, registers for IM messages, starts pulling the remote stream
 * and arms a 15-second join timer. startStream must be called before the view is created, because
 * onViewCreated uses the stream manager it builds. The first remote frame cancels the timer and
 * reveals the video. Kick-out, disconnect, login failure, frame timeout, engine stop, a remote
 * close message, the timer or a confirmed quit all lead into leaveLink. The linking flag is
 * cleared once under a lock, so teardown runs only once.
 */
package com.cydezo.module.live_room.controller.link;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BindingFragment;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.LinkFragmentBinding;

import java.util.HashMap;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * @类描述 连麦界面
 */
public class LinkFragment extends BindingFragment<LinkFragmentBinding> {
    private static final String TAG = LinkFragment.class.getSimpleName();

    /**
     * Bundle keys built from the class name; newInstance writes them and parseArguments reads
     * them, so both sides must use the same key.
     */
    public static final String KEY_LIVE_INFO = TAG + "_KeyLiveInfo";
    public static final String KEY_LINK_ROOM = TAG + "_KeyLinkRoom";
    public static final String KEY_LINK_TOKEN = TAG + "_KeyLinkToken";

    /**
     * Filled from the arguments in onViewCreated; roomInfo.uid is used both for IM registration
     * and for the quit notice sent to the server.
     */
    private NewRoomInfoModel roomInfo = null;
    private String roomName = null;
    private String token = null;
    private User linkUser = null;

    private GLSurfaceView surfaceView;
    private StreamManager streamManager = null;
    private RoomViewModel roomViewModel;
    /**
     * True from joinLink until leaveLink; volatile so a write on one thread is seen on others, and
     * leaveLink also clears it under a lock.
     */
    private volatile boolean linking = false;
    /**
     * Size of the fragment's root view, recorded by updateContainerSize; both stay 0 until then,
     * and the drag handler clamps the card inside them.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * Raw screen coordinates of the previous touch event, so each MOVE applies only the distance
     * moved since the last event.
     */
    private int lastRawX;
    private int lastRawY;
    private View loadingView = null;

    @Override
    public LinkFragmentBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        return LinkFragmentBinding.inflate(inflater, container, attachToRoot);
    }

    public static LinkFragment newInstance(NewRoomInfoModel roomInfo, String roomName, String token) {
        Bundle bundle = new Bundle();
        // roomInfo travels as a JSON string in the Bundle; parseArguments decodes it back into a
        // NewRoomInfoModel.
        String jsonString = JsonUtils.toJson(roomInfo);
        bundle.putString(KEY_LIVE_INFO, jsonString);
        bundle.putString(KEY_LINK_ROOM, roomName);
        bundle.putString(KEY_LINK_TOKEN, token);

        LinkFragment fragment = new LinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void startStream(Context context, GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Builds the stream manager with the local preview surface, then logs into the engine as
        // the cached user id and nickname.
        streamManager = new StreamManager(context, zegoCallback, AnalyticsSwitch.isEnabled(), false);    // b.视频播放窗口及参数设置
        streamManager.setDisplayPreview(surfaceView);
        streamManager.initZegoSdk(Integer.toString(UserInfoCache.getUserId()), UserInfoCache.getNickname());   // 初始化Zego AVEngine
    }

    // 解析启动参数
    private boolean parseArguments(Bundle savedInstanceState) {
        // Called with getArguments(), so null means the fragment was not built through
        // newInstance; the caller then only shows a failure toast.
        if (null == savedInstanceState) {
            return false;
        }

        try {
            roomInfo = JsonUtils.fromJson(savedInstanceState.getString(KEY_LIVE_INFO), NewRoomInfoModel.class);
            roomName = savedInstanceState.getString(KEY_LINK_ROOM);
            token = savedInstanceState.getString(KEY_LINK_TOKEN);

            // Valid only with a decoded room and a non-empty room name and token; for example, an
            // empty token gives false even though roomInfo parsed.
            return !(null == roomInfo || TextUtils.isEmpty(roomName) || TextUtils.isEmpty(token));
        } catch (Throwable t) {
            // Any parse error, including malformed JSON, is logged and treated as invalid
            // arguments.
            Logger.warn(TAG, ", [parseArguments], " + t);
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the cover image's tap asks to quit the link (the binding's click handler)
        binding.setLinkFragment(this);

        // With invalid arguments nothing is registered or started, so teardown later finds linking
        // false and skips the link cleanup.
        if (!parseArguments(getArguments())) {
            ToastUtils.show(R.string.link_start_failed);
            return;
        }

        // Kept as a field because showUserInfo and hideLoadingView switch it from posted tasks.
        loadingView = binding.getRoot().findViewById(R.id.link_loading);
        // 注册IM消息
        SocketThreadController.getInstance().registerOwnedHandler(this, roomInfo.uid);
        //开始拉流
        streamManager.onResume();
        // Registration happens before the join, so a close message for this room is handled once
        // the link starts.
        joinLink();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the link as a local quit, so the server is notified. The timer is cancelled again
        // here because leaveLink returns early when no link is active.
        leaveLink(false);
        finishWaitJoinLink();
        if (null != streamManager) {
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
        // 取消注册IM消息
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when startStream was never called; the resume and pause callbacks forward the
        // fragment lifecycle to the stream manager.
        if (streamManager != null) {
            streamManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    /**
     * Zego连麦拉流回调
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onRoomKickOut(int reason, String roomId) {
            // Kick-out, disconnect and login failure all pass false, so leaveLink also sends the
            // quit notice to the server.
            finishWithMessage(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomDisconnect(int errorCode, String roomId) {
            finishWithMessage(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomId) {
            finishWithMessage(R.string.link_login_failed, false);
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
            // do nothing
        }

        @Override
        public void onPublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
            // do nothing
        }

        @Override
        public void onPublishSuccess() {
            // do nothing
        }

        @Override
        public void onPublishStateUpdate(int stateCode, String errorDesc, HashMap<String, Object> infoDict) {
            // do nothing
        }

        @Override
        public void onPublishFail(int errorCode) {
            // do nothing
        }

        @Override
        public void onStreamPlayed(String roomId, String streamId) {
            // do nothing
        }

        @Override
        public void onStreamStoped(String roomId, String streamId) {

        }

        @Override
        public void onPlayQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
            // do nothing
        }

        @Override
        public void onPlaySuccess(String streamID, String url) {
            // do nothing
        }

        @Override
        public void onPlayFail(int errorCode, String streamID, String url) {
            // do nothing
        }

        @Override
        public void onFirstFrameComing(String streamID) {
            // The first remote frame means the link is up: stop the 15-second join timer, then
            // show the video on the main thread.
            finishWaitJoinLink();
            postShowLinkView();
        }

        @Override
        public void onFrameTimeOut(String streamID) {
            // No frames arrived in time while playing, so the link ends as a local quit.
            finishWithMessage(R.string.link_play_timeout, false);
        }

        @Override
        public void onPlayStateUpdate(int stateCode, String streamID) {
            // do nothing
        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {
            // do nothing
        }

        @Override
        public void onAVEngineStopped() {
            // Engine stop passes true, so leaveLink skips the quit notice to the server.
            finishWithMessage(R.string.link_engine_stoped, true);
        }
    };

    //<editor-fold desc="IM消息回调">

    /**
     * 处理连麦断开IM消息
     */
    @CallHandlerMethod
    public void onMessage(LinkClose close) {
        Logger.debug(TAG, ", [onMessage], close.owid: " + close.owid);

        // The toast appears only if the link was still active; true is passed because the remote
        // side has already closed.
        if (linking) {
            ToastUtils.showWithDuration(R.string.link_stopped_by_remote, 0);
        }
        leaveLink(true);
    }

    //</editor-fold>

    /**
     * 加入连麦
     */
    private void joinLink() {
        Logger.debug(TAG, ", [joinLink], room: " + roomName);

        // A second join while a link is running is ignored; linking is set before the stream
        // starts, so failures during startup can still tear it down.
        if (linking) {
            return;
        }

        linking = true;
        // Shows the remote user's card with the loading overlay while the stream connects.
        postShowUser(roomInfo.user);
        startLinkMic();
    }

    /**
     * 15 * 1000 = 15000 ms to wait for the first remote frame before giving up.
     */
    private static final int WAIT_JOIN_LINK_TIMEOUT = 15 * 1000;

    /**
     * 等待连麦开始定时器
     */
    private Runnable waitJoinTimeoutTask = new JoinTimeoutTask(this);     // 回调，超时处理

    final void onWaitJoinTimeout() {
        // Run by JoinTimeoutTask after WAIT_JOIN_LINK_TIMEOUT; reports event 9017 with the room
        // name and closes the link as a local quit.
        Logger.info(TAG, "waitJoinLinkRunnable closed, timeout");
        ErrorReporter.getInstance().reportEvent(9017, "连麦超时", "LinkFragment $ waitJoinLinkRunnable() { room = " + getRoomName() + " }");
        finishWithMessage(R.string.link_start_timeout, false);
    }

    /**
     * 等待连麦开始定时器
     */
    private void startWaitJoinLink() {
        Logger.info(TAG, "startWaitJoinLink");
        // postDelayed2 and removeCallbacks2 act on the same task instance, which lets
        // finishWaitJoinLink cancel exactly this timer.
        ThreadUtils.postDelayed2(waitJoinTimeoutTask, WAIT_JOIN_LINK_TIMEOUT);
    }

    /**
     * 关闭等待连麦开始定时器
     */
    private void finishWaitJoinLink() {
        Logger.info(TAG, "finishWaitJoinLink");
        ThreadUtils.removeCallbacks2(waitJoinTimeoutTask);
    }

    /**
     * 开始拉流
     */
    private void startLinkMic() {
        // The timer is armed before the stream request, and also when there is no stream manager,
        // so a link that never shows a frame still ends after 15 s.
        startWaitJoinLink();
        if (streamManager != null) {
            streamManager.setRemoteDisplayPreview(binding.remoteTextureView);     // a.设置渲染的目标View
            streamManager.startLinkMic(roomName, false);
        }
    }

//<editor-fold desc="页面逻辑">

    public void postShowLinkView() {
        // Goes through runOnMainThread because the caller is the stream callback.
        runOnMainThread(new ShowLinkViewTask(this));
    }

    /**
     * 展示连麦界面
     */
    final void showLinkView() {
        // Hides the loading overlay and reveals the card. The post to the root view defers
        // LinkFragmentTask until after this visibility change.
        hideLoadingView();

        binding.cardView.setVisibility(View.VISIBLE);
        binding.remoteTextureView.setVisibility(View.VISIBLE);

        getView().post(new LinkFragmentTask(this));
        binding.cardView.setOnTouchListener(new LinkTouchListener(this));
    }

    final void updateContainerSize() {
        // Records the root view's size as drag bounds; when the view is gone the previous values
        // stay.
        if (getView() != null) {
            containerWidth = getView().getWidth();
            containerHeight = getView().getHeight();
        }
    }

    /**
     * 移动视频窗口
     */
    final boolean onLinkViewTouch(View v, MotionEvent event) {
        // Drags the card by the finger's raw movement and clamps it inside the container; it
        // returns true for every event, so the whole gesture is consumed here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;
                // All four edges move by the same delta, so the card keeps its size.
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;

                // 边界检测
                if (left < 0) {
                    // Snap the card to the edge and rebuild the opposite edge from the width, so
                    // its size stays the same.
                    left = 0;
                    right = left + v.getWidth();
                }
                // For example, a container 1080 wide and a card 300 wide at left 900 moved by dx
                // 100 gives right 1300; this check sets right to 1080 and left to 780.
                if (right > containerWidth) {
                    right = containerWidth;
                    left = right - v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (bottom > containerHeight) {
                    bottom = containerHeight;
                    top = bottom - v.getHeight();
                }

                // Places the card directly with layout(); its layout params are not changed.
                v.layout(left, top, right, bottom);

                // The anchor is updated after each move, so the next delta counts only new
                // movement.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                break;
            }
            case MotionEvent.ACTION_UP:
                // Every release counts as a click, even after a drag, so click handlers on the
                // card still run.
                v.performClick();

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 连麦开始失败
     */
    public void onStartLinkMicFailed(int errorCode) {
        Logger.error(TAG, "onStartLinkMicFailed:" + errorCode);
        // Posts LinkEvent 3, which the presenter handles by leaving the link, then ends the link
        // as a local quit.
        EventBus.getDefault().post(new LinkEvent(3));
        finishWithMessage(R.string.link_start_failed, false);
    }

    /**
     * 结束连麦确认提示
     */
    public void showQuitDialog() {
        // The dialog is shown in the child fragment manager, and its listener passes every button
        // press to onQuitConfirmed.
        AwesomeDialog
                .newConfirmBuilder(getActivity())
                .setMessage(getString(R.string.quit_link_confirm))
                .setAllButtonsListener(new QuitDialogClickListener(this))
                .create()
                .show(getChildFragmentManager(), "dialog");
    }

    @SuppressWarnings("UnusedParameters")
    final void onQuitConfirmed(DialogInterface dialog, int which) {
        // Only the positive button quits; other buttons just close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            leaveLink(false);
        }
    }

    /**
     * 主动触发断开连麦
     */
    public void onQuitClicked() {
        // The loading overlay is hidden before asking, even if the user then cancels.
        hideLoadingView();
        showQuitDialog();
    }

    private void postShowUser(User user) {
        // Posted through ShowUserTask so the views are changed on the main thread.
        runOnMainThread(new ShowUserTask(this, user));
    }

    final void showUser(User user) {
        showUserInfo(user);
    }

    /**
     * 显示连麦的用户信息
     */
    private void showUserInfo(User user) {
        // The card and loading overlay become visible even for a null user; only the user binding
        // and the avatar are skipped.
        binding.cardView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        if (user != null) {
            binding.loadingInclude.setUser(user);
            // Loads the portrait cropped to a circle, with the default avatar as placeholder.
            ImageLoaders.loadCirclePlaceholderUrl(getActivity(),
                    user.getPortrait(),
                    R.drawable.img_default_avatar,
                    binding.loadingInclude.avatar);
        }
    }

    /**
     * post To Main Thread 隐藏连麦界面
     */
    private void postHideLinkView() {
        runOnMainThread(new HideLinkViewTask(this));
    }

    /**
     * 隐藏Loading界面
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Entry point for HideLinkViewTask; it only hides the loading overlay.
     */
    final void resetLoadingView() {
        hideLoadingView();
    }

//</editor-fold>

    //<editor-fold desc="拉取房间逻辑">

    /**
     * 关闭连麦活动
     *
     * @param serverClosed 服务器已经断流
     */
    private void finishWithMessage(@StringRes int messageResId, boolean serverClosed) {
        // Only the first failure during a link shows a toast. Later ones find linking false and
        // stay silent, and their call to leaveLink returns at once.
        if (linking) {
            ToastUtils.show(messageResId);
        }
        leaveLink(serverClosed);
    }

    private void leaveLink(boolean serverClosed) {
        // Check and clear happen under the lock, so of several concurrent callers only one gets
        // past this point and runs the teardown.
        synchronized (this) {
            if (!linking) {
                return;
            }
            linking = false;
        }
        if (null != streamManager) {
            // Stops the link and releases the stream manager before the UI is hidden.
            streamManager.stopLinkMic();
            streamManager.release();
        }
        // With no binding, the UI reset, timer cancel, server notice and LinkEvent 4 are all
        // skipped.
        if (binding != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because the view may be destroyed before
                    // this task runs.
                    if (binding != null) {
                        binding.remoteTextureView.setVisibility(View.INVISIBLE);
                        binding.cardView.setVisibility(View.INVISIBLE);
                        hideLoadingView();
                    }
                }
            });
            // Cancels the join timer so it cannot fire after this teardown.
            finishWaitJoinLink();

            // 如果不是服务器主动断流，则通知服务器本地已关闭
            if (!serverClosed) {
                if (null == roomViewModel) {
                    // The view model is fetched from this fragment's scope on the first local
                    // quit.
                    roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
                }
                // Tells the server the link for roomInfo.uid has ended; success is only logged,
                // and a failure is reported as event 9017.
                roomViewModel.requestRoomPermission(roomInfo.uid, 1).subscribe(new ApiSubscriber<GeneralResponse>() {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        Logger.debug(TAG, ", [quitLink], response: " + response.toString());
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        Logger.warn(TAG, ", [quitLink], throwable: " + throwable);
                        ErrorReporter.getInstance().reportEventDetail(9017, "连麦断开", "LinkFragment $ quitLink() { room = " + getRoomName() + " }", throwable);
                    }
                });
            }

            // LinkEvent 4 makes the presenter call its view's leaveLink.
            EventBus.getDefault().post(new LinkEvent(4));
        }
    }

    private String getRoomName() {
        // Fallback used in report messages when roomName was never parsed.
        if (TextUtils.isEmpty(roomName)) {
            return "unknown";
        }
        return roomName;
    }

}
