/*
 * Shows one recently watched live room inside the float window. bindLiveInfo inflates the card and
 * must run first, because it creates the views and the main-thread handler that the other methods
 * use. showVideo then either shows the not-live status or attaches the video view held by
 * OneVideoHolder. It also sets listeners that switch between the loading, playing and error views.
 * Buffering and failed reloads start a countdown on the handler that ends in an error message,
 * unless a prepare or the end of buffering stops it first; clearVideo and setDownLine detach the
 * video.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.lib.floatwindow.R;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.monindicator.MonIndicator;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class LiveView extends FrameLayout {
    private Handler handler;
    /**
     * Steps left before the error view shows; every startCountdown sets it back to 10, and
     * countdownTask takes one off per run.
     */
    private int countdown = 10;
    /**
     * Text the countdown puts in errorText when it reaches zero; a later startCountdown overwrites
     * it, even while a countdown is already running.
     */
    private String countdownMessage;
    private TextView nameText;
    private TextView userNameText;
    private FrameLayout videoContainer;
    private OneVideoView videoView;
    /**
     * Created on the first startCountdown and reused afterwards, so it always reads the current
     * countdown and countdownMessage fields.
     */
    private Runnable countdownTask;
    private MonIndicator loadingIndicator;
    private TextView statusText;
    private LinearLayout errorLayout;
    private TextView errorText;
    private TextView refreshText;
    private LiveHistoryBean liveInfo;
    /**
     * Allows two reloads in a row; onPrepared resets it, and so does the failure that comes after
     * both reloads.
     */
    private int retryCount = 0;//播放出错的重试次数


    public LiveView(@NonNull Context context) {
        this(context, null);
    }

    public LiveView(@NonNull Context context,
                    @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveView(@NonNull Context context,
                     @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before any other method here, as it assigns liveInfo, every view field and
     * handler. The card is inflated without a parent and then added, so each further call adds
     * another card and points the fields at the newest one.
     */
    public LiveView bindLiveInfo(LiveHistoryBean liveHistoryItem) {
        this.liveInfo = liveHistoryItem;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_floatwindow_item_live_info, null);
        nameText = view.findViewById(R.id.tv_live_name);
        userNameText = view.findViewById(R.id.tv_username);
        videoContainer = view.findViewById(R.id.fl_in_video);
        loadingIndicator = view.findViewById(R.id.progress_bar);
        loadingIndicator.setColors(new int[]{0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e,
                0xfffe655e});

        statusText = view.findViewById(R.id.tv_status_in_app);
        //加载失败view
        errorLayout = view.findViewById(R.id.ll_error_in);
        errorText = view.findViewById(R.id.tv_error_in);
        refreshText = view.findViewById(R.id.tv_refresh_in);
        //数据状态设置
        nameText.setText(TextUtils.isEmpty(liveInfo.title) ? "" : liveInfo.title);
        userNameText.setText(TextUtils.isEmpty(liveInfo.avatarUrl) ? "" : liveInfo.avatarUrl);
        // A click anywhere on the card starts playback through FloatWindowHelper and tracks event
        // 3148 with the room id.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowHelper.startPlayStrategy(liveInfo);
                AnalyticsClient.getInstance().trackEvent(3148, LiveView.this::liveEnterParams);
            }
        });
        //设置handler
        handler = new Handler(Looper.getMainLooper());
        addView(view);
        return this;

    }

    /**
     * Fills the analytics model for the card click: evtname becomes the room id as text, or is
     * empty if no live info is bound.
     */
    private LogEventModel liveEnterParams(LogEventModel model) {
        model.evtname = liveInfo == null ? "" : String.valueOf(liveInfo.roomId);
        return model;
    }

    //显示video
    public void showVideo(int layoutWidth, int layoutHeight, boolean isSlideBar, boolean isSkipPlay, boolean isSameLive,
                          final FrameLayout videoLayout, final ImageView videoViewStatus) {
        // Any status other than 0 gets the player; status 0 goes to the else branch, which only
        // shows statusText. videoLayout and videoViewStatus come from the caller and get their
        // listeners and icons here.
        if (liveInfo.status != 0) {
            // The swipe hint shows only in the slide bar and only while the guide flag is unset;
            // setting the flag makes later calls show the normal text and colour.
            if (isSlideBar && !FloatWindowHelper.isSlideGuideOpen()) {
                FloatWindowHelper.setSlideGuideOpen(true);
                userNameText.setText("横滑切换最近观看的直播间");
                userNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_float_window_slide_tip));
            } else {
                userNameText.setText(TextUtils.isEmpty(liveInfo.avatarUrl) ? "" : liveInfo.avatarUrl);
                userNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_float_window_user_name));
            }
            //播放相关
            videoView = OneVideoHolder.getInstance().getVideoView();
            // Matches the caller's play/pause icon to the player's current state before any new
            // source is set; if the player is neither playing nor prepared, the icon stays as it
            // was.
            if (videoView.isPlaying()) {
                videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
            } else if (videoView.isPrepared()) {
                videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
            }
            // && binds tighter than ||, so a source loads either when a cover URL exists and play
            // is not skipped, or whenever the click-to-start flag is set. The flag is cleared here
            // so it acts once; for example, isSkipPlay true with the flag set still loads.
            if (!TextUtils.isEmpty(liveInfo.coverUrl) && !isSkipPlay || FloatWindowHelper.isClickStartLive()) {
                FloatWindowHelper.setClickStartLive(false);
                String[] playUrls = FloatWindowHelper.getPlayUrls(liveInfo);
                // Only the first two entries of the URL array are passed to the player.
                videoView.setVideoSource(playUrls[0], playUrls[1]);
                loadingIndicator.setVisibility(VISIBLE);
                Logger.fd("kestrel", " video play_url:" + liveInfo.coverUrl);
            }

            // Each showVideo call sets these listeners again on the held video view; size changes
            // go to FloatWindowHelper to resize the window.
            videoView.setOnVideoSizeChangeListener(new OneVideoView.VideoSizeChangeListener() {
                @Override
                public void videoSizeChange(int videoWidth, int videoHeight) {
                    FloatWindowHelper.adjustFloatWindowSizeIn(videoWidth, videoHeight, videoView);
                }
            });
            Logger.fd("kestrel", " video size width:" + layoutWidth + " height:" + layoutHeight);
            //播放事件监听
            videoView.setOnVideoViewEventListener(new OneVideoView.VideoViewEventListener() {
                @Override
                public void onRenderStarting() {

                }

                @Override
                public void onPrepared() {
                    // A successful prepare resets the retry budget, shows the video with the pause
                    // icon and cancels any pending error countdown.
                    Logger.fd("kestrel", " onPrepared");
                    retryCount = 0;
                    loadingIndicator.setVisibility(GONE);
                    videoContainer.setVisibility(VISIBLE);
                    errorLayout.setVisibility(GONE);
                    statusText.setVisibility(GONE);
                    videoViewStatus.setVisibility(VISIBLE);
                    videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                    stopCountdown();
                }

                @Override
                public void onBufferingStart() {
                    // Buffering starts the countdown; if neither onBufferingEnd nor onPrepared
                    // stops it in time, the "加载失败" error is shown.
                    loadingIndicator.setVisibility(VISIBLE);
                    startCountdown("加载失败");

                }

                @Override
                public void onBufferingEnd() {
                    // Ends the loading state; unlike onPrepared, it does not change
                    // videoViewStatus's visibility, only its icon.
                    loadingIndicator.setVisibility(GONE);
                    videoContainer.setVisibility(VISIBLE);
                    errorLayout.setVisibility(GONE);
                    statusText.setVisibility(GONE);
                    videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                    stopCountdown();
                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void onError(int what, int extra) {
                    Logger.fd("kestrel", " onError what：" + what + " extra：" + extra);
                    // Error code 6 is not retried. The room's status is set to 0, the value
                    // showVideo treats as not live, and the status text replaces the video.
                    if (what == 6) {
                        stopCountdown();
                        if (liveInfo != null) {
                            liveInfo.status = 0;
                        }
                        statusText.setVisibility(VISIBLE);
                        loadingIndicator.setVisibility(GONE);
                        videoContainer.setVisibility(GONE);
                        videoViewStatus.setVisibility(GONE);
                    } else {
                        videoViewStatus.setVisibility(View.VISIBLE);
                        loadingIndicator.setVisibility(VISIBLE);
                        // Other errors reload up to two times in a row. Example: first error gives
                        // retryCount 1 and a reload, second gives 2 and a reload, third resets it
                        // to 0 and starts the "网络出错啦" countdown.
                        if (retryCount < 2) {
                            retryCount++;
                            Logger.fd("kestrel", " onError 重试第：" + retryCount + " 次");
                            // Reloading needs a non-empty nickname; without one the error
                            // countdown starts at once, though retryCount has already been
                            // increased.
                            if (liveInfo != null && !TextUtils.isEmpty(liveInfo.nickname)) {
                                errorLayout.setVisibility(GONE);
                                String[] playUrls = FloatWindowHelper.getPlayUrls(liveInfo);
                                videoView.setVideoSource(playUrls[0], playUrls[1]);
                                Logger.fd("kestrel", " video play_url" + liveInfo.nickname);
                            } else {
                                startCountdown("网络出错啦");
                            }
                        } else {
                            retryCount = 0;
                            startCountdown("网络出错啦");
                        }
                    }
                }
            });

            //刷新事件监听
            refreshText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh acts only with a non-empty nickname. It reloads and restarts the
                    // countdown, so the error view comes back if the stream neither prepares nor
                    // ends buffering in time.
                    if (liveInfo != null && !TextUtils.isEmpty(liveInfo.nickname)) {
                        loadingIndicator.setVisibility(VISIBLE);
                        errorLayout.setVisibility(GONE);
                        String[] playUrls = FloatWindowHelper.getPlayUrls(liveInfo);
                        videoView.setVideoSource(playUrls[0], playUrls[1]);
                        startCountdown("网络出错啦");
                        Logger.fd("kestrel", " video play_url" + liveInfo.nickname);
                        AnalyticsClient.getInstance().trackEvent(3153, this::refreshParams);
                    }
                }

                // Sets evtname to the room id; liveInfo has been checked non-null just before this
                // is used.
                private LogEventModel refreshParams(LogEventModel model) {
                    model.evtname = String.valueOf(liveInfo.roomId);
                    return model;
                }
            });

            //播放暂停点击事件
            videoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the player's state: playing, prepared but not playing, or
                    // neither. Only the last loads a source, and only with a non-empty nickname,
                    // yet the pause icon is set either way.
                    if (videoView.isPlaying()) {//播放中，点击暂停
                        videoView.releaseEglSurface();
                        videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_play_in);
                        AnalyticsClient.getInstance().trackEvent(3149);
                    } else if (videoView.isPrepared()) { //暂停状态，点击播放
                        videoView.destroyEgl();
                        videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                    } else { // 停止状态，点击播放
                        if (!TextUtils.isEmpty(liveInfo.nickname)) {
                            String[] playUrls = FloatWindowHelper.getPlayUrls(liveInfo);
                            videoView.setVideoSource(playUrls[0], playUrls[1]);
                            loadingIndicator.setVisibility(VISIBLE);
                            Logger.fd("kestrel", " video play_url:" + liveInfo.nickname);
                        }
                        videoViewStatus.setImageResource(R.drawable.biz_floatwindow_ic_pause_in);
                    }
                }
            });
            //添加播放层
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // A view can have only one parent, so the held video view is detached above before
            // being added here, centred at the caller's size.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
            layoutParams.gravity = Gravity.CENTER;
            // reset is called only when isSameLive is true, and before the view is attached.
            if (isSameLive) {
                videoView.reset();
            }
            videoContainer.addView(videoView, layoutParams);
            videoView.setFixedLayout(3, layoutWidth, layoutHeight);
            videoContainer.setVisibility(VISIBLE);
            statusText.setVisibility(GONE);
            Logger.fd("kestrel", "addView: " + liveInfo.title + " VideoView");
        } else {
            //未开播 状态显示
            videoContainer.setVisibility(GONE);
            statusText.setVisibility(VISIBLE);
            videoViewStatus.setVisibility(GONE);
        }
    }


    //开启倒计时 结束后显示错误信息
    public void startCountdown(final String message) {
        // Restarting sets the count back to 10 and swaps the message even while a countdown runs;
        // the running chain then picks up the new values.
        countdown = 10;
        countdownMessage = message;
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // Each run takes one off and reposts itself one second later. Trace: the first
                    // run comes at once and leaves 9, so the tenth run, about nine seconds later,
                    // reaches 0, ends the chain and shows the error layout with countdownMessage.
                    countdown--;
                    Logger.fd("kestrel", "倒计时剩余时间:" + countdown + "秒");
                    if (countdown == 0) {
                        stopCountdown();
                        errorLayout.setVisibility(VISIBLE);
                        errorText.setText(countdownMessage);
                        videoContainer.setVisibility(GONE);
                        loadingIndicator.setVisibility(GONE);
                    } else {
                        handler.postDelayed(this, 1000);
                    }

                }
            };
        }
        // A new post is made only when the handler holds no message with what 0; otherwise the
        // chain already queued keeps running with the reset values.
        if (!handler.hasMessages(0)) {
            Logger.fd("kestrel", "开始倒计时");
            handler.post(countdownTask);
        }
    }

    /**
     * Removes every callback and message on the handler, not only the countdown; returns quietly
     * if bindLiveInfo has not yet created the handler.
     */
    private void stopCountdown() {
        if (handler == null) {
            return;
        }
        Logger.fd("kestrel", "移除倒计时");
        handler.removeCallbacksAndMessages(null);
    }

    //清除视频资源
    public void clearVideo() {
        // Needs liveInfo from bindLiveInfo, since the log reads its title. Removing every child
        // detaches the video view so another container can take it, and stopping the countdown
        // keeps an error view from appearing later.
        Logger.fd("kestrel", "removeAllViews:" + liveInfo.title + "VideoView");
        videoContainer.removeAllViews(); //移除所有video资源
        videoContainer.setVisibility(GONE);
        stopCountdown();
    }

    /**
     * Clears the video and shows the status text in its place, hiding the caller's play/pause
     * icon.
     */
    public void setDownLine(ImageView videoViewStatus) {
        clearVideo();
        statusText.setVisibility(VISIBLE);
        videoViewStatus.setVisibility(GONE);
    }
}
