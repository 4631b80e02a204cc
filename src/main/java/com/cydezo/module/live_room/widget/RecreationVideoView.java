/*
 * A FrameLayout that inflates the entertainment-stream player layout and wraps a QMVideoView with
 * its buffering views, anchor-pause layer, recommendation card and a shared volume/brightness
 * indicator. In fullscreen the touch layer forwards events through onTouch to a GestureDetector.
 * Single taps toggle the floating layer by posting FloatVisibleEvent and notifying playerListener.
 * Vertical scrolls on the right half of the video change the music stream volume, and on the left
 * half they change the window brightness, which is stored as 0–255 under "light" in the "Constant"
 * preferences. Baselines captured in onDown are shared with the scroll handlers, and isLocked
 * suppresses the volume and brightness changes. Callers must set the listeners and the Activity
 * before the user interacts.
 */
package com.cydezo.module.live_room.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module_live_room.R;
import org.greenrobot.eventbus.EventBus;

/**
 * 娱乐直播的videoView
 *
 */

public class RecreationVideoView extends FrameLayout implements View.OnTouchListener {
    /**
     * Shown, with this view as its touch listener, only when setIsFullScreen(true) is called, so
     * gestures are recognised only in fullscreen.
     */
    private FrameLayout touchLayer;//控制手势显示的控件
    private QMVideoView videoView;//视频展示的控件
    private BlurImageView loadingView;//加载页
    private MonIndicator loadingIndicator;//加载状态的动画

    private LinearLayout anchorPauseLayout;//主播暂停控件
    private FrameLayout mongolianLayer;// 蒙子层
    private View recommendLayout;//推荐页
    private View recLayout;

    private TextView showText;
    private ImageView bgImage;
    private TextView leftTopText;
    private ImageView rightTopImage;
    private TextView titleText;
    private ImageView halfPlayButton;

    private TextView leftBottomText;
    private TextView rightBottomText;
    private View viewingView;

    private View soundLayout;
    private ImageView soundIcon;
    private TextView soundText;

    private GestureDetector gestureDetector;
    private Handler handler;
    private AudioManager audioManager;
    private Activity activity;
    private boolean isFullScreen;
    /**
     * Blocks volume, brightness and fling handling and the EventBus posts, but single taps still
     * toggle floatShown and notify playerListener.
     */
    private boolean isLocked;
    public PlayerControlListener playerListener;
    public FloatClickListener floatListener;
    /**
     * Starts true; each single tap flips it through expandFloat or collapseFloat, and
     * setShowFloatStatus or showLockTipIfLocked can also set it directly.
     */
    private boolean floatShown = true;
    private AnchorVodList.DataBean.RecommendBean recommend;

    /**
     * Compared with recommend.type in bindRecommend: a value of 1 takes the live branch, and any
     * other value takes the vod branch.
     */
    private int recommendType = 1;
    private int maxVolume;
    /**
     * Both baselines are captured at each onDown, so every scroll event is applied relative to
     * where the gesture started instead of adding up per event; startBrightness is on a 0–255
     * scale.
     */
    private int startVolume;
    private float startBrightness;
    /**
     * Latest window brightness as a 0–1 fraction; onFling multiplies it by 255 before storing it.
     */
    private float brightness;
    /**
     * Divisor for both scales: a vertical drag of one screen width in pixels changes the volume by
     * maxVolume steps and the brightness by 255.
     */
    private int screenWidth;

    public interface FloatClickListener {
        void onRecommendClick(AnchorVodList.DataBean.RecommendBean recommend);
        void onHalfPlayDismiss();
    }

    public interface PlayerControlListener {
        void onFloatChanged(boolean show);
        void onLockTipShown();
    }

    public RecreationVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecreationVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecreationVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Returns before any field is set, so in the layout preview every reference stays null.
        if (isInEditMode()) return;//必须做不然编辑器不支持
        handler = new Handler();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Inflated without a parent and then attached with addView below.
        View view = inflate(context, R.layout.layout_vedio_recreation, null);
        touchLayer = (FrameLayout)view.findViewById(R.id.fl_touch);
        mongolianLayer = (FrameLayout)view.findViewById(R.id.fl_mongolian_layer);

        videoView = (QMVideoView)view.findViewById(R.id.qm_video_view);
        loadingView = (BlurImageView)view.findViewById(R.id.loading_view);
        loadingIndicator = (MonIndicator)view.findViewById(R.id.loading_view_indicator);
        // All five indicator colours are the same value.
        loadingIndicator.setColors(new int[]{0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E, 0xFFFE655E});

        anchorPauseLayout = (LinearLayout)view.findViewById(R.id.ll_anchor_pause);

        recommendLayout = view.findViewById(R.id.ll_recommend);
        showText = (TextView)view.findViewById(R.id.tv_show);
        bgImage = (ImageView) view.findViewById(R.id.iv_bg_rec);
        leftTopText = (TextView)view.findViewById(R.id.tv_left_top);
        rightTopImage = (ImageView)view.findViewById(R.id.iv_right_top);
        titleText = (TextView)view.findViewById(R.id.tv_title_rec);
        halfPlayButton = (ImageView) view.findViewById(R.id.ivHalfPlay);
        leftBottomText = (TextView)view.findViewById(R.id.tv_left_bottom_rec);
        rightBottomText = (TextView)view.findViewById(R.id.tv_right_bottom_rec);
        viewingView = view.findViewById(R.id.iv_viewing);
        recLayout = view.findViewById(R.id.fl_rec);

        soundLayout = view.findViewById(R.id.ll_sound);
        soundIcon = (ImageView)view.findViewById(R.id.iv_sound);
        soundText = (TextView)view.findViewById(R.id.tv_sound);

        addView(view);

        // Both click handlers call floatListener, so setOnFloatClick must be called before these
        // views can be clicked.
        recLayout.setOnClickListener(v -> onRecommendClick(v));
        halfPlayButton.setOnClickListener(v -> onHalfPlayClick(v));
        // 通过GestureDetector来识别各种手势操作
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true makes onTouch report the down event as consumed, so the touch layer
            // keeps receiving the move and up events of the gesture; when locked, no baselines are
            // captured.
            @Override
            public boolean onDown(MotionEvent e) {
                if (isLocked) return true;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                startBrightness = PreferenceHelper.getInstance("Constant").getFloat("light");
                // Initialised from the stored value, so a fling with no scroll writes back the
                // same value.
                brightness = startBrightness / 255f;
                return true;
            }

            // Tap handling does not check isLocked; the lock only suppresses the EventBus post
            // inside the helpers.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击时判断是否显示浮层
                if (!floatShown) {
                    expandFloat();
                } else {
                    collapseFloat();
                }
                return super.onSingleTapUp(e);
            }

            // setBrightness already stores every step, so this rewrites the latest brightness,
            // converted back to the 0–255 scale.
            @Override
            public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
                if (!isLocked) {
                    PreferenceHelper.getInstance("Constant").putFloat("light", brightness*255);
                }
                return true;
            }
            // 如果是滑动界面
            @Override
            public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent,
                                    float moveX, float moveY) {
                // The split is at half of videoView's width. Both branches need the "gesture_open"
                // preference (default true) and a per-event movement that is at least as vertical
                // as it is horizontal. The delta startY − endY is positive when the finger moves
                // up: a start y of 800 and an end y of 500 give +300.
                if (!isLocked) {
                    int halfScreen = videoView.getWidth();
                    if (startEvent.getX() > halfScreen / 2) { //右半边界面
                        if (PreferenceHelper.getInstance().getBoolean("gesture_open", true) && Math.abs(moveY) >= Math.abs(moveX)) {
                            //滑动距离大于0，声音增大
                            setVolume(startEvent.getY() - endEvent.getY());
                        }
                    } else { //左半边界面
                        if (PreferenceHelper.getInstance().getBoolean("gesture_open", true) && Math.abs(moveY) >= Math.abs(moveX)) {
                            //滑动距离大于0，亮度增大
                            setBrightness(activity, startEvent.getY() - endEvent.getY());
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
    }

    final void onRecommendClick(View v) {
        floatListener.onRecommendClick(recommend);
    }

    final void onHalfPlayClick(View v) {
        halfPlayButton.setVisibility(View.GONE);
        floatListener.onHalfPlayDismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.d((Object) ("HorPlayView_onTouch:"+event.getAction()));
        // 横屏状态下
        if(isFullScreen){
            // When not fullscreen this returns false, leaving the event unhandled.
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    public QMVideoView getQMVideoView(){
        return videoView;
    }

    public void setLoadingViewData(Uri uri){
        loadingView.setImageURI(uri);
    }

    //设置半屏播放按钮可见性
    public void setHalfPlayVisible(boolean isVisible){
        halfPlayButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //设置暂停播放图层的显示隐藏
    public void setPauseLayerVisible(boolean isVisible) {
        if (isVisible) {
            anchorPauseLayout.setVisibility(View.VISIBLE);
            // The pause overlay and the video playback state are switched together.
            videoView.pause();
        } else {
            anchorPauseLayout.setVisibility(View.GONE);
            videoView.play();
        }
    }

    //设置缓冲时显示的加载控件
    public void setISShowing(boolean showing) {
        // True uses the blurred loadingView as the buffering indicator; false uses the animated
        // MonIndicator.
        if (showing) {
            videoView.setBufferingIndicator(loadingView);
        } else {
            videoView.setBufferingIndicator(loadingIndicator);
        }
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * 音量控制
     *
     * @param verticalMinutes 要滑动的改变数值
     */
    private void setVolume(float verticalMinutes) {
        // Volume and brightness share soundLayout and this handler, so clearing pending callbacks
        // cancels the earlier hide and keeps the indicator up for a full 2 seconds after the last
        // move.
        handler.removeCallbacksAndMessages(null);
        // With maxVolume 15, screenWidth 1080 and startVolume 5, an upward drag of 360 gives 5 +
        // 15·360/1080 = 10; with startVolume 2 a downward drag of 360 gives −3, which is clamped
        // to 0 and shows the silence icon.
        int currentVolume = (int) (startVolume + (maxVolume * verticalMinutes / screenWidth));
        if (currentVolume <= 0) {
            currentVolume = 0;
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_silence);
        } else if (currentVolume >= maxVolume) {
            currentVolume = maxVolume;
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        } else {
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        }
        // Integer percentage: 10·100/15 shows as 66%.
        int showCurrentVolume = currentVolume * 100 / maxVolume;
        soundText.setText(showCurrentVolume + "%");
        // A flags value of 0 asks for no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        soundLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> hideVolumeIndicator(), 2000);
    }

    final void hideVolumeIndicator() {
        soundLayout.setVisibility(GONE);
    }

    /**
     * 亮度控制
     *
     * @param verticalMinutes 要滑动的改变数值
     */
    private void setBrightness(Activity activity, float verticalMinutes) {
        handler.removeCallbacksAndMessages(null);
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        // With startBrightness 128 and screenWidth 1080, an upward drag of 540 gives 255.5, which
        // is clamped to 255, so brightness becomes 1.0 and the text shows 100%.
        float currentBright = startBrightness + (255 * verticalMinutes / screenWidth);
        if (currentBright >= 255) {
            currentBright = 255;
        }
        if (currentBright < 0) {
            currentBright = 0;
        }
        // Stored at every scroll step, so the next onDown starts from this value.
        PreferenceHelper.getInstance("Constant").putFloat("light", currentBright);

        brightness = currentBright / 255f;
        lp.screenBrightness = brightness;

        soundIcon.setImageResource(R.drawable.module_live_room_ic_hp_player_light);
        int finalBright = (int) (brightness * 100);
        soundText.setText(finalBright + "%");
        soundLayout.setVisibility(VISIBLE);
        handler.postDelayed(() -> hideBrightnessIndicator(), 2000);
        // The brightness takes effect only when the modified attributes are set back on the
        // window, and it affects only this activity's window.
        activity.getWindow().setAttributes(lp);
    }

    final void hideBrightnessIndicator() {
        soundLayout.setVisibility(GONE);
    }

    /**
     * 设置视频是横屏才能滑动
     *
     * @param status 视频是横竖屏状态 true为横屏
     */
    public void setIsFullScreen(boolean status) {
        isFullScreen = status;
        // Leaving fullscreen only hides the layer; the listener stays attached, but onTouch then
        // returns false.
        if (!isFullScreen){
            touchLayer.setVisibility(GONE);
        }else{
            touchLayer.setVisibility(VISIBLE);
            touchLayer.setOnTouchListener(this);
        }
    }

    /**
     * Collapsing posts FloatVisibleEvent(true) and expanding posts false. Both skip the post when
     * locked but always call playerListener, so setOnSetShow must be called before the first tap.
     */
    private void collapseFloat(){
        floatShown = false;
        if (!isLocked) {
            EventBus.getDefault().post(new FloatVisibleEvent(true));
        }
        playerListener.onFloatChanged(false);
    }

    private void expandFloat() {
        floatShown = true;
        if (!isLocked) {
            EventBus.getDefault().post(new FloatVisibleEvent(false));
        }
        playerListener.onFloatChanged(true);
    }

    public void setLockStatus(boolean isLock) {
        isLocked = isLock;
    }

    public void setShowFloatStatus(boolean show) {
        floatShown = show;
    }

    public boolean isShowFloat() {
        return floatShown;
    }

    /**
     * Returns true only when the view is shown and locked: it toasts, forces floatShown to true
     * and calls onLockTipShown. Otherwise it returns false and changes nothing.
     */
    public boolean showLockTipIfLocked() {
        if (isShown()) {
            if (isLocked) {
                ToastUtils.show("请先解除屏幕锁定");
                floatShown = true;
                playerListener.onLockTipShown();
                return true;
            }
            return false;
        }
        return false;
    }

    public void setmFlMongolianLayerVisible(boolean isVisible) {
        mongolianLayer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    //设置推荐
    //加载图片
    public void bindRecommend(AnchorVodList.DataBean dataBean) {
        // The card is shown before the data is read; dataBean.recommend must be non-null, and so
        // must the live or vod object matching its type, plus userInfo in the vod branch.
        recommendLayout.setVisibility(View.VISIBLE);
        recommend = dataBean.recommend;
        if (recommend.type == recommendType) {
            showText.setText("直播推荐");
            // Uses thumb_webp when it is non-empty and falls back to thumb; the vod branch does
            // the same.
            String url = !TextUtils.isEmpty(recommend.live.thumb_webp) ? recommend.live.thumb_webp : recommend.live.thumb;
            // Live thumbnails get 2dp rounded corners, while vod thumbnails are loaded plainly.
            ImageLoaders.loadRoundedImage(url, bgImage, DensityUtilsAliases.dp2px(getContext(), 2.0f));
            leftTopText.setBackground(getContext().getResources().getDrawable(R.drawable.img_videoplaying));
            rightTopImage.setVisibility(GONE);
            titleText.setText(recommend.live.title);
            leftBottomText.setText(recommend.live.username);
            rightBottomText.setText(recommend.live.cate);
            viewingView.setVisibility(GONE);
        } else {
            showText.setText("上次直播时间:" + dataBean.userInfo.lastPlay);
            String url = !TextUtils.isEmpty(recommend.vod.thumb_webp) ? recommend.vod.thumb_webp : recommend.vod.thumb;
            ImageLoaders.loadUrl(url, bgImage);
            leftTopText.setBackground(getContext().getResources().getDrawable(R.drawable.img_videoplayback));
            // A vod sort of 0 shows the top-right badge; any other value hides it.
            if (recommend.vod.sort == 0) {
                rightTopImage.setVisibility(View.VISIBLE);
            } else {
                rightTopImage.setVisibility(View.GONE);
            }
            titleText.setText(recommend.vod.title);
            titleText.setText(recommend.vod.title);
            leftBottomText.setText(recommend.vod.datetime);
            // The view count is turned into a String by concatenation because formatCount takes
            // text.
            rightBottomText.setText(MoneyUtil.formatCount(recommend.vod.views + ""));
            viewingView.setVisibility(VISIBLE);
        }
    }

    //隐藏推荐
    public void hideRecommend() {
        recommendLayout.setVisibility(View.GONE);
    }


    //浮层的显示情况改变控制
    public void setOnSetShow(PlayerControlListener listener){
        // The stored listener is called on every tap toggle and on every lock tip.
        this.playerListener = listener;
    }

    public void setOnFloatClick(FloatClickListener listener){
        this.floatListener = listener;
    }

}
