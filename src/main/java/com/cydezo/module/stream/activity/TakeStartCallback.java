/*
 * Starts a live broadcast when the settings presenter calls onStartLive. One accepted call fetches
 * stream data, waits 100 ms, sends the start request, and hands the result to TakeStartSubscriber
 * on the main thread. TakeStartSubscriber sets the shared startEnabled flag back to true when the
 * request fails or the push stream attempt ends; until then, calls are ignored.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.analytics.ShareEventTracker;
import com.cydezo.lib.util.log.LiveLog;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.barrage.BroadcastSettingPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.models.data.LiveStreamData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public class TakeStartCallback implements BroadcastSettingPresenter.LiveStartCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is package-visible because TakeStartSubscriber reaches the activity through this
     * callback.
     */
    final TakeActivity activity;

    // Guards against repeated start clicks while a start request is running
    boolean startEnabled;

    TakeStartCallback(TakeActivity takeActivity) {
        this.activity = takeActivity;
        this.startEnabled = true;
    }

    @Override
    public void onStartLive(SHARE_MEDIA shareMedia, View view, String title, List<String> tags, String extra, boolean enabled, boolean liveFlag) {
        if (PatchProxy.proxy(new Object[]{shareMedia, view, title, tags, extra, new Byte(enabled ? (byte) 1 : 0), new Byte(liveFlag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14114, new Class[]{SHARE_MEDIA.class, View.class, String.class, List.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.startEnabled) {
            // The flag is cleared before any request is made, so a second tap during the network
            // round trip does nothing.
            this.startEnabled = false;
            this.activity.prepareStart(liveFlag);
            // getLiveStream(0) is followed by two flatMap steps separated by a 100 ms delay.
            // Because of observeOn, the subscriber's callbacks run on the main thread.
            ApiFactory.create(LiveApi.class).getLiveStream(0).flatMap(new ShareResponseMapper(this, shareMedia, title, extra, tags)).delay(100, TimeUnit.MILLISECONDS).flatMap(new BooleanResponseMapper(liveFlag, tags, extra, title)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TakeStartSubscriber(this, BaseViewModel.get(this.activity), title, tags, extra));
        }
    }

    /**
     * Checks the stream response, points the beauty engine at the publish URL, logs the share
     * target, and returns the activity's prepareLive observable built with the livekey. Any
     * exception thrown here reaches the Rx chain as an error.
     */
    final ObservableSource handleStreamResponse(SHARE_MEDIA shareMedia, String title, String extra, List tags, GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        if (!"release".equals(AppEnv.resolveBuildType(this.activity.getApplication()))) {
            LiveLog.debug(TakeActivity.TAG, ((LiveStreamData) response.data).publish, new Object[0]);
        }
        this.activity.beautyEngine.setStreamUrl(((LiveStreamData) response.data).publish);
        // Switching on a null enum throws NullPointerException. A null medium, or any medium other
        // than the five listed, logs no share event.
        if (shareMedia != null) {
            switch (shareMedia) {
                case WEIXIN:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN);
                    break;
                case WEIXIN_CIRCLE:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case QQ:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.QQ);
                    break;
                case QZONE:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.QZONE);
                    break;
                case SINA:
                    ShareEventTracker.logShareByMedia(SHARE_MEDIA.SINA);
                    break;
            }
        }
        return this.activity.prepareLive(shareMedia, title, extra, tags, ((LiveStreamData) response.data).livekey);
    }

    /**
     * Ignores previousResult, so whatever the previous step emitted does not change the startLive
     * request; liveFlag is converted with UrlHelper.boolToInt.
     */
    static final ObservableSource createLiveRequest(boolean liveFlag, List tags, String extra, String title, Boolean previousResult) throws Exception {
        return ApiFactory.create(LiveApi.class).startLive(0, 29, UrlHelper.boolToInt(liveFlag), tags, extra, title, 2);
    }
}
