package com.dalnolia.live.tv.utils;

import com.dalnolia.live.tv.model.PayGiftModel;

/**
 * Reads and ends the first top-up state the server sent with the pay-gift data.
 */
public class FirstPayUtils {

    /** True while the user has not topped up yet. */
    public static boolean isFirstPayUser(PayGiftModel payData) {
        return payData != null && payData.firstPayment;
    }

    /** Marks the first top-up offer as used, so it is not offered again from this data. */
    public static void clearFirstPay(PayGiftModel payData) {
        if (payData != null) {
            payData.firstPayment = false;
        }
    }
}
