package com.cydezo.biz.strategy.pay;

import com.cydezo.biz.strategy.pay.channel.PayChannel;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Holds the pay channel the app registers for web pages that take payments, and the address of
 * the claw machine page. The page comes in two variants: the plain one, and one that asks the app
 * to pay (used once a pay channel is registered). Both are on the H5 host chosen by EnvConfig when
 * this class loads; each caller appends its own query parameters.
 */
public class PaymentManager {
    private static final String CLAW_PAGE = "html/app/wawa/index.html?client=android";

    public static String productionUrl = EnvConfig.h5Url + CLAW_PAGE;
    public static String betaUrl = EnvConfig.h5Url + CLAW_PAGE + "&nativePay=1";

    private static volatile PayChannel payChannel;

    public static void setPayChannel(PayChannel channel) {
        payChannel = channel;
    }

    /**
     * Null until the app registers a channel.
     */
    public static PayChannel getPayChannel() {
        return payChannel;
    }

    /**
     * True once a pay channel is registered, so pages may ask the app to pay.
     */
    public static boolean isPayEnabled() {
        return payChannel != null;
    }
}
