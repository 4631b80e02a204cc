package com.dalnolia.live.tv.analytics;

import com.dalnolia.live.tv.statistic.LoggerManager;

/**
 * Ad, banner and entry-point statistics of the older screens (sent through LoggerManager).
 */
public class AdClickReporter {

    /** An ad event by name (for example "xunfei_openpicshow"). */
    public static void report(String event) {
        LoggerManager.onEvent("ad", event);
    }

    /** A banner event at a position. */
    public static void report(String event, int position) {
        LoggerManager.onEvent("ad", event, String.valueOf(position));
    }

    /** The recharge entry was opened. */
    public static void report() {
        reportRechargePage();
    }

    public static void reportRechargePage() {
        LoggerManager.onEvent("recharge", "view");
    }

    public static void reportRecharge() {
        LoggerManager.onEvent("recharge", "click");
    }

    public static void reportRechargeClick() {
        reportRecharge();
    }

    public static void reportHistoryClick() {
        LoggerManager.onEvent("history", "click");
    }

    /** A home channel tab was chosen, by the channel's name. */
    public static void reportTabClick(String channelName) {
        LoggerManager.onEvent("tab", "click", channelName);
    }

    public static void onLiveTabShown() {
        LoggerManager.onEvent("tab", "live");
    }

    public static void onFollowTabShown() {
        LoggerManager.onEvent("tab", "follow");
    }
}
