/*
 * Runs the launch screen. initData starts remote configuration and push, then loads a cached list
 * of start-screen ads from SPManager, drops those outside their time window, picks one at random
 * and prefetches its image. Unless the activity was brought to front, it schedules delayStartAct
 * two seconds later. delayStartAct opens the welcome guide after an app upgrade, the ad screen
 * when an ad was chosen, or the main tabs otherwise. In the main-tabs case, a notification model
 * carried in the launch extras is replayed.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.sylarix.utils.FastJSONHelper;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.model.AppAdsModel.AppStartImgModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.AdvertiseSplashActivity;
import com.dalnolia.live.tv.ui.activity.MainTabsActivity;
import com.dalnolia.live.tv.ui.activity.WelcomeGuideActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.SPManager;
import com.dalnolia.live.tv.utils.SharedPreferencesHelper;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.umeng.message.PushAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SplashPresenter extends BaseCommPresenter {

    /**
     * The chosen ad, or null when none was cached or none is currently valid; delayStartAct reads
     * it to choose between the ad screen and the main tabs.
     */
    AppStartImgModel mModel;

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void onResume() {
        LoggerManager.view("startpage");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("startpage");

    }
    @Override
    public void onDestory() {
        super.onDestory();
    }

    private String mLiveId;

    @Override
    public void initData(Bundle saveInstnce) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(getActivity());
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.enable(FrameApplication.getApp());
        mPushAgent.setDebugMode(false);
        OnlineConfigAgent.getInstance().updateOnlineConfig(getActivity());

        UmengTagUtils.setDeviceToken();

        String json = SPManager.getString("advertise_splash_android_start");
        LogUtils.debug("splash_presenter_json:" + json);
        List<AppStartImgModel> models = FastJSONHelper.parseToList(json, AppStartImgModel.class);
        if (models != null && models.size() > 0) {

            // Removing through the iterator lets the list shrink while it is walked; calling
            // models.remove inside a for-each loop would throw ConcurrentModificationException.
            Iterator<AppStartImgModel> iterator = models.iterator();
            while (iterator.hasNext()) {
                AppStartImgModel item = iterator.next();
                if (!isModelAvailable(item)) {
                    iterator.remove();
                }
            }

            if (models.size() > 0) {
                // nextInt(size) returns a value from 0 to size-1, so with three valid ads each of
                // the indexes 0, 1 and 2 is equally likely.
                int index = new Random().nextInt(models.size());
                mModel = models.get(index);

                //获取到mModel，预取图片
                FrescoUtils.fetchToBitmapCache(mModel.thumb);
            }
        }

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash finishes at once and
        // never schedules the delayed navigation.
        int flag = getActivity().getIntent().getFlags();
        //判断此Activity是否已运行，是则finish掉
        if (((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            getActivity().finish();
            return;
        }
        this.delayStartAct(2);

    }

    /**
     * An ad with neither bound always passes; otherwise each bound that parses to a positive value
     * is checked against the current time in epoch seconds. For example, with startTime "100",
     * endTime "0" and now at 200, the start holds because 100 <= 200, and the end counts as open,
     * so the ad is kept.
     */
    private boolean isModelAvailable(AppStartImgModel model) {
        if (model == null)
            return false;
        boolean isOK = true;
        if (model.endTime != null || model.startTime != null) {
            long endTime = parseSeconds(model.endTime);
            long startTime = parseSeconds(model.startTime);
            boolean endTimeOK = false;
            // A non-positive end time means no end; otherwise the ad stays valid up to and
            // including the end second.
            if (endTime <= 0)
                endTimeOK = true;
            else if (endTime >= System.currentTimeMillis() / 1000)
                endTimeOK = true;

            boolean startTimeOK = false;
            if (startTime <= 0)
                startTimeOK = true;
            else if (startTime <= System.currentTimeMillis() / 1000)
                startTimeOK = true;

            isOK = endTimeOK && startTimeOK;
        }
        return isOK;
    }

    /** Epoch seconds from the ad's text; missing or unreadable counts as no bound (0). */
    private static long parseSeconds(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 延时启动activity
     *
     * @param second 延时秒数
     */

    public void delayStartAct(int second) {
        // The delay is given in milliseconds, so a second value of 2 becomes 2000 ms.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a stored code of 12 and a current code of 13, the user goes to the welcome
                // guide; with equal codes, the guide is skipped. The stored code is not updated
                // here.
                int oldVersionCode = SharedPreferencesHelper.getInstance(getActivity()).getIntValue(
                        "app_version_code");
                int currentVersionCode = AndroidUtils.getVersionCode();
                if (currentVersionCode > oldVersionCode) {
                    getActivity().startActivity(new Intent(getActivity(), WelcomeGuideActivity.class));
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    if (mModel != null) {
                        // The ad model travels as an extra, so AdvertiseSplashActivity takes over
                        // navigation after the ad; gotoNewLive is not called on this branch.
                        intent.putExtra("model", mModel);
                        intent.setClass(getActivity(), AdvertiseSplashActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), MainTabsActivity.class);
                        getActivity().startActivity(intent);
                        // Called after the main tabs are started, so any notification target is
                        // launched second.
                        gotoNewLive();
                    }
                    getActivity().finish();
                }

            }
        }, second * 1000);
    }

    private void gotoNewLive() {
        Bundle bundle = iView.getViewIntent().getExtras();
        if (bundle != null) {
            mLiveId = bundle.getString("uid", null);
            // The value under intent_umengnotifymodel is cast to UmengNoticeObserver; a value of
            // another type under that key would throw ClassCastException.
            UmengNoticeObserver mode = (UmengNoticeObserver) bundle.get("intent_umengnotifymodel");
            if (mode != null) {
                mode.startActFrom(getActivity());
            }
        }
    }
}
