/*
 * Runs one mic link session with another anchor: newInstance packs the live info, link room and
 * token into arguments, initStream must then create the StreamManager before the view exists, and
 * onViewCreated parses the arguments, registers for socket messages and joins. Joining shows a
 * loading state, starts a 15-second timeout and starts the link stream; the first remote frame
 * cancels the timeout and reveals a draggable remote view. Failures, the remote close message, the
 * quit dialog and view destruction all end in stopLink, which tears down once per link through the
 * linking flag and calls quitLink only for non-passive stops.
 */
package la.ixlevel.live.ui.fragments;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.FragmentLinkBinding;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.log.LibLogger;

import java.util.HashMap;

import com.sylarix.FrameApplication;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.utils.event.LinkStateEvent;

public class LinkFragment extends BindingFragment<FragmentLinkBinding> {
    private static final String TAG = LinkFragment.class.getSimpleName();

    public static final String KEY_LIVE_INFO = TAG + "_KeyLiveInfo";
    public static final String KEY_LINK_ROOM = TAG + "_KeyLinkRoom";
    public static final String KEY_LINK_TOKEN = TAG + "_KeyLinkToken";

    private Live live = null;
    private String linkRoom = null;
    private String linkToken = null;
    private User anchorUser = null;

    private StreamManager streamManager = null;
    /**
     * Set by joinLink and cleared by stopLink; volatile so a change made on one thread is seen by
     * the checks on others.
     */
    private volatile boolean linking = false;
    private View loadingView = null;

    private GLSurfaceView glView;
    /**
     * Drag bounds, read from the fragment's root view after layout; they stay 0 until that posted
     * read runs.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Raw screen coordinates of the previous touch event, so each move applies only the distance
     * since the last event.
     */
    private int lastTouchX;
    private int lastTouchY;

    @Override
    protected FragmentLinkBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return createBinding(inflater, container, attachToRoot);
    }

    public static LinkFragment newInstance(Live live, String room, String token) {
        Bundle args = new Bundle();
        // The Live object travels as JSON text in the bundle; parseArguments turns it back into a
        // Live.
        String liveStr = JsonUtils.toJson(live);
        args.putString(KEY_LIVE_INFO, liveStr);
        args.putString(KEY_LINK_ROOM, room);
        args.putString(KEY_LINK_TOKEN, token);
        LinkFragment fragment = new LinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onViewCreated, which calls streamManager.onResume() without a null check; it
     * creates the manager with this fragment's callback, sets the local preview surface and
     * initialises the SDK with the current user's uid and nickname.
     */
    public void initStream(Context context, GLSurfaceView view) {
        glView = view;
        streamManager = new StreamManager(context, zegoCallback, false, false);
        streamManager.setDisplayPreview(glView);
        streamManager.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
    }

    private boolean parseArguments(Bundle args) {
        boolean result = false;
        try {
            if (null != args) {
                live = JsonUtils.fromJson(args.getString(KEY_LIVE_INFO), Live.class);
                linkRoom = args.getString(KEY_LINK_ROOM);
                linkToken = args.getString(KEY_LINK_TOKEN);
                // All three values are required; a missing live, room or token makes the fragment
                // refuse to start.
                if (null != live && !TextUtils.isEmpty(linkRoom) && !TextUtils.isEmpty(linkToken)) {
                    result = true;
                }
            }
        } catch (Throwable e) {
            // Any throwable while parsing is logged and the arguments count as invalid.
            LibLogger.error(TAG, ", [parseArguments], " + e);
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With invalid arguments the fragment shows a toast and stays idle: no socket handler is
        // registered and no link starts.
        if (!parseArguments(getArguments())) {
            ToastUtils.show(R.string.link_start_failed);
            return;
        }

        loadingView = binding.getRoot().findViewById(R.id.link_loading);
        // Registers this fragment as a socket handler with the live's uid as owner, which is how
        // onMessage receives LinkClose; onDestroyView unregisters it.
        SocketThreadController.getInstance().registerOwnedHandler(this, live.uid);
        streamManager.onResume();
        joinLink();
    }

    @Override
    public void onDestroyView() {
        // super runs first and nulls binding, so the view hiding inside stopLink is skipped here
        // and only the stream, timer and server steps run before the SDK is destroyed.
        super.onDestroyView();
        stopLink(false);
        finishWaitJoinLink();
        if (null != streamManager) {
            streamManager.destroyZegoSdk();
            streamManager.release();
        }

        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != streamManager) {
            streamManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != streamManager) {
            streamManager.onPause();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////////////////// Zego回调接口 /////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    private ZegoCallback zegoCallback = new ZegoCallback() {
        // Publishing and play results are not used here: the link starts and fails through the
        // room and frame callbacks below.
        @Override
        public void onPublishSuccess() {
        }

        @Override
        public void onPublishFail(int errorCode) {
        }

        @Override
        public void onPlaySuccess(String streamId, String streamData) {
        }

        @Override
        public void onPlayFail(int errorCode, String streamId, String streamData) {
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomId) {
            // Login failure, disconnect and kick-out count as active failures, so stopLink also
            // sends quitLink.
            onLinkFailed(R.string.link_login_failed, false);
        }

        @Override
        public void onRoomDisconnect(int errorCode, String roomId) {
            onLinkFailed(R.string.link_disconnect, false);
        }

        @Override
        public void onRoomKickOut(int code, String roomId) {
            onLinkFailed(R.string.link_disconnect, false);
        }

        @Override
        public void onPublishStateUpdate(int errorCode, String livingRoomId, HashMap<String, Object> info) {
        }

        @Override
        public void onPublishQualityUpdate(String livingRoomId, int quality, double kbsp, double rtt) {
        }

        @Override
        public void onPlayStateUpdate(int errorCode, String livingRoomId) {
        }

        @Override
        public void onPlayQualityUpdate(String livingRoomId, int quality, double videoBitrate, double videoFPS) {
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }

        @Override
        public void onVideoSizeChangedTo(String livingRoomId, int width, int height) {

        }

        @Override
        public void onAVEngineStopped() {
            // An engine stop is passive: the link is torn down locally without the quitLink
            // request.
            onLinkFailed(R.string.link_engine_stoped, true);
        }

        @Override
        public void onStreamPlayed(String streamId, String extraInfo) {
        }

        @Override
        public void onStreamStoped(String streamId, String extraInfo) {
        }

        @Override
        public void onFirstFrameComing(String streamId) {
            // The first remote frame is the success signal: it cancels the join timeout and
            // reveals the remote view.
            finishWaitJoinLink();
            showLinkView();
        }

        @Override
        public void onFrameTimeOut(String streamId) {
            // No frames in time ends the link as an active failure, including the quit request.
            onLinkFailed(R.string.link_play_timeout, false);
        }
    };
    ///////////////////////////////////////////////////////////////////////////
    //////////////////////// end Zego回调接口 //////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    protected FragmentLinkBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentLinkBinding.inflate(inflater, container, attachToRoot);
    }

    @CallHandlerMethod
    public void onMessage(LinkClose close) {
        LibLogger.debug(TAG, (Object) (", [onMessage], close.owid: " + close.owid));

        // Toasts only if a link was active; stopLink(true) then ends it without quitLink, since
        // the close came in from the socket.
        if (linking) {
            ToastUtils.show(R.string.link_stopped_by_remote, Toast.LENGTH_SHORT);
        }
        stopLink(true);
    }

    private void joinLink() {
        LibLogger.debug(TAG, (Object) (", [joinLink], room: " + linkRoom));

        // Calls while a link is already active are ignored, so the stream starts once per link.
        if (!linking) {
            linking = true;
            showRemoteUser(live.user);
            startLinkMic();
        }
    }

    /**
     * Fires when no first frame arrived within the delay set by startWaitJoinLink; it reports the
     * room and fails the link as active.
     */
    private Runnable waitJoinRunnable = () -> {
        LibLogger.info(TAG, "waitJoinLinkRunnable closed, timeout");
        ErrorReporter.getInstance().reportError(TAG + ", room: " + getRoomName() + ", start linking timeout ...");
        onLinkFailed(R.string.link_start_timeout, false);
    };

    private void startWaitJoinLink() {
        LibLogger.info(TAG, "startWaitJoinLink");
        // 15000 ms is 15 seconds; finishWaitJoinLink removes this same runnable instance, which is
        // why it is kept in a field.
        ThreadUtils.postDelayed(waitJoinRunnable, 15000L);
    }

    private void finishWaitJoinLink() {
        LibLogger.info(TAG, "finishWaitJoinLink");
        ThreadUtils.removeCallbacks(waitJoinRunnable);
    }

    private void startLinkMic() {
        startWaitJoinLink();

        if (streamManager != null) {
            streamManager.setRemoteDisplayPreview(binding.remoteView);
            streamManager.startLinkMic(linkRoom, false);
        }
    }

    public void showLinkView() {
        // The root size is read in a task posted to the view so it is taken after layout has
        // measured the view.
        runOnMainThread(() -> {
            hideLoading();
            binding.linkContainer.setVisibility(View.VISIBLE);
            binding.remoteView.setVisibility(View.VISIBLE);
            getView().post(() -> {
                if (getView() != null) {
                    screenWidth = getView().getWidth();
                    screenHeight = getView().getHeight();
                }
            });

            // Drags the link window with the finger and clamps it inside the root's bounds;
            // returning true for every event means this listener consumes all touches on the
            // container.
            binding.linkContainer.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastTouchX;
                        int dy = (int) event.getRawY() - lastTouchY;

                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;

                        // 下面判断移动是否超出视图范围
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - v.getHeight();
                        }
                        v.layout(l, t, r, b);
                        // Updating the last position after every move keeps dx and dy relative to
                        // the previous event, not to the down event.
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Because the up event is consumed here, performClick is called so the
                        // container's click handling still runs.
                        v.performClick();
                        break;
                }
                return true;
            });
        });
    }

    /**
     * Entry point for a failed link-mic start; it posts LinkStateEvent(3) on the top event bus,
     * then fails the link as active.
     */
    public void onStartLinkMicFailed(int code) {
        LibLogger.warn(TAG, "onStartLinkMicFailed:" + code);
        FrameApplication.getTopEventBus().post(new LinkStateEvent(3));
        onLinkFailed(R.string.link_start_failed, false);
    }

    public void showQuitConfirm() {
        // Any emission from the confirm dialog stops the link as an active quit; the emitted value
        // is ignored.
        subscribe(DialogUtil.confirm(getActivity(), getString(R.string.quit_link_confirm), ""), o -> stopLink(false));
    }

    public void requestQuit() {
        hideLoading();
        showQuitConfirm();
    }

    private void showRemoteUser(final User anchorUser) {
        runOnMainThread(() -> updateRemoteView(anchorUser));
    }

    private void updateRemoteView(final User anchorUser) {
        binding.linkContainer.setVisibility(View.VISIBLE);
        // The loading view is shown with the container and stays until the first frame or stopLink
        // hides it.
        loadingView.setVisibility(View.VISIBLE);

        if (anchorUser != null) {
            binding.anchorInfo.setUser(anchorUser);
        }
    }

    private void hideLoadingAsync() {
        runOnMainThread(() -> hideLoading());
    }

    private void hideLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toasts only while a link is active, so a second failure after the stop is silent: a
     * disconnect followed by a frame timeout shows one toast.
     */
    private void onLinkFailed(@StringRes int id, boolean isPassive) {
        if (linking) {
            ToastUtils.show(id);
        }

        stopLink(isPassive);
    }

    /**
     * synchronized together with the linking check so concurrent stops run the teardown once;
     * callers may be on any thread, so view changes go through runOnMainThread and check binding,
     * which is null once the view is gone.
     */
    private synchronized void stopLink(boolean isPassive) {
        if (linking) {
            linking = false;

            if (null != streamManager) {
                streamManager.stopLinkMic();
                streamManager.release();
            }

            runOnMainThread(() -> {
                if (binding != null) {
                    binding.remoteView.setVisibility(View.INVISIBLE);
                    binding.linkContainer.setVisibility(View.INVISIBLE);
                    hideLoading();
                }
            });
            // Cancelling the join timeout here stops it from firing later for a link that already
            // ended.
            finishWaitJoinLink();

            // Active stops tell the server through quitLink; an error there is only logged and
            // reported, as the local teardown is already done.
            if (!isPassive) {
                ApiClient.getInstance().quitLink(live.uid, 1)
                        .subscribe(response -> {
                            LibLogger.debug(TAG, (Object) (", [quitLink], response: " + response));
                            response.assertSuccessful();
                        }, throwable -> {
                            LibLogger.error(TAG, ", [quitLink], throwable: " + throwable);
                            ErrorReporter.getInstance().reportError(TAG + ", room: " + getRoomName() + ", [quitLink], throwable: " + throwable);
                        });
            }

            // LinkStateEvent(4) is posted for every stop, passive or not, but only when a link was
            // active.
            FrameApplication.getTopEventBus().post(new LinkStateEvent(4));
        }
    }

    private String getRoomName() {
        // Gives error reports a readable room name when linkRoom is missing.
        return TextUtils.isEmpty(linkRoom) ? "unknown" : linkRoom;
    }
}
