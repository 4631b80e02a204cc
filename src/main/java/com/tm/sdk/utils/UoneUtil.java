package com.tm.sdk.utils;

import com.mato.android.matoid.service.mtunnel.HttpHandler;
import com.tm.sdk.proxy.Address;

/**
 * The local tunnel address, once the tunnel has bound a port on this device.
 */
public class UoneUtil {

    /** Null while no tunnel port is bound. */
    public static Address getAddress() {
        int port = HttpHandler.getLocalPort();
        return port > 0 ? new Address("127.0.0.1", port) : null;
    }
}
