/*
 * Wraps a TextureVideoView in a FrameLayout and runs live-stream playback: it sets the source,
 * retries after errors or completion, and reports connect, first-frame, error and per-minute stall
 * statistics. Player commands go to one shared single-thread executor and run under playerLock,
 * while player callbacks and broadcast actions update the fields through the main Handler.
 * Failures escalate in steps: up to MAX_RETRY_COUNT refresh broadcasts one second apart, then a
 * room-info refresh broadcast after ROOM_INFO_DELAY_MS. If closeRoom has marked the anchor closed,
 * playback stops and STATE_ERROR is reported instead. start() creates the player and registers the
 * broadcast receiver.
 */
package com.obrora.qmvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastCallback;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.component.MonitorTimer;
import com.dalnolia.live.tv.model.LiveQualityModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.dalnolia.live.tv.stats.ClickTracker;
import com.dalnolia.live.tv.stats.StatsReporter;
import com.util.AppPrefs;

import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.models.Live;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.socket.util.ThreadHelper;
import la.ixlevel.live.utils.event.FirstFrameEvent;

import rx.Observable;
import rx.Subscription;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.VideoView;
import tv.danmaku.ijk.media.widget.VideoSizeChangeListener;

public class QMVideoView extends FrameLayout implements BroadcastCallback,
		IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnPreparedListener, VideoView.OnRunnablePushListener {

	private static final String TAG = "QMVideoView";

	/**
	 * A stall shorter than this never shows the loading state, because BUFFERING_END clears every
	 * pending handler post, including loadingCheckRunnable.
	 */
	private static final long BUFFERING_DELAY_MS = 500L; //用户看来, 这个为UI线程被阻塞
	/**
	 * Extra wait after the loading state is shown before retryPlayRunnable tries play().
	 */
	private static final long RETRY_DELAY_MS = 4000L;
	/**
	 * The monitor task first runs one full period after scheduling, then once every period.
	 */
	private static final int MONITOR_PERIOD_MS = 60000; //1分钟监控一次
	private static final int ROOM_INFO_DELAY_MS = 5000;
	private static final int TIMEOUT_10_SECONDS_MS = 10000;
	private static final int TIMEOUT_20_SECONDS_MS = 20000;

	private static final int PLAY_DELAY_MS = 5000;

	/**
	 * onError uses the same limit. The counter is reset on render start, on an in-place resume,
	 * and when escalating to the room-info refresh.
	 */
	private static final int MAX_RETRY_COUNT = 2; //收到onComplete的时候重试最大次数
	private static final int MAX_STATE_STEP = 5;

	/**
	 * Codes passed to OnPlayStateListener.onStateChanged. onPrepared also sends the literal 5
	 * right after STATE_PLAYING.
	 */
	public static final int STATE_LOADING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_ERROR = 3;

	/**
	 * Static, so every instance shares one worker thread and all player commands run one at a time
	 * in submission order.
	 */
	private static Executor executor = null;

	private TextureVideoView videoView = null;
	private MonitorTimer monitorTimer;
	private String cdnName;
	private String cdnIp;
	private String videoQuality;
	private Handler handler;

	private Subscription timerSubscription;
	private int retryCount = 0;
	private boolean destroyed = false;
	/**
	 * Stall statistics for the current monitor window, guarded by synchronized(this).
	 * startMonitor, stopMonitor and each monitor run reset them.
	 */
	private boolean uiBlocked = false;
	private int uiBlockedTimes = 0;
	private long uiBlockedTime = 0;
	private long blockStartTime = 0;
	private long startTime = 0;  //初始化播放的记录时间
	private long preparedTime = 0;  //初始化完毕的记录时间
	/**
	 * Milliseconds from startTime to the first render-start event.
	 */
	private long firstFrameTime = 0;
	/**
	 * Wall time of the last render start; the monitor turns it into whole minutes played.
	 */
	private long playStartTime = 0;
	/**
	 * One-based line number kept as text. A cdnline extra of 0 gives "1".
	 */
	private String lineIndex = "1";
	/**
	 * Set by closeRoom and cleared on render start. While it is true, errors and completion stop
	 * playback instead of retrying, and resumeVideo does nothing.
	 */
	private boolean anchorClosed = false;

	/**
	 * Refresh and reload paths prefer playUrl and fall back to videoUri.
	 */
	private String playUrl;
	private RoomInfoModel roomInfo;
	private OnPlayStateListener stateListener;
	private Uri videoUri;
	private Live live;
	private ListBroadCastReceiver receiver;

	private View bufferingIndicator;
	private OnFirstRenderingListener firstRenderingListener;

	/**
	 * Lazily creates the shared executor with double-checked locking on VideoView.class.
	 */
	public static Executor getExecutor() {

		if (executor == null) {
			synchronized (VideoView.class) {
				if (executor == null) {
					executor = Executors.newSingleThreadExecutor();
				}
			}
		}
		return executor;

	}


	public QMVideoView(Context context) {
		super(context);
		if (!isInEditMode()) {
			init(context);
		}

	}

	public QMVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init(context);
		}
	}

	public QMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (!isInEditMode()) {
			init(context);
		}

	}

	/**
	 * Held around every player call made on the executor and in getDrawingCache, so no two of them
	 * overlap.
	 */
	private Object  playerLock=null;
	/**
	 * The IS_HARDWARE preference defaults to "1" and goes through Integer.parseInt, so a stored
	 * non-numeric value throws from the constructor.
	 */
	public void init(Context context) {
		playerLock=new Object();
		if (!isInEditMode()) {
			handler = new Handler();
			View view = View.inflate(context, R.layout.layout_vedio, null);
			videoView = (TextureVideoView) view.findViewById(R.id.vv_face_video);
			videoView.setAutoDiscardMedia(CacheManager.getInstance().isAutoDiscardMedia());
			AppPrefs cfg = AppPrefs.getInstance(FrameApplication.getApp(), "config");
			String hardware = cfg.getString("IS_HARDWARE", "1");
			int hardVlaue = Integer.parseInt(hardware);
			videoView.setOnPreparedListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnInfoListener(this);
			videoView.setOnBufferingUpdateListener(this);
			videoView.setOnCompletionListener(this);
			// The player hands work back through onRunnablePush, which queues it on the same
			// executor as this view's own commands.
			videoView.setOnPushRunnable(this);
			addView(view);
		}
	}

	public TextureVideoView getVideoView(){
		return videoView;
	}

	public void setVideoSizeChangeListener(VideoSizeChangeListener onVideoSizeChangeListener){
		if (videoView!=null){
			videoView.setVideoSizeChangeListener(onVideoSizeChangeListener);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	/**
	 * Cancels the monitor, every pending handler post (retries, refreshes, loading checks) and the
	 * latest first-render timer, then unregisters the receiver. The player itself is not stopped
	 * here.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		stopMonitor();
		handler.removeCallbacksAndMessages(null);
		if (timerSubscription != null) {
			timerSubscription.unsubscribe();
		}
		unregisterReceiver();

	}

	/**
	 * Creates the player through initPlayer and starts listening for the broadcast actions.
	 */
	public void  start(){
		destroyed=true;
		videoView.initPlayer();
		registerReceiver();
	}


	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
	}

	/**
	 * Example: the first two completions each post a refresh broadcast one second later, taking
	 * retryCount 0→1→2. The third resets it to 0 and asks for room info after 5 s. Calling
	 * removeCallbacks before each post keeps at most one of each pending.
	 */
	@Override
	public void onCompletion(IMediaPlayer mp) {
		Log.w(TAG, "onCompletion");
		if (!anchorClosed) {
			if (retryCount < MAX_RETRY_COUNT) {
				Log.w(TAG, "VideoPlay: onCompletion: retry");
				if (stateListener != null) {
					stateListener.onStateChanged(STATE_LOADING);
				}
				retryCount++;
				handler.removeCallbacks(broadLiveRefreshRunnable);
				// Sends BROAD_LIVE_REFRESH, which this view also registers for, so the reload runs
				// through onReceive.
				handler.postDelayed(broadLiveRefreshRunnable, 1000);
			} else {
				Log.w(TAG, "VideoPlay: onCompletion: getRoomInfo");
				retryCount = 0;
				handler.removeCallbacks(roomInfoRefreshRunnable);
				handler.postDelayed(roomInfoRefreshRunnable, ROOM_INFO_DELAY_MS);
			}
		} else {
			Log.w(TAG, "VideoPlay: onCompletion: anchor closed");
			retryCount = 0;
			stopPlayback();
			if (stateListener != null) {
				stateListener.onStateChanged(STATE_ERROR);
			}
		}
		// The indicator is shown in every branch, including the anchor-closed one.
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(VISIBLE);
		}
	}


	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Log.e(TAG, "onError----" + what + ",extra = " + extra);
		// The error is reported before the retry decision, so every error is counted even when
		// playback is about to stop.
		reportError(what, extra);
		//播放错误的时候, 判断主播已经关闭
		if (!anchorClosed) {
			if (retryCount < MAX_RETRY_COUNT) {
				Log.w(TAG, "VideoPlay: onError: retry");
				if (stateListener != null) {
					stateListener.onStateChanged(STATE_LOADING);
				}
				retryCount++;
				handler.removeCallbacks(broadLiveRefreshRunnable);
				handler.postDelayed(broadLiveRefreshRunnable, 1000);
			} else {
				Log.w(TAG, "VideoPlay: onError: getRoomInfo");
				retryCount = 0;
				handler.removeCallbacks(roomInfoRefreshRunnable);
				handler.postDelayed(roomInfoRefreshRunnable, ROOM_INFO_DELAY_MS);

			}
		} else { //主播已经关闭
			Log.w(TAG, "VideoPlay: onError: anchor closed");
			retryCount = 0;
			stopPlayback();
			if (stateListener != null) {
				stateListener.onStateChanged(STATE_ERROR);
			}
		}
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(VISIBLE);
		}
		return false;

	}

	/**
	 * Stays true until the first render start. BROAD_CHANGE_ROOM resets it, so the first-rendering
	 * callback from onInfo fires only for the first render after a room change.
	 */
	boolean firstPlay=true;

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		Log.i(TAG, "onInfo----" + what + "----" + extra);
		//播放正常, 更新IP统计
		if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			if (firstPlay&&!firstRenderNotified&&firstRenderingListener!=null){
				firstRenderNotified=true;
				firstRenderingListener.onFirstRendering();
			}
			firstPlay=false;
			if (bufferingIndicator != null) {
				bufferingIndicator.setVisibility(GONE);
			}

			retryCount = 0;
			anchorClosed = false;
			try {
				cdnIp = videoView.getmCdnIp();

				// Example: startTime 1000, prepared at 1400, render at 1900 gives a connect time
				// of 400 and a first-frame time of 900.
				if (startTime != 0) {
					firstFrameTime = System.currentTimeMillis() - startTime;
				}
				Logger.info(TAG,"First Time = " + firstFrameTime);
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}

			long now = System.currentTimeMillis();

			if (startTime != 0) {
				// With no prepared time, the connect time equals the first-frame time.
				if (preparedTime == 0) {  //沒有prepared时间発first帧的时候使用
					preparedTime = now;
				}
				Logger.info(TAG,"connect: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality
						+ ", time = " + (preparedTime - startTime) + "ms");

				ClickTracker.report("cdn", "connect", cdnName,
						cdnIp, videoQuality, videoView.getStreamState(),
						(preparedTime - startTime), 30401L, lineIndex);
			}


			if (startTime != 0) {
				Logger.info(TAG,"first: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", time = " + firstFrameTime + "ms");
				ClickTracker.report("cdn", "first", cdnName, cdnIp,
						videoQuality, 0L, firstFrameTime, 0L, lineIndex);
			}

			// Zeroing startTime marks this load as reported, so render starts after a later stall
			// skip both reports until a new source is set.
			startTime = 0;
			playStartTime = System.currentTimeMillis();
			startMonitor();
			// Posted to the default EventBus on every render start, not only the first.
			org.greenrobot.eventbus.EventBus.getDefault().post(new FirstFrameEvent());
		}

		// Records when the stall began. The loading state appears only if buffering outlasts
		// BUFFERING_DELAY_MS, and a play retry follows RETRY_DELAY_MS after that.
		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			synchronized (this) {
				uiBlocked = true;
				uiBlockedTimes ++;
				blockStartTime = System.currentTimeMillis();
			}
			if (!anchorClosed) {
				handler.postDelayed(loadingCheckRunnable, BUFFERING_DELAY_MS);
				BroadcastHelper.sendIntent(new Intent("BROAD_ACTION_LIVE_LOADING"));
			}
			if (bufferingIndicator != null) {
				bufferingIndicator.setVisibility(VISIBLE);
			}
		}

		// Resetting blockStartTime means an END without a matching START adds nothing. uiBlocked
		// stays true until the next monitor run.
		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
			synchronized (this) {
				if (blockStartTime != 0) {
					uiBlockedTime += System.currentTimeMillis() - blockStartTime;
				}
				blockStartTime = 0;
			}
			// This removes all pending posts on the handler, including refresh and room-info
			// runnables already scheduled by an error or completion.
			handler.removeCallbacksAndMessages(null);
			if (stateListener != null) {
				stateListener.onStateChanged(STATE_PLAYING);
			}
			if (bufferingIndicator != null) {
				bufferingIndicator.setVisibility(GONE);
			}
		}
		return false;

	}

	/**
	 * The prepared time is used only by the connect report in onInfo.
	 */
	@Override
	public void onPrepared(IMediaPlayer mp) {
		Logger.info(TAG,"onPrepared");
		preparedTime = System.currentTimeMillis();
		if (stateListener != null) {
			stateListener.onStateChanged(STATE_PLAYING);
			stateListener.onStateChanged(5);
		}
	}

	@Override
	public void onRunnablePush(Runnable runnable) {
		getExecutor().execute(runnable);
	}

	@Override
	public void onReceive(String action, Intent intent) {

		// The hardware and room-change actions match no case here and are handled by the checks
		// after the switch.
		switch (action) {
			case "BROAD_ACTION_DO_PLAY": //播放
				if (hasPlayUrl()) {
					startMonitor();
					startPlayback();
				}
				break;
			case "BROAD_LIVE_PAUSE":
				stopMonitor();
				stopPlayback();
				break;
			case "BROAD_LIVE_RESUME":
				startMonitor();
				resumeVideo();
				break;
			// Both stop and reload end up on the single-thread executor, so the stop is queued two
			// seconds before the new source and always runs first.
			case "BROAD_LIVE_REFRESH":
				Log.w(TAG, "VideoPlay: VideoView: refresh");
				stopPlayback();
				if (stateListener != null) {
					stateListener.onStateChanged(STATE_LOADING);
				}
				handler.postDelayed(() -> {
					if (playUrl != null) {
						startTime = System.currentTimeMillis();
						Logger.info(TAG,playUrl);
						setVideoPath(playUrl);
					} else {
						if (videoUri != null) {
							setVideoURI(videoUri);
						}
					}
				}, 2000);
				break;
			// Screen changes only start or stop the monitor; playback is left as it is.
			case Intent.ACTION_SCREEN_ON:
				startMonitor();
				break;
			case Intent.ACTION_SCREEN_OFF:
				stopMonitor();
				break;

			case "BROAD_LIVEPAGE_DESTORY":
				break;
			// Only updates the labels used in later reports; the stream itself is not switched.
			case "BROAD_CHANGE_CHECK_VIDEO_QUALITY":
				LiveQualityModel model = (LiveQualityModel) intent.getSerializableExtra("cdnmodel");
				cdnName = model.getCdnName();
				videoQuality = model.getName();
				Logger.debug(TAG,"CDN name = " + cdnName + ", Video quality = " + videoQuality);
				break;
			case "BROAD_CHANGE_CHECK_VIDEO_LINE":
				int index = intent.getIntExtra("cdnline", 0);
				lineIndex = String.valueOf(index + 1);
				Logger.debug(TAG,"Line index = " + lineIndex);
				break;
		}

		/** 硬解码参数 start~ **/
		if ("BROAD_SETTINT_OPEN_HARDWARE".equals(action)) {
			notifyState(STATE_LOADING);
			startTime = System.currentTimeMillis();
			if (playUrl != null) {
				setVideoPath(playUrl);
			} else {
				if (videoUri != null) {
					setVideoURI(videoUri);
				}
			}
		}
		if ("BROAD_SETTINT_CLOSE_HARDWARE".equals(action)) {
			notifyState(STATE_LOADING);
			startTime = System.currentTimeMillis();
			if (playUrl != null) {
				setVideoPath(playUrl);
			} else {
				if (videoUri != null) {
					setVideoURI(videoUri);
				}
			}
		}

		if ("BROAD_CHANGE_ROOM".equals(action)) {
			firstPlay=true;

		}

	}

	public void stopPlayback() {
		stopVideo();
	}

	/**
	 * The monitor stops at once, while the player stop waits its turn on the executor.
	 */
	public void stopVideo() {
		stopMonitor();
		getExecutor().execute(() -> {
			synchronized (playerLock){
				videoView.stop();
			}
		});
	}

	/**
	 * Starts a 3-second timer that calls the first-rendering listener on the main thread if render
	 * start has not already done so. The firstRenderNotified flag guards both paths.
	 */
	public void setVideoURI(Uri uri) {
		firstRenderNotified=false;
		startTime = System.currentTimeMillis();
		videoUri = uri;
		getExecutor().execute(() -> {
			synchronized (playerLock) {
				videoView.setVideoURI(uri);
			}
		});
		timerSubscription = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
			Logger.debug(TAG,"aLong--- = "+aLong);
			ThreadHelper.runOnMainThread(() -> {
				if (!firstRenderNotified && firstRenderingListener!=null){
					firstRenderNotified=true;
					firstRenderingListener.onFirstRendering();
				}
			});
		});
	}

	/**
	 * Unlike setVideoURI, this neither clears firstRenderNotified nor starts the fallback timer;
	 * setPlayUrl does both itself. playUrl is left unchanged.
	 */
	public void setVideoPath(String path) {
		startTime = System.currentTimeMillis();
		videoUri = Uri.parse(path);
		getExecutor().execute(() -> {
			synchronized (playerLock) {
				videoView.setVideoPath(path);
			}
		});
	}

	public void reset() {
		unregisterReceiver();
		stopVideo();
	}

	/**
	 * Later errors and completions will stop playback rather than retry, until a rendered frame
	 * clears the flag.
	 */
	public void closeRoom() {
		anchorClosed = true;
		stopVideo();
	}



	/**
	 * Does nothing unless playUrl is non-empty and the screen is on. Restarting the monitor resets
	 * the stall counters.
	 */
	public void play() {
		if (!TextUtils.isEmpty(playUrl)) {
			if (isScreenOn2()) {
				startMonitor();
				getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						synchronized (playerLock) {
							videoView.start();
						}
					}
				});
			}
		}

	}

	private void setQualityLevel(int videoQlv) {
		if (videoView==null) return;

	}

	public void notifyState(int newState) {
		if (stateListener != null) {
			stateListener.onStateChanged(newState);
		}
	}

	/**
	 * Chained from BUFFERING_START: shows loading, then schedules the play retry. Any
	 * BUFFERING_END before either runs cancels the chain.
	 */
	Runnable loadingCheckRunnable = new Runnable() {
		@Override
		public void run() {
			if (stateListener != null) {
				stateListener.onStateChanged(STATE_LOADING);
			}

			handler.postDelayed(retryPlayRunnable, RETRY_DELAY_MS);
		}
	};

	/**
	 * With no room info, retryPlayRunnable does nothing.
	 */
	private boolean canPlay() {
		return (roomInfo != null && roomInfo.play_status && !roomInfo.forbid_status);
	}


	Runnable retryPlayRunnable = () -> {
		if (canPlay()) {
			play();
		}
	};

	private Runnable broadLiveRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			BroadcastHelper.sendIntent(new Intent("BROAD_LIVE_REFRESH"));
		}

	};

	private Runnable roomInfoRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			BroadcastHelper.sendIntent(new Intent("BROAD_ROOM_INFO_REFRESH"));
		}
	};


	/**
	 * Takes the CDN name from the first road line and the quality at index main_road. The forbid
	 * check runs only when that quality entry exists. Any exception from these lookups is printed
	 * and swallowed, and roomInfo is already stored by then.
	 */
	public void setRoomInfo(RoomInfoModel roomInfo) {
		if (roomInfo != null) {
			try {
				this.roomInfo = roomInfo;
				if (roomInfo.roadlist != null && !roomInfo.roadlist.isEmpty()) {
					VideoRoadLineModel line = roomInfo.roadlist.get(0);
					if (line != null) {
						cdnName = line.name;
						if (line.qulityList != null && line.qulityList.get(line.main_road) != null) {
							videoQuality = line.qulityList.get(line.main_road).name;
							Logger.print("CDN name = " + this.cdnName + "Video quality = " + this.videoQuality);
							if (roomInfo.forbid_status) {
								stopPlayback();
								if (stateListener != null) {
									stateListener.onStateChanged(STATE_ERROR);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}

	}

	/**
	 * Cleared for each new source and set once the first-rendering listener has been called,
	 * either by render start or by the 3-second timer.
	 */
	private volatile boolean firstRenderNotified =false;

	/**
	 * Needs room info first. With no roomInfo, or when forbid_status is set, it stops playback and
	 * reports STATE_ERROR instead of loading the URL.
	 */
	public void setPlayUrl(Pair<Integer, String> CheckVideo) {
		firstRenderNotified =false;
		if (stateListener != null) {
			stateListener.onStateChanged(STATE_LOADING);
		}
		Logger.info(TAG,"setPlayUrl == " + CheckVideo.second);
		try {
			if (roomInfo != null && !roomInfo.forbid_status) {
				setQualityLevel(CheckVideo.first);
				playUrl = CheckVideo.second;
				if (playUrl != null) {
					startTime = System.currentTimeMillis();
					Logger.debug(TAG, "VideoPlay: setPlayUrl: start play");
					setVideoPath(playUrl);

					timerSubscription = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
						Logger.debug(TAG,"aLong--- = "+aLong);
						ThreadHelper.runOnMainThread(() -> {
							if (!firstRenderNotified && firstRenderingListener!=null){
								firstRenderNotified=true;
								firstRenderingListener.onFirstRendering();
							}
						});
					});
				} else {
					Logger.debug(TAG, "VideoPlay: setPlayUrl: playUrl == null");
				}
			} else {
				Logger.debug(TAG, "VideoPlay: setPlayUrl: room forbid: closed");
				stopVideo();
				if (stateListener != null) {
					stateListener.onStateChanged(STATE_ERROR);
				}
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
	}


	public boolean hasPlayUrl() {
		return !TextUtils.isEmpty(playUrl);
	}

	public void setOnChangeStateListener(OnPlayStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * Each call creates a new receiver and replaces the field, so unregisterReceiver reaches only
	 * the latest one.
	 */
	public void registerReceiver() {
		receiver = ListBroadCastReceiver.create(getContext().getApplicationContext(), this);
		receiver.addAction("BROAD_ACTION_DO_PLAY");
		receiver.addAction("BROAD_LIVE_PAUSE");
		receiver.addAction("BROAD_LIVE_RESUME");
		receiver.addAction("BROAD_LIVE_REFRESH");
		receiver.addAction(Intent.ACTION_SCREEN_OFF);
		receiver.addAction(Intent.ACTION_SCREEN_ON);
		receiver.addAction("BROAD_LIVEPAGE_DESTORY");
		receiver.addAction("BROAD_CHANGE_CHECK_VIDEO_QUALITY");
		receiver.addAction("BROAD_CHANGE_CHECK_VIDEO_LINE");
		receiver.addAction("BROAD_SETTINT_OPEN_HARDWARE");
		receiver.addAction("BROAD_SETTINT_CLOSE_HARDWARE");
		receiver.addAction("BROAD_CHANGE_ROOM");
		receiver.register();
	}

	/**
	 * This class itself sends STATE_LOADING, STATE_PLAYING, STATE_ERROR and 5, not the constants
	 * declared here.
	 */
	public interface OnPlayStateListener {

		public static final int STATE_STOPPED_99 = 99;
		public static final int STATE_LOADING_100 = 100;
		public static final int STATE_PLAYING_101 = 101;

		public void onStateChanged(int newState);

	}

	public RoomInfoModel getRoomInfo() {
		return this.roomInfo;
	}

	public void unregisterReceiver() {
		if (this.receiver != null) {
			receiver.unregister();
		}
	}

	/**
	 * Uses PowerManager.isScreenOn; a missing context counts as screen off.
	 */
	private boolean isScreenOn2() {
		Context context = getContext();

		if (context != null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			return pm.isScreenOn();
		} else {
			return false;
		}

	}

	/**
	 * Resets the counters, cancels any previous timer, and schedules a new task whose first run
	 * comes one period later.
	 */
	private void startMonitor() {
		synchronized (this) {
			uiBlocked = false;
			uiBlockedTimes = 0;
			uiBlockedTime = 0;
		}
		try {
			stopMonitor();
			monitorTimer = new MonitorTimer();
			monitorTimer.schedule(createMonitorTask(), MONITOR_PERIOD_MS, MONITOR_PERIOD_MS);
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}

	}

	/**
	 * The timer is cancelled and dropped only when its isRunning reports true.
	 */
	private void stopMonitor() {
		synchronized (this) {
			uiBlocked = false;
			uiBlockedTimes = 0;
			uiBlockedTime = 0;
		}
		if (monitorTimer != null && monitorTimer.isRunning()) {
			monitorTimer.cancel();
			monitorTimer.purge();
			monitorTimer = null;
		}
	}

	/**
	 * Runs on the timer thread under the same lock as the stall updates. Example: 150000 ms of
	 * play reports 2 minutes, and 3500 ms of stalls reports 3 seconds, both by integer division.
	 * The counters are reset after every run, whether or not playback is active.
	 */
	private TimerTask createMonitorTask() {
		return new TimerTask() {
			@Override
			public void run() {
				synchronized (QMVideoView.this) {
				if (videoView.isInPlaybackState()) {

					long currentTime = System.currentTimeMillis();
					long playTime = 0;
					if (playStartTime != 0) {
						playTime = (currentTime - playStartTime) / 60 / 1000;
					}
					Logger.info(TAG, "monitor: CDN name = " + cdnName + ", CDN IP = " + cdnIp
							+ ", Video Quality = " + videoQuality + ", UI blocked = " + uiBlocked + ", play time = " + playTime
							+ ", UI blocked times = " + uiBlockedTimes + ", UI blocked time = " + uiBlockedTime / 1000);

					StatsReporter.reportMonitor("cdn", "monitor", cdnName,
							cdnIp, videoQuality, uiBlocked ? 1L : 0L, true, playTime, true,
							uiBlockedTime / 1000, true, lineIndex);
				}
				uiBlocked = false;
				uiBlockedTimes = 0;
				uiBlockedTime = 0;
				}
			}
		};
	}

	/**
	 * Reports only when roomInfo or live is set, and roomInfo decides the playing flag when
	 * present. The code is extra followed by the error code padded to two digits: extra 1 and code
	 * 5 give "105". A negative code such as -10000 with extra 0 gives "0-10000", which fails to
	 * parse, so 0 is sent.
	 */
	private void reportError(int errorCode, int extra) {
		if (roomInfo != null || live != null) {
			boolean playing = false;
			if (roomInfo != null) {
				if (roomInfo.play_status) {
					playing = true;
				}
			} else if (live.status == 2) {
				playing = true;
			}
			Logger.info(TAG, "error:  CDN name = " + cdnName + ", CDN IP = " + cdnIp
					+ ", Video Quality = " + videoQuality + ",play state = "
					+ (playing ? 1 : 0) + ",error code = " + errorCode+",extra ="+extra);
			int errorCode2 = 0;
			try {
				errorCode2 = Integer.parseInt(String.format("%d%02d", extra, errorCode));
			} catch (Exception e) {
			}
			ClickTracker.report("cdn", "error", cdnName,
					cdnIp, videoQuality, playing ? 1 : 0, errorCode2, 30401L, lineIndex);
		}

	}


	public void setLiveInfo(Live live) {
		this.live = live;
	}

	/**
	 * The indicator goes to the player, and a copy is kept so callbacks here can toggle it too.
	 */
	public void setBufferingIndicator(View bufferingIndicator) {
		videoView.setMediaBufferingIndicator(bufferingIndicator);
		this.bufferingIndicator = bufferingIndicator;
	}

	public void pauseVideo() {
		getExecutor().execute(() -> {
			synchronized (playerLock){
				videoView.pause();
			}
		});
	}

	/**
	 * When the player needs reopening, it is stopped and reloaded directly inside the lock,
	 * without nesting another executor task. The indicator change is posted to the main thread
	 * because views must be touched there.
	 */
	public void resumeVideo() {
		if (!anchorClosed) {
			startTime = System.currentTimeMillis();
			getExecutor().execute(() -> {
				synchronized (playerLock){
					if (videoView.needReopen()){///是否要重新刷新
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (bufferingIndicator!=null) {
									bufferingIndicator.setVisibility(VISIBLE);
								}
							}
						});
						videoView.stop();
						if (playUrl != null) {
							videoView.setVideoPath(playUrl);
						} else {
							if (videoUri != null) {
								videoView.setVideoURI(videoUri);
							}
						}
					}else {
						retryCount = 0;
						if (videoView.canStart()){
							videoView.start();
						}

					}
				}

			});

		}
	}

	/**
	 * Unlike play(), this starts the player unconditionally.
	 */
	public void startPlayback(){
		getExecutor().execute(() -> {
			synchronized (playerLock){
				videoView.start();
			}
		});
	}

	public void pausePlayback(){
		getExecutor().execute(() -> {
			synchronized (playerLock){
				videoView.pause();
			}
		});
	}

	/**
	 * Reads the player state on the caller's thread without taking playerLock.
	 */
	public boolean isPlaying(){
		return videoView.isPlaying();
	}

	/**
	 * Hides both the inner view and this container, leaving them laid out with INVISIBLE rather
	 * than GONE.
	 */
	public void setVisibale(boolean visibale) {
		if (visibale){
			videoView.setVisibility(VISIBLE);
			setVisibility(VISIBLE);
		}else{

			videoView.setVisibility(INVISIBLE);
			setVisibility(INVISIBLE);
		}
	}

	public void setVideoLayout(int videoLayout){
		videoView.setVideoLayout(videoLayout);
	}

	/**
	 * Returns the player's current frame instead of the view's drawing cache. Taking playerLock
	 * makes it wait for any player command already running.
	 */
	@Override
	public Bitmap getDrawingCache() {
        synchronized (playerLock){
            return videoView.getBitmap();
        }

	}

	public interface OnFirstRenderingListener{
		 void onFirstRendering();
	}

	public void setOnFirstRendingListener(OnFirstRenderingListener firstRenderingListener){
		this.firstRenderingListener=firstRenderingListener;
	}

}
