/*
 * Shows a full-screen ad image from the "model" extra with a seconds countdown. When the countdown
 * ends or the skip area is tapped, it opens MainTabsActivity and finishes. Tapping the image logs
 * an event, opens the main screen, then opens a target chosen by the model's type: an in-app web
 * page, an external view intent, or a live room. The counter is cancelled before leaving and on
 * destroy, so the main screen is opened once.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.presenter.AdvertiseSplashPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdvertiseSplashActivity extends BaseCommActivity<AdvertiseSplashPresenter> {

    SimpleDraweeView mIvAdvertise;
    TextView mTvCount;

    Counter mCounter;

    /**
     * Replaced by the model's time only when that is 1 to 4 digits; e.g. "5" gives 5 seconds,
     * while "5s" or "12345" keeps 3.
     */
    private int mTime = 3;//默认3秒，可配置

    private AppAdsModel.AppStartImgModel mModel;

    @Override
    protected Class<AdvertiseSplashPresenter> getPsClass() {
        return AdvertiseSplashPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android requires requestWindowFeature before any content view is added, so these window
        // settings come ahead of super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * ORs the translucent-status and fullscreen flags into the current window attributes and
     * applies them.
     */
    protected void setStatusBarRes(int resId) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        winParams.flags |= bits;
        win.setAttributes(winParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertise_splash;
    }

    @Override
    protected void initAllWidget() {

        // The "model" extra is required; without it mModel is null and the next line throws.
        mModel = (AppAdsModel.AppStartImgModel) getIntent().getSerializableExtra("model");
        if (mModel.time != null && mModel.time.matches("\\d{1,4}")) {
            mTime = Integer.parseInt(mModel.time);
        }

        mIvAdvertise = (SimpleDraweeView) findViewById(R.id.iv_advertise);
        mTvCount = (TextView) findViewById(R.id.tv_count);

        FrescoUtils.displayUrl(mIvAdvertise, mModel.thumb);
        mIvAdvertise.setOnClickListener(this);
        findViewById(R.id.ll_count).setOnClickListener(this);


        LogUtils.debug("advertise_mtime:" + mTime);
        //开始计时
        mCounter = new Counter((mTime * 1000) + 100, 1 * 1000);
        mCounter.start();
    }

    @Override
    protected void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_advertise:
                clickAdvert();
                break;
            case R.id.ll_count:
                jumpToMain();
                break;
        }
    }


    /**
     * 倒计时
     */
    class Counter extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时间
         * @param countDownInterval 倒计时间隔
         */
        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.debug("onTick_:" + millisUntilFinished);
            // Truncates to whole seconds, e.g. 1999 ms shows 1.
            int time = (int) (millisUntilFinished / 1000);
            mTvCount.setText("" + time);
        }

        @Override
        public void onFinish() {
            LogUtils.debug("onFinish");
            mTvCount.setText("0");
            jumpToMain();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCounter != null) {
            mCounter.cancel();
        }
        super.onDestroy();
    }

    private void jumpToMain() {
        // Cancelling stops a pending tick or finish from calling this a second time after a skip
        // tap.
        if (mCounter != null) {
            mCounter.cancel();
        }
        Intent intent = new Intent(this, MainTabsActivity.class);
        startActivity(intent);
        finish();
    }

    private void clickAdvert() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("photoID", String.valueOf(mModel.title));

        MobclickAgent.onEvent(this, "qdy_chongxinjiazai",maps);
        // The main screen is started before the ad target, so the target opens on top of it and
        // going back returns to the main screen, not to this splash.
        jumpToMain();

        if (mModel.type == null) {
            return;
        }
        String type = mModel.type;
        if (type == null) {
            return;
        }

        if (type.equals("html")) {//web
            Intent in = new Intent();
            in.putExtra("title", mModel.title);
            in.putExtra("web", mModel.link);
            in.setClass(this, AdsWeb_Activity.class);
            startActivity(in);
        } else if (type.equals("app")) {
            //跳转浏览器
            try {
                Uri uri = Uri.parse(mModel.link);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } catch (Exception e) {
            }

        } else if (type.equals("play")) {
            //跳转直播间
            if (mModel.link != null) {
                Intent in = new Intent();
                in.putExtra("uid", mModel.link);
                in.setClass(this, LiveTransitActivity.class);
                startActivity(in);
            }
        }


    }


}
