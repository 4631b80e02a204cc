package com.cydezo.lib.util;

/** Prices in whole yuan, as text. */
public final class PriceUtils {

    private PriceUtils() {
    }

    public static String formatPrice(int yuan) {
        return MoneyUtil.format(yuan);
    }

    public static String formatAmount(int yuan) {
        return MoneyUtil.format(yuan);
    }
}
