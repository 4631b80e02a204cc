/*
 * Runs a live camera push-stream screen. It binds the layout's toggles (flash, beauty effect,
 * danmu panel, extra controls), a tap-to-focus gesture and the network readouts to a
 * PushStreamView. The presenter drives the screen through the IHorPushStreamView callbacks,
 * passing stream parameters, room and gift data, and end-of-live statistics. The camera settings
 * in mPushSteamModel are applied only if initCamera has stored it before initAllWidget runs,
 * because they are read once there. Closing goes through a confirmation dialog that pauses the
 * stream and calls presenter.overLive; a statistics callback then hides the controls and shows
 * balanceView, after which back leaves the screen.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.PlayStatisticModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.HorPushSteramPresenter;
import com.dalnolia.live.tv.ui.dialog.PushRemindDialog;
import com.dalnolia.live.tv.utils.StatusBarUtils;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.dalnolia.live.tv.view.IHorPushStreamView;
import com.dalnolia.live.tv.view.Ondialoglistsner;
import android.animation.Animator;
import com.obrora.DialogUtils;
import com.obrora.FiveSecClickTextView;
import com.obrora.PushSettingCountView;
import com.obrora.PushStreamView;
import com.obrora.slidgift.SlidGiftModel;
import com.obrora.slidgift.SlidingGiftContainer;
import com.obrora.webview.HorLiveBarrageWebView;
import com.obrora.webview.RankWebView;
import com.obrora.wigetmodel.HorBalanceView;

/**
 * 视频直播页面
 */
public class HorPushStreamActivity extends BaseCommActivity<HorPushSteramPresenter> implements IHorPushStreamView, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Camera preview and stream engine; every toggle, focus tap, lifecycle call and pause/resume
     * in this class is forwarded to it.
     */
    private PushStreamView pushStreamView;
    private ImageView imgFocusIcon = null;
    private CheckBox checkLightButton = null;
    private CheckBox checkBeautyEffectButton = null;
    private CheckBox checkMore = null;
    private CheckBox checkDanmu = null;
    /**
     * Receives the activity's touch events from onTouchEvent; only its single-tap-confirmed
     * callback does any work.
     */
    private GestureDetectorCompat mDetector = null;

    /**
     * Overlay holding webRank; shown by tapping tvRank and hidden again by tapping the overlay
     * itself.
     */
    View containerRanweb;
    RankWebView webRank;//弹出的排行榜
    /**
     * 直播流信息
     */
    PushStreamModel mPushSteamModel;

    /**
     * Hidden as a whole when end-of-live or ban statistics replace the streaming controls.
     */
    View layAllCantainer;
    /**
     * The panel that checkMore collapses and expands.
     */
    View layCantainer;
    SlidingGiftContainer slidGiftContainer;
    HorBalanceView balanceView;
    private HorLiveBarrageWebView webBarrage;
    /**
     * room number
     */
    private TextView mtvRoom;
    /**
     * rank
     */
    private TextView tvRank;
    /**
     * view num
     */
    private TextView tvViewnum;
    /**
     * Shows upload throughput in k/s; a long press reveals mLlHintFuction and a normal click hides
     * it.
     */
    private FiveSecClickTextView tvNetworkNum;
    /**
     * Debug panel filled by refreshHintUI with server IP, phone IP, resolution, rate and frames.
     */
    private LinearLayout mLlHintFuction;
    private TextView mTvIpServer;
    private TextView mTvIpPhone;
    private TextView mTvResolution;
    private TextView mTvRate;
    private TextView mTvFrames;

    private ImageView imgClose;

    /**
     * Its countdown is started as soon as the widgets are bound.
     */
    PushSettingCountView mPushSettingCountSecondView;

    @Override
    protected Class<HorPushSteramPresenter> getPsClass() {
        return HorPushSteramPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hor_push_stream;
    }

    protected void setStatusBarRes(int status) {

    }

    @Override
    protected void initAllWidget() {
        // Keeps the display awake for the whole broadcast.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setStatusbarTransparent(getWindow(), true);
        pushStreamView = (PushStreamView) findViewById(R.id.sv_camera_preview);
        pushStreamView.registerBoradCast();

        webRank=(RankWebView) findViewById(R.id.web_rank);
        containerRanweb=findViewById(R.id.lay_container_ranweb);
        containerRanweb.setOnClickListener((v)->{
            containerRanweb.setVisibility(View.INVISIBLE);
        });

        imgClose = (ImageView) findViewById(R.id.img_streaming_close);
        imgClose.setOnClickListener(this);
        mPushSettingCountSecondView = (PushSettingCountView) findViewById(R.id.tx_countview);
        mPushSettingCountSecondView.startCountDown();
        layCantainer = findViewById(R.id.lay_container);
        layAllCantainer = findViewById(R.id.widget_container);
        slidGiftContainer = (SlidingGiftContainer) findViewById(R.id.slidgift_container);
        imgFocusIcon = (ImageView) findViewById(R.id.iv_ico_focus);
        checkLightButton = (CheckBox) findViewById(R.id.iv_flash_state);
        checkBeautyEffectButton = (CheckBox) findViewById(R.id.iv_popsub_effect);
        checkDanmu = (CheckBox) findViewById(R.id.check_danmu_switch);
        webBarrage = (HorLiveBarrageWebView) findViewById(R.id.web_barrage);
        webBarrage.loadPage(true);
        mDetector = new GestureDetectorCompat(this, this);
        mDetector.setOnDoubleTapListener(this);
        checkMore = (CheckBox) findViewById(R.id.check_more);

        mtvRoom = (TextView) findViewById(R.id.tx_hor_room);
        // The room number shown is the id held by the UserInfoModel singleton, so that id must be
        // non-null here.
        mtvRoom.setText("房间号:" + UserInfoModel.getInstanse().id.toString());

        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvRank.setOnClickListener(this);
        tvViewnum = (TextView) findViewById(R.id.tv_viewnum);

        tvNetworkNum = (FiveSecClickTextView) findViewById(R.id.tv_newwork_num);
        balanceView = (HorBalanceView) findViewById(R.id.hor_balanceview);

        // Initial state is set before the checkbox listeners are attached below, so these
        // setChecked calls do not fire the listeners and the view is configured by direct calls
        // instead.
        if (mPushSteamModel != null) {
            //闪光灯
            if (mPushSteamModel.isFlash) {
                pushStreamView.setLightEnnable(true);
                checkLightButton.setChecked(true);
            }
            //beautify face
            if (mPushSteamModel.isBeautifyFace) {
                pushStreamView.openEffect();
                checkBeautyEffectButton.setChecked(true);
            }
            //前置摄像头时禁用闪光灯
            if (!mPushSteamModel.isCameraFont) {
                pushStreamView.setBackCamera();
            } else {
                checkLightButton.setEnabled(false);
            }
        }
        mLlHintFuction = (LinearLayout) findViewById(R.id.ll_hint_function_container);
        mTvIpServer = (TextView) findViewById(R.id.tv_ip_server);
        mTvIpPhone = (TextView) findViewById(R.id.tv_ip_phone);
        mTvResolution = (TextView) findViewById(R.id.tv_push_resolution);
        mTvRate = (TextView) findViewById(R.id.tv_push_rate);
        mTvFrames = (TextView) findViewById(R.id.tv_push_frames);


        // Checked hides the panel at once, and clearAnimation drops any fill-after scale still
        // applied. Unchecked shows it again and scales X from 0.6 to 1 around a pivot at 5% of its
        // width and its top edge, while Y stays at 1, so it grows sideways only.
        checkMore.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                layCantainer.clearAnimation();
                layCantainer.setVisibility(View.INVISIBLE);
            } else {
                layCantainer.setVisibility(View.VISIBLE);
                layCantainer.startAnimation(getScaleAnimation(.6f, 1f, 1.0f, 1f, Animation.RELATIVE_TO_SELF, 0.05f, Animation.RELATIVE_TO_SELF, 0.0f));
            }
        });
        // Each later toggle maps straight onto the stream view: flash on or off, and beauty effect
        // on or off.
        checkLightButton.setOnCheckedChangeListener((buttonView, isChecked) -> pushStreamView.setLightEnnable(isChecked));
        checkBeautyEffectButton.setOnCheckedChangeListener((buttonView, isChecked) -> pushStreamView.ennableBeautyEffect(isChecked));
        // On show, the barrage's parent is made visible before the slide-in so the animation can
        // be seen. On hide, the parent is hidden only in onAnimationEnd so the 300 ms slide-out
        // plays in full.
        checkDanmu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ((View) webBarrage.getParent()).setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(300).playOn(webBarrage);
                checkDanmu.setText("收起弹幕");
            } else {
                checkDanmu.setText("展开弹幕");
                YoYo.with(Techniques.SlideOutDown).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((View) webBarrage.getParent()).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(webBarrage);
            }
        });
        // Only reveals the panel when it is GONE; it never hides it, which is left to the click
        // listener below.
        tvNetworkNum.setOnLongClickListener((v) -> {
            if (mLlHintFuction.getVisibility() == View.GONE) {
                mLlHintFuction.setVisibility(View.VISIBLE);
            }
            return false;
        });
        tvNetworkNum.setOnClickListener((v) -> mLlHintFuction.setVisibility(View.GONE));
    }

    @Override
    public void setPushStreamurl(String url) {

    }

    PushRemindDialog dialog;

    /**
     * 如果不显示
     */
    @Override
    public void showDialog() {
        // A new reminder is created only when none exists or the last one is no longer visible, so
        // repeated calls do not stack dialogs; it cannot be dismissed by back or an outside tap.
        if (dialog == null || (!dialog.isVisible())) {
            dialog = new PushRemindDialog();
            dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
            dialog.setCancelable(false);
        }
    }

    @Override
    public void showGiftCardModel(SlidGiftModel model) {
        slidGiftContainer.push(model);
    }

    @Override
    public void showRoomInfo(RoomInfoModel info) {
        // The raw view count is turned into a string and compacted by
        // TextFormatUtils.textToWFormat before display.
        tvViewnum.setText(TextFormatUtils.textToWFormat(info.view + ""));
    }

    @Override
    public void setStreamParam(int width, int height, int mFrame, int mBitrate, String url) {
        pushStreamView.setStreamParam(width, height, mFrame, mBitrate, url);
    }

    @Override
    public void refreshHintUI(int mBytes, String mServerIp, String mPhoneIp, String mResolution, int mRate, int mFrames) {
        // Throughput under 80 k/s is shown in red; for example, 79 prints "79k/s" in main_red,
        // while 80 uses the normal colour.
        if (mBytes < 80) {
            tvNetworkNum.setTextColor(getResources().getColor(R.color.main_red));
        } else {
            tvNetworkNum.setTextColor(getResources().getColor(R.color.push_stream_net_num));
        }
        tvNetworkNum.setText(mBytes + "k/s");
        mTvIpServer.setText(mServerIp);
        mTvIpPhone.setText(mPhoneIp);
        mTvResolution.setText(mResolution);
        mTvRate.setText(mRate + "");
        mTvFrames.setText(mFrames + "");
    }

    /*显示直播统计*/
    @Override
    public void showLiveStatistic(PlayStatisticModel data) {
        // Without statistics the activity simply finishes. Otherwise the stream is paused, the
        // controls are hidden and balanceView shows the summary, which also changes what back
        // does.
        if (data == null) {
            finish();
        } else {
            pushStreamView.pauseData();
            layAllCantainer.setVisibility(View.INVISIBLE);
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setModel(toCloseInfo(data));
        }
    }

    /** The end-of-live figures in the form HorBalanceView shows them (it shows incFight / 100 as seeds). */
    private static la.ixlevel.live.models.LiveCloseInfo toCloseInfo(PlayStatisticModel data) {
        la.ixlevel.live.models.LiveCloseInfo info = new la.ixlevel.live.models.LiveCloseInfo();
        info.views = data.view;
        info.incFans = data.follow;
        info.income = data.coin;
        // Multiplied so the balance view's division restores the seed count; for example, seed 3
        // becomes incFight 300 and is shown as 3.
        info.incFight = data.seed * 100;
        info.duration = data.length;
        // duration keeps the raw seconds while liveTime holds DateUtils.secToTime's text for the
        // same value; the month fields follow the same pairing.
        info.liveTime = com.sylarix.utils.DateUtils.secToTime(data.length);
        info.monthDuration = data.month_length;
        info.monthLiveTime = com.sylarix.utils.DateUtils.secToTime(data.month_length);
        info.msg = data.msg;
        return info;
    }

    /*显示封禁统计*/
    @Override
    public void showForbitStatistic(PlayStatisticModel data) {
        // Same flow as showLiveStatistic, except the summary goes to balanceView.setFobidModel for
        // the ban case.
        if (data == null) {
            finish();
        } else {
            pushStreamView.pauseData();
            layAllCantainer.setVisibility(View.INVISIBLE);
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setFobidModel(toCloseInfo(data));
        }
    }

    @Override
    public void restartLive() {
        // Only resumes the stream data that pauseData stopped; the hidden controls and balanceView
        // are left as they are.
        pushStreamView.resumeData();
    }

    @Override
    public void initCamera(PushStreamModel pushModel) {
        // Only stores the model; initAllWidget reads it to set flash, beauty effect and camera.
        mPushSteamModel = pushModel;
    }

    @Override
    public void pauseStream() {
        pushStreamView.pauseData();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Focus is requested at the tap point, then the icon is centred on it. For example, a tap
        // at x=200 with a 60 px wide icon puts the icon at x=170; it is hidden again after 1000
        // ms.
        pushStreamView.focusToPosition((int) event.getX(), (int) event.getY());
        imgFocusIcon.setX(event.getX() - imgFocusIcon.getWidth() / 2);
        imgFocusIcon.setY(event.getY() - imgFocusIcon.getHeight() / 2);
        imgFocusIcon.setVisibility(View.VISIBLE);
        imgFocusIcon.postDelayed(() -> imgFocusIcon.setVisibility(View.GONE), 1000);
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every touch first; anything it does not consume goes to the
        // default activity handling.
        return mDetector.onTouchEvent(event) ? true : super.onTouchEvent(event);

    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.img_streaming_close:
                // The prompt quotes the current viewer text from tvViewnum. Confirm pauses the
                // stream before asking the presenter to end the live; cancel does nothing.
                DialogUtils.appearToBalance((FragmentActivity) getActivity(), new Ondialoglistsner() {
                    @Override
                    public void confirm() {
                        pushStreamView.pauseData();
                        presenter.overLive();
                    }

                    @Override
                    public void cancel() {

                    }
                }, "关闭直播", "继续直播", "当前有" + tvViewnum.getText().toString() + "人正在观看,你真的要关闭直播吗?");
                break;
            case R.id.tv_rank:
                containerRanweb.setVisibility(View.VISIBLE);
                // The presenter's room id is turned into a string before the ranking page is
                // loaded.
                webRank.loadRoomRank(""+presenter.getRoomId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stream view follows the activity lifecycle: resumed after super.onResume and paused
        // after super.onPause.
        pushStreamView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pushStreamView.onPause();
    }

    /**
     * The flash is unchecked first, and its listener turns the light off. The checkbox is then
     * enabled only if the camera now in use is the back one.
     */
    public void onClickSwitchCamera(View view) {
        pushStreamView.switchCamera();
        /*反转时,闪光灯关闭*/
        checkLightButton.setChecked(false);
        if (!pushStreamView.isBackCamera()) {
            checkLightButton.setEnabled(false);
        } else {
            checkLightButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Once the statistics summary is shown, back leaves normally; before that it behaves like
        // the close button and opens the confirmation dialog.
        if (balanceView.isShown()) {
            super.onBackPressed();
        } else {
            imgClose.performClick();
        }
    }

    /**
     * The remaining gesture callbacks do nothing and return false, so only onSingleTapConfirmed
     * reacts to touches.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void finish() {
        // After the activity finishes, the rank web view is given a blank page.
        super.finish();
        webRank.loadBlankPage();
    }

    /**
     * Lets other code reach the stream view that this activity configures.
     */
    public PushStreamView getPushStreamView() {
        return pushStreamView;
    }

    /**
     * @return 缩放动画
     */
    private Animation getScaleAnimation(float fromX, float toX, float fromY, float toY, int relative, float pivotX,
                                        int relativeY, float pivotY) {
        // Every scale built here lasts 300 ms and keeps its end state through fill-after, so the
        // panel stays at full width once grown.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, relative, pivotX,
                relativeY, pivotY);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }
}
