/*
 * Drives the landscape full-screen overlay of a video-on-demand player: it wires the title bar and
 * bottom controls to callbacks on IHorVodControllerInterface and shows or hides the overlay with a
 * five-second auto-hide timer. One Handler holds the pending hide runnables. Seeking, focusing the
 * comment field and hiding all clear them, while showing, releasing the seekbar and losing focus
 * post a new one. hideView only acts after onScreenChange(true) has set landscape mode. The player
 * pushes in duration, position, buffer, play state, title and quality through the public setters.
 */
package com.cydezo.module.vod.controller;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.vod.util.TimeUtil;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.HorVodActivity;
import com.cydezo.module.vod.controller.iview.IHorVodControllerInterface;
import com.cydezo.module.vod.previewseekbar.base.PreviewView;
import com.cydezo.module.vod.widget.BreakPointSeekBar;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class FullViewRoundViewController extends BaseController implements
        View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Holds only the delayed auto-hide runnables, so removeCallbacksAndMessages(null) on it
     * cancels every pending auto-hide at once.
     */
    private final Handler mHandler = new Handler();
    private final static String TAG = "FullViewRoundViewController";

    private static final int MS_WATTING_TIME = 5000; //5 seconds

    /**
     * Set by onScreenChange; while false, hideView does nothing.
     */
    private boolean mIsHor;
    private RelativeLayout mHorFullVidoeRoundView;
    private HorVodActivity mHorVodActivity;
    private RelativeLayout mRoundViewTop;
    private LinearLayout mRoundViewBottom;
    private TextView mTvTitle;
    private ImageView mIvLeave;
    private ImageView mIvMore;
    private ImageView mIvPlayPause;
    private TextView mTvTime;
    private BreakPointSeekBar mSpSeekbar;
    private TextView mTvQuality;
    private ImageView mIvDanmuSwitch;
    private EmojiconEditText mEtContent;
    private ImageView mIvSend;

    private IHorVodControllerInterface mHorVodControllerInterface;
    /**
     * Formatted total duration reused by setCurrentSeekValue, so setSeekMaxValue must run before
     * progress updates.
     */
    private String mMaxTime;

    public FullViewRoundViewController(RelativeLayout horFullVidoeRoundView, HorVodActivity horVodActivity) {
        mHorFullVidoeRoundView = horFullVidoeRoundView;
        mHorVodActivity = horVodActivity;

        mRoundViewTop = (RelativeLayout) mHorFullVidoeRoundView.findViewById(R.id.roundview_rl_top);
        mRoundViewBottom = (LinearLayout) mHorFullVidoeRoundView.findViewById(R.id.roundview_ll_bottom);
        mTvTitle = (TextView) mHorFullVidoeRoundView.findViewById(R.id.txt_title);
        mIvLeave = (ImageView) mHorFullVidoeRoundView.findViewById(R.id.iv_thelive_back);
        mIvMore = (ImageView) mHorFullVidoeRoundView.findViewById(R.id.iv_more);
        mIvPlayPause = (ImageView) mHorFullVidoeRoundView.findViewById(R.id.iv_play_pause);
        mTvTime = (TextView) mHorFullVidoeRoundView.findViewById(R.id.tv_time);
        mSpSeekbar = (BreakPointSeekBar) mHorFullVidoeRoundView.findViewById(R.id.bp_seekbar);
        mTvQuality = (TextView) mHorFullVidoeRoundView.findViewById(R.id.tv_quality);
        mIvDanmuSwitch = (ImageView) mHorFullVidoeRoundView.findViewById(R.id.iv_danmu_switch);
        mEtContent = (EmojiconEditText) mHorFullVidoeRoundView.findViewById(R.id.et_content);
        mIvSend = (ImageView) mHorFullVidoeRoundView.findViewById(R.id.iv_send);

        mIvLeave.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mIvPlayPause.setOnClickListener(this);
        mTvQuality.setOnClickListener(this);
        mIvDanmuSwitch.setOnClickListener(this);
        mIvSend.setOnClickListener(this);

        mSpSeekbar.addOnPreviewChangeListener(new PreviewView.OnPreviewChangeListener() {
            @Override
            public void onStartPreview(PreviewView mBreakPointSeekBar) {
                Log.i(TAG, "onStartPreview");
                // Cancels the pending auto-hide so the overlay stays up while the user drags the
                // bar.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onPreview(PreviewView mBreakPointSeekBar, int progress, boolean toUser) {
                Log.i(TAG, "onPreview  progress = " + progress + "toUser = " + toUser);
            }

            @Override
            public void onStopPreview(PreviewView mBreakPointSeekBar) {
                Log.i(TAG, "onStopPreview");
                if (mHorVodControllerInterface != null) {
                    // Seeks only on release, using the bar's final progress, not on each onPreview
                    // step.
                    mHorVodControllerInterface.seekTo(mBreakPointSeekBar.getProgress());
                }
                // Restarts the five-second countdown once the drag ends.
                mHandler.postDelayed(() -> {
                    hideView();
                }, MS_WATTING_TIME);
            }
        });

        mEtContent.setOnEditorActionListener(this);
        // While the comment field has focus the overlay never auto-hides; losing focus starts a
        // fresh five-second timer.
        mEtContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mHandler.removeCallbacksAndMessages(null);
            } else {
                mHandler.postDelayed(() -> hideView(), MS_WATTING_TIME);
            }
        });

        hideView();
    }

    /**
     * Toggles on the overlay's current visibility. Hiding sets INVISIBLE 300 ms late, so a second
     * call inside that window still sees VISIBLE and hides again.
     */
    public void showOrHideView() {
        if (mHorFullVidoeRoundView.getVisibility() == View.VISIBLE) { //正在显示
            hideView();
        } else { //正在隐藏
            showView();
        }
    }

    private void hideView() {
        // Portrait mode leaves the overlay, status bar and keyboard untouched.
        if (mIsHor) {
            roundViewVisibility(View.INVISIBLE);
            StatusBarUtil.hideStatusBar(mHorVodActivity); //隐藏状态栏
            // Passing false adds FLAG_FULLSCREEN to the window, so the status bar stays hidden in
            // landscape.
            setStatusBarOverLay(false);
            KeyboardUtils.hideKeyboard(mHorFullVidoeRoundView);
        }
    }

    private void showView() {
        roundViewVisibility(View.VISIBLE);
        StatusBarUtil.showStatusBar(mHorVodActivity); //显示状态栏
    }

    /**
     * VISIBLE shows the overlay at once and posts an auto-hide on mHandler; any other value hides
     * it after 300 ms and clears mHandler.
     */
    private void roundViewVisibility(final int visibility) {
        if (visibility == View.VISIBLE) {
            mHorFullVidoeRoundView.setVisibility(View.VISIBLE);
            mHandler.postDelayed(() -> FullViewRoundViewController.this.hideView(), MS_WATTING_TIME);
        } else {
            // The 300 ms hide is posted on the view's own queue, not on mHandler, so the
            // removeCallbacksAndMessages call below does not cancel it.
            mHorFullVidoeRoundView.postDelayed(() -> mHorFullVidoeRoundView.setVisibility(View.INVISIBLE), 300);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_thelive_back) { //返回
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.enterFullScreen(false);
            }
        } else if (id == R.id.iv_more) { //更多
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.showMorePop();
            }
        } else if (id == R.id.iv_thelive_fullscreen) { //全屏
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.enterFullScreen(true);
            }
        } else if (id == R.id.iv_play_pause) {//播放暂停
            // The selected state stands for playing, matching refreshPlayPauseUI. The flipped
            // state is passed on; for example, selected false becomes true and playOrPause(true)
            // is called.
            mIvPlayPause.setSelected(!mIvPlayPause.isSelected());
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.playOrPause(mIvPlayPause.isSelected());
            }
        } else if (id == R.id.tv_quality) { //画质
            // Closes the keyboard before the quality popup opens so the two do not overlap.
            KeyboardUtils.hideKeyboard(mHorFullVidoeRoundView);
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.showLineSelectPop();
            }
        } else if (id == R.id.iv_danmu_switch) {//弹幕开关
            // Toggles the local switch state first, then reports the new value.
            mIvDanmuSwitch.setSelected(!mIvDanmuSwitch.isSelected());
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.danmuSwitch(mIvDanmuSwitch.isSelected());
            }
        } else if (id == R.id.iv_send) { //发送弹幕
            if (mHorVodControllerInterface != null) {
                // Sends the trimmed text and hands over the edit field itself, so the callback can
                // act on the field after sending.
                mHorVodControllerInterface.sendDanmu(mEtContent.getText().toString().trim(), mEtContent);
            }
        }
    }

    /**
     * The same value sets both the bar's range and the total shown, so the time label's scale
     * follows the seekbar's. The label starts at zero position.
     */
    public void setSeekMaxValue(int maxValue) {
        mSpSeekbar.setMax(maxValue);
        mMaxTime = TimeUtil.secTohms(maxValue);
        mTvTime.setText("00:00:00/" + mMaxTime);
    }

    public void setCurrentSeekValue(int progress) {
        mSpSeekbar.setProgress(progress);
        // Example: with mMaxTime "01:00:00", the label reads the formatted progress, a slash, then
        // "01:00:00".
        mTvTime.setText(TimeUtil.secTohms(progress) + "/" + mMaxTime);
    }

    /**
     * Shows buffered progress as the bar's secondary track without touching the time label.
     */
    public void setBufferSeekValue(int progress) {
        mSpSeekbar.setSecondaryProgress(progress);
    }

    /**
     * Landscape shows the overlay without posting an auto-hide; portrait uses GONE so it takes no
     * layout space.
     */
    public void onScreenChange(boolean isHor) {
        mIsHor = isHor;
        if (isHor) {
            mHorFullVidoeRoundView.setVisibility(View.VISIBLE);
        } else {
            mHorFullVidoeRoundView.setVisibility(View.GONE);
        }
        // Landscape passes false and the window goes fullscreen; portrait passes true and the
        // fullscreen flag is cleared.
        setStatusBarOverLay(!isHor);
    }

    private void setStatusBarOverLay(boolean isVariable) {
        if (isVariable) {
            mHorVodActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On KitKat and older, the bottom bar is padded by the status bar height while the
            // window is not fullscreen, and the padding is reset to zero when it is.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                mRoundViewBottom.setPadding(0, 0, 0, StatusBarUtil.getStatusBarHeight());
            }
        } else {
            mHorVodActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                mRoundViewBottom.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void setOnEventListener(IHorVodControllerInterface horVodControllerInterface) {
        mHorVodControllerInterface = horVodControllerInterface;
    }

    public void setVodDetails(VodDetailsModel details) {
        // Returns early on any missing level of the model, leaving the current title unchanged.
        if (details == null || details.data == null || details.data.vod == null) {
            return;
        }
        VodDetailsModel.DataBean.VodBean data = details.data.vod;
        mTvTitle.setText(data.title);
    }

    public void refreshPlayPauseUI(boolean playing) {
        mIvPlayPause.setSelected(playing);
    }

    public void setQualityIcon(String quality) {
        mTvQuality.setText(quality);
    }

    /**
     * Drops pending auto-hide runnables so none run after the screen is torn down.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean keySend = false;
        // Accepts either the keyboard's Send action or an Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            keySend = true;
        }

        if (keySend) {
            if (mHorVodControllerInterface != null
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                mHorVodControllerInterface.sendDanmu(mEtContent.getText().toString().trim(), mEtContent);
            }
            // Consumes both down and up Enter events even when nothing is sent, so the field
            // receives no newline.
            return true;
        }
        return false;
    }
}
