/*
 * Shows a full-screen welcome screen holding a video view and, 3 seconds after setup, reveals a
 * skip control with a 10-second countdown. A tap on skip, the end of the countdown or the screen
 * pausing all call skipToHome, which acts only once: it stops the timer and video, records the app
 * version code, opens the homepage deep link and finishes. Resume and pause send events through
 * the analytics client using the open and close decorators.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.SimplePresenter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.PreferenceHelper;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class VideoWelcomeActivity extends BaseCommActivity<SimplePresenter> {

    /**
     * Countdown length in seconds; startCountdown converts it to milliseconds.
     */
    private int countSeconds = 10;
    private VideoView welcomeVideo;
    private LinearLayout countLayout;
    private TextView countText;
    private WelcomeCountDownTimer countDownTimer;
    private boolean leftForHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title removal and fullscreen flag come before super.onCreate so they are in place
        // before any content is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    public void setWindowFlags(final int flags) {
        final Window window = getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();

        // the argument is ignored; translucent status and fullscreen are always set
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(winParams);
    }

    @Override
    public void initAllWidget() {
        welcomeVideo = findView(R.id.welcome_video);
        countLayout = findView(R.id.ll_count);
        countText = findView(R.id.tv_count);

        findViewById(R.id.ll_count).setOnClickListener(this);

        // The skip control and the countdown appear only after a 3-second delay.
        getHandler().postDelayed(() -> startCountdown(), 3000);

    }

    final void startCountdown() {
        countLayout.setVisibility(View.VISIBLE);
        // The extra 100 ms keeps each tick just above a whole second, so truncating division shows
        // 10, 9, … 1; with exactly 10000 ms, a tick arriving at 8999 ms would show 8 where 9 was
        // due.
        countDownTimer = new WelcomeCountDownTimer(countSeconds * 1000 + 100, 1000);
        countDownTimer.start();
    }


    @Override
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.ll_count:
                skipToHome();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsClient.getInstance().track(3315, VideoWelcomeOpenLogDecorator.INSTANCE);
    }

    /**
     * Sets the page category and the view event on the given model and returns it, so calls can be
     * chained.
     */
    static LogEventModel markPageView(LogEventModel model) {
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    static LogEventModel markPageLeave(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    /**
     * Leaving the screen counts as a skip, so a pause also goes home; any exception from that is
     * only printed.
     */
    @Override
    public void onPause() {
        AnalyticsClient.getInstance().track(3315, VideoWelcomeCloseLogDecorator.INSTANCE);
        super.onPause();
        try {
            skipToHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    private void skipToHome() {
        // Skip or the countdown's end has already gone home; the onPause that follows must not.
        if (leftForHome) {
            return;
        }
        leftForHome = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            welcomeVideo.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores the current version code under app_version_code in the default preferences before
        // leaving.
        PreferenceHelper.getDefault().put("app_version_code", AppUtils.getVersionCode());

        //跳转至首页
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("fennevel://mobile.app/homepage/all"));
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_welcome;
    }

    class WelcomeCountDownTimer extends CountDownTimer {

        public WelcomeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, so 7100 shows 7.
            int seconds = (int) (millisUntilFinished / 1000);
            countText.setText("" + seconds);
        }

        @Override
        public void onFinish() {
            // The last tick may not reach zero, so 0 is set here before leaving.
            countText.setText("0");
            skipToHome();
        }
    }
}
