/*
 * Runs the tap-toggled control overlay shown over the player in portrait mode. It fades in, hides
 * itself after five seconds, and fades out when the play view is tapped. Taps on the play view
 * arrive as local broadcasts. Socket GuessUpdate messages that carry new open subjects start a
 * six-second countdown, which keeps the overlay and the new-guess prompt on screen until it ends.
 * forceHidden blocks showing and guess handling, and guessShowing blocks tap-hide and auto-hide.
 * The broadcast receiver and socket handler registered in initView are released in
 * onDetachedFromWindow, and the view's height is measured from its width.
 */
package com.dalnolia.live.tv.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NumberFormatUtil;
import com.cydezo.lib.util.PreferenceUtil;
import com.util.share.UmengShareData;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.GuessSubject;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.utils.ThreadUtils;

public class VerScreenPlayController extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BroadcastListener {
    private static final String TAG = VerScreenPlayController.class.getSimpleName();
    /**
     * Delay after each show before the overlay fades out on its own, unless a guess countdown is
     * running by then.
     */
    private static final int AUTO_HIDE_DELAY_MS = 5000;
    private static final int SHOW_ANIM_DURATION_MS = 180;
    private static final int HIDE_ANIM_DURATION_MS = 200;

    private ImageView fullscreenButton;
    private ImageView castButton;
    private ImageView danmuSwitch;
    private ImageView newGuessIcon;
    private TextView viewerCountText;
    private TextView titleText;
    private TextView newGuessCountdownText;

    private Handler handler;

    /**
     * Width-to-height ratio used by onMeasure; 1.7777 is roughly 16:9.
     */
    private double aspectRatio = 1.7777;
    private UmengShareData shareData = new UmengShareData();
    private LogEventModel logEvent= new LogEventModel();

    private ListBroadCastReceiver broadcastReceiver;
    /**
     * Guess IDs already announced, so a later update repeating the same open subject does not
     * restart the prompt; the list is emptied only by an update with no subjects.
     */
    private List<Integer> guessIds = new ArrayList<>();;
    private CountDownTimer guessCountDownTimer;
    /**
     * While true, setVisibility(VISIBLE), tap broadcasts and guess messages cannot bring the
     * overlay back.
     */
    private boolean forceHidden = false;
    /**
     * True from the first countdown tick until onFinish; it keeps the overlay and prompt from
     * being hidden in the meantime.
     */
    private boolean guessShowing = false;

    /**
     * Hiding goes straight to super.setVisibility, so it is immediate with no fade. Passing false
     * shows nothing by itself; the overlay returns only on the next setVisibility(VISIBLE).
     */
    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
        if (forceHidden) super.setVisibility(View.GONE);
    }

    public VerScreenPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the view stays empty, so no layout is inflated and no
        // receiver or socket handler is registered.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public VerScreenPlayController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public VerScreenPlayController(final Context context) {
        super(context);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_play_ver_controller, this);
        // Must exist before setVisibility(VISIBLE) at the end of this method, which posts the
        // auto-hide to it.
        handler = new Handler();
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_PLAY_VIEW_CLICK");
        broadcastReceiver.addAction("BROAD_ACTION_SHOW_GUESS_VIEW");
        broadcastReceiver.register();

        // The saved danmu switch, false when never stored, becomes the icon's selected state;
        // onClick writes it back to the same key.
        boolean mDanmuSwitch = PreferenceUtil.getInstance("Constant").readBoolean("SP_DANMU_SWITCH", false);

        viewerCountText = (TextView) findViewById(R.id.tv_thelive_num);
        fullscreenButton = (ImageView) findViewById(R.id.iv_thelive_fullscreen);
        titleText = (TextView) findViewById(R.id.txt_title);
        castButton = (ImageView) findViewById(R.id.iv_lebo_touping);
        danmuSwitch = (ImageView) findViewById(R.id.iv_danmu_switch);
        newGuessIcon = (ImageView) findViewById(R.id.ver_new_guess_ic);
        newGuessCountdownText = (TextView) findViewById(R.id.ver_new_guess_countdown);

        fullscreenButton.setOnClickListener(this);
        castButton.setOnClickListener(this);
        danmuSwitch.setOnClickListener(this);
        danmuSwitch.setSelected(mDanmuSwitch);
        newGuessIcon.setOnClickListener(this);
        newGuessCountdownText.setOnClickListener(this);
        // Lets the socket controller deliver GuessUpdate messages to onMessage through its
        // @CallHandlerMethod annotation.
        SocketThreadController.getInstance().registerHandler(this);
        // Runs the fade-in and schedules the first auto-hide.
        setVisibility(VISIBLE);
    }



    private void toggleVisibility() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding fades alpha to 0 over 200 ms and only then calls super GONE, so getVisibility
        // still reports VISIBLE during the fade. Showing sets VISIBLE at once, fades alpha back to
        // 1 and posts a new auto-hide.
        boolean visible = visibility == VISIBLE;
        if (!visible) {
            // Stops a fade-in in progress so it cannot raise alpha again after the fade-out
            // starts.
            animate().cancel();
            animate()
                    .alpha(0f)
                    .setDuration(HIDE_ANIM_DURATION_MS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            VerScreenPlayController.super.setVisibility(GONE);
                            // The guess prompt is hidden with the overlay only when no countdown
                            // is running.
                            if(!guessShowing){
                                newGuessCountdownText.setVisibility(View.GONE);
                                newGuessIcon.setVisibility(GONE);
                            }
                        }
                    })
                    .start();
            // Drops any pending auto-hide, since the overlay is already going away.
            handler.removeCallbacksAndMessages(null);
        } else if (!forceHidden) {
            super.setVisibility(VISIBLE);
            animate().cancel();
            // animate() returns the same animator each time, so the hide listener from an earlier
            // fade-out must be cleared here, or the fade-in's end would set the view GONE.
            animate().setListener(null)
                    .setDuration(SHOW_ANIM_DURATION_MS)
                    .alpha(1f).start();
            handler.postDelayed(() -> {
                // A running countdown cancels this auto-hide; onFinish hides the overlay instead.
                if (guessShowing) return;
                animate()
                        .alpha(0f)
                        .setDuration(HIDE_ANIM_DURATION_MS)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                VerScreenPlayController.super.setVisibility(GONE);
                                if(!guessShowing){
                                    newGuessCountdownText.setVisibility(View.GONE);
                                    newGuessIcon.setVisibility(GONE);
                                }
                            }
                        })
                        .start();
            }, AUTO_HIDE_DELAY_MS);
        }
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate message){
        // Ignored while force hidden, and acted on only when the "guess_switch" preference is
        // enabled.
        if(message == null || forceHidden) return;
        if(PreferenceUtil.getDefault().isEnabled("guess_switch"))
            handleGuessUpdate(message);
    }


    private void handleGuessUpdate(GuessUpdate message){
        // An update with no subjects resets the seen IDs, so a subject announced again later
        // counts as new.
        if(message.subjects == null || message.subjects.isEmpty()){
            if(guessIds != null && !guessIds.isEmpty())
                guessIds.clear();
            return;
        }

        // Each subject with status 1 and an unseen ID is recorded and starts the prompt. Example:
        // subjects 7 and 9, both status 1, are both added; the first call creates the timer and
        // the second only re-shows the views, because a running timer is never replaced.
        for (GuessSubject subject : message.subjects){
            if(subject.status == 1 && !guessIds.contains(subject.guessID)){
                guessIds.add(subject.guessID);
                startGuessCountdown();
            }
        }
    }


    private void finishGuessTimer(){
        // Calls onFinish directly, which cancels the timer and hides the prompt and overlay at
        // once.
        if(guessCountDownTimer != null)
            guessCountDownTimer.onFinish();
    }


    private void startGuessCountdown(){
       setVisibility(View.VISIBLE);
       newGuessIcon.setVisibility(View.VISIBLE);
       newGuessCountdownText.setVisibility(View.VISIBLE);
       if(guessCountDownTimer == null) {
           // 6000 ms in total, ticking every 1000 ms; the timer is created only when none is
           // running.
           guessCountDownTimer = new CountDownTimer(6000, 1000) {
               @Override
               public void onTick(long millisUntilFinished) {
                   // While force hidden the ticks change nothing, and the timer still runs out to
                   // onFinish.
                   if(forceHidden) return;
                   // Re-showing on each tick posts a fresh auto-hide, which is then skipped
                   // because guessShowing is true.
                   setVisibility(View.VISIBLE);
                   newGuessIcon.setVisibility(View.VISIBLE);
                   newGuessCountdownText.setVisibility(View.VISIBLE);
                   // Integer division truncates, so 5999 ms remaining shows as 5.
                   int millis = (int) (millisUntilFinished / 1000);
                   newGuessCountdownText.setText(String.format(getResources().getString(R.string.new_guess_tips), millis));
                   guessShowing = true;
               }

               @Override
               public void onFinish() {
                   guessCountDownTimer.cancel();
                   // Cleared before setVisibility(GONE) so that the fade-out's end check also
                   // hides the prompt views.
                   guessShowing = false;
                   newGuessIcon.setVisibility(View.GONE);
                   newGuessCountdownText.setVisibility(View.GONE);
                   setVisibility(View.GONE);
                   // Nulling the field lets the next new subject create a fresh timer.
                   guessCountDownTimer = null;
               }
           };
           guessCountDownTimer.start();
       }
    }

    @Override
    public void onClick(View v) {
        // Every click tags the shared log event with the room page, including clicks that log
        // nothing.
        logEvent.page = "room";
        switch (v.getId()) {
            case R.id.iv_thelive_fullscreen:
                enterFullscreen();
                break;
            case R.id.iv_lebo_touping:
                // The "ver" extra tells receivers of the cast popup broadcast that it came from
                // the portrait controller.
                Intent intent = new Intent("ACTION_SHOW_LEBO_FIND_POP");
                intent.putExtra("INTENT_HOR_OR_VER_POP", "ver");
                BroadcastSender.sendBroadcast(intent);
                PageTracker.onClick(getResources().getString(R.string.page_click_lebo_touping), null, null, "1");
                break;
            case R.id.iv_danmu_switch:
                // The stored value is the icon's selected state, but the broadcast extra carries
                // its negation, so receivers get true when the icon is deselected.
                danmuSwitch.setSelected(!danmuSwitch.isSelected());
                PreferenceUtil.getInstance("Constant").putBoolean("SP_DANMU_SWITCH", danmuSwitch.isSelected());
                Intent danmuSwitchBCIntent = new Intent("BROAD_VER_DANMU_SWITCH");
                danmuSwitchBCIntent.putExtra("INTENT_VER_DANMU_SWITCH", !danmuSwitch.isSelected());
                BroadcastSender.sendBroadcast(danmuSwitchBCIntent);
                break;
            case R.id.ver_new_guess_ic:
            case R.id.ver_new_guess_countdown:
                // Switches to landscape first; the show-guess broadcast follows 800 ms later. This
                // controller registers for that action too, but onReceive acts only on play-view
                // clicks.
                enterFullscreen();
                ThreadUtils.postDelayed(() -> BroadcastSender.sendAction("BROAD_ACTION_SHOW_GUESS_VIEW"), 800);
                break;
        }
    }


    private void enterFullscreen() {
        // Goes through super, so the overlay disappears with no fade and any pending auto-hide
        // stays queued.
        super.setVisibility(View.GONE);
        logEvent.page = "room";
        logEvent.evtvalue = "full_screen";
        logEvent.evtname = "全屏播放";
        EventLogger.getInstance().onEvent(logEvent);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setRoomInfoModel(RoomInfoModel model) {
        // A null model leaves the current title, count and share data unchanged.
        if(model != null){
            titleText.setText(model.roomtitle);
            viewerCountText.setText(NumberFormatUtil.formatCount("" + model.view));
            // Share data is rebuilt for each model; the "" + concatenation turns numeric fields
            // into text, and a null field becomes the text "null".
            shareData = new UmengShareData();
            shareData.setNo("" + model.no);
            shareData.setNick("" + model.plyernick);
            shareData.setTitle("" + model.roomtitle);
            shareData.setAvatar("" + model.plyeravatar);
            shareData.setThumb("" + model.thumb);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onReceive(String action, Intent data) {
        // Each tap on the play view hides the keyboard. A tap then hides a visible overlay, unless
        // a countdown is showing, and shows a hidden one.
        if ("BROAD_PLAY_VIEW_CLICK".equals(action) && !forceHidden) {
            KeyboardUtil.hideKeyboard(this);
            if(getVisibility() == View.VISIBLE){
                if(!forceHidden && !guessShowing)
                    setVisibility(View.GONE);
            }else{
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Undoes the registrations made in initView. The timer is cancelled without onFinish, so the
     * prompt views keep their last visibility.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        broadcastReceiver.unregister();
        SocketThreadController.getInstance().unregisterHandler(this);
        if(guessCountDownTimer != null){
            guessCountDownTimer.cancel();
            guessCountDownTimer = null;
        }
    }

    // Height always follows the width at the fixed aspect ratio.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width size is used: padding is removed and the result divided by aspectRatio.
        // With 1080 px and no padding, 1080 / 1.7777 ≈ 607.53, which +0.5 and truncation round to
        // 608.
        int width = widthSize - this.getPaddingLeft() - this.getPaddingRight();
        double height = width * 1.0F / this.aspectRatio;
        int intHeight = (int) (height + 0.5D);
        // The parent's height spec is replaced by an EXACTLY spec, so the computed height wins
        // over any layout height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(intHeight, MeasureSpec.EXACTLY));
    }
}
