/*
 * Sits between a VodPlayView and an IHorVodControllerInterface listener. It passes playback
 * commands down to the play view's video view: path, seeks, pause and start, stop, resume and
 * release. It passes events from the video view back up to the listener: prepared duration,
 * progress, buffer level and finish. It does the same for the play view's reload-line and
 * next-episode events. The listener is set later through setOnEventListener, and each relay checks
 * it for null first. The controller also resizes the player container when the orientation
 * changes, and places a watermark image taken from the vod details.
 */
package com.cydezo.module.vod.controller;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalnolia.live.tv.model.VodDetailsModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.HorVodActivity;
import com.cydezo.module.vod.controller.iview.IHorVodControllerInterface;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.util.ScreenUtil;
import com.cydezo.module.vod.videoplayer.iview.IPreparedListener;
import com.cydezo.module.vod.videoplayer.iview.ISeekRefreshListener;
import com.cydezo.module.vod.videoplayer.iview.IVideoPlayFinishListener;
import com.cydezo.module.vod.videoplayer.mediaplayer.VodPlayView;
import com.cydezo.module.vod.widget.FixProportionFrameLayout;

public class HorVodPlayViewController extends BaseController implements View.OnClickListener, IVideoPlayFinishListener, VodPlayView.OnVodPlayViewEventListener {
    private static final String TAG = HorVodPlayViewController.class.getSimpleName();
    private VodPlayView mVodPlayView;
    private boolean mIsHor;//是不是横屏
    /**
     * Receives every relayed event; it stays null until setOnEventListener is called, so events
     * that arrive before then are dropped.
     */
    private IHorVodControllerInterface mHorVodControllerInterface;
    /**
     * Last position reported by onCurrentTime and returned by getVideoCurrentTime; it stays 0
     * until the first report and is cached even when no listener is set.
     */
    private int mVideoCurrentTime;
    private FixProportionFrameLayout mVodFramLayout;
    private HorVodActivity mHorVodActivity;
    private ImageView mIvWatermarkSpecial;

    public HorVodPlayViewController(VodPlayView mVodPlayView, FixProportionFrameLayout mVodFramLayout, HorVodActivity horVodActivity) {
        this.mVodPlayView = mVodPlayView;
        this.mVodFramLayout = mVodFramLayout;
        this.mHorVodActivity = horVodActivity;
        // The watermark is looked up in the frame layout passed in, not in the play view, so that
        // layout must contain iv_watermark_special for setVodDetails to work.
        mIvWatermarkSpecial = (ImageView) mVodFramLayout.findViewById(R.id.iv_watermark_special);
        mVodPlayView.setOnClickListener(this);
        mVodPlayView.getVodVidoeView().setOnPreparedListener(new IPreparedListener() {
            @Override
            public void onPrepared() {
                // The total duration is only known once the video is prepared, so it sets the seek
                // bar maximum here, before the Wangsu card check runs.
                int allTime = mVodPlayView.getVodVidoeView().getAllTime();
                Log.i(TAG, "allTime = " + allTime);
                if (mHorVodControllerInterface != null) {
                    mHorVodControllerInterface.setSeekMaxValue(allTime);
                    mHorVodControllerInterface.checkWangsuCard();//检查网宿点播不能播放的限制
                }
            }
        });
        mVodPlayView.getVodVidoeView().setOnSeekRefreshListener(new ISeekRefreshListener() {
            @Override
            public void onCurrentTime(int currentTime) {
                mVideoCurrentTime = currentTime;
                Log.i(TAG, "onCurrentTime = " + currentTime);
                if (mHorVodControllerInterface != null) {
                    mHorVodControllerInterface.setCurrentSeekValue(currentTime);
                }
            }

            @Override
            public void onBufferTime(int bufferTime) {
                Log.i(TAG, "onBufferTime = " + bufferTime);
                if (mHorVodControllerInterface != null) {
                    mHorVodControllerInterface.setBufferSeekValue(bufferTime);
                }
            }
        });
        // This controller takes the finish event from the video view and the reload-line and
        // next-episode events from the play view, and hands each one on to the listener.
        mVodPlayView.getVodVidoeView().setOnVideoPlayFinishListener(this);
        mVodPlayView.setOnVodPlayViewEventListener(this);
    }

    public void onScreenChange(boolean isHor) {
        this.mIsHor = isHor;
        // This acts only when the play view sits directly in a FixProportionFrameLayout. That
        // frame's own params are cast to LinearLayout params, so the frame's parent must be a
        // LinearLayout or the cast throws.
        if (mVodPlayView.getParent() instanceof FixProportionFrameLayout) {
            FixProportionFrameLayout parentView = (FixProportionFrameLayout) mVodPlayView.getParent();
            if (isHor) {
                // Landscape turns off the fixed ratio and fills the parent. Portrait leaves the
                // params as they are and only sets a 16:9 ratio.
                parentView.setEnableRatio(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                //宽度设置成match_parent
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                //高度设置成match_parent
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                parentView.setLayoutParams(layoutParams);
            } else {
                parentView.setRatio(16.0 / 9.0);
            }
            // This runs in both orientations so the video is laid out again inside the resized
            // container.
            mVodPlayView.getVodVidoeView().setVideoLayout(1);
        }
    }

    public void setPlaySrc(String src) {
        mVodPlayView.getVodVidoeView().setVideoPath(src);
    }

    public void seekToReopen(long pos) {
        mVodPlayView.getVodVidoeView().seekToReopen(pos);
    }

    public void seekTo(long pos) {
        mVodPlayView.getVodVidoeView().seekTo(pos);
    }

    public void stop() {
        mVodPlayView.getVodVidoeView().stop();
    }

    public int getVideoCurrentTime() {
        return mVideoCurrentTime;
    }

    //true是暂停
    public void playOrPause(boolean isPlaying) {
        // The flag is the current state, not the wanted one, so passing the playing flag toggles
        // playback.
        if (isPlaying) {
            mVodPlayView.getVodVidoeView().pause();
        } else {
            mVodPlayView.getVodVidoeView().start();
        }
    }

    public void resumeVideoView() {
        mVodPlayView.getVodVidoeView().onResume();
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the vod_play view toggles the round control view; the play view is the
        // only view this controller registers itself on.
        if (v.getId() == R.id.vod_play) {
            if (mHorVodControllerInterface != null) {
                mHorVodControllerInterface.showOrHideRoundView();
            }
        }

    }

    public void setOnEventListener(IHorVodControllerInterface iVodControllerInterface) {
        this.mHorVodControllerInterface = iVodControllerInterface;
    }


    public void changeStatus(int line) {
        // The line value goes to the play view unchanged, to switch the player state it shows.
        mVodPlayView.playerStateChange(line);
    }

    @Override
    public void onClickReloadLine() {
        if (mHorVodControllerInterface != null) {
            mHorVodControllerInterface.reloadLineClick();
        }
    }

    @Override
    public void onSomeClickPageShow() {
        if (mHorVodControllerInterface != null) {
            mHorVodControllerInterface.onReloadLineShow();
        }
    }

    @Override
    public void playNext(VodAutoPlayModel model) {
        if (mHorVodControllerInterface != null) {
            mHorVodControllerInterface.playNext(model);
        }
    }

    public void onDestroy() {
        mVodPlayView.getVodVidoeView().release();
        mVodPlayView.getVodVidoeView().stop();
    }

    @Override
    public void onVideoPlayFinish() {
        if (mHorVodControllerInterface != null) {
            mHorVodControllerInterface.onVideoPlayFinish();
        }
    }

    public void setAutoPlayViewModel(VodAutoPlayModel autoPlayViewModel) {
        mVodPlayView.setAutoPlayViewModel(autoPlayViewModel);
    }


    private void updateVideoViewSize() {
        if (mVodPlayView.getParent() instanceof FixProportionFrameLayout) {
            FixProportionFrameLayout parentView = (FixProportionFrameLayout) mVodPlayView.getParent();
            if (mIsHor) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                //宽度设置成match_parent
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                //高度设置成match_parent
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                parentView.setLayoutParams(layoutParams);
                parentView.setRatio((double) DisplayUtil.getScreenWidth() / DisplayUtil.getScreenHeight());
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                //宽度为屏幕的宽度
                layoutParams.width = DisplayUtil.getScreenWidth();
                //高度为宽度的9:16
                layoutParams.height = (int) (layoutParams.width / 16.0f * 9);
                //居上方显示
                layoutParams.gravity = Gravity.TOP;
                layoutParams.topMargin = 0;
                parentView.setLayoutParams(layoutParams);
                parentView.setRatio(16.0 / 9.0);
            }
            mVodPlayView.getVodVidoeView().setVideoLayout(1);
        }
    }

    public void setVodDetails(VodDetailsModel model) {
        // Returns early, leaving the watermark as it was, when the model or any level down to vod
        // is null.
        if (model == null || model.data == null || model.data.vod == null) {
            return;
        }
        VodDetailsModel.DataBean.VodBean vod = model.data.vod;
        // The value picks a corner: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. Each
        // corner sits 14dp in from the side and 41dp from the top or bottom edge, and any other
        // value hides the view.
        int watermarkzxwz = vod.watermark;
        // The gravity and margins are written into this params object. The Glide callback below
        // then adds the size to the same object and applies it to the view with setLayoutParams.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvWatermarkSpecial.getLayoutParams();
        if (watermarkzxwz == 1) {//左上角
            mIvWatermarkSpecial.setVisibility(View.VISIBLE);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(ScreenUtil.dp2px(mHorVodActivity, 14), ScreenUtil.dp2px(mHorVodActivity, 41), 0, 0);
        } else if (watermarkzxwz == 2) {//右上角
            mIvWatermarkSpecial.setVisibility(View.VISIBLE);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.setMargins(0, ScreenUtil.dp2px(mHorVodActivity, 41), ScreenUtil.dp2px(mHorVodActivity, 14), 0);
        } else if (watermarkzxwz == 3) {//左下角
            mIvWatermarkSpecial.setVisibility(View.VISIBLE);
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            layoutParams.setMargins(ScreenUtil.dp2px(mHorVodActivity, 14), 0, 0, ScreenUtil.dp2px(mHorVodActivity, 41));
        } else if (watermarkzxwz == 4) {//右下角
            mIvWatermarkSpecial.setVisibility(View.VISIBLE);
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(mHorVodActivity, 14), ScreenUtil.dp2px(mHorVodActivity, 41));
        } else {
            mIvWatermarkSpecial.setVisibility(View.GONE);
        }
        String waterpng = vod.waterpng;

        // The image is loaded even when the view is hidden, and the stored address is first
        // resolved through UrlHelper.
        Glide.with(mHorVodActivity).load(UrlHelper.resolveImageUrl(waterpng)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Height is fixed at 16dp and width keeps the bitmap's aspect ratio; for example,
                // a 120x40 bitmap gives 120*16/40 = 48dp wide.
                layoutParams.height = ScreenUtil.dp2px(mHorVodActivity, 16);
                layoutParams.width = ScreenUtil.dp2px(mHorVodActivity, (float) ((width * 16.0) / height));
                mIvWatermarkSpecial.setLayoutParams(layoutParams);
                mIvWatermarkSpecial.setImageBitmap(resource);
            }
        });
    }
}
