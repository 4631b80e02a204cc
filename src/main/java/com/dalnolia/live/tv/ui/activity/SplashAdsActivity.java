/*
 * Runs the launch splash: after push setup and first-launch checks, it fetches the boot ad list
 * when the network is up and shows the first material of the first ad as a video, GIF or static
 * image, each with a seconds countdown. A 3-second timeout, a failed fetch, an unusable or
 * uncached material, the countdown ending or a tap on the counter all lead to enterHome. enterHome
 * cancels the countdown and the timeout, opens the homepage deep link and finishes 100 ms later,
 * after forwarding any push notice from the launch intent. The skipped flag is set only by the
 * timeout and makes late fetch and GIF callbacks do nothing. Permission requests on each resume
 * feed device identifiers to the analytics client.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.SplashAdsModel;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.dalnolia.live.tv.presenter.EmptyPresenter;
import com.dalnolia.live.tv.presenter.PushNoticeObserver;
import com.dalnolia.live.tv.push.UmengPushCallback;
import com.dalnolia.live.tv.ui.widgets.qmvideo.QMAdsVideoView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.TaskManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.http.ApiInterfaceAds;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * Splash screen that shows the first material of the boot ad (static image, GIF or video) with a
 * countdown, then opens the home page via the fennevel deep link and finishes itself.
 */
public class SplashAdsActivity extends BaseCommActivity<EmptyPresenter> implements BaseView {

    private ImageView adsImage;
    private ImageView logoImage;
    private ImageView voiceImage;
    private QMAdsVideoView adsVideo;
    private TextView countText;
    private SplashAdsModel adsModel;
    /**
     * Material being shown; it stays null until the fetch returns a usable entry, so ad taps
     * before then are ignored.
     */
    private AdsBean.MaterialBean material;
    private Disposable countdownDisposable;
    /**
     * Set once the load timeout has already sent the user home; callbacks check it so a slow
     * response does not start a second ad or a second navigation.
     */
    private boolean skipped = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ads;
    }

    @Override
    public void initAllWidget() {
        adsImage = findView(R.id.iv_ads);
        logoImage = findView(R.id.iv_logo);
        countText = findView(R.id.tv_count);
        adsVideo = findView(R.id.video_ads);
        voiceImage = findView(R.id.iv_voice);
        countText.setOnClickListener(this);
        adsImage.setOnClickListener(this);
        adsVideo.setOnClickListener(this);
        voiceImage.setOnClickListener(this);

        // The video starts muted; the voice button toggles this in clickView.
        adsVideo.setPlayAudioStream(false);

        initPush();

        // A first launch, or a relaunch that only brought the task forward, finishes this screen
        // here, so no ad is requested.
        if (handleFirstOpen()) return;

        // Without a network there is no ad to fetch, so home opens at once.
        if (NetworkUtil.isNetAvailable(this)) {
            loadAds();
        } else {
            enterHome();
        }

    }

    @Override
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // The current mute state picks the branch: when muted, sound turns on and the
                // voice_on icon shows; otherwise sound goes off and voice_off shows.
                if (adsVideo.isMuted()) {
                    adsVideo.setPlayAudioStream(true);
                    voiceImage.setImageResource(R.drawable.voice_on);
                } else {
                    adsVideo.setPlayAudioStream(false);
                    voiceImage.setImageResource(R.drawable.voice_off);
                }
                break;
            case R.id.tv_count:
                enterHome();
                break;
            case R.id.iv_ads:
            case R.id.video_ads:
                // Taps count only when a material with a non-empty link is loaded; home is started
                // first and the ad link after it, so the ad page is the last one launched.
                if (material != null && !TextUtils.isEmpty(material.getLn())) {
                    LogEventModel model = new LogEventModel();
                    model.eventId = "click";
                    model.category = "boot";
                    model.evtvalue = "ad";
                    model.evtname = "点击广告链接";
                    AnalyticsClient.getInstance().trackEvent(model);
                    enterHome();
                    openAdLink();
                }
                break;
        }
    }

    /**
     * Posted by loadAds; removed by enterHome, openPushNotice and onDestroy, and by each ad branch
     * once the ad is ready or rejected.
     */
    private Runnable timeoutRunnable = () -> skipSplash();

    private void loadAds() {
        // If no branch below cancels this within 3000 ms, skipSplash marks the splash as skipped
        // and sends the user home.
        ThreadUtils.postDelayed(timeoutRunnable, 3000);
        ApiFactory.create(ApiInterfaceAds.class)
                .loadSplashAds(4012)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SplashAdsModel>(BaseViewModel.get(SplashAdsActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull SplashAdsModel model) {
                        handleAds(model);
                    }

                    public void handleAds(@NonNull SplashAdsModel model) {
                        // The timeout has already gone home, so the late result is dropped.
                        if (skipped) {
                            return;
                        }
                        adsModel = model;
                        // Only the first material of the first ad is used, and only when both
                        // lists are non-empty and its src is set; anything else goes home.
                        if (adsModel.getAdsList() != null && adsModel.getAdsList().size() > 0
                                && adsModel.getAdsList().get(0).getMaterial() != null && adsModel.getAdsList().get(0).getMaterial().size() > 0
                                && adsModel.getAdsList().get(0).getMaterial().get(0).getSrc() != null) {
                            material = adsModel.getAdsList().get(0).getMaterial().get(0);
                            Log.d("splash_debug", "src:" + material.getSrc());
                            // The last path segment names the cached file. For example, a src
                            // ending in "/boot/a1.mp4" gives "a1.mp4", which serves both as the
                            // preference key and as the file name under the cache's splash folder.
                            String[] srcArr = material.getSrc().split("/");
                            String fileName = srcArr[srcArr.length - 1];
                            if (material.getSrc().endsWith(getString(R.string.mp4)) == true) {
                                // A stored value above 0 under the file name lets the video play
                                // from the local copy; 0, the default, sends the user home instead
                                // of waiting for a download.
                                long bootAds = PreferenceHelper.getDefault().getLong(fileName, 0L);
                                ThreadUtils.removeCallbacks(timeoutRunnable);
                                if (bootAds > 0) {
                                    voiceImage.setVisibility(View.VISIBLE);
                                    adsVideo.setVisibility(View.VISIBLE);
                                    showVideoAd();
                                } else {
                                    enterHome();
                                }
                            } else {
                                voiceImage.setVisibility(View.GONE);
                                // GIFs pass the same preference check, but the timeout stays armed
                                // until showGifAd has loaded the cached file.
                                if (material.getSrc().endsWith(getString(R.string.gif)) == true) {
                                    long splash_download = PreferenceHelper.getDefault().getLong(fileName, 0L);
                                    if (splash_download > 0) {
                                        adsImage.setVisibility(View.VISIBLE);
                                        showGifAd();
                                    } else {
                                        ThreadUtils.removeCallbacks(timeoutRunnable);
                                        enterHome();
                                    }
                                } else {
                                    // Any other src is treated as a static image fetched from its
                                    // URL; the timeout is cancelled first, so a slow download is
                                    // not cut off, and only a failed download goes home.
                                    ThreadUtils.removeCallbacks(timeoutRunnable);
                                    adsImage.setVisibility(View.VISIBLE);
                                    showImageAd();
                                }
                            }
                        } else {
                            enterHome();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (skipped) {
                            return;
                        }
                        enterHome();
                    }


                });
    }

    /**
     * Called only by the timeout; skipped is set before going home so that pending fetch and GIF
     * callbacks return early.
     */
    final void skipSplash() {
        skipped = true;

        enterHome();
    }

    /**
     * Fires a GET for every monitor whose type matches, such as "click" after an ad tap; responses
     * are not read. Any exception, including one from a null monitor list or material, is
     * swallowed so the caller carries on.
     */
    private void reportMonitors(String type) {
        try{
            for (int i = 0; i < material.getMonitors().size(); i++) {
                if (type.equals(material.getMonitors().get(i).getType())) {
                    ApiFactory.forUrl(material.getMonitors().get(i).getUrl()).get().subscribe();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Click monitors are reported before the link check, so they fire even when no link is opened.
     */
    private void openAdLink() {
        reportMonitors("click");
        if (material == null || TextUtils.isEmpty(material.getLn()))
            return;
        try {
            // Links starting with "fennevel" are opened as an in-app deep link; every other link is
            // wrapped by UrlHelper and opened in the shareable web view.
            if (material.getLn().startsWith("fennevel")) {
                if (!TextUtils.isEmpty(material.getLn())) {
                    Uri uri = Uri.parse(material.getLn());
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else {
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("title", "")
                        .withString("web", UrlHelper.buildRoomUrl(material.getLn(), null))
                        .withBoolean("shareable", true)
                        .navigation();
            }
        } catch (Exception e) {
        }

    }


    /**
     * Logs an exposure before the download, then shows the bitmap, the logo and the countdown; a
     * failed download goes home.
     */
    private void showImageAd() {
        LogEventModel model = new LogEventModel();
        model.category = "img";
        model.eventId = "exposure";
        // The ad's text is appended as bootContent to the boot-ads page URL taken from resources.
        model.url = getString(R.string.url_boot_ads) + "?bootType=ads&bootContent=" + material.getText();
        AnalyticsClient.getInstance().trackEvent(model);

        ImageLoaders.downloadBitmapWithContext(this, material.getSrc(), new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                adsImage.setImageBitmap(bitmap);
                adsImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.VISIBLE);
                // A duration of 0 means the ad sets none, so 5 seconds is used; a duration of 3
                // counts 3, 2, 1.
                int duration = material.getDuration() == 0 ? 5 : material.getDuration();
                startCountdown(duration);
            }

            @Override
            public void onFailure() {
                enterHome();
            }
        });
    }


    private void showGifAd() {
        LogEventModel model = new LogEventModel();
        model.category = "gif";
        model.eventId = "exposure";
        model.url = getString(R.string.url_boot_ads) + "?bootType=ads&bootContent=" + material.getText();
        AnalyticsClient.getInstance().trackEvent(model);

        String[] srcArr = material.getSrc().split("/");
        String fileName = srcArr[srcArr.length - 1];
        Log.d("splash_debug", "gif src :" + PathUtils.getCachePath(FrameApplication.getContext()) + "/splash/" + fileName);
        // The GIF is read from the splash cache folder by its file name, not fetched from src.
        ImageLoaders.downloadFileWithContext(this, PathUtils.getCachePath(FrameApplication.getContext()) + "/splash/" + fileName, new ImageCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // skipped can be set while this loads, and in that case home is already open.
                if (skipped) {
                    return;
                }
                ImageLoaders.loadFile(file, adsImage);
                // The timeout is cancelled only once the GIF is on screen, so a load slower than 3
                // s still ends in skipSplash.
                ThreadUtils.removeCallbacks(timeoutRunnable);
                logoImage.setVisibility(View.VISIBLE);
                int duration = material.getDuration() == 0 ? 5 : material.getDuration();
                startCountdown(duration);
            }

            @Override
            public void onFailure() {
                if (skipped) {
                    return;
                }
                enterHome();
            }
        });
    }


    private void showVideoAd() {
        LogEventModel model = new LogEventModel();
        model.category = "video";
        model.eventId = "exposure";
        model.url = getString(R.string.url_boot_ads) + "?bootType=ads&bootContent=" + material.getText();
        AnalyticsClient.getInstance().trackEvent(model);

        String[] srcArr = material.getSrc().split("/");
        String fileName = srcArr[srcArr.length - 1];

        // Plays the cached copy from the splash folder, muted; the countdown starts at once rather
        // than when playback begins.
        adsVideo.setPlayUrl(PathUtils.getCachePath(FrameApplication.getContext()) + "/splash/" + fileName);
        adsVideo.setPlayAudioStream(false);
        adsVideo.setVisibility(View.VISIBLE);
        int duration = material.getDuration() == 0 ? 5 : material.getDuration();
        startCountdown(duration);
        logoImage.setVisibility(View.VISIBLE);
    }

    /**
     * intervalRange emits 0 to seconds-1, one second apart, starting immediately; each value is
     * shown as seconds minus it, so 5 shows 5, 4, 3, 2, 1. The disposable is kept so that
     * enterHome and onDestroy can stop it.
     */
    private void startCountdown(final int seconds) {
        //每秒更新剩余秒数，倒计时结束或出错后跳转至首页
        countdownDisposable = Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countText.setText("" + (seconds - aLong));
                        countText.setVisibility(View.VISIBLE);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        enterHome();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        enterHome();
                    }
                })
                .subscribe();


    }

    /**
     * Several paths can reach this; disposing the countdown and removing the timeout first stops a
     * later tick or timeout from calling it again.
     */
    private void enterHome() {
        //跳转至首页
        disposeCountdown();
        ThreadUtils.removeCallbacks(timeoutRunnable);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("fennevel://mobile.app/homepage/all"));
        // The deep link is started only when some activity resolves it; the splash finishes either
        // way.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                Logger.info("activityTask", getTaskId());
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e);
            }
        }

        // finishSplash runs 100 ms after the home intent, so a push notice's screen is started
        // after the homepage.
        ThreadUtils.postDelayed(() -> finishSplash(), 100);
    }

    /**
     * The pushed notice is started before finish, while this activity is still live.
     */
    final void finishSplash() {
        openPushNotice();
        finish();
    }

    /**
     * A push notice passed in the launch intent extras under intent_umeng_notify_model is given
     * this activity to start from, and the timeout is cleared as well.
     */
    private void openPushNotice() {
        Bundle bundle = getViewIntent().getExtras();
        if (bundle != null) {
            PushNoticeObserver pushNotice = (PushNoticeObserver) bundle.get("intent_umeng_notify_model");
            if (pushNotice != null) {
                pushNotice.startActFrom(getActivity());
                ThreadUtils.removeCallbacks(timeoutRunnable);
            }
        }
    }

    /**
     * Returns true after finishing this screen, which tells initAllWidget to stop.
     */
    private boolean handleFirstOpen() {
        //初始化首次启动页面
        if (PreferenceHelper.get("Constant").getBoolean("first_open", false) == false) {
            Intent intentWelcome = new Intent(getActivity(), WelcomeGuideActivity.class);
            startActivity(intentWelcome);
            getActivity().finish();
            return true;
        }

        //被带到前台启动时直接finish
        boolean broughtToFront = ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);
        if (broughtToFront) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.enable(new UmengPushCallback());
        //是否开启Debug模式
        mPushAgent.setDebugMode(AppEnv.isDebuggable());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId = "view";
        model.url = getString(R.string.url_boot_ads);
        AnalyticsClient.getInstance().trackEvent(model);

        requestPermissions();

    }

    /**
     * Runs on every resume; each permission is requested separately and its result goes to its own
     * handler.
     */
    @SuppressLint("MissingPermission")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> reportDeviceInfo(granted));

        rxPermissions.request(Manifest.permission.ACCESS_WIFI_STATE).subscribe(granted -> reportMacAddress(granted));

    }


    /**
     * With READ_PHONE_STATE granted, the device and subscriber IDs are passed to the analytics
     * client; a denial changes nothing.
     */
    final void reportDeviceInfo(Boolean granted) throws Exception {
        if (granted) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            String imsi = tm.getSubscriberId();
            AnalyticsClient.getInstance().setImsi(imsi).setImei(imei);
        }
    }


    /**
     * Static because it reads no activity state; it sets the MAC address on the analytics client
     * only when ACCESS_WIFI_STATE is granted.
     */
    static final void reportMacAddress(Boolean granted) throws Exception {
        if (granted) {
            AnalyticsClient.getInstance().setMac(DeviceUtils.getMacAddress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId = "leave";
        AnalyticsClient.getInstance().trackEvent(model);

        if (adsVideo != null) {
            adsVideo.pause();
        }
    }

    /**
     * Cancels the countdown, the timeout and the TaskManager tasks, then releases the video
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCountdown();
        ThreadUtils.removeCallbacks(timeoutRunnable);
        TaskManager.getInstance().cancelTasks();
        TaskManager.getInstance().release();
        if (adsVideo != null) {
            adsVideo.release();
        }
    }

    /**
     * countdownDisposable stays null until a countdown has started.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }


}
