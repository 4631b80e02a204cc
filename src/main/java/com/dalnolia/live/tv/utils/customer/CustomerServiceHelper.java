package com.dalnolia.live.tv.utils.customer;

import android.content.Context;

import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;

/**
 * Opens the customer-service chat (CustomerServiceLauncher does the work).
 */
public class CustomerServiceHelper {

    public static void open(Context context) {
        CustomerServiceLauncher.startCustomerService(context);
    }
}
