package com.dalnolia.live.tv.utils.launcher;

import android.content.Context;

import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;

/**
 * Opens the customer-service chat (CustomerServiceLauncher does the work).
 */
public class HelpLauncher {

    public static void open(Context context) {
        CustomerServiceLauncher.startCustomerService(context);
    }
}
