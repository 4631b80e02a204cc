/*
 * Wraps an ijk VideoView in a FrameLayout, turns its player callbacks and a set of local
 * broadcasts into playback actions, and reports load states (show loading, cancel loading, finish)
 * to one OnStateListener. setRoomInfo has to run before setPalyUrl, onError or the restart checks,
 * because those read roomInfoModel directly. Completion and error both send BROAD_LIVE_REFRESH,
 * which this view receives itself once registerBoradCast has run: it stops playback and reloads
 * playUrl two seconds later. mTimeStamp is shared by the load, connect and first-frame callbacks
 * to time each stage. A QMTimer logs a monitor event every minute, using the mUiBlocked flag that
 * buffering starts set.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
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
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;

import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.widget.VideoView;

public class ShowBaseVideoView extends FrameLayout implements
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnConnectedListener,
		OnReciverListener {
	private VideoView mVideoView;
	/**
	 * Counts refreshes started by onCompletion: the first two completions each trigger a refresh,
	 * and the third stops playback, because the count is then 2.
	 */
	private int retry_count = 0;
	String playUrl;
	ListBroadCastReciver broadCastReciver;
	Handler handler;
	OnStateListener onStateListener;
	RoomInfoModel roomInfoModel;

	private String mVideoQuality;
	private String mCdnName;
	private String mCdnIP;
	private QMTimer mLogTimer;

	/**
	 * Set on the main thread when buffering starts, and read and cleared by the timer task on the
	 * timer thread, so both sides lock on this view.
	 */
	private boolean mUiBlocked = false;
	/**
	 * Start of the stage being timed: set when a load begins, moved forward by onConnected, and
	 * cleared to 0 after the first frame; 0 means no event is logged.
	 */
	private long mTimeStamp = 0;

	/**
	 * After buffering starts, the loading state appears at 3 s and a restart is tried 4 s after
	 * that, so 7 s after the stall.
	 */
	private static final long MS_TIME_RESTART_PLAYER = 4000;
	private static final long MS_TIME_WATING_ANIM = 3000;
	private static final int MAX_RETRY_COUNT = 2;
	/**
	 * One minute in milliseconds, used as both the first delay and the period of the monitor log.
	 */
	private static final int MS_TIME_LOGGER = 1000 * 60;

	public final static int QM_VIDEO_SHOWLOADING = 1;
	public final static int QM_VIDEO_CANCELOADING = 2;
	public final static int QM_VIDEO_FINISH = 3;

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {

	}

	public ShowBaseVideoView(Context context) {
		super(context);
		initView(context);
	}

	public ShowBaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShowBaseVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private String getClassTag() {
		return getClass().getSimpleName();
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		Log.i(getClassTag(), "onCompletion_count:" + retry_count);
		if (retry_count < MAX_RETRY_COUNT) {
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_SHOWLOADING);
			}
			retry_count++;

			// Posted on the view's own queue, not on handler, so
			// handler.removeCallbacksAndMessages does not cancel this refresh.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					LocalBroadcastManager.getInstance(getContext())
							.sendBroadcast(
									new Intent("BROAD_LIVE_REFRESH"));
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
	 * Resumes the stalled player only while the room is playing and not forbidden; otherwise the
	 * stall stays as it is.
	 */
	Runnable restartRunner = new Runnable() {
		@Override
		public void run() {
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
			// Chains the restart onto the loading display, so one buffering start yields both
			// steps unless BUFFERING_END clears the handler first.
			handler.postDelayed(restartRunner, MS_TIME_RESTART_PLAYER);
		}
	};

	/**
	 * Dereferences roomInfoModel without a check, so setRoomInfo must have run. A playable room is
	 * refreshed; any other room is stopped and finished.
	 */
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Log.i(getClassTag(),
				"onError_status:" + roomInfoModel.play_status);

		logMediaPlayerError(what, extra);

		if (isAvalidPlayStatus()) {
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
					new Intent("BROAD_LIVE_REFRESH"));
		} else {
			stopPlayback();
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_FINISH);
			}
		}
		return false;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// If onConnected fired, mTimeStamp holds the connect time, so this measures connect to
		// first frame. For example, a load at 0 ms and a connect at 300 ms log connect=300, and a
		// first frame at 800 ms then logs first=500.
		if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			long curTimeStamps = System.currentTimeMillis();
			long preTimeStamps = mTimeStamp;
			if (preTimeStamps != 0) {
				Log.i(getClassTag(), "first: CDN name = " + mCdnName
						+ ", CDN IP = " + mCdnIP + ", Video Quality = "
						+ mVideoQuality + ", time = "
						+ (curTimeStamps - preTimeStamps) + "ms");
				LoggerManager.onEvent("cdn", "first", mCdnName, mCdnIP,
						mVideoQuality, 0L, curTimeStamps - preTimeStamps, 0L);
			}
			// Clearing the stamp stops later rendering starts from logging again until the next
			// load sets it.
			mTimeStamp = 0;
			startLogTimer();
		}

		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			handler.postDelayed(showAnimRunner, MS_TIME_WATING_ANIM);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
					new Intent("BROAD_ACTION_LIVE_LOADING"));
			synchronized (this) {
				mUiBlocked = true;
			}
		}

		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
			// Clears showAnimRunner, restartRunner and a pending refresh reload. Runnables posted
			// with the view's own postDelayed are not on this handler and are not removed.
			handler.removeCallbacksAndMessages(null);
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_CANCELOADING);
			}
		}

		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		Log.i(getClassTag(), "onPrepared");
		MediaInfo info = mp.getMediaInfo();
		mCdnIP = info.mMeta.getString("cdn_ip");
		Log.i(getClassTag(), "CDN IP = " + mCdnIP);

		if (onStateListener != null) {
			onStateListener.changeLoadState(QM_VIDEO_CANCELOADING);
		}
	}

	/**
	 * The connected flag is ignored: any call logs the time since the load began and restarts the
	 * stamp from now.
	 */
	@Override
	public void onConnected(IMediaPlayer mp, boolean connected) {
		long curTimeStamps = System.currentTimeMillis();
		long preTimeStamps = mTimeStamp;
		if (preTimeStamps != 0) {
			LoggerManager.onEvent("cdn", "connect", mCdnName, null,
					mVideoQuality, 0L, curTimeStamps - preTimeStamps, 0L);
			Log.i(getClassTag(), "connect: CDN name = " + mCdnName
					+ ", CDN IP = " + mCdnIP + ", Video Quality = "
					+ mVideoQuality + ", time = "
					+ (curTimeStamps - preTimeStamps) + "ms");

		}

		mTimeStamp = curTimeStamps;
	}

	public interface OnStateListener {
		void changeLoadState(int state);
	}

	public void initView(Context context) {
		// A Handler created with no arguments binds to the looper of the constructing thread,
		// normally the main thread.
		handler = new Handler();
		// Inflated with no parent and then added, so the layout's root becomes a single child of
		// this frame.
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
			// PLAY starts only once a URL has been set, while RESUME starts the player without
			// that check.
			if (isSetted()) {
				startLogTimer();
				mVideoView.start();
			}
		} else if (action.equals("BROAD_LIVE_PAUSE")) {
			stopLogTimer();
			mVideoView.pause();
		} else if (action.equals("BROAD_LIVE_RESUME")) {
			startLogTimer();
			mVideoView.start();
		} else if (action.equals("BROAD_LIVE_REFRESH")) {
			stopLogTimer();
			mVideoView.stopPlayback();
			if (onStateListener != null) {
				onStateListener.changeLoadState(QM_VIDEO_SHOWLOADING);
			}
			if (DensityUtil.isHorScreen(getContext())) {
				mVideoView.clearSurfaceView();
			}
			// Posted on handler, so BUFFERING_END or the page-destroy action cancels this pending
			// reload. The stamp is reset here so the next connect and first-frame times count from
			// the reload.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (playUrl != null) {
						mTimeStamp = System.currentTimeMillis();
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
			// A reload happens only when the network is up and the page, a BaseCommActivity, is
			// visible.
			if (NetworkHttpUtils.checkNetState(getContext())
					&& getContext() instanceof BaseCommActivity
					&& ((BaseCommActivity) getContext()).isVisible()) {
				LogUtils.debug("qm_video_BROAD_NETWORK_CHANGE");
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
						new Intent("BROAD_LIVE_REFRESH"));
			}
		} else if (action.equals("BROAD_LIVEPAGE_DESTORY")) {
			// Teardown order: stop the monitor, drop the queued runnables, stop receiving
			// broadcasts, then release the player.
			stopLogTimer();
			handler.removeCallbacksAndMessages(null);
			unRegister();
			mVideoView.stopPlayback();
		}

	}

	public void stopPlayback() {
		stopLogTimer();
		mVideoView.stopPlayback();
	}

	/**
	 * Restarts the player at its current source. An empty or null URL does nothing.
	 */
	public void delayedStartPlay() {
		if (!TextUtils.isEmpty(playUrl)) {
			startLogTimer();
			mVideoView.start();
		}
	}

	/** The room's main line as RoomInfoModel.getMainPlayUrl gives it; a room without lines plays nothing. */
	public void setPalyUrl(com.dalnolia.live.tv.model.VideoQualityModel model) {
		if (model != null && model.src != null) {
			setPalyUrl(model.src);
		}
	}

	/**
	 * A forbidden room never loads: it stops the player and reports finish without storing the
	 * URL, so isSetted stays false for a URL never set. For an allowed room, the stamp is taken
	 * before setVideoPath so the connect time covers the whole open.
	 */
	public void setPalyUrl(String playUrl) {
		if (!roomInfoModel.forbid_status) {
			mTimeStamp = System.currentTimeMillis();
			mVideoView.setVideoPath(playUrl);
			this.playUrl = playUrl;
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
	 * Must be called for the refresh loop to work, since completion and error only broadcast the
	 * refresh and this receiver does the reload.
	 */
	public void registerBoradCast() {
		broadCastReciver = ListBroadCastReciver.registerContext(getContext(),
				this);

		broadCastReciver.putFilter("BROAD_ACTION_DO_PLAY");
		broadCastReciver.putFilter("BROAD_LIVE_PAUSE");
		broadCastReciver.putFilter("BROAD_LIVE_RESUME");
		broadCastReciver.putFilter("BROAD_LIVE_REFRESH");
		broadCastReciver.putFilter(Intent.ACTION_SCREEN_OFF);
		broadCastReciver.putFilter(Intent.ACTION_SCREEN_ON);
		broadCastReciver.putFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		broadCastReciver.putFilter("BROAD_LIVEPAGE_DESTORY");
		broadCastReciver.commit();
	}

	private boolean isAvalidPlayStatus() {
		return roomInfoModel != null && roomInfoModel.play_status
				&& !roomInfoModel.forbid_status;
	}

	public void setOnChangeStateListener(OnStateListener onStateListener) {
		this.onStateListener = onStateListener;
	}

	/**
	 * Expects roadlist to have at least one entry and main_road to be a valid index into that
	 * line's qulityList. The first line's name and main quality only label the CDN log events. A
	 * forbidden room is stopped right away.
	 */
	public void setRoomInfo(RoomInfoModel roomInfoModel) {
		if (roomInfoModel != null) {
			this.roomInfoModel = roomInfoModel;
            VideoRoadLineModel roadLine = roomInfoModel.roadlist.get(0);
            mCdnName = roadLine.name;
            mVideoQuality = roadLine.qulityList.get(roadLine.main_road).name;
            LogUtils.debug("CDN name = " + mCdnName + ", Video quality = "
					+ mVideoQuality);
			if (roomInfoModel.forbid_status) {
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

	/**
	 * Passes the state through unchecked, so callers can send any of the three QM_VIDEO constants.
	 */
	public void performloading(int state) {
		if (onStateListener != null) {
			onStateListener.changeLoadState(state);
		}
	}

	public void unRegister() {
		if (broadCastReciver != null) {
			broadCastReciver.unRegister();
		}
	}

	/**
	 * Cancels any earlier timer first, so at most one monitor runs; the first report comes after
	 * 60 s, then every 60 s. Starting also clears mUiBlocked, so a stall before a restart is not
	 * reported.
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
		// Only a timer that reports it is running is cancelled and dropped.
		if (mLogTimer != null && mLogTimer.isRun()) {
			mLogTimer.cancel();
			mLogTimer = null;
		}
	}

	/**
	 * The flag is read and cleared in one locked step, so each report says whether buffering
	 * started since the previous report. It logs only while the context is a ShowActivity that
	 * says it is showing.
	 */
	private TimerTask createLogTask() {
		return new TimerTask() {
			@Override
			public void run() {
				final boolean uiBlocked;
				synchronized (ShowBaseVideoView.this) {
					uiBlocked = mUiBlocked;
					mUiBlocked = false;
				}
				if (getContext() instanceof ShowActivity) {
					Log.i(getClassTag(), "isVisible = "
							+ ((ShowActivity) getContext()).isVisible()
							+ ",isShow = "
							+ ((ShowActivity) getContext()).isShow());
				}

				if (getContext() instanceof ShowActivity
						&& ((ShowActivity) getContext()).isShow()) {
					Log.i(getClassTag(), "monitor: CDN name = " + mCdnName
							+ ", CDN IP = " + mCdnIP + ""
							+ ", Video Quality = " + mVideoQuality
							+ ",UI blocked = " + (uiBlocked));
					LoggerManager.onEvent("cdn", "monitor", mCdnName, mCdnIP,
							mVideoQuality, uiBlocked ? 1L : 0L, true, 0L, false,
							0L, false);
				}
			}
		};
	}

	/**
	 * Skipped when the hosting ShowActivity is not showing; other contexts always log.
	 */
	private void logMediaPlayerError(int what, int extra) {
		if (getContext() instanceof ShowActivity) {
			if (!((ShowActivity) getContext()).isShow()) {
				return;
			}
		}

		String errorName;
		// Named by what first, and by extra only for other what codes. For example,
		// what=MEDIA_ERROR_UNKNOWN with extra=MEDIA_ERROR_IO gives MEDIA_ERROR_UNKNOWN, while an
		// unlisted what with that extra gives MEDIA_ERROR_IO.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			errorName = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			errorName = "MEDIA_ERROR_UNKNOWN";
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorName = "MEDIA_ERROR_SERVER_DIED";
			break;
		default:

			switch (extra) {
			case MediaPlayer.MEDIA_ERROR_IO:
				errorName = "MEDIA_ERROR_IO";
				break;
			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				errorName = "MEDIA_ERROR_MALFORMED";
				break;
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
				errorName = "MEDIA_ERROR_TIMED_OUT";
				break;
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				errorName = "MEDIA_ERROR_UNSUPPORTED";
				break;
			default:
				errorName = "OTHER_ERROR(" + what + ", " + extra + ")";
			}
		}

		if (TextUtils.isEmpty(errorName)) {
			errorName = "OTHER_ERROR(" + what + ", " + extra + ")";
		}
		// Reads roomInfoModel without a null check, like onError.
		int playState = roomInfoModel.play_status ? 1 : 0;
		Log.i(getClassTag(), "error: CDN name = " + mCdnName + ", CDN IP = "
				+ mCdnIP + ", Video Quality = " + mVideoQuality
				+ ",play state = " + playState + ",error code = " + what);
	}

}
