/*
 * FrameLayout that wraps a VodVideoView and layers loading, finished and error overlays over it,
 * switching between them from the state codes the video view reports through playerStateChange.
 * setAutoPlayViewModel stores the next video and starts an RxJava interval that advances a
 * RingProgressBar every 100 ms over 5000 ms. When the ring calls progressToComplete, the host
 * listener is asked to play that video unless progressCompleteCall has been cleared. Clicks on
 * reload, replay, cancel and next become OnVodPlayViewEventListener calls. The interval is
 * disposed on those clicks, when a new model arrives and on detach.
 */
package com.cydezo.module.vod.videoplayer.mediaplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.model.VodAutoPlayModel;
import com.cydezo.module.vod.videoplayer.iview.IPlayerStateChangeListener;
import com.cydezo.module.vod.widget.RingProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * 点播播放器View
 */
public class VodPlayView extends FrameLayout implements View.OnClickListener, IPlayerStateChangeListener, RingProgressBar.OnProgressListener {
    /**
     * Robust redirect checked at the top of each method; when the proxy result is supported, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*核心非UI控制视频播放*/
    private VodVideoView mVodVidoeView;
    /*正在缓冲View*/
    private View mRlLoading;
    /*缓冲指示器*/
    private MonIndicator mMonIndicator;
    /*播放结束显示View*/
    private View mRlFinish;
    /*播放出错显示View*/
    private View mRlError;
    /*重新加载*/
    private View mTvReload;
    /*标题（用于播放结束界面）*/
    private TextView mTvAutoTitle;
    /*重播*/
    private TextView mTvAutorebroadcast;
    /*取消*/
    private TextView mTvAutoCancel;
    /*播放下一个视频箭头*/
    private ImageView mIvAutoNext;
    /*圆形进度条*/
    private RingProgressBar mProgressBar;

    /**
     * Background image of the finished overlay, loaded from the next video's thumb in
     * setAutoPlayViewModel.
     */
    private ImageView mSdvBgAuto;

    /*倒计时   总时间*/
    private int AUTO_PLAY_DELAY_ALL_TIME = 5000;

    /* 倒计时   单次刷新间隔*/
    private int AUTO_PLAY_DELAY_ONE_REFRESH = 100;

    /*点播播放View向外抛的事件*/
    private OnVodPlayViewEventListener mOnVodPlayViewEventListener;

    /**
     * Gate for progressToComplete. While it is true, a full ring leads to playNext. A cancel click
     * or a model without data sets it to false, and every setAutoPlayViewModel call first resets
     * it to true.
     */
    private boolean progressCompleteCall = true;

    public VodPlayView(@NonNull Context context) {
        super(context);
        // In the layout editor's preview, inflation and view lookups are skipped, leaving an empty
        // frame.
        if (isInEditMode()) return;
        initView(context);
    }

    public VodPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initView(context);
    }

    public VodPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16398, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this FrameLayout itself, so the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.vod_layout_play_vod, this);

        mVodVidoeView = findViewById(R.id.vod_vv);
        mRlLoading = findViewById(R.id.rl_loading);
        mMonIndicator = findViewById(R.id.mon_indicator);
        mRlFinish = findViewById(R.id.rl_finish);
        mRlError = findViewById(R.id.rl_error);
        mTvReload = findViewById(R.id.tv_reload);

        mTvAutoTitle = findViewById(R.id.tv_auto_title);
        mTvAutorebroadcast = findViewById(R.id.tv_auto_rebroadcast);
        mTvAutoCancel = findViewById(R.id.tv_auto_cancel);
        mIvAutoNext = findViewById(R.id.iv_auto_next);
        mProgressBar = findViewById(R.id.progress_bar);

        mSdvBgAuto = findViewById(R.id.sdv_bg_auto);

        // The ring's max equals the 5000 ms total, so progress is counted in milliseconds: tick n
        // sets n × 100, and tick 50 reaches 5000.
        mProgressBar.setMax(AUTO_PLAY_DELAY_ALL_TIME);
        mProgressBar.setOnProgressListener(this);

        mMonIndicator.setColors(new int[]{0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E});

        // Registers this view for the video view's state changes, which drive the overlay
        // switching in playerStateChange.
        mVodVidoeView.setOnPlayerStateChangeListener(this);

        mTvReload.setOnClickListener(this);
        mTvAutorebroadcast.setOnClickListener(this);
        mTvAutoCancel.setOnClickListener(this);
        mIvAutoNext.setOnClickListener(this);

        //初始化状态为缓冲中
        playerStateChange(IPlayerStateChangeListener.VOD_LOADING);
    }

    /**
     * 实现{@link IPlayerStateChangeListener } 核心播放器回掉方法
     *
     * @see IPlayerStateChangeListener
     */
    @Override
    public void playerStateChange(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 16399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each known state sets the video view, loading, finished and error views to a definite
        // visibility, so the result does not depend on the previous state. An unknown code changes
        // nothing.
        switch (state) {
            case VOD_LOADING:
                mVodVidoeView.setVisibility(GONE);
                mRlLoading.setVisibility(VISIBLE);
                mRlFinish.setVisibility(GONE);
                mRlError.setVisibility(GONE);
                break;
            case VOD_PLAY:
                mVodVidoeView.setVisibility(VISIBLE);
                mRlLoading.setVisibility(GONE);
                mRlFinish.setVisibility(GONE);
                mRlError.setVisibility(GONE);
                break;
            case VOD_FINISH:
                // Shows the cancel button again in case an earlier cancel click or a model without
                // data hid it.
                mTvAutoCancel.setVisibility(VISIBLE);
                mVodVidoeView.setVisibility(GONE);
                mRlLoading.setVisibility(GONE);
                mRlFinish.setVisibility(VISIBLE);
                mRlError.setVisibility(GONE);
                // The host hears about a clickable page only for the finish and error states,
                // never for loading or play.
                if (mOnVodPlayViewEventListener != null) mOnVodPlayViewEventListener.onSomeClickPageShow();
                break;
            case VOD_ERROR:
                mVodVidoeView.setVisibility(GONE);
                mRlLoading.setVisibility(GONE);
                mRlFinish.setVisibility(GONE);
                mRlError.setVisibility(VISIBLE);
                if (mOnVodPlayViewEventListener != null) mOnVodPlayViewEventListener.onSomeClickPageShow();
                break;
            default:
                break;
        }
    }

    /**
     * Exposes the inner video view so callers can drive playback directly. Its state changes still
     * come back through playerStateChange.
     */
    public VodVideoView getVodVidoeView() {
        return mVodVidoeView;
    }

    public void onScreenChange(boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16400, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Full-screen switching is delegated to the video view; this frame changes none of its own
        // views.
        if (isFullScreen) {
            mVodVidoeView.enterFullScreen();
        } else {
            mVodVidoeView.exitFullScreen();
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16401, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on the id of the four views registered in initView. A click from any other
        // view does nothing.
        int id = v.getId();
        if (id == R.id.tv_reload) {   //重新播放
            // The loading overlay is shown before the host is asked to reload, so the error
            // overlay disappears at once.
            playerStateChange(IPlayerStateChangeListener.VOD_LOADING);
            if (mOnVodPlayViewEventListener != null) mOnVodPlayViewEventListener.onClickReloadLine();

        } else if (id == R.id.tv_auto_cancel) {   //取消自动播放下一个
            mTvAutoCancel.setVisibility(GONE);
            // Clearing the gate means that even if the ring reaches its max later,
            // progressToComplete will not call playNext. The interval is stopped and the ring
            // reset to 0.
            progressCompleteCall = false;
            if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
            mProgressBar.setProgress(0);

        } else if (id == R.id.tv_auto_rebroadcast) {  //重播
            // The countdown is stopped first, so no further ticks advance the ring toward playNext
            // while the host reloads the current video.
            if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
            if (mOnVodPlayViewEventListener != null) mOnVodPlayViewEventListener.onClickReloadLine();

        } else if (id == R.id.iv_auto_next) {   // 播放下一个
            // A next video needs a model with data. Without one, a toast tells the user there is
            // none and the host is not called.
            if (mVodAutoPlayModel == null || mVodAutoPlayModel.data == null) {
                ToastUtils.show("没有下一个视频了");
                return;
            }
            if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
            // Unlike the timer path, this calls playNext directly, whatever the value of
            // progressCompleteCall.
            if (mOnVodPlayViewEventListener != null) mOnVodPlayViewEventListener.playNext(mVodAutoPlayModel);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Passing null silences every event,
     * since each call site checks for null.
     */
    public void setOnVodPlayViewEventListener(OnVodPlayViewEventListener onVodPlayViewEventListener) {
        this.mOnVodPlayViewEventListener = onVodPlayViewEventListener;
    }

    /**
     * 自动播放下一个的数据
     */
    private VodAutoPlayModel mVodAutoPlayModel;

    /**
     * 数据和状态初始化
     */
    public void setAutoPlayViewModel(VodAutoPlayModel vodAutoPlayModel) {
        if (PatchProxy.proxy(new Object[]{vodAutoPlayModel}, this, changeQuickRedirect, false, 16402, new Class[]{VodAutoPlayModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gate is re-armed and any previous interval disposed before a new one starts. This
        // order keeps two countdowns from ever driving the ring at once.
        progressCompleteCall = true;
        this.mVodAutoPlayModel = vodAutoPlayModel;
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
        if (vodAutoPlayModel != null && vodAutoPlayModel.data != null) {
            mTvAutoTitle.setText(vodAutoPlayModel.data.title);
            ImageLoaders.loadUrl(vodAutoPlayModel.data.thumb, mSdvBgAuto);
            //每100毫秒发送一条进度信息 用于刷新Progress
            mDisposable = Observable.interval(AUTO_PLAY_DELAY_ONE_REFRESH, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {

                        @Override
                        public void onNext(Long value) {
                            // Inside the anonymous observer, changeQuickRedirect resolves to
                            // VodPlayView's static field.
                            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16405, new Class[]{Long.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // interval emits 0, 1, 2 and so on, and observeOn delivers each value
                            // on the main thread, where the ring may be updated.
                            int second = value.intValue();
                            // Stops at 5000 / 100 = 50 ticks. dispose ends the interval and the
                            // observer's own onComplete runs, but the line below still executes
                            // and sets 50 × 100 = 5000, the ring's max.
                            if (second == AUTO_PLAY_DELAY_ALL_TIME / AUTO_PLAY_DELAY_ONE_REFRESH) {
                                dispose();
                                onComplete();
                            }
                            // Tick 10 gives 1000 (20 percent of the ring). The ring's completion
                            // callback, not this observer, is what leads to playNext.
                            mProgressBar.setProgress(second * AUTO_PLAY_DELAY_ONE_REFRESH);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            //进度到达100%
                        }
                    });
        } else {
            // With no next video, the title shows a notice, cancel is hidden, the ring is reset
            // and the gate is closed, so progressToComplete will not call playNext.
            mTvAutoTitle.setText("没有下一个视频了");
            mTvAutoCancel.setVisibility(GONE);
            mProgressBar.setProgress(0);
            progressCompleteCall = false;
        }
    }

    /**
     * 因为 {@link io.reactivex.Observable#interval(long, TimeUnit)} 已经使用，
     * 使View脱离控制后需要手动的取消
     */
    private Disposable mDisposable;

    /**
     * Stops the interval when the view leaves the window. Ticks then no longer touch a detached
     * ring, and the observer, an inner class, stops holding a reference to this view.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 进度条进度到达100%回调
     */
    @Override
    public void progressToComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a cancel click or a model without data the gate is false, so reaching 100 percent
        // does nothing. Otherwise the model stored by the last setAutoPlayViewModel is handed to
        // the host.
        if (progressCompleteCall && mOnVodPlayViewEventListener != null) {
            mOnVodPlayViewEventListener.playNext(mVodAutoPlayModel);
        }
    }

    /**
     * 点播播放View向外抛的事件监听
     */
    public interface OnVodPlayViewEventListener {

        /**
         * 播放下一个视频
         */
        void playNext(VodAutoPlayModel vodAutoPlayModel);

        /**
         * 用户点击重新播放
         */
        void onClickReloadLine();

        /**
         * 播放结束或出错页面显现
         */
        void onSomeClickPageShow();
    }

}
