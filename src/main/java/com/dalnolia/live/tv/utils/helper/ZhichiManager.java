package com.dalnolia.live.tv.utils.helper;

import android.content.Context;

import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;

/**
 * Opens the customer-service chat (CustomerServiceLauncher does the work).
 */
public class ZhichiManager {

    public static void startChat(Context context) {
        CustomerServiceLauncher.startCustomerService(context);
    }
}
