/*
 * Wraps an ijk VideoView in a FrameLayout and turns its player callbacks and a set of local and
 * system broadcasts into load-state codes for one OnStateListener. setRoomInfo followed by
 * setPalyUrl starts a load and stamps mTimeStamp. onConnected and the first rendered frame then
 * log elapsed times against that stamp as CDN events. A buffering stall shows the loading state
 * after 3 s and tries a restart 4 s later, and a completed stream is refreshed up to twice before
 * the page is finished. A 60-second timer reports whether any stall happened in each window.
 * Broadcasts reach onReciver only after registerBoradCast, and the destroy broadcast unregisters.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.component.QMTimer;
import com.dalnolia.live.tv.model.LiveQualitModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;

import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 视频播放视图
 *
 */
public class QMVideoView extends FrameLayout implements IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnConnectedListener,OnReciverListener {

	/**
	 * Caps how many refresh broadcasts onCompletion sends; retry_count is only ever incremented,
	 * so the third completion stops playback and reports QM_VIDEO_FINISH.
	 */
	private final static int MAX_RETRY_COUNT = 2;
	/**
	 * Load-state codes handed to OnStateListener.changeLoadState, both internally and through
	 * performloading.
	 */
	public final static int QM_VIDEO_SHOWLOADING = 1;
	public final static int QM_VIDEO_CANCELOADING = 2;
	public final static int QM_VIDEO_FINISH = 3;// 关闭页面
	private static final long MS_TIME_WATING_ANIM = 3000;// 进度条出现前的等待时间
	/**
	 * Extra wait after the loading state appears before restartRunner runs: a stall beginning at 0
	 * ms shows loading at 3000 ms and attempts a restart at 7000 ms, unless
	 * MEDIA_INFO_BUFFERING_END clears the handler first.
	 */
	private static final long MS_TIME_RESTART_PLAYER = 4000;
	/**
	 * Monitor period in ms; the first report comes one full period after the timer starts, then
	 * one every period.
	 */
	private static final int MS_TIME_LOGGER = 60 * 1000;

	OnStateListener onStateListener;
	private VideoView mVideoView;
	private int retry_count = 0;
	ListBroadCastReciver broadCastReciver;
	RoomInfoModel roomInfoModel;
	Handler handler;
	String playUrl;
	private String mCdnName;
	private String mCdnIP;
	private String mVideoQuality;
	/**
	 * Set when buffering starts; cleared by startLogTimer, stopLogTimer and each monitor report,
	 * which reads it on the timer thread under the same lock.
	 */
	private boolean mUiBlocked = false;
	private QMTimer mLogTimer;
	/**
	 * Millisecond timestamp for timing; 0 means no measurement is pending. Set on each load
	 * request, replaced by the connection time in onConnected, reset to 0 on the first rendered
	 * frame.
	 */
	private long mTimeStamp = 0;

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {

	}

	public QMVideoView(Context context) {
		super(context);
		initView(context);
	}

	public QMVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public QMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * A completed live stream is treated as dropped: with retry_count 0 or 1 it shows loading and
	 * asks for a refresh 1 s later.
	 */
	@Override
	public void onCompletion(IMediaPlayer mp) {
		// 没有回调的时候
		if (retry_count < MAX_RETRY_COUNT) {
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_SHOWLOADING);
			}
			retry_count++;
			// Posted through the View, not the handler, so MEDIA_INFO_BUFFERING_END's
			// removeCallbacksAndMessages cannot cancel it; the broadcast comes back to onReciver's
			// refresh branch when registered.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					LocalBroadcastManager.getInstance(getContext())
							.sendBroadcast(new Intent("BROAD_LIVE_REFRESH"));
				}
			}, 1000);
		} else {
			stopPlayback();
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_FINISH);
			}

		}
	}

	/**
	 * Stops playback on every error, but reports QM_VIDEO_FINISH only when the network is up and
	 * the room is not playing; roomInfoModel must be set before errors arrive. Returning false
	 * leaves the error unhandled for the player.
	 */
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		logMediaPlayerError(what, extra);
		stopPlayback();
		if (NetworkHttpUtils.checkNetState(getContext())) {
			if (!roomInfoModel.play_status) {
				if (onStateListener != null) {
					onStateListener.changeLoadState(QM_VIDEO_FINISH);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// After onConnected, mTimeStamp holds the connection time, so this logs
		// connection-to-first-frame: connected at 10000 ms, frame at 10450 ms gives 450 ms.
		if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			long currentTime = System.currentTimeMillis();
			long startTime = mTimeStamp;
			if (mTimeStamp != 0 && getContext() instanceof BaseCommActivity && ((BaseCommActivity) (getContext())).isVisible()) {
				Log.i(getClassTag(), "first: CDN name = " + mCdnName + ", CDN IP = " + mCdnIP + ", Video Quality = " + mVideoQuality + ", time = " + (currentTime - startTime) + "ms");
				LoggerManager.onEvent("cdn", "first", mCdnName, mCdnIP, mVideoQuality, 0, currentTime - startTime, 0);
			}

			// Cleared so later render starts, such as after a resume, do not log a stale interval.
			mTimeStamp = 0l;
			// video start render
			startLogTimer();
		}

		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			// showAnimRunner in turn schedules restartRunner, chaining the two delays.
			handler.postDelayed(showAnimRunner, MS_TIME_WATING_ANIM);
			LocalBroadcastManager.getInstance(getContext())
					.sendBroadcast(new Intent("BROAD_ACTION_LIVE_LOADING"));
			//视频卡顿
			synchronized (this) {
				mUiBlocked = true;
			}
		}
		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
			// Drops every pending handler callback: the loading and restart runners and also a
			// refresh reload still waiting in onReciver.
			handler.removeCallbacksAndMessages(null);
			//取消loading
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_CANCELOADING);
			}
		}
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		Log.i(getClassTag(), "onPrepared");
		IMediaPlayer player= mp;
		MediaInfo mediaInfo = player.getMediaInfo();
		// The CDN IP comes from the player's metadata and is reused by the "first" and "monitor"
		// events.
		mCdnIP = mediaInfo.mMeta.getString("cdn_ip");
		Log.i(getClassTag(), "CDN IP = " + mCdnIP);

		if (onStateListener != null) {
			onStateListener.changeLoadState(QM_VIDEO_CANCELOADING);
		}
	}

	@Override
	public void onConnected(IMediaPlayer mp, boolean isConnected) {
		// Measures request-to-connection time and logs it without an IP; it then moves mTimeStamp
		// to now so onInfo measures from the connection.
		long currentTime = System.currentTimeMillis();
		long startTime = mTimeStamp;
		if (mTimeStamp != 0 && getContext() instanceof BaseCommActivity && ((BaseCommActivity) getContext()).isVisible()) {
			Log.i(getClassTag(), "connect: CDN name = " + mCdnName + ", CDN IP = " + mCdnIP + ", Video Quality = " + mVideoQuality + ", time = " + (currentTime - startTime) + "ms");
			LoggerManager.onEvent("cdn", "connect", mCdnName, null, mVideoQuality, 0, currentTime - startTime, 0);
		}

		// time of connection, used to measure the first frame
		mTimeStamp = currentTime;
	}

	Runnable restartRunner = new Runnable() {
		@Override
		public void run() {
			// Restarts only while the room is playing and not forbidden; delayedStartPlay further
			// needs a URL and the screen on.
			if (isAvalidPlayStatus()) {
				delayedStartPlay();
			}
		}
	};

	Runnable showAnimRunner = new Runnable() {

		@Override
		public void run() {
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_SHOWLOADING);
			}
			handler.postDelayed(restartRunner, MS_TIME_RESTART_PLAYER);
		}
	};

	/**
	 * Runs from every constructor; registers this view as the player's six listeners before the
	 * inflated layout is added.
	 */
	public void initView(Context context) {
		handler = new Handler();
		View view = View.inflate(context, R.layout.layout_vedio, null);
		mVideoView = (VideoView) view.findViewById(R.id.vv_face_video);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnConnectedListener(this);
		addView(view);
	}

	@Override
	public void onReciver(String action, Intent intent) {
		if (action.equals("BROAD_ACTION_DO_PLAY")) {
			//开始播放
			if (isSetted()) {
				startLogTimer();
				mVideoView.start();
			}
		} else if (action.equals("BROAD_LIVE_PAUSE")) {
			// 暂停播放
			stopLogTimer();
			mVideoView.pause();
		} else if (action.equals("BROAD_LIVE_RESUME")) {
			// 回退到直播
			startLogTimer();
			mVideoView.start();
		} else if (action.equals("BROAD_LIVE_REFRESH")) {
			// 刷新
			stopLogTimer();
			// Refresh: stop, show loading, clear the surface in landscape, then after 2 s reload
			// the same URL with a fresh request stamp so connect and first-frame timings restart.
			mVideoView.stopPlayback();
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_SHOWLOADING);
			}
			if (DensityUtil.isHorScreen(getContext())) {
				mVideoView.clearSurfaceView();
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (playUrl != null) {
						mTimeStamp = System.currentTimeMillis();//time when request.
						mVideoView.setVideoPath(playUrl);
					}
				}
			}, 2000);
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			stopLogTimer();
			mVideoView.onScreeOff();
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			startLogTimer();
			mVideoView.onScreenOn();
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 网络状态
			if (NetworkHttpUtils.checkNetState(getContext())) {
				// Reconnection refreshes only while the hosting activity is visible, and it goes
				// through the broadcast so it shares the refresh path.
				if (getContext() instanceof BaseCommActivity && ((BaseCommActivity) getContext()).isVisible()) {
					LogUtils.debug("qm_video_BROAD_NETWORK_CHANGE");
					LocalBroadcastManager.getInstance(getContext())
							.sendBroadcast(new Intent("BROAD_LIVE_REFRESH"));
				}
			}
		} else if (action.equals("BROAD_LIVEPAGE_DESTORY")) {
			// Timer and pending runnables go first, then the receiver is unregistered so no
			// further broadcasts arrive before the player stops.
			stopLogTimer();
			handler.removeCallbacksAndMessages(null);
			unRegister();
			mVideoView.stopPlayback();
		} else if ("BROAD_CHANGE_CHECK_VIDEO_QUALITY".equals(action)) {
			// Only updates the labels used in logged events; the stream itself is not switched
			// here.
			LiveQualitModel liveQualitModel = (LiveQualitModel) intent.getSerializableExtra("cdnmodel");
			mCdnName = liveQualitModel.getCdnName();
			mVideoQuality = liveQualitModel.getName();
			LogUtils.debug("CDN name = " + mCdnName + ", Video quality = " + mVideoQuality);
		}
	}

	/**
	 * 停止回放
	 */
	public void stopPlayback() {
		stopLogTimer();
		mVideoView.stopPlayback();
		mVideoView.clearSurfaceView();
	}

	/**
	 * 延时开始播放
	 */
	public void delayedStartPlay() {
		if (!TextUtils.isEmpty(playUrl) && isScreenOn()) {
			startLogTimer();
			mVideoView.start();
		}
	}

	/**
	 * 设置当钱播放地址
	 *
	 * @param url
	 */
	public void setPalyUrl(String url) {
		// roomInfoModel must be set first. A forbidden room stops playback and reports
		// QM_VIDEO_FINISH without storing the URL, so isSetted stays false.
		if (!roomInfoModel.forbid_status) {
			mTimeStamp = System.currentTimeMillis();//time when request.
			mVideoView.setVideoPath(url);
			playUrl = url;
		} else {
			stopLogTimer();
			stopPlayback();
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_FINISH);
			}
		}
	}

	public boolean isSetted() {
		return !TextUtils.isEmpty(playUrl);
	}

	/**
	 * 注册广播接受
	 */
	public void registerBoradCast() {
		// Filters are added one by one and take effect with commit.
		broadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
		broadCastReciver.putFilter("BROAD_ACTION_DO_PLAY");
		broadCastReciver.putFilter("BROAD_LIVE_PAUSE");
		broadCastReciver.putFilter("BROAD_LIVE_RESUME");

		broadCastReciver.putFilter("BROAD_LIVE_REFRESH");
		broadCastReciver.putFilter(Intent.ACTION_SCREEN_OFF);
		broadCastReciver.putFilter(Intent.ACTION_SCREEN_ON);
		broadCastReciver.putFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// 添加finsh的广播
		broadCastReciver.putFilter("BROAD_LIVEPAGE_DESTORY");
		broadCastReciver.putFilter("BROAD_CHANGE_CHECK_VIDEO_QUALITY");
		broadCastReciver.commit();
	}

	private boolean isAvalidPlayStatus() {
		return roomInfoModel != null && roomInfoModel.play_status && !roomInfoModel.forbid_status;
	}

	public void setOnChangeStateListener(OnStateListener onStateListener) {
		this.onStateListener = onStateListener;
	}

	public void setRoomInfo(RoomInfoModel code) {
		if (code != null) {
			this.roomInfoModel = code;
			// Labels come from the first road line and its quality at index main_road; roadlist
			// must be non-empty and main_road a valid index.
			VideoRoadLineModel videoRoadLineModel = code.roadlist.get(0);
			mCdnName = videoRoadLineModel.name;
			mVideoQuality = videoRoadLineModel.qulityList.get(videoRoadLineModel.main_road).name;
			LogUtils.debug("CDN name = " + mCdnName + ", Video quality = " + mVideoQuality);

			if (code.forbid_status) {
				stopPlayback();
				if (onStateListener != null) {
					onStateListener.changeLoadState(QM_VIDEO_FINISH);
				}
			}
		}
	}

	public VideoView getVideoView() {
		return mVideoView;
	}

	public interface OnStateListener {
		void changeLoadState(int type);
	}

	public void performloading(int qmVideoShowloading) {
		if (onStateListener != null) {
			onStateListener.changeLoadState(qmVideoShowloading);
		}
	}

	/**
	 * 注销广播
	 */
	public void unRegister() {
		if (broadCastReciver != null) {
			broadCastReciver.unRegister();
		}
	}

	/**
	 * Reports false when there is no context, which blocks delayedStartPlay.
	 */
	private boolean isScreenOn() {
		boolean isScreenOn = false;
		if (getContext() != null) {
			PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
			isScreenOn = pm.isScreenOn();
		}
		return isScreenOn;
	}

	private String getClassTag() {
		return getClass().getSimpleName();
	}

	/**
	 * Each start cancels the previous timer and clears the stall flag, so every start begins a
	 * fresh 60-second window; scheduling failures are only printed.
	 */
	private void startLogTimer() {
		mUiBlocked = false;
		try {
			stopLogTimer();
			mLogTimer = new QMTimer();
			mLogTimer.schedule(createLogTask(), MS_TIME_LOGGER, MS_TIME_LOGGER);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void stopLogTimer() {
		mUiBlocked = false;
		// Cancels only a timer that reports itself running.
		if (mLogTimer != null && mLogTimer.isRun()) {
			mLogTimer.cancel();
			mLogTimer = null;
		}
	}

	private TimerTask createLogTask() {
		return new TimerTask() {
			@Override
			public void run() {
				// The flag is read and reset together, so each monitor event reflects only stalls
				// that began in the last 60 s.
				boolean uiBlocked;
				synchronized (QMVideoView.this) {
					uiBlocked = mUiBlocked;
					mUiBlocked = false;
				}
				Log.i(getClassTag(), "isVisible = "+(getContext() instanceof BaseCommActivity && ((BaseCommActivity) getContext()).isVisible()));
				if (getContext()instanceof BaseCommActivity && ((BaseCommActivity) getContext()).isVisible()) {
					Log.i(getClassTag(), "monitor: CDN name = " + mCdnName + ", CDN IP = " + mCdnIP + ", Video Quality = " + mVideoQuality + ",UI blocked = " + uiBlocked);
					LoggerManager.onEvent("cdn", "monitor", mCdnName, mCdnIP, mVideoQuality, uiBlocked ? 1 : 0, true, 0, false, 0, false);
				}
			}
		};
	}

	private void logMediaPlayerError(int what, int extra) {
		// Logs when the context is not a BaseCommActivity, or when it is one that is visible. The
		// what code is matched first, and extra is checked only for an unlisted what.
		if (!(getContext()instanceof  BaseCommActivity) || ((BaseCommActivity) getContext()).isVisible()) {
			String errorString = null;
			switch (what) {
				case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
					errorString = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
					break;
				case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
					errorString = "MEDIA_ERROR_UNKNOWN";
					break;
				case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
					errorString = "MEDIA_ERROR_SERVER_DIED";
					break;
				default:
					switch (extra) {
						case IMediaPlayer.MEDIA_ERROR_IO:
							errorString = "MEDIA_ERROR_IO";
							break;
						case IMediaPlayer.MEDIA_ERROR_MALFORMED:
							errorString = "MEDIA_ERROR_MALFORMED";
							break;
						case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
							errorString = "MEDIA_ERROR_UNSUPPORTED";
							break;
						case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
							errorString = "MEDIA_ERROR_TIMED_OUT";
							break;
						default:
							errorString = "OTHER_ERROR(" + what + ", " + extra + ")";
							break;
					}
					break;
			}
			errorString = TextUtils.isEmpty(errorString)  ? "OTHER_ERROR(" + what + ", " + extra + ")" : errorString;
			// Needs roomInfoModel set; the play state is logged as 1 or 0.
			int playState = roomInfoModel.play_status ? 1 : 0;
			Log.i(getClassTag(), "error: CDN name = " + mCdnName + ", CDN IP = " + mCdnIP + ", Video Quality = " + mVideoQuality + ",play state = "+playState +",error code = "+what);
		}
	}
}
