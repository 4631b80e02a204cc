package com.tm.sdk.proxy;

import android.content.Context;

import com.tm.sdk.utils.Logger;

/**
 * Points the proxy at a tunnel address found on this device, then refreshes it.
 */
public class ProxyStarter {
    private static final String TAG = "ProxyStarter";
    private static Address address;

    public static synchronized void connect(Context context, String host, int port) {
        address = new Address(host, port);
        Logger.info(TAG, "tunnel at " + host + ":" + port);
        ProxyFacade.refreshProxy();
    }
}
