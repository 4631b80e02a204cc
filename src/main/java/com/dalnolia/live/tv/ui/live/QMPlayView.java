/*
 * Hosts a live-stream VideoView together with a loading/"host coming" image, a container for a
 * chest view, and two danmu overlays, and drives them from player callbacks. A buffering stall
 * schedules a delayed spinner and then a restart. A finished stream triggers up to two refreshes
 * before giving up. An error stops playback and may show the host-coming image. The view talks to
 * the rest of the app through local broadcasts: it sends status actions, and after
 * registerBoradCast it reacts in onReciver to the actions it subscribed to. setRoomInfo must run
 * before setPalyUrl, onError or a quality change, because those read roomInfoModel without a null
 * check.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.live.danmu.QMDanmuView;
import com.dalnolia.live.tv.ui.live.danmu.QmGiftDanmuView;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.view.IBaoxiangCall;
import com.obrora.FixHeiFrameLayout;
import com.obrora.RecordResIDImageView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class QMPlayView extends FrameLayout implements IBaoxiangCall,
        View.OnClickListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener,IMediaPlayer.OnPreparedListener ,OnReciverListener {
    private VideoView vvTheliveVideo;
    private boolean isHor = false;
    /**
     * Counts retries made by onCompletion. With MAX_RETRY_COUNT at 2, the first two completions
     * trigger a refresh and the third stops playback. No method shown resets it.
     */
    private int retry_count = 0;
    private static final int MAX_RETRY_COUNT = 2;
    private FrameLayout layBaoxiangContainer;
    private RecordResIDImageView ivVideoLoading;
    private Animation operatingAnim;
    private QMDanmuView qmDanmuView;
    private QmGiftDanmuView qmGiftDanmuView;


    public QMPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public QMPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QMPlayView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Carries showAnimRunner and restartRunner. onInfo's buffering-end branch clears every pending
     * callback on it at once.
     */
    Handler handler;
    private String playUrl;
    private RoomInfoModel roomInfoModel;
    /**
     * The loading and host-coming states share one RecordResIDImageView. onConfigChange reads
     * getResId against these constants to tell which state is showing.
     */
    private static final int RES_LOADING = R.mipmap.video_loading;
    private static final int RES_HOST_COMING = R.mipmap.host_coming;

    /**
     * The danmu views must be looked up before initStata, because resetPosition changes
     * qmDanmuView's layout params. The final setShowLoading(true) also broadcasts that pausing is
     * not yet clickable.
     */
    private void initView(Context context) {
        handler =new  Handler();
        LayoutInflater.from(context).inflate(R.layout.layout_play,this);
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        layBaoxiangContainer = (FrameLayout) findViewById(R.id.lay_baoxiang_container);
        vvTheliveVideo = (VideoView) findViewById(R.id.vv_thelive_video);
        ivVideoLoading = (RecordResIDImageView) findViewById(R.id.iv_video_loading);
        vvTheliveVideo.setOnPreparedListener(this);
        vvTheliveVideo.setOnErrorListener(this);
        vvTheliveVideo.setOnInfoListener(this);
        vvTheliveVideo.setOnBufferingUpdateListener(this);
        vvTheliveVideo.setOnCompletionListener(this);
        qmDanmuView = (QMDanmuView) findViewById(R.id.danmu_view);
        qmGiftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        initStata();
        qmGiftDanmuView.setOnClickListener(this);
        setShowLoading(true);
    }

    private DanmuSettingModel danmuSettingmodel;
    /**
     * Restores the saved danmu position. A missing setting or position -1 or 0 gives no margins.
     * Position 2 gives a bottom margin, and any other value a top margin, of getDesity(). For
     * example, a size of 1080 gives 1080/3*2 = 720 px. Any exception, including a context that is
     * not an Activity, is swallowed and leaves the margins unchanged.
     */
    public void initStata() {
        try{
            danmuSettingmodel = (DanmuSettingModel) new QMSharedPreferences().getObject(DanmuSettingModel.class);
            if(danmuSettingmodel==null||danmuSettingmodel.position==-1||danmuSettingmodel.position==0){
                resetPosition(0,0);
            }else{
                if(danmuSettingmodel.position==2){
                    resetPosition(0,getDesity());;
                }else{
                    resetPosition(getDesity(),0);;
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public BaoxiangView pullBaoxiang() {
        BaoxiangView result = null;
        if (layBaoxiangContainer.getChildCount() > 0 && layBaoxiangContainer.getChildAt(0) instanceof BaoxiangView) {
            result = (BaoxiangView) layBaoxiangContainer.getChildAt(0);
            layBaoxiangContainer.removeAllViews();
        }
        return result;
    }

    @Override
    public void pushBaoxaing(BaoxiangView baoxaing) {
        layBaoxiangContainer.addView(baoxaing);
    }

    /**
     * Besides toggling the spinner, it tells listeners whether the pause control may be clicked:
     * not while loading, yes once loading ends.
     */
    private void setShowLoading(boolean isShow) {
        if (isShow) {
            ivVideoLoading.setVisibility(VISIBLE);
            ivVideoLoading.setImageResource(RES_LOADING);
            ivVideoLoading.setAnimation(operatingAnim);
            operatingAnim.start();
            sendBroadFilter("BROAD_LIVE_PAUSE_NOT_CLICK");
        } else {
            operatingAnim.cancel();
            ivVideoLoading.clearAnimation();
            ivVideoLoading.setVisibility(GONE);
            sendBroadFilter("BROAD_LIVE_PAUSE_YES_CLICK");
        }
    }

    /**
     * Moves the danmu overlay by its margins, so the overlay occupies only the space between top
     * and bottom. The cast assumes the overlay sits directly in a FrameLayout.
     */
    public void resetPosition(int top, int buttom) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) qmDanmuView.getLayoutParams();
            layoutParams.setMargins(0, top, 0, buttom);
            qmDanmuView.setLayoutParams(layoutParams);
    }


    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    public void puase() {
        vvTheliveVideo.pause();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (retry_count < MAX_RETRY_COUNT) {
            setShowLoading(true);
            retry_count++;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("BROAD_LIVE_REFRESH"));
                }
            }, 1000);

        } else {
            stopPlayback();
            setShowHostComing(true);
        }

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        stopPlayback();
        if (NetworkHttpUtils.checkNetState(getContext()) && !roomInfoModel.play_status) {
            setShowHostComing(true);
        }
        return false;
    }

    public void  stopPlayback(){
        vvTheliveVideo.stopPlayback();
    }

    /**
     * Clears the surface so the last video frame does not stay behind the image. The spinning
     * animation is cancelled because the same ImageView is reused without rotation.
     */
    private void setShowHostComing(boolean isShow) {
        if (isShow) {
            vvTheliveVideo.clearSurfaceView();
            operatingAnim.cancel();
            ivVideoLoading.clearAnimation();
            ivVideoLoading.setImageResource(RES_HOST_COMING);
            ivVideoLoading.setVisibility(VISIBLE);
        } else {
            ivVideoLoading.setVisibility(GONE);
        }
    }

    private static final int POSITON__FULL = 0;
    private static final int POSITON__DOWN = 1;
    private static final int POSITON__TOP = 2;

    /**
     * Timeline of a stall: the spinner appears 3 s after buffering starts, and restartRunner runs
     * 4 s after that, 7 s after the stall, unless buffering ends first.
     */
    private static final long MS_TIME_RESTART_PLAYER = 4000;
    private static final long MS_TIME_WATING_ANIM = 3000;
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        if (what  == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            handler.postDelayed(showAnimRunner,MS_TIME_WATING_ANIM);
            sendBroadFilter("BROAD_ACTION_LIVE_LOADING");
        }
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            handler.removeCallbacksAndMessages(null);
            setShowLoading(false);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        setShowLoading(false);
        sendBroadFilter("BROAD_LIVE_PLAYER_START");
    }

    /**
     * Local broadcasts stay inside this process. They reach this view's own receiver too, when its
     * filters include the action.
     */
    private void sendBroadFilter(String s) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(s));
    }

    RestartRunner restartRunner = new RestartRunner() ;
    /**
     * Restarts only when isAvalidPlayStatus holds. It calls start on the current path and does not
     * reload it.
     */
    class RestartRunner implements Runnable{

        @Override
        public void run() {
              if(isAvalidPlayStatus())
                  delayedStartPlay();
        }
    }

    /**
     * Scheduled by onInfo. After showing the spinner it chains restartRunner, so both stay
     * cancellable by the same removeCallbacksAndMessages call.
     */
    class ShowAnimRunner implements Runnable{

        @Override
        public void run() {
            setShowLoading(true);
            handler.postDelayed(restartRunner,MS_TIME_RESTART_PLAYER);
        }
    }

    ShowAnimRunner showAnimRunner = new ShowAnimRunner();

    /**
     * Does nothing until setPalyUrl has stored a non-empty URL.
     */
    public void delayedStartPlay() {
        if(!TextUtils.isEmpty(playUrl)){
            vvTheliveVideo.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.danmu_gift_view:
                sendBroadFilter("BROAD_LIVE_CLICK_DANMU");
                break;
        }
    }

    /**
     * Acts only when the parent is a FixHeiFrameLayout. The parent's size change is deferred to
     * the next global layout, and the listener removes itself so it runs once. Landscape makes the
     * parent fill its RelativeLayout, while portrait restores a 16:9 ratio. The surface is fixed
     * to the full screen size in pixels.
     */
    public void onConfigChange(final boolean isHor) {
            final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            if (getParent() instanceof FixHeiFrameLayout) {
                final FixHeiFrameLayout fixHeiParent = (FixHeiFrameLayout) getParent();
                fixHeiParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        fixHeiParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (isHor) {
                            RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) fixHeiParent.getLayoutParams();
                            relLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            relLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            fixHeiParent.setLayoutParams(relLayoutParams);
                        } else {
                            fixHeiParent.setRatio((double) 16 / 9f);
                        }

                    }
                });
                QMPlayView.this.isHor = isHor;
                vvTheliveVideo.setVideoLayout(1);
                int dp_height = DensityUtil.px2dip(getContext(), screenHeight);
                int dp_width = DensityUtil.px2dip(getContext(), screenWidth);
                vvTheliveVideo.getHolder().setFixedSize(screenWidth, screenHeight);
                qmDanmuView.setScreenOrientation(isHor);
                // Re-runs setShowLoading so the spinner's animation is reattached after the layout
                // change, but not when the host-coming image is showing.
                if (ivVideoLoading.getVisibility() == VISIBLE && ivVideoLoading.getResId() == RES_LOADING)
                    setShowLoading(true);
            }

    }

    /**
     * One model may go to both overlays, since the two flags are checked independently.
     */
    public void pushDanmu(DanmuModel danmuModel) {
            if(danmuModel.isShowPlayDanmu())
                qmDanmuView.pushModel(danmuModel);
            if(danmuModel.isShowHorImgDanmu())
                qmGiftDanmuView.pushModel(danmuModel);
    }

    @Override
    public void onReciver(String action, Intent intent) {
        if(!TextUtils.isEmpty(action)){
            if(action.equals("BROAD_CHANGE_VIDEO_QUALITY")){
                VideoQualityModel videoQualityModel = (VideoQualityModel) intent.getSerializableExtra("qualitymodel");
                if(videoQualityModel!=null){
                    setShowLoading(true);
                    setPalyUrl(""+videoQualityModel.src);
                }
            }else if("BROAD_ACTION_DO_PLAY".equals(action)){
                if(isSetted()) {
                    start();
                }
            }else if(action.equals(Intent.ACTION_SCREEN_OFF)){
                vvTheliveVideo.onScreeOff();
            }else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Refreshes on a connectivity change only if the user has not paused, the network
                // is up, and the hosting activity is visible. The context must be a
                // BaseCommActivity.
                if(!vvTheliveVideo.isUserPause()&&NetworkHttpUtils.checkNetState(getContext())&&((BaseCommActivity)getContext()).isVisible())
                    sendBroadFilter("BROAD_LIVE_REFRESH");
            }else if(action.equals(Intent.ACTION_SCREEN_ON)){
                vvTheliveVideo.onScreenOn();
                ;
            }else if(action.equals("BROAD_LIVE_PAUSE")){
                vvTheliveVideo.pause();
                ;
            }
            else if(action.equals("BROAD_LIVE_RESUME")){
                vvTheliveVideo.start();
                ;
            }else if(action.equals("BROAD_DANMU_PAUSE")){
                qmDanmuView.clearDanmakusOnScreen();
                qmDanmuView.hide();
            }else if(action.equals("BROAD_DANMU_RESUME")){
                qmDanmuView.show();
            }else if(action.equals("BROAD_LIVE_REFRESH")){
               // Stops, shows the spinner and, in landscape, clears the stale frame. The 2 s delay
               // gives the stopped player time before playUrl is reloaded and started.
               vvTheliveVideo.stopPlayback();
                setShowLoading(true);
                if(isHor)
                    vvTheliveVideo.clearSurfaceView();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playUrl != null) {
                            vvTheliveVideo.setVideoPath(playUrl);
                            vvTheliveVideo.start();
                        }
                    }
                },2000);

            }else if(action.equals("BROAD_ACTION_TEXT_TOP")){
                resetPosition(0,getDesity());
            }else if(action.equals("BROAD_ACTION_TEXT_BUTTOM")){
                resetPosition(getDesity(),0);;
            }else if(action.equals("BROAD_ACTION_TEXT_NORMAL")){
                resetPosition(0,0);;
            }else if(action.equals("BROAD_LIVEPAGE_DESTORY")){
                // Unregisters first, so no further broadcasts reach the player and overlays after
                // they are stopped.
                unRegister();
                vvTheliveVideo.stopPlayback();
                qmDanmuView.clear();
                qmGiftDanmuView.clear();
                if(qmDanmuView!=null){
                    qmDanmuView.stop();
                    qmGiftDanmuView.stop();
                }
            }
        }
    }
    /**
     * For a forbidden room the URL is not stored, so isSetted and delayedStartPlay keep their
     * previous result. Setting a path does not start playback: start comes from
     * BROAD_ACTION_DO_PLAY or start().
     */
    public void setPalyUrl(String url) {
        if(!roomInfoModel.forbid_status) {
            vvTheliveVideo.setVideoPath(url);
            this.playUrl = url;
        }else{
            stopPlayback();
            setShowHostComing(true);
        }
    }

    public boolean isSetted() {
        return !TextUtils.isEmpty(playUrl);
    }

    public void start() {
        vvTheliveVideo.start();
    }
    ListBroadCastReciver broadCastReciver;

    /**
     * Safe to call before registerBoradCast, since a missing receiver is skipped.
     */
    public void unRegister(){
        if(broadCastReciver!=null)
            broadCastReciver.unRegister();
    }
    /**
     * The filters must be added before commit. Only these actions ever reach onReciver.
     */
    public void registerBoradCast() {
        broadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
        broadCastReciver.putFilter("BROAD_CHANGE_VIDEO_QUALITY");
        broadCastReciver.putFilter("BROAD_DANMU_PAUSE");
        broadCastReciver.putFilter("BROAD_DANMU_RESUME");
        broadCastReciver.putFilter("BROAD_ACTION_DO_PLAY");
        broadCastReciver.putFilter("BROAD_LIVE_PAUSE");
        broadCastReciver.putFilter("BROAD_LIVE_RESUME");
        broadCastReciver.putFilter("BROAD_LIVE_REFRESH");
        broadCastReciver.putFilter("BROAD_ACTION_TEXT_TOP");
        broadCastReciver.putFilter("BROAD_ACTION_TEXT_BUTTOM");
        broadCastReciver.putFilter("BROAD_ACTION_TEXT_NORMAL");
        broadCastReciver.putFilter(Intent.ACTION_SCREEN_OFF);
        broadCastReciver.putFilter(Intent.ACTION_SCREEN_ON);
        broadCastReciver.putFilter("android.net.conn.CONNECTIVITY_CHANGE");
        broadCastReciver.putFilter("BROAD_LIVEPAGE_DESTORY");
        broadCastReciver.commit();
    }

    public void setGiftList(List<NewGiftModel> datalist) {
        qmGiftDanmuView.setGiftMap(datalist);
    }

    /**
     * A null model is ignored and the previous room info is kept. A forbidden room stops playback
     * immediately.
     */
    public void setRoomInfo(RoomInfoModel roomInfoModel) {
        if(roomInfoModel!=null) {
            this.roomInfoModel = roomInfoModel;
            if(roomInfoModel.forbid_status){
                stopPlayback();
                setShowHostComing(true);
            }
        }

    }

    /**
     * Gates the automatic restart after a stall. It requires room info to be present, playing, and
     * not forbidden.
     */
    private boolean isAvalidPlayStatus() {
        return roomInfoModel!=null&&roomInfoModel.play_status&&!roomInfoModel.forbid_status;
    }

    /**
     * Two thirds of one screen dimension, picked by orientation. Integer division happens first,
     * so 1000 gives 333*2 = 666. The context must be an Activity.
     */
    public int getDesity() {
        Activity activity = (Activity) getContext();
        return DensityUtil.isHorScreen(activity)?(DensityUtil.getScreenSize(activity)[1]/3*2):(DensityUtil.getScreenSize(activity)[0]/3*2);
    }
}
