/*
 * Sits between a VodPlayView and the activity. The constructor subscribes to the video view's
 * prepared, progress, buffer, finish and tiny-click callbacks and to the play view's own events,
 * then passes each one up to the IVerVodControllerInterface set through setOnEventListener.
 * Commands go the other way: source, seek, play/pause, tiny window, state changes and teardown are
 * passed down to the video view. The controller keeps two pieces of state, the last reported play
 * time and a tiny-window flag. Callbacks that arrive before the listener is set are dropped, but
 * the current time is still cached.
 */
package com.cydezo.module.vod.controller;

import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.VerVodActivity;
import com.cydezo.module.vod.controller.iview.IVerVodControllerInterface;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.videoplayer.iview.IPreparedListener;
import com.cydezo.module.vod.videoplayer.iview.ISeekRefreshListener;
import com.cydezo.module.vod.videoplayer.iview.ITinyClickListener;
import com.cydezo.module.vod.videoplayer.iview.IVideoPlayFinishListener;
import com.cydezo.module.vod.videoplayer.mediaplayer.VodPlayView;

/**
 * 这个是播放器那块地方独立出来的一个模块
 * 例如显示与隐藏、事件等管理
 */
public class VerVodPlayViewController extends BaseController implements View.OnClickListener, ITinyClickListener, IVideoPlayFinishListener, VodPlayView.OnVodPlayViewEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VodPlayView mVodPlayView;
    private IVerVodControllerInterface mVerVodControllerInterface;
    /**
     * Uses the activity's class name, so this controller's log lines show up under the activity's
     * tag.
     */
    private static final String TAG = VerVodActivity.class.getSimpleName();
    /**
     * Written only by the onCurrentTime callback; stays 0 until the first progress report.
     */
    private int mVideoCurrentTime; //当前播放时间
    /**
     * Reflects only calls made through enterTinyWindow and exitTinyWindow, not any change made
     * directly on the video view.
     */
    private boolean isTiny = false;
    private VerVodActivity mVerVodActivity;

    public VerVodPlayViewController(VodPlayView vodPlayView, VerVodActivity verVodActivity) {
        this.mVodPlayView = vodPlayView;
        this.mVerVodActivity = verVodActivity;
        // A tap on the player's root view is handled in onClick below.
        vodPlayView.setOnClickListener(this);
        //播放器准备完毕通知
        vodPlayView.getVodVidoeView().setOnPreparedListener(new IPreparedListener() {
            @Override
            public void onPrepared() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16194, new Class[0],Void.TYPE).isSupported){
                    return;
                }
                // Once prepared, the total duration becomes the seek bar maximum and then
                // checkWangsuCard runs; both are skipped if no listener is set yet.
                int allTime = mVodPlayView.getVodVidoeView().getAllTime();
                Log.i(TAG, "allTime = " + allTime);
                if (mVerVodControllerInterface != null) {
                    mVerVodControllerInterface.setSeekMaxValue(allTime);
                    mVerVodControllerInterface.checkWangsuCard();
                }
            }
        });
        //刷新进度条通知
        vodPlayView.getVodVidoeView().setOnSeekRefreshListener(new ISeekRefreshListener() {
            @Override
            public void onCurrentTime(int currentTime) {
                if(PatchProxy.proxy(new Object[]{new Integer(currentTime)},this,changeQuickRedirect,false,16195, new Class[]{int.class},Void.TYPE).isSupported){
                    return;
                }
                // Needs the qualified this because it runs inside the anonymous listener. The
                // value is cached so getVideoCurrentTime can answer without asking the player.
                VerVodPlayViewController.this.mVideoCurrentTime = currentTime;
                Log.i(TAG, "onCurrentTime = " + currentTime);
                if (mVerVodControllerInterface != null) {
                    mVerVodControllerInterface.setCurrentSeekValue(currentTime);
                }
            }

            @Override
            public void onBufferTime(int bufferTime) {
                if(PatchProxy.proxy(new Object[]{new Integer(bufferTime)},this,changeQuickRedirect,false,16196, new Class[]{int.class},Void.TYPE).isSupported){
                    return;
                }
                Log.i(TAG, "onBufferTime = " + bufferTime);
                if (mVerVodControllerInterface != null) {
                    // Buffered progress only updates the seek bar's secondary value; it is not
                    // cached.
                    mVerVodControllerInterface.setBufferSeekValue(bufferTime);
                }
            }
        });
        // The controller registers itself for finish, tiny click and play-view events; the
        // overrides below forward each one up.
        vodPlayView.getVodVidoeView().setOnVideoPlayFinishListener(this);
        vodPlayView.getVodVidoeView().setOnTinyClickListener(this);
        vodPlayView.setOnVodPlayViewEventListener(this);
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,16179,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        // Only the vod_play view toggles the surrounding controls; other ids are ignored.
        if (v.getId() == R.id.vod_play && mVerVodControllerInterface != null) {
            mVerVodControllerInterface.showOrHideRoundView();
        }
    }

    public boolean isTiny() {
        return isTiny;
    }

    /**
     * 设置播放资源
     */
    public void setPlaySrc(String playSrc) {
        if(PatchProxy.proxy(new Object[]{playSrc},this,changeQuickRedirect,false,16180, new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        mVodPlayView.getVodVidoeView().setVideoPath(playSrc);
    }

    // 重新打开并跳转到指定位置
    public void seekToReopen(long msec) {
        if(PatchProxy.proxy(new Object[]{new Long(msec)},this,changeQuickRedirect,false,16181, new Class[]{long.class},Void.TYPE).isSupported){
            return;
        }
        // Unlike seekTo, this goes through the video view's seekToReopen; both take milliseconds
        // as a long.
        mVodPlayView.getVodVidoeView().seekToReopen(msec);
    }

    //播放器跳转位置
    public void seekTo(long msec) {
        if(PatchProxy.proxy(new Object[]{new Long(msec)},this,changeQuickRedirect,false,16182, new Class[]{long.class},Void.TYPE).isSupported){
            return;
        }
        mVodPlayView.getVodVidoeView().seekTo(msec);
    }

    public int getVideoCurrentTime() {
        // Returns the last reported position, so it can trail the real playhead by up to one
        // refresh.
        return mVideoCurrentTime;
    }

    public void setOnEventListener(IVerVodControllerInterface listener) {
        this.mVerVodControllerInterface = listener;
    }


    public void enterTinyWindow() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16183, new Class[0],Void.TYPE).isSupported){
            return;
        }
        mVodPlayView.getVodVidoeView().enterTinyWindow();
        // The flag is set only after the video view call returns, so an exception there leaves it
        // unchanged.
        isTiny = true;
    }

    public void exitTinyWindow() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16184, new Class[0],Void.TYPE).isSupported){
            return;
        }
        mVodPlayView.getVodVidoeView().exitTinyWindow();
        isTiny = false;
    }

    // 更改播放器的状态
    public void changeStatus(int status) {
        if(PatchProxy.proxy(new Object[]{new Integer(status)},this,changeQuickRedirect,false,16185, new Class[]{int.class},Void.TYPE).isSupported){
            return;
        }
        // The raw status int goes straight to the play view's state handling.
        mVodPlayView.playerStateChange(status);
    }

    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16186, new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Teardown calls release first and stop second on the same video view.
        mVodPlayView.getVodVidoeView().release();
        mVodPlayView.getVodVidoeView().stop();
    }

    public void palyOrPauseVideo(boolean isPlay) {
        if(PatchProxy.proxy(new Object[]{new Byte(isPlay ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16187, new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        if (isPlay) {
            // true starts playback and false pauses it; no other state is tracked here.
            mVodPlayView.getVodVidoeView().start();
        } else {
            mVodPlayView.getVodVidoeView().pause();
        }
    }

    @Override
    public void onClickReloadLine() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16188, new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (mVerVodControllerInterface != null) {
            // A tap on the reload-line control is passed to the host.
            mVerVodControllerInterface.reloadLineClick();
        }
    }

    @Override
    public void onSomeClickPageShow() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16189, new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (mVerVodControllerInterface != null) {
            // The host is told when the reload-line page is shown.
            mVerVodControllerInterface.onReloadLineShow();
        }
    }

    @Override
    public void playNext(VodAutoPlayModel vodAutoPlayModelm) {
        if(PatchProxy.proxy(new Object[]{vodAutoPlayModelm},this,changeQuickRedirect,false,16190, new Class[]{VodAutoPlayModel.class},Void.TYPE).isSupported){
            return;
        }
        if (mVerVodControllerInterface != null) {
            // The auto-play model from the play view is passed up unchanged, so the host decides
            // what plays next.
            mVerVodControllerInterface.playNext(vodAutoPlayModelm);
        }
    }

    @Override
    public void onVideoPlayFinish() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16191, new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (mVerVodControllerInterface != null) {
            // The host is told playback reached the end.
            mVerVodControllerInterface.onVideoPlayFinish();
        }
    }

    public void setAutoPlayViewModel(VodAutoPlayModel model) {
        if(PatchProxy.proxy(new Object[]{model},this,changeQuickRedirect,false,16192, new Class[]{VodAutoPlayModel.class},Void.TYPE).isSupported){
            return;
        }
        // Supplies the model that the play view's auto-play display uses.
        this.mVodPlayView.setAutoPlayViewModel(model);
    }

    @Override
    public void tinyClick() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16193, new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(mVerVodControllerInterface != null){
            // A tap on the tiny window sends the host the same close request as the bottom panel's
            // close button.
            mVerVodControllerInterface.closeAnchorDanmuView();
        }
    }
}
