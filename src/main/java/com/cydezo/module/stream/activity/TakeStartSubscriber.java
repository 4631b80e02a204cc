/*
 * Handles the result of the live start request. On success it stores the room info, resumes the
 * beauty engine, reports a push analytics event and starts the push stream; either outcome of that
 * push re-enables starting and updates the room with the title, tags and extra captured at
 * construction. On failure it re-enables starting, logs and reports the error, shows a message,
 * and may finish the activity.
 */
package com.cydezo.module.stream.activity;

import android.support.annotation.NonNull;

import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.log.LiveLog;
import com.cydezo.module.stream.R;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class TakeStartSubscriber extends ApiSubscriber<GeneralResponse<NewRoomInfoModel>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final List tags;

    final TakeStartCallback callback;

    final String title;

    final String extra;

    TakeStartSubscriber(TakeStartCallback takeStartCallback, BaseViewModel baseViewModel, String title, List tags, String extra) {
        super(baseViewModel);
        this.callback = takeStartCallback;
        this.title = title;
        this.tags = tags;
        this.extra = extra;
    }

    final void notifyLiveStarted() {
        this.callback.activity.onLiveStarted();
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14117, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback.activity.roomInfo = response.data;
        this.callback.activity.beautyEngine.resume();
        this.callback.activity.beautyEngine.enableMultiTexture(this.callback.activity.flagT);
        // These defaults are reported if the engine is not read. The + "" concatenation below
        // turns a null URL into the text "null", and the status stays 0.
        String pushUrl = null;
        int pushStatus = 0;
        if (this.callback.activity.beautyEngine != null) {
            pushUrl = this.callback.activity.beautyEngine.getStreamUrl();
            pushStatus = this.callback.activity.beautyEngine.getPushStatus();
        }
        // Report the CDN push state before the stream starts
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.c = "cdn";
        logEventModel.a = "push";
        logEventModel.v1 = QSError.error() + "";
        logEventModel.v2 = QSMeta.sDevice + "";
        logEventModel.v3 = pushUrl + "";
        logEventModel.v5 = String.valueOf(AppUtils.getNetworkType());
        logEventModel.v8 = pushStatus + "";
        AnalyticsClient.getInstance().trackEvent(logEventModel);
        // onSuccess is delivered on the main thread, so runOnUiThread runs this runnable
        // immediately, before startPushStream is called.
        this.callback.activity.runOnUiThread(new InnerTaskRunnable(this));
        this.callback.activity.startPushStream().subscribe(new VoidResultConsumer(this, this.title, this.tags, this.extra), new ErrorConsumer(this, this.title, this.tags, this.extra));
    }

    /**
     * The success and error paths of startPushStream do the same thing, so starting is re-enabled
     * and the room info is updated whether or not the push started.
     */
    final void onStreamReady(String title, List tags, String extra, Void result) throws Exception {
        this.callback.startEnabled = true;
        this.callback.activity.updateRoomInfo(title, tags, extra);
    }

    final void onStreamError(String title, List tags, String extra, Throwable error) throws Exception {
        this.callback.startEnabled = true;
        this.callback.activity.updateRoomInfo(title, tags, extra);
    }

    @Override
    public void onFail(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14118, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is reset first so a retry is possible whenever the activity stays open.
        this.callback.startEnabled = true;
        LiveLog.error(TakeActivity.TAG, error);
        ErrorReporter.getInstance().reportEvent(9019, "竖屏拉流 开播信息请求失败", "TakeActivity $ takeStartPageController.setOnStartClickListener " + error);
        ErrorHandler.showError(error, R.string.start_live_fail_start_live);
        // Only errors that are not RuntimeExceptions close the activity: an IOException finishes
        // it, while an IllegalStateException leaves it open.
        if (!(error instanceof RuntimeException)) {
            this.callback.activity.finish();
        }
    }
}
