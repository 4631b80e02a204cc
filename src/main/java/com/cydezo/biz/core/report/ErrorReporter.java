/*
 * Singleton that sets up Bugly crash reporting once and sends exceptions, categorized events and
 * trace records to the analytics client under event id 2740. The initialized flag is set only at
 * the end of an init that does not throw, so a failed init leaves it false and can be retried.
 * Each report passes a filler callback (ExceptionEventFiller, MessageEventFiller or
 * TraceEventFiller) to trackEvent. The first two call back into the static fill methods here to
 * write the event fields. Report text is stamped with the thread name, date, display number and
 * user id from UserInfoCache.
 */
package com.cydezo.biz.core.report;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.android.walle.WalleChannelReader;
import com.cydezo.lib.util.PhoneUtils;
import com.cydezo.lib.util.ProcessUtils;
import com.cydezo.lib.util.log.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.trace.TraceEventFiller;
import la.ixlevel.live.callback.UserInfoCache;

/**
 * 错误上报
 */
public class ErrorReporter {
    private static final String tag = "";
    private static final ErrorReporter instance = new ErrorReporter();
    /**
     * Shared by reportEventDetail and reportTrace; fillExceptionEvent builds its own formatter.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
    /**
     * Set only after init completes without throwing, and read by the report methods to decide
     * whether to send.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void init(@Nonnull Context context, String buglyId, boolean isDebug, String buildType, String versionName,
                     String versionCode, String version) {
        // Repeated calls return early once a previous init has finished.
        if (initialized.get()) return;
        try {
            Context appContext = context.getApplicationContext();
            // Falls back to "nochannel" when the package carries no Walle channel.
            String channel = WalleChannelReader.getChannel(context, "nochannel");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
            strategy.setAppChannel(channel);
            // Crash uploads happen only from the main process.
            strategy.setUploadProcess(ProcessUtils.isMainProcess(appContext));
            // 60 * 1000 = 60000 ms, a one-minute delay before reports are sent.
            strategy.setAppReportDelay(60 * 1000);
            CrashReport.initCrashReport(appContext, buglyId, isDebug, strategy);

            String displayId = UserInfoCache.getDisplayNo();
            String deviceId = "deviceumeng_" + DeviceUtils.getPushToken();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "deviceandroid_" + PhoneUtils.getDeviceId();
            }

            // A display number of "0" is treated as no user, so the device id identifies the
            // report. For example, displayId "0" gives "deviceumeng_" followed by the push token.
            String u = "0".equals(displayId) ? deviceId : displayId;
            // Non-release builds prefix the version. For example, versionName "1.2", versionCode
            // "34" and user "u" give "1.2-34-u".
            if (!"release".equals(buildType)) {
                u = versionName + "-" + versionCode + "-" + u;
            }
            CrashReport.setUserId(u);
            CrashReport.putUserData(appContext, "appChannel", channel);
            CrashReport.putUserData(appContext, "deviceId", deviceId);
            CrashReport.putUserData(appContext, "buildType", buildType);
            CrashReport.putUserData(appContext, "debugAppVersionName", version);
            initialized.set(true);
        } catch (Throwable throwable) {
            // Any failure is logged and swallowed, and initialized stays false.
            Logger.w(tag, ", [init], " + throwable);
        }
    }

    public void attachWebView(@Nonnull WebView webView) {
        if (!initialized.get()) {
            return;
        }
    }

    /**
     * 上报崩溃异常
     */
    public void reportException(@Nonnull Throwable throwable) {
        // Exceptions are dropped silently until init has succeeded.
        if (!initialized.get()) return;
        AnalyticsClient.getInstance().trackEvent(2740,
                new ExceptionEventFiller(throwable));
    }

    /**
     * 填充异常事件
     */
    static final LogEventModel fillExceptionEvent(@Nonnull Throwable throwable, LogEventModel event) {
        int uid = UserInfoCache.getUserId();
        String displayNo = UserInfoCache.getDisplayNo();
        String date = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
        String head = tag + ", [reportException], thread: [" + Thread.currentThread().getName() + "], date: ["
                + date + "" + displayNo + "], uid: [" + uid + "]";
        String msg = throwable.toString();
        // v1 is fixed to "1" here, whereas fillEvent puts the caller's category into v1. evtname
        // joins the header, the date and the throwable text on separate lines.
        event.v1 = "1";
        event.evtname = head + "\n" + date + "\n" + msg;
        return event;
    }

    /**
     * 上报程序错误
     */
    public void reportError(@Nonnull String message) {
        // Wraps the message in a Throwable so it follows the exception path, including the init
        // check.
        reportException(new Throwable(message));
    }

    /**
     * 上报事件及详情
     *
     * @param lv1   一级分类
     * @param lv2   二级分类
     * @param lv3   三级分类
     */
    public void reportEvent(int lv1, String lv2, String lv3) {
        // With no throwable, nothing is sent before init.
        reportEventDetail(lv1, lv2, lv3, null);
    }

    public void reportEventDetail(int lv1, String lv2, String lv3, Throwable throwable) {
        Logger.d(tag, throwable);
        // The event is skipped only when init has not happened and there is no throwable; a
        // non-null throwable is sent even before init.
        if (!initialized.get() && throwable == null) {
            return;
        }
        String msg = (throwable != null ? throwable.toString() : "");
        int uid = UserInfoCache.getUserId();
        String displayNo = UserInfoCache.getDisplayNo();
        String date = dateFormat.format(new Date());
        // v3 ends up like "[lv3], thread: [main], date: [<date><displayNo>], uid: [42], " followed
        // by the throwable text, or nothing when there is none.
        String v3 = "[" + lv3 + "], thread: [" + Thread.currentThread().getName() + "], " + "date: ";
        v3 += "[" + date + "" + displayNo + "], uid: [" + uid + "], " + msg;
        AnalyticsClient.getInstance().trackEvent(2740, new MessageEventFiller(lv1, lv2, v3));
    }

    /**
     * 填充分类事件
     */
    static final LogEventModel fillEvent(int lv1, String lv2, String lv3, LogEventModel event) {
        event.v1 = String.valueOf(lv1);
        event.v2 = lv2;
        event.v3 = lv3;
        return event;
    }

    /**
     * 上报Crash
     */
    public void reportTrace(String crash, String error, String offset, String query, String
            responseHeaderString, String result) {
        // Unlike the other report methods, this one does not consult the initialized flag.
        int uid = UserInfoCache.getUserId();
        String displayNo = UserInfoCache.getDisplayNo();
        String date = dateFormat.format(new Date());
        StringBuilder sb = new StringBuilder("thread: [").append(Thread.currentThread().getName()).append("], ");
        sb.append("date: [").append(date).append(displayNo).append("], ");
        sb.append("uid: [").append(uid).append("]");
        // TraceEventFiller receives the six caller fields plus the thread, date and uid context
        // built above.
        AnalyticsClient.getInstance().trackEvent(2740, new TraceEventFiller(crash, error, offset, query,
                responseHeaderString, result, sb.toString()));
    }
}
