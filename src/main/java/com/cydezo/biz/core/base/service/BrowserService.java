package com.cydezo.biz.core.base.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens the in-app browser; found with ARouter at "/app/browser/activity/service" (implemented by
 * la.ixlevel.live.service.BrowserService). loggerType tells the page which entry opened it.
 * The default methods are the names callers use for the same openings.
 */
public interface BrowserService extends IProvider {

    /** Shows the real-name (certification) tips dialog. */
    void openBrowser(Activity activity);

    void openBrowser(Context context, String url);

    void openBrowser(Context context, String url, int loggerType);

    void openBrowser(Context context, String url, boolean share);

    void openBrowser(Context context, String url, boolean share, int loggerType);

    /** Opens the recharge record page. */
    void openBrowser(Context context);

    /** Opens the exchange page. */
    void openBrowserHome(Context context);

    default void start(Activity activity) {
        openBrowser(activity);
    }

    default void open(Context context) {
        openBrowser(context);
    }

    default void open(Context context, String url) {
        openBrowser(context, url);
    }

    default void openUrl(Context context, String url) {
        openBrowser(context, url);
    }

    default void openWebPage(Context context, String url) {
        openBrowser(context, url);
    }

    default void openUrl(Context context, String url, int loggerType) {
        openBrowser(context, url, loggerType);
    }

    default void openPage(Context context, String url, int loggerType) {
        openBrowser(context, url, loggerType);
    }

    default void openPageWithUrl(Context context, String url, int loggerType) {
        openBrowser(context, url, loggerType);
    }

    default void openUrlWithType(Context context, String url, int loggerType) {
        openBrowser(context, url, loggerType);
    }

    default void openStarlightRecord(Context context) {
        openBrowserHome(context);
    }
}
