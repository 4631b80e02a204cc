package com.dalnolia.live.tv.utils;

import android.content.Context;

import com.cydezo.biz.sendpanel.giftbag.helper.GiftBagNotifier;

/**
 * Messages and number labels of the bag (prop) panels. The texts and the web route are the
 * gift-bag helper's ({@link GiftBagNotifier}).
 */
public class CommonUtils {

    /** Toast for a prop that cannot be used from the bag; empty tips fall back to the stock text. */
    public static void showTips(String tips) {
        GiftBagNotifier.showBagToast(tips);
    }

    /** Toast for a prop that is not available in this room; an empty reason falls back to the stock text. */
    public static void showToast(String reason) {
        GiftBagNotifier.showExclusiveToast(reason);
    }

    /** Opens the prop's link in the common web view, or toasts the tips when there is no link. */
    public static void showOpenTips(Context context, String link, String tips) {
        GiftBagNotifier.showWebOrToast(context, link, tips);
    }

    /** Owned-count label: 999 gives "999", 1250 gives "1.2k", 12345 gives "12k". */
    public static String formatNum(int num) {
        return GiftBagNotifier.formatCount(num);
    }

    public static String formatCount(int num) {
        return GiftBagNotifier.formatCount(num);
    }
}
