/*
 * Plays a room's audio-only stream in a QMVideoView and keeps playback in step with room info,
 * phone calls and network prompts. The activity may hand over stream addresses through setSrc and
 * setEncryptedSrc before onFirstVisible. That method finds the video view, wires its first-render
 * and error callbacks, plays those addresses and then observes room info through RoomInfoObserver,
 * which can pick a default-CDN line and replay. init must run first: it fetches the RoomViewModel
 * and registers the call-state listener, which onDestroy removes before releasing the player.
 * playingLiveData tells observers that playback is running.
 */
package com.cydezo.module.live_room.controller.player.voice;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.dalnolia.live.tv.model.RoomLines;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.biz.strategy.wspx.NewRemindNetworkDialog;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.BasePlayerView;
import com.cydezo.module_live_room.R;
import com.tm.sdk.proxy.Proxy;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(VoicePlayerP.class)
public class VoicePlayerView extends BasePlayerView<VoicePlayerContract.VoicePlayerControl> implements QMVideoView.OnFirstRenderingListener, QMVideoView.OnVideoErrorListener, VoicePlayerContract.PlayerVoiceKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by registerPhoneListener and cleared by unregisterPhoneListener together with
     * phoneStateListener; either being null means there is nothing to unregister.
     */
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Created in init, so it is null before then, which is why playStream checks it. It is posted
     * true on the first rendered frame, or when playStream finds no start is needed or playback
     * already running.
     */
    private MutableLiveData<Boolean> playingLiveData;
    private QMVideoView videoView;
    /**
     * Read from the view model in init and passed as a string to KingCardUtil.selectUrl for every
     * stream address.
     */
    private int roomId;
    /**
     * Latest non-null room info; onVideoError reads its playStatus to decide whether to show the
     * error toast.
     */
    private NewRoomInfoModel roomInfo;
    /**
     * Both addresses start empty and are overwritten by each playStream with the
     * KingCardUtil.selectUrl result. They are the fallback whenever a caller passes an empty
     * address.
     */
    private String src = "";
    private String encryptedSrc = "";
    /**
     * Room cover (the anchor's portrait) handed over by the activity with the stream addresses.
     */
    private String portrait = "";
    /**
     * It is passed to setMuted on first visibility, and it gates the play() calls in
     * showBackground and after a call ends, as well as the start decision in playStream.
     */
    private boolean backgroundPlay = true; // 是否在后台播放
    // 第一次接收电话状态变化需要自动跳过
    private boolean firstStateSkipped = true;
    private RoomViewModel viewModel;
    /**
     * True only when the activity supplied an address before first visibility; while false, every
     * room-info update selects a line from the model and plays it.
     */
    private boolean hasPlayUrl = false;
    private int mode = 1;


    public VoicePlayerView(ControllerActivity context) {
        super(context);
    }

    @Override
    public void init() {
        // If a Robust patch is installed for a method, PatchProxy runs the patch and reports
        // isSupported, so the body is skipped. The same guard heads most methods in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // The view model is scoped to the activity controller, so this view shares the room id,
        // category and room info with the activity's other controllers.
        viewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        roomId = viewModel.getRoomId();
        presenter.setType(roomId);
        super.init();

        // The LiveData must exist before the listener and any later playStream; registering here
        // lets call states arrive before the view is first visible.
        playingLiveData = new MutableLiveData<>();
        registerPhoneListener();
    }


    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setEncryptedSrc(String encryptedSrc) {
        this.encryptedSrc = encryptedSrc;
    }

    @Override
    public MutableLiveData<Boolean> getPlayingState() {
        return playingLiveData;
    }

    @Override
    public void onFirstVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstVisible();
        videoView = (QMVideoView) findView(R.id.voice_video_view);
        videoView.restoreVideoView();

        if (videoView != null) {
            setMuted(backgroundPlay);
            videoView.setOnFirstRendingListener(this);
            videoView.setOnVideoErrorListener(this);

            // A non-empty src means the activity already chose a stream, so later room-info
            // updates replace it only when playback has stopped while on Wi-Fi.
            if (!TextUtils.isEmpty(src)) {
                hasPlayUrl = true;
            }
            // This is called even with an empty src; playStream then falls back to the stored,
            // still empty, addresses.
            playStream(src, encryptedSrc);
        }
        // Observing starts only after the first play attempt, so the first room-info emission can
        // replace an empty or stalled stream.
        viewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));
    }

    /**
     * Replays when no address was supplied, or when the view is not playing and Wi-Fi is
     * connected. A supplied stream that is playing, or stopped on mobile data, is left alone.
     */
    final void onRoomInfoChanged(NewRoomInfoModel model) {
        if (model != null) {
            roomInfo = model;
            String url = "";
            String encryptedUrl = "";
            boolean wifiMode = NetworkUtils.isWifiConnected();
            if (!hasPlayUrl
                    || (!videoView.isVideoPlaying() && wifiMode)
            ) {
                // 默认的线路
                List<RoomLines> list = model.lines;
                // Every line marked defaultCdn is scanned for an entry whose quality equals
                // chooseQuality's pick, and the last match wins. For example, entries with
                // qualities 2 and 4 and a pick of 4 yield the quality-4 src; with no match, url
                // stays empty and playStream replays the stored src.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).defaultCdn) {
                        // 依据线路选取清晰度
                        int quality = LineQualityUtil.chooseQuality(list.get(i));
                        for (int j = 0; j < list.get(i).lines.size(); j++) {
                            // 找到对应的线路
                            if (quality == list.get(i).lines.get(j).quality) {
                                url = list.get(i).lines.get(j).src;
                                encryptedUrl = list.get(i).lines.get(j).encryptSrc;
                            }
                        }
                    }
                }
                playStream(url, encryptedUrl);
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        if (PatchProxy.proxy(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11211, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            // This forwards the flag to setBackGroundPlay rather than muting audio, and does
            // nothing before onFirstVisible has found the view.
            videoView.setBackGroundPlay(muted);
        }
    }

    @Override
    public void onStreamStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is restored only while StrategyConfig is disabled.
        if (videoView != null && !StrategyConfig.getInstance().isEnabled()) {
            videoView.restoreVideoView();
        }
    }

    @Override
    public void onStreamStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When background play is off and no float window is showing, the stream is paused as soon
        // as it starts.
        if (!backgroundPlay && !FloatWindowHelper.isFloatWindow()) {
            videoView.pause();
        }
    }

    @Override
    public void reconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the view before stopping so no stale frame stays visible; onAnchorLeave does the
        // same.
        videoView.setVisibility(View.INVISIBLE);
        videoView.stop();
    }


    @Override
    public void onAnchorLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView.setVisibility(View.INVISIBLE);
        videoView.stop();
    }

    @Override
    public void stopPlaying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView.pause();
    }

    @Override
    public void restartPlaying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView.play();
    }

    public void onStreamPause() {

    }

    @Override
    public void showNetworkRemindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showNetworkRemindDialog2();
    }

    @Override
    public void hideBackground() {

    }

    @Override
    public void showBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resumes only when background play is enabled; otherwise the player stays paused.
        if (backgroundPlay) {
            videoView.play();
        }
    }

    @Override
    public QMVideoView getVideoView() {
        return videoView;
    }

    public void onUrlChanged(String newUrl) {

    }

    @Override
    public void playStream(String rtmpUrl, String encryptedUrl) {
        if (PatchProxy.proxy(new Object[]{rtmpUrl, encryptedUrl}, this, changeQuickRedirect, false, 11220, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Empty arguments fall back to the stored addresses, so a caller passing "" replays the
        // current stream.
        String playRtmpUrl = TextUtils.isEmpty(rtmpUrl) ? src : rtmpUrl;
        String playEncryptedUrl = TextUtils.isEmpty(encryptedUrl) ? this.encryptedSrc : encryptedUrl;

        // The stored addresses are replaced by the selected ones, so later fallbacks reuse the
        // selected form rather than the raw input.
        src = KingCardUtil.selectUrl(playRtmpUrl, "", roomId + "");
        this.encryptedSrc = KingCardUtil.selectUrl(playEncryptedUrl, "", roomId + "");

        // Playback starts only if the presenter's onFirstRendering returns true or background play
        // is on, and the view is not already playing. Otherwise the buffering indicator is hidden
        // and playing is reported.
        boolean needPlay = presenter.onFirstRendering() || backgroundPlay;
        boolean playing = videoView.isVideoPlaying();
        if (!needPlay || playing) {
            if (videoView != null) {
                videoView.hideBufferingIndicator();
            }
            if (playingLiveData != null) {
                playingLiveData.postValue(true);
            }
        } else {
            String roomIdStr = viewModel.getRoomId() + "";
            String categoryIdStr = viewModel.getCategoryId() + "";
            // Room and category ids are passed as strings to RoomAppConfig, which decides
            // auto-discard for this room.
            videoView.setAutoDiscardMedia(RoomAppConfig.getInstance().isVisibleTo(roomIdStr, categoryIdStr));

            boolean isP2pEnable = RoomAppConfig.getInstance().isP2pEnabled(roomIdStr, categoryIdStr);
            // The player is muted only when P2P is enabled for the room, the user is not a King
            // Card user and Proxy.getWspxStatus() is non-zero.
            videoView.setMuted(isP2pEnable && !KingCardUtil.isKingCard() && Proxy.getWspxStatus() != 0);
            // The encrypted address is passed first and the plain one second.
            videoView.startPlayback(encryptedSrc, src);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The call listener is removed before the player is released, so a late call event cannot
        // play or pause a released player.
        unregisterPhoneListener();
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    /**
     * 注册电话状态监听
     */
    private void registerPhoneListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no telephony service nothing is registered, and unregisterPhoneListener then
        // returns early.
        telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }

        // The listener reaches this view only through a weak reference.
        phoneStateListener = new CallStateListener(this);

        try {
            // Any exception here is only printed; playback continues without call handling.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 取消电话状态监听
     */
    private void unregisterPhoneListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (telephonyManager == null || phoneStateListener == null) {
            return;
        }

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        // Clearing both fields makes a second unregister a no-op.
        telephonyManager = null;
        phoneStateListener = null;
    }

    /**
     * 手机状态变化处理
     *
     * @param state   状态
     */
    private void onCallStateChanged2(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 11224, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ringing and off-hook both pause; the first IDLE is skipped, later ones resume if
        // background play is on and then check the network. Other states are ignored.
        switch (state) {
            // 空闲状态时也会收到，需要自动跳过
            case TelephonyManager.CALL_STATE_IDLE:
                if (firstStateSkipped) {
                    firstStateSkipped = false;
                } else {
                    if (videoView != null) {
                        if (backgroundPlay) {
                            videoView.play();
                        }
                        showNetworkRemindDialog2();
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (videoView != null) {
                    videoView.pause();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (videoView != null) {
                    videoView.pause();
                }
                break;
        }
    }

    private void showNetworkRemindDialog2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 页面未结束、不是wifi网络、不是王卡用户时显示网络提醒弹窗
        if (((Activity) getContext()).isFinishing() || NetworkUtils.isWifiConnected(getContext()) || KingCardUtil.isKingCard()) {
            return;
        }

        FlowProxyManager flowProxyManager = FlowProxyManager.getInstance();
        // The dialog lives on the shared FlowProxyManager and is created only once. Its listener
        // is reset to this view on every call, so the latest view gets its callbacks.
        flowProxyManager.isLiveRoom = false;
        if (flowProxyManager.remindDialog == null) {
            flowProxyManager.remindDialog = new NewRemindNetworkDialog();
        }
        flowProxyManager.remindDialog.setListener(this);
        flowProxyManager.checkNetworkStatus(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    /**
     * 手机状态改变监听
     */
    private static class CallStateListener extends PhoneStateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A weak reference keeps the system-held listener from keeping the view alive; events that
         * arrive after the view is collected are dropped.
         */
        private WeakReference<VoicePlayerView> presenterRef;

        CallStateListener(VoicePlayerView presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (PatchProxy.proxy(new Object[]{state, incomingNumber}, this, changeQuickRedirect, false, 11229, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (presenterRef != null) {
                VoicePlayerView presenter = presenterRef.get();
                if (presenter != null) {
                    presenter.onCallStateChanged2(state);
                }
            }
        }
    }

    @Override
    public void onFirstRendering() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops the analytics timer with this id and reports playing. It then runs the same
        // network check as showNetworkRemindDialog2, but skips only King Card users, without the
        // finishing-activity and Wi-Fi checks.
        AnalyticsClient.getInstance().endTimer(3375);
        playingLiveData.postValue(true);
        if (KingCardUtil.isKingCard()) {
            return;
        }
        FlowProxyManager flowProxyManager = FlowProxyManager.getInstance();
        flowProxyManager.isLiveRoom = false;
        if (flowProxyManager.remindDialog == null) {
            flowProxyManager.remindDialog = new NewRemindNetworkDialog();
        }
        flowProxyManager.remindDialog.setListener(this);
        flowProxyManager.checkNetworkStatus(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    @Override
    public void onVideoError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Errors are silent unless room info has arrived and its playStatus is true.
        if (roomInfo != null && roomInfo.playStatus) {
            ToastUtils.show("主播或服务器网络不稳定，客官请稍后再试~");
        }
    }
}
