/*
 * Shows a launch advertisement and then opens MainTabsActivity. On creation, a user who has not
 * finished the first-open flow is sent to WelcomeGuideActivity. Otherwise a cached ad list is
 * filtered by time window and one entry is picked into selectedAd. A remote ad request follows,
 * after a phone-state permission prompt, when the network is up; its reply decides whether the
 * cached ad is shown from a ViewStub or the remote one (currentAd) in the base layout. Both paths
 * start an AdCountDownTimer, and its finish, a skip tap, an ad tap, a request error, a null reply
 * or the 3-second timeout all lead to goToMainAndFinish.
 */
package com.dalnolia.live.tv.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.base.host.ActivityHost;
import com.base.net.report.ImpressionReporter;
import com.sylarix.FrameApplication;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.AdClickReporter;
import com.dalnolia.live.tv.analytics.EventLogger;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.model.JdAdsResult;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.QmAdsModel;
import com.dalnolia.live.tv.presenter.SplashPresenter;
import com.dalnolia.live.tv.presenter.UmengNoticeObserver;
import com.dalnolia.live.tv.push.UmengPushCallback;
import com.dalnolia.live.tv.utils.AppInitializer;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.gt_sdk.SIMCardInfo;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DeviceUtils;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.thread.ThreadPoolManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.AdRequestParams;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ThreadUtils;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SplashActivity extends BaseCommActivity<SplashPresenter> implements ActivityHost {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Views of the base layout, used by the remote-ad path; countView is also written on every
     * timer tick, even while the cached ad is shown in the inflated stub.
     */
    SimpleDraweeView adImageView;
    TextView bottomView;
    TextView countView;

    /**
     * Replaced each time an ad starts showing; cancelled in goToMainAndFinish and onDestroy so a
     * stale timer cannot finish the activity again.
     */
    AdCountDownTimer adCountDownTimer;

    /**
     * Chosen by loadLocalAdvertise from the cached list; stays null when the cache is empty or
     * every entry is outside its time window, and showAdAfterDelay then goes straight to the main
     * screen.
     */
    private QmAdsModel.DataBean.AndroidlaunchimageBean selectedAd;
    /**
     * Set only by handleAdResponse; a non-null value means a page start was tracked, so
     * goToMainAndFinish must report the matching page end.
     */
    private List<QmAdsModel.DataBean.AndroidlaunchimageBean> launchImageList;
    /**
     * First entry of the remote list; the target of clicks on adImageView in clickView.
     */
    private QmAdsModel.DataBean.AndroidlaunchimageBean currentAd;
    private FrameLayout splashContainer;
    /**
     * Views inside the inflated ViewStub; they stay null until the delayed task in
     * showAdAfterDelay runs, which is why the timer checks advertiseCountView for null.
     */
    private SimpleDraweeView advertiseImage;
    private TextView advertiseCountView;
    private LinearLayout countLayout;
    /**
     * Built by initHttpClient only on the path that shows ads, and passed to every impression and
     * click GET.
     */
    private OkHttpClient httpClient;
    /**
     * Default countdown length in seconds, replaced by selectedAd.time when that parses as an
     * integer; on a parse failure the old value stays.
     */
    private int countdownSeconds = 3;
    /**
     * Coordinates recorded by the touch listener on adImageView and substituted into click URLs by
     * sendClickUrls; they stay 0 if no touch was seen.
     */
    float touchDownX = 0;
    float touchUpX = 0;
    float touchDownY = 0;
    float touchUpY = 0;
    /**
     * Set after 3 seconds by timeoutRunnable; once true, both callbacks of the ad request do
     * nothing, so the late reply cannot also open the main screen.
     */
    private boolean timedOut = false;
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            goToMainAndFinish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Finds the views, wires the handlers, sizes the ad area, enables push, and then picks one of
     * three routes: guide screen, finish, or the ad flow.
     */
    @Override
    protected void initAllWidget() {
        adImageView = findViewById(R.id.iv_advertise);
        bottomView = findViewById(R.id.tv_bottom);
        countView = findViewById(R.id.tv_count);

        splashContainer = findViewById(R.id.fl_splash);

        adImageView.setOnClickListener(this);
        findViewById(R.id.ll_count).setOnClickListener(this);
        // Returns false so the event still reaches the click listener; this listener only records
        // where the press started and ended.
        adImageView.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    Log.d(TAG, "按下===(" + touchDownX + "," + touchDownY + ")");
                    break;
                case MotionEvent.ACTION_UP:
                    touchUpX = event.getX();
                    touchUpY = event.getY();
                    Log.d(TAG, "抬起===(" + touchUpX + "," + touchUpY + ")");
                    break;
                default:
                    break;
            }
            return false;
        });

        ViewGroup.LayoutParams layoutParams = findViewById(R.id.fl).getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Logger.log("_w:" + dm.widthPixels + "_h:" + dm.heightPixels);
        // Gives the ad area a 750:1125 (1:1.5) shape; the multiply runs before the divide, so a
        // width of 1080 gives 1080 * 1125 / 750 = 1620 px without losing precision.
        layoutParams.height = dm.widthPixels * 1125 / 750;
        findViewById(R.id.fl).setLayoutParams(layoutParams);
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.enable(new UmengPushCallback());
        mPushAgent.setDebugMode(false);
        AppInitializer.init();
        // The flag is false by default, so the guide screen opens until something stores
        // first_open as true; nothing else in this method runs on that path, and httpClient stays
        // unbuilt.
        if (!PreferenceUtil.getInstance("Constant").getBoolean("first_open", false)) {
            startActivity(new Intent(getActivity(), WelcomeGuideActivity.class));
            getActivity().finish();
        } else {
            // A launch that only brings an existing task to the front just finishes, so the screen
            // already in the task shows instead of replaying the splash.
            if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                getActivity().finish();
            } else {
                // The cached ad is chosen before any request, so both the offline branch and the
                // has_xunfei == 0 reply can show it; offline, it appears after 1 second.
                loadLocalAdvertise();
                initHttpClient();
                if (NetworkUtil.isNetAvailable(this)) {
                    loadAdWithPermission(1);
                } else {
                    showAdAfterDelay(1);
                }
                // The user info fetch runs on a background thread and does not wait for the ad
                // flow.
                ThreadUtils.runInBackground(UserInfoCache::fetchUserInfo);
            }
        }
    }

    /**
     * The connect timeout comes from the config preference NETWORK_TIMEOUT (default "6", in
     * seconds); Integer.parseInt throws if the stored value is not a whole number.
     */
    private void initHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(Integer.parseInt(PreferenceUtil.getInstance("config").getStringOrDefault("NETWORK_TIMEOUT", "6")), TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .build();
                    return chain.proceed(request);
                })
                .addNetworkInterceptor(chain -> {
                    Request original = chain.request();
                    HttpUrl originalHttpUrl = original.url();
                    HttpUrl url = originalHttpUrl.newBuilder()
                            .build();
                    Request request = original.newBuilder()
                            .url(url)
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    /**
     * Reads the cached ad list as JSON from the local_data preferences, drops entries that
     * isAdValid rejects, and stores one pick in selectedAd.
     */
    private void loadLocalAdvertise() {
        String adsPlayList = PreferenceUtil.getInstance("local_data").getString("advertise_splash_android_start");
        Logger.logWithTag(TAG, adsPlayList);
        List<QmAdsModel.DataBean.AndroidlaunchimageBean> resList = JsonUtils.fromJson(adsPlayList,
                new com.google.gson.reflect.TypeToken<List<QmAdsModel.DataBean.AndroidlaunchimageBean>>() {
                });
        if (resList != null && resList.size() > 0) {
            // Removal goes through the iterator so the list can shrink while it is being walked
            // without a ConcurrentModificationException.
            Iterator<QmAdsModel.DataBean.AndroidlaunchimageBean> iterator = resList.iterator();
            while (iterator.hasNext()) {
                QmAdsModel.DataBean.AndroidlaunchimageBean bean = iterator.next();
                if (!isAdValid(bean)) {
                    iterator.remove();
                }
            }
            if (resList.size() > 0) {
                // The pick mode depends on the remaining entries: weighted when every entry has a
                // prob, rotating by rank when every entry has a rank, and uniformly random
                // otherwise.
                Pair<Boolean, Integer> guideProbPair = computeProbabilitySum(resList);
                boolean isGuideProb = guideProbPair.first;
                int prob = guideProbPair.second;
                int resIndex = 0;
                if (isGuideProb) {
                    Collections.sort(resList, (lhs, rhs) -> compareStrings(rhs.prob, lhs.prob));
                    resIndex = pickWeightedIndex(resList, prob);
                } else if (allHaveRank(resList)) {
                    Collections.sort(resList, (lhs, rhs) -> compareStrings(lhs.rank, rhs.rank));
                    // The first launch of the day always shows the lowest rank and stores 1 as the
                    // counter, so the next launch of that day continues with index 1.
                    if (isFirstShowToday()) {
                        resIndex = 0;
                        PreferenceUtil.getDefault().putInt("splash_ads_count", 1);
                    } else {
                        resIndex = nextSequentialIndex(resList);
                    }
                } else {
                    resIndex = new Random().nextInt(resList.size());
                }
                selectedAd = resList.get(resIndex);
                // Prefetches the image so it is likely already cached when showAdAfterDelay
                // displays it.
                ImageLoader.prefetch(selectedAd.thumb);
            }
        }
    }

    /**
     * Returns (true, sum of the parsable prob values) only if every entry has a non-empty prob,
     * and (false, 0) at the first empty one; a non-numeric prob adds nothing but still counts as
     * present. Example: probs "50", "30", "20" give (true, 100).
     */
    private Pair<Boolean, Integer> computeProbabilitySum(List<QmAdsModel.DataBean.AndroidlaunchimageBean> resList) {
        int probabilityMax = 0;
        boolean isGuideProb = false;
        Pair<Boolean, Integer> guideProbPair = null;
        for (QmAdsModel.DataBean.AndroidlaunchimageBean resBean : resList) {
            isGuideProb = !TextUtils.isEmpty(resBean.prob);
            if (isGuideProb) {
                try {
                    int prob = Integer.parseInt(resBean.prob);
                    probabilityMax += prob;
                } catch (Exception e) {
                }
            } else {
                guideProbPair = Pair.create(false, 0);
                return guideProbPair;
            }
        }
        guideProbPair = Pair.create(true, probabilityMax);
        return guideProbPair;
    }

    /**
     * True only when no entry has an empty rank; true for an empty list as well.
     */
    private boolean allHaveRank(List<QmAdsModel.DataBean.AndroidlaunchimageBean> resList) {
        for (QmAdsModel.DataBean.AndroidlaunchimageBean resBean : resList) {
            if (TextUtils.isEmpty(resBean.rank))
                return false;
        }
        return true;
    }

    /**
     * Compares the stored day string with today's formatted date and stores today on a mismatch,
     * so within one day only the first call returns true.
     */
    private boolean isFirstShowToday() {
        boolean firstShow = false;
        String ads_is_first_showed = PreferenceUtil.getDefault().getString("splash_ads_is_first_today");
        String today = DateUtils.formatDate(System.currentTimeMillis());
        if (!TextUtils.equals(ads_is_first_showed, today)) {
            PreferenceUtil.getDefault().putString("splash_ads_is_first_today", today);
            firstShow = true;
        }
        return firstShow;
    }

    /**
     * Reads the stored counter, resets it to 0 when it falls outside the list, and stores the next
     * value. Example: with 3 entries and a stored 3, it returns 0 and stores 1.
     */
    private int nextSequentialIndex(List<QmAdsModel.DataBean.AndroidlaunchimageBean> resList) {
        int selectIndex = PreferenceUtil.getDefault().getInt("splash_ads_count");
        if (selectIndex < 0 || selectIndex > resList.size() - 1) {
            selectIndex = 0;
        }
        PreferenceUtil.getDefault().putInt("splash_ads_count", selectIndex + 1);
        return selectIndex;
    }

    /**
     * Draws a number from 1 to prob and returns the first index whose running sum of prob values
     * reaches it. Example: probs 50, 30, 20 with a draw of 60 give sums 50 and 80, so index 1. A
     * total of 0 makes nextInt throw, and a non-numeric prob makes parseInt throw; both return 0.
     */
    private int pickWeightedIndex(List<QmAdsModel.DataBean.AndroidlaunchimageBean> resList, int prob) {
        try {
            int index = new Random().nextInt(prob) + 1;
            int sum = 0;
            int i = 0;
            for (i = 0; i < resList.size(); i++) {
                sum += Integer.parseInt(resList.get(i).prob);
                if (index <= sum) {
                    return i;
                }
            }
            return 0;
        } catch (Exception e2) {
            return 0;
        }
    }

    /**
     * Lexical String order; the sorts only call it on lists where every compared field is
     * non-empty, so s1 is not null there.
     */
    public static int compareStrings(String s1, String s2) {
        return s1.compareTo(s2);
    }

    private AppAdsModel.AppStartImgModel toAppStartImgModel(JdAdsResult.ItemsBean bean) {
        AppAdsModel.AppStartImgModel model = new AppAdsModel.AppStartImgModel();
        model.title = bean.getTitle();
        model.thumb = bean.getImg();
        model.link = bean.getClick_url();
        model.type = "ad";
        model.exposeUrl = bean.getExposal_urls().get(0);
        model.deepLink = bean.getDpl_url();
        return model;
    }

    /**
     * Handles clicks on the base-layout views. For the remote ad it sends the click URLs with
     * touch coordinates and then calls goToMainAndFinish before openAdAction. Because of that
     * order, the ad's own page is started after MainTabsActivity and sits above it.
     */
    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_advertise:
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.c = "boot";
                logEventModel.evtvalue = "ad";
                logEventModel.evtname = "点击广告链接";
                EventLogger.getInstance().logEvent(logEventModel);
                if (currentAd != null) {
                    List<String> adsClickUrl = currentAd.click_url;
                    if (adsClickUrl != null && adsClickUrl.size() > 0) {
                        sendClickUrls(adsClickUrl);
                        AdClickReporter.report(currentAd.platform + "_openpicclick");
                    }
                    goToMainAndFinish();
                    openAdAction(currentAd);
                }
                break;
            case R.id.ll_count:
                goToMainAndFinish();
                break;
            default:
                break;
        }
    }

    /**
     * The intent that launched this splash; openUmengNotice reads push extras from it.
     */
    public Intent getStartIntent() {
        return getActivity().getIntent();
    }

    /**
     * The ad request goes ahead whether the permission is granted, denied or fails; only a grant
     * adds the IMEI and the operator, and the other cases send empty strings.
     */
    public void loadAdWithPermission(int delay) {
        final SIMCardInfo simInfo = new SIMCardInfo(FrameApplication.getApp());
        subscribe(new RxPermissions(getActivity()).request(Manifest.permission.READ_PHONE_STATE),
                granted -> {
                    String deviceId = "";
                    String operator = "";
                    if(granted) {
                        deviceId = DimenUtils.getImei(getActivity());
                        operator = simInfo.getOperator();
                    }
                    requestAd(simInfo, deviceId, operator, delay);
                },
                error -> {
                    requestAd(simInfo, "", "", delay);
                });
    }

    /**
     * Posts the 3-second timeout before sending the request; each callback first checks timedOut
     * and then removes the timeout, so exactly one of them or the timeout acts. A has_xunfei value
     * of 0 shows the cached ad, and 1 shows the remote one.
     */
    private void requestAd(SIMCardInfo simInfo, String deviceId, String operator, int delay) {
        ThreadUtils.postDelayed(timeoutRunnable, 3000);
        String adid = DeviceUtils.getAdId();
        Map<String, String> map = new AdRequestParams()
                .put("adid", adid)
                .put("imei", deviceId)
                .put("density", DisplayUtil.getDensity() + "")
                .put("operator", simInfo == null ? "" : operator)
                .put("net", NetworkUtil.getXunFeiNetType(FrameApplication.getApp()) + "")
                .put("ts", System.currentTimeMillis() + "")
                .put("model", android.os.Build.MODEL)
                .put("vendor", android.os.Build.MANUFACTURER)
                .put("user_agent", DimenUtils.getUserAgent((Context) getActivity()))
                .put("orientation", "0")
                .put("osv", android.os.Build.VERSION.RELEASE)
                .put("mac", DimenUtils.getMacAddress())
                .put("adw", DisplayUtil.getScreenWidth() + "")
                .put("adh", DisplayUtil.getScreenHeight() + "")
                .put("dvw", DisplayUtil.getScreenWidth() + "")
                .put("dvh", DisplayUtil.getScreenHeight() + "")
                .build();
        subscribe(ApiClient.getInstance().getSplashAds(Urls.m_home_recommend_ads, map), model -> {
            if (!timedOut) {
                ThreadUtils.removeCallbacks(timeoutRunnable);
                if (model != null) {
                    if (model.data.has_xunfei == 0) {
                        showAdAfterDelay(delay);
                    } else if (model.data.has_xunfei == 1) {
                        handleAdResponse(model);
                    }
                } else {
                    goToMainAndFinish();
                }
            }
        }, error -> {
            if (!timedOut) {
                ThreadUtils.removeCallbacks(timeoutRunnable);
                goToMainAndFinish();
            }
        });
    }

    /**
     * After delay seconds, this hides the base container, inflates the ad stub, reports
     * impressions and starts the timer. A ViewStub can be inflated only once, so this must run at
     * most once per activity. With no cached ad it goes to the main screen at once.
     */
    private void showAdAfterDelay(int delay) {
        if (selectedAd != null) {
            getHandler().postDelayed(() -> {
                splashContainer.setVisibility(View.INVISIBLE);
                View view = ((ViewStub) findViewById(R.id.advertise)).inflate();
                advertiseImage = view.findViewById(R.id.iv_advertise);
                advertiseCountView = view.findViewById(R.id.tv_count);
                countLayout = view.findViewById(R.id.ll_count);
                advertiseImage.setOnClickListener(v -> {
                    onAdImageClick();
                });
                countLayout.setOnClickListener(v -> {
                    goToMainAndFinish();
                });
                ImageLoader.display(advertiseImage, selectedAd.thumb);
                if (selectedAd.impr_url != null) {
                    for (String impr_url : selectedAd.impr_url) {
                        ImpressionReporter.report(impr_url);
                    }
                }
                LogEventModel logEventModel1 = new LogEventModel();
                logEventModel1.url = getString(R.string.url_boot_ads) + "bootType=xunfei&bootContent=" + selectedAd.title;
                EventLogger.getInstance().logPageView(logEventModel1);
                AdClickReporter.report(selectedAd.platform + "_openpicshow");
                if (!TextUtils.isEmpty(selectedAd.time)) {
                    try {
                        countdownSeconds = Integer.parseInt(selectedAd.time);
                    } catch (NumberFormatException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                Logger.log("advertise_mtime:" + countdownSeconds);
                // The extra 300 ms keeps ticks just above whole seconds. Example: time "5" gives
                // 5300 ms, so ticks see about 5300, 4300 … 1300 ms left and show 5 down to 1, and
                // onFinish writes 0.
                adCountDownTimer = new AdCountDownTimer(countdownSeconds * 1000 + 300, 1000);
                adCountDownTimer.start();
                PreferenceUtil.getInstance("com.dalnolia.live.tv").putLong("MainTabsPresenter.auchCheck", 0L);
            }, delay * 1000);
        } else {
            goToMainAndFinish();
        }
    }

    /**
     * Click handler for the stub image. The main screen is started first, so the ad page opened
     * later sits above it. The click URLs are reported as they are, without the touch-coordinate
     * substitution that sendClickUrls does.
     */
    private void onAdImageClick() {
        goToMainAndFinish();
        if (selectedAd != null) {
            if (!TextUtils.isEmpty(selectedAd.title)) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.c = "boot";
                logEventModel.evtvalue = "ad";
                logEventModel.evtname = "点击广告链接";
                EventLogger.getInstance().logEvent(logEventModel);
            }

            if (selectedAd.click_url != null) {
                for (String click_url : selectedAd.click_url) {
                    ImpressionReporter.report(click_url);
                }
            }
            AdClickReporter.report(selectedAd.platform + "_openpicclick");
            openAdAction(selectedAd);
        }
    }

    /**
     * Acts on the ad type: "html" opens the link in VerAdsWebActivity; "ad" does that and also
     * parses the link as an intent URI; "app" views the link as a URI; "play" does nothing. Any
     * exception is swallowed, and no action is taken.
     */
    private void openAdAction(QmAdsModel.DataBean.AndroidlaunchimageBean adBean) {
        if (adBean != null) {
            String actType = adBean.type;
            if (!TextUtils.isEmpty(actType)) {
                switch (actType) {
                    case "html":
                        try {
                            if (!TextUtils.isEmpty(adBean.link)) {
                                Intent intent = new Intent();
                                intent.putExtra("title", adBean.title);
                                intent.putExtra("web", UrlUtils.buildWebUrl(adBean.link, null));
                                intent.putExtra("shareable", true);
                                intent.setClass(getActivity(), VerAdsWebActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            break;
                        }
                        break;
                    case "ad":
                        try {
                            if (!TextUtils.isEmpty(adBean.link)) {
                                Intent intent = new Intent();
                                intent.putExtra("title", adBean.title);
                                intent.putExtra("web", UrlUtils.buildWebUrl(adBean.link, null));
                                intent.putExtra("shareable", true);
                                intent.setClass(getActivity(), VerAdsWebActivity.class);
                                startActivity(intent);
                            }
                            if (!TextUtils.isEmpty(adBean.link)) {
                                Intent webIntent = Intent.parseUri(adBean.link, Intent.URI_INTENT_SCHEME);
                                webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // Clearing the component and selector, and adding the browsable
                                // category, leaves it to the system to pick the target; the intent
                                // is started only when some activity resolves it.
                                webIntent.setComponent(null);
                                webIntent.setSelector(null);
                                if (webIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivity(webIntent);
                                }
                            }
                        } catch (Exception e) {
                            break;
                        }
                        break;
                    case "app":
                        try {
                            if (!TextUtils.isEmpty(adBean.link)) {
                                Uri uri = Uri.parse(adBean.link);
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        } catch (Exception e) {
                            break;
                        }
                        break;
                    case "play":
                        break;
                }
            }
        }
    }

    /**
     * Every exit path ends here: it ends page tracking if the remote list was set, cancels the
     * timer, starts MainTabsActivity, forwards any push notice, and finishes this activity.
     */
    private void goToMainAndFinish() {
        if (launchImageList != null) {
            PageTracker.onPageEnd(getString(R.string.page_view_xunfei_view));
        }
        if (adCountDownTimer != null)
            adCountDownTimer.cancel();
        getActivity().startActivity(new Intent(getActivity(), MainTabsActivity.class));
        openUmengNotice();
        getActivity().finish();
    }

    /**
     * Shows the first entry of the remote list. The impression URLs are sent before the image
     * loads. The skip button, countdown and source mark appear only after the image loads, and a
     * failed load goes to the main screen. The request event is logged on every path.
     */
    private void handleAdResponse(QmAdsModel ad) {
        launchImageList = ad.data.androidLaunchImage;
        if (launchImageList != null && launchImageList.size() > 0) {
            currentAd = launchImageList.get(0);
            sendImpressionUrls(currentAd.impr_url);
            PageTracker.onPageStart(getString(R.string.page_view_xunfei_view));

            ImageLoader.displayWithCallback(adImageView, currentAd.thumb, new ImageLoader.ImageLoadCallback2() {
                @Override
                public void onSuccess() {
                    SplashActivity.this.findViewById(R.id.ll_count).setVisibility(View.VISIBLE);
                    int countdown_s = Integer.parseInt(SplashActivity.this.currentAd.time);
                    // The timer gets a 100 ms margin here, against 300 ms on the cached path, so
                    // "5" runs for 5100 ms; Integer.parseInt throws if time is not numeric.
                    SplashActivity.this.adCountDownTimer = new AdCountDownTimer(countdown_s * 1000 + 100, 1000);
                    SplashActivity.this.adCountDownTimer.start();
                    SplashActivity.this.bottomView.setVisibility(View.VISIBLE);
                    SplashActivity.this.bottomView.setText(SplashActivity.this.currentAd.ad_source_mark + "|广告");
                    LogEventModel logEventModel1 = new LogEventModel();
                    logEventModel1.url = SplashActivity.this.getString(R.string.url_boot_ads) + "bootType=xunfei" + "&bootContent=" + SplashActivity.this.currentAd.title;
                    EventLogger.getInstance().logPageView(logEventModel1);
                    AdClickReporter.report(SplashActivity.this.currentAd.platform + "_openpicshow");
                }

                @Override
                public void onFailure() {
                    SplashActivity.this.goToMainAndFinish();
                }
            });
        } else {
            goToMainAndFinish();
        }
        PageTracker.onEvent("page", "view", getString(R.string.page_view_xunfei_request));
    }

    /**
     * Sends a fire-and-forget GET with the app user agent for each URL through httpClient; the
     * responses and errors are ignored.
     */
    private void sendImpressionUrls(List<String> impressionUrls) {
        if (impressionUrls != null && impressionUrls.size() > 0) {
            for (String impressionUrl : impressionUrls) {
                OkHttpUtils
                        .get()
                        .addHeader("User-Agent", DimenUtils.getUserAgent((Context) getActivity()))
                        .url(impressionUrl)
                        .build()
                        .newOkHttpClient(httpClient)
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                        });
            }
        }
    }

    private void sendClickUrls(List<String> impressionUrls) {
        for (String impressionUrl : impressionUrls) {
            // Placeholders are replaced only when a URL holds all four; a URL missing any of them
            // is sent unchanged. Example: "dx=IT_CLK_PNT_DOWN_X" with touchDownX 120.5 becomes
            // "dx=120.5".
            if ((impressionUrl.contains("IT_CLK_PNT_DOWN_X") && impressionUrl.contains("IT_CLK_PNT_DOWN_Y") && impressionUrl.contains("IT_CLK_PNT_UP_X") && impressionUrl.contains("IT_CLK_PNT_UP_Y"))) {
                if (impressionUrl.contains("IT_CLK_PNT_DOWN_X")) {
                    impressionUrl = impressionUrl.replace("IT_CLK_PNT_DOWN_X", touchDownX + "");
                }
                if (impressionUrl.contains("IT_CLK_PNT_DOWN_Y")) {
                    impressionUrl = impressionUrl.replace("IT_CLK_PNT_DOWN_Y", touchDownY + "");
                }
                if (impressionUrl.contains("IT_CLK_PNT_UP_X")) {
                    impressionUrl = impressionUrl.replace("IT_CLK_PNT_UP_X", touchUpX + "");
                }
                if (impressionUrl.contains("IT_CLK_PNT_UP_Y")) {
                    impressionUrl = impressionUrl.replace("IT_CLK_PNT_UP_Y", touchUpY + "");
                }
            }
            Log.d(TAG, impressionUrl);
            OkHttpUtils
                    .get()
                    .url(impressionUrl)
                    .addHeader("User-Agent", DimenUtils.getUserAgent((Context) getActivity()))
                    .build()
                    .newOkHttpClient(httpClient)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        }
    }

    /**
     * If the launch intent carried a UmengNoticeObserver under "intent_umengnotifymodel", it
     * starts that target from this activity; the caller runs this after starting MainTabsActivity.
     */
    private void openUmengNotice() {
        Intent intent = getStartIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            UmengNoticeObserver umengNotifyModel = (UmengNoticeObserver) bundle.get("intent_umengnotifymodel");
            if (umengNotifyModel != null) {
                umengNotifyModel.startActFrom(getActivity());
            }
        }
    }

    /**
     * Null entries and entries missing either time are invalid. Times are compared in seconds. If
     * either time parses to 0, or end is not after start, the window is ignored. Otherwise the ad
     * is valid only when start <= now <= end. Example: start 1000, end 2000 and now 2500 make it
     * invalid.
     */
    private boolean isAdValid(QmAdsModel.DataBean.AndroidlaunchimageBean adBean) {
        boolean isValid = true;
        if (adBean != null) {
            if (adBean.start_time != null && adBean.end_time != null) {
                long start_time = DateUtils.parseTime(adBean.start_time) / 1000;
                long end_time = DateUtils.parseTime(adBean.end_time) / 1000;
                // Without a usable time window the ad stays valid
                if (start_time != 0 && end_time != 0 && end_time > start_time) {
                    // A negative start or end counts as no bound on that side.
                    boolean after_start = start_time <= 0 ? true : start_time <= System.currentTimeMillis() / 1000 ? true : false;
                    boolean before_end = end_time <= 0 ? true : end_time >= System.currentTimeMillis() / 1000 ? true : false;
                    if (!after_start || !before_end) {
                        isValid = false;
                    }
                }
            } else {
                isValid = false;
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uploads the logged events only when the event cache is non-empty.
        if (!TextUtils.isEmpty(EventLogger.getInstance().getCache())) {
            EventLogger.getInstance().upload();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and the ad timeout so neither can call goToMainAndFinish on a destroyed
        // activity.
        if (adCountDownTimer != null)
            adCountDownTimer.cancel();
        ThreadUtils.removeCallbacks(timeoutRunnable);
        super.onDestroy();
        ThreadPoolManager.getInstance().cancelAll();
        ThreadPoolManager.getInstance().shutdown();
    }

    /**
     * Drives the on-screen countdown for both ad paths and opens the main screen when time runs
     * out.
     */
    private class AdCountDownTimer extends CountDownTimer {
        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            Logger.log("onTick_:" + time);
            // Whole seconds, truncated: 4300 ms left shows 4. Both count views are set because
            // only one of them is visible, depending on which path showed the ad.
            int seconds = (int) (time / 1000);
            countView.setText(seconds + "");
            if (advertiseCountView != null) {
                advertiseCountView.setText(seconds + "");
            }
        }

        @Override
        public void onFinish() {
            Logger.log("onFinish");
            countView.setText("0");
            if (advertiseCountView != null) {
                advertiseCountView.setText("0");
            }
            goToMainAndFinish();
        }
    }
}
