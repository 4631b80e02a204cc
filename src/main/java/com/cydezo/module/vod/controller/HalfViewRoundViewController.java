/*
 * Drives the overlay controls for half-screen video playback: title, back, more, full-screen,
 * play/pause and danmu buttons, plus a preview seekbar with current and total time labels. Clicks
 * and the final seek position go out through an IHorVodControllerInterface set by
 * setOnEventListener, and the host pushes duration, position, buffer, details and play state back
 * in through the setters. Auto-hiding uses two separate queues: mHandler posts a hide request 5 s
 * after each show, and the overlay view itself carries the 300 ms step that makes it invisible.
 * Dragging the seekbar clears both queues so the controls stay up, and onDestroy must clear both
 * when the screen goes away.
 */
package com.cydezo.module.vod.controller;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.vod.util.TimeUtil;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.HorVodActivity;
import com.cydezo.module.vod.controller.iview.IHorVodControllerInterface;
import com.cydezo.module.vod.previewseekbar.base.PreviewView;
import com.cydezo.module.vod.widget.BreakPointSeekBar;

public class HalfViewRoundViewController extends BaseController implements View.OnClickListener {

    private static final String TAG = HalfViewRoundViewController.class.getSimpleName();

    /**
     * Delay in milliseconds before a shown overlay asks to hide itself; the view actually
     * disappears 300 ms later, at about 5300 ms.
     */
    private static final int MS_WATTING_TIME = 5000;

    private HorVodActivity mHorVodActivity;
    private RelativeLayout mHorHalfVidoeRoundView;
    /**
     * Stays null until setOnEventListener is called, so every call through it is null-checked and
     * is dropped until then.
     */
    private IHorVodControllerInterface mHorVodControllerInterface;

    /**
     * Holds only the delayed hide requests, so removeCallbacksAndMessages(null) can cancel all of
     * them without touching the view's queue.
     */
    private final Handler mHandler = new Handler();

    /**
     * A single shared instance, so removeCallbacks on the overlay view can find and cancel it; it
     * always sets INVISIBLE, whatever visibility was requested.
     */
    private final Runnable mHideRunnable = () -> mHorHalfVidoeRoundView.setVisibility(View.INVISIBLE);

    //控件
    private RelativeLayout mRoundViewTop;
    private ImageView mIvLeave;
    private TextView mTvTitle;
    private ImageView mIvMore;

    private RelativeLayout mRoundViewBottom;
    private ImageView mIvPlayPause;
    private ImageView mIvFullScreen;
    private BreakPointSeekBar mSpSeekbar;
    private TextView mTvTimeAll;
    private TextView mTvTimeCurrent;
    private ImageView mIvDanmuSwitch;

    public HalfViewRoundViewController(RelativeLayout view, HorVodActivity activity) {
        this.mHorHalfVidoeRoundView = view;
        this.mHorVodActivity = activity;
        mRoundViewTop = mHorHalfVidoeRoundView.findViewById(R.id.roundview_rl_top);
        mRoundViewBottom = mHorHalfVidoeRoundView.findViewById(R.id.roundview_rl_bottom);

        mTvTitle = mHorHalfVidoeRoundView.findViewById(R.id.txt_title);//标题
        mIvLeave = mHorHalfVidoeRoundView.findViewById(R.id.iv_thelive_back);//离开
        mIvFullScreen = mHorHalfVidoeRoundView.findViewById(R.id.iv_thelive_fullscreen);//全屏
        mIvMore = mHorHalfVidoeRoundView.findViewById(R.id.iv_more);//更多
        mIvPlayPause = mHorHalfVidoeRoundView.findViewById(R.id.iv_play_pause);//播放暂停
        mTvTimeCurrent = mHorHalfVidoeRoundView.findViewById(R.id.tv_time_current);//当前时间
        mIvDanmuSwitch = mHorHalfVidoeRoundView.findViewById(R.id.iv_danmu_switch);//弹幕开关
        mTvTimeAll = mHorHalfVidoeRoundView.findViewById(R.id.tv_time_all);//总时间
        mSpSeekbar = mHorHalfVidoeRoundView.findViewById(R.id.bp_seekbar);//seekbar


        mIvLeave.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mIvPlayPause.setOnClickListener(this);
        mIvDanmuSwitch.setOnClickListener(this);

        mSpSeekbar.addOnPreviewChangeListener(new PreviewView.OnPreviewChangeListener() {
            @Override
            public void onStartPreview(PreviewView previewView) {
                Log.i(TAG, "onStartPreview");
                // Cancels both pending hides so the overlay cannot disappear in the middle of a
                // drag.
                mHandler.removeCallbacksAndMessages(null);
                mHorHalfVidoeRoundView.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopPreview(PreviewView previewView) {
                Log.i(TAG, "onStopPreview  previewView.getProgress() == " + previewView.getProgress());
                if (mHorVodControllerInterface != null) {
                    // The progress is in the units given to setSeekMaxValue and
                    // setCurrentSeekValue, so the host gets back the same units it pushed in.
                    mHorVodControllerInterface.seekTo(previewView.getProgress());
                }
                // Restarts the auto-hide only after the drag ends, counting 5 s from the release.
                mHandler.postDelayed(() -> roundViewVisibility(View.GONE), MS_WATTING_TIME);
            }

            @Override
            public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
                Log.i(TAG, "onPreview  progress = " + progress + "toUser = " + fromUser);
            }
        });

        // Shows the overlay as soon as the controller is built and starts the first 5 s countdown.
        roundViewVisibility(View.VISIBLE);
    }

    /**
     * Toggles the overlay; hiding goes through the 300 ms delay, while showing is immediate and
     * restarts the countdown.
     */
    public void showOrHideView() {
        if (mHorHalfVidoeRoundView.getVisibility() == View.VISIBLE) {
            roundViewVisibility(View.INVISIBLE);
        } else {
            mHorHalfVidoeRoundView.setVisibility(View.VISIBLE);
            roundViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Any value other than VISIBLE takes the hide path, so GONE and INVISIBLE both leave the view
     * INVISIBLE after 300 ms.
     */
    private void roundViewVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mHorHalfVidoeRoundView.removeCallbacks(mHideRunnable);
            mHorHalfVidoeRoundView.setVisibility(View.VISIBLE);
            // 5 s hides queued earlier are not removed, so showing again does not restart the 5 s
            // countdown.
            mHandler.postDelayed(() -> roundViewVisibility(View.GONE), MS_WATTING_TIME);
        } else {
            // This 300 ms hide is posted on the view, not on mHandler, so it is cancelled
            // through removeCallbacks on the view.
            mHorHalfVidoeRoundView.postDelayed(mHideRunnable, 300);
            // Clearing mHandler after posting the hide keeps a stale 5 s request from triggering a
            // second hide.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_thelive_back) {
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.finishPage();
            }
        } else if (v.getId() == R.id.iv_more) {
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.showMorePop();
            }
        } else if (v.getId() == R.id.iv_thelive_fullscreen) {
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.enterFullScreen(true);
            }
        } else if (v.getId() == R.id.iv_play_pause) {
            // Flips the icon state first and then reports the new state, so the icon changes even
            // when no listener is set.
            mIvPlayPause.setSelected(!mIvPlayPause.isSelected());
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.playOrPause(mIvPlayPause.isSelected());
            }
        } else if (v.getId() == R.id.iv_danmu_switch) {
            mIvDanmuSwitch.setSelected(!mIvDanmuSwitch.isSelected());
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.danmuSwitch(mIvDanmuSwitch.isSelected());
            }
        }
    }


    public void setSeekMaxValue(int seekMaxValue) {
        mSpSeekbar.setMax(seekMaxValue);
        // Shows the same value as text in the total-time label, passed through TimeUtil.secTohms.
        mTvTimeAll.setText(TimeUtil.secTohms(seekMaxValue));
    }

    public void setCurrentSeekValue(int currentSeekValue) {
        mSpSeekbar.setProgress(currentSeekValue);
        mTvTimeCurrent.setText(TimeUtil.secTohms(currentSeekValue));
    }

    public void setBufferSeekValue(int bufferSeekValue) {
        // Marks how far playback has buffered as secondary progress, without changing the position
        // label.
        mSpSeekbar.setSecondaryProgress(bufferSeekValue);
    }


    /**
     * Sets visibility directly instead of calling roundViewVisibility, so returning to half screen
     * starts no auto-hide countdown.
     */
    public void onScreenChange(boolean isFullScreen) {
        if (isFullScreen) {
            mHorHalfVidoeRoundView.setVisibility(View.GONE);
        } else {
            mHorHalfVidoeRoundView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnEventListener(IHorVodControllerInterface vodControllerInterface) {
        mHorVodControllerInterface = vodControllerInterface;
    }

    public void setVodDetails(VodDetailsModel vodDetails) {
        // If the details or any nested level is missing, the call does nothing and the current
        // title stays.
        if (vodDetails == null || vodDetails.data == null || vodDetails.data.vod == null) {
            return;
        }
        VodDetailsModel.DataBean.VodBean vod = vodDetails.data.vod;
        mTvTitle.setText(vod.title);
    }

    /**
     * Changes only the icon and does not call playOrPause, so the host can sync the button to the
     * player without an echo.
     */
    public void refreshPlayPauseUI(boolean playing) {
        mIvPlayPause.setSelected(playing);
    }

    /**
     * Both queues need clearing: mHandler holds the 5 s requests and the view holds the 300 ms
     * hide.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mHorHalfVidoeRoundView.removeCallbacks(mHideRunnable);
    }
}
