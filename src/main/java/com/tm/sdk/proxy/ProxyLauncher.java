package com.tm.sdk.proxy;

import android.content.Context;

import com.mato.android.matoid.service.mtunnel.HttpHandler;
import com.tm.sdk.model.CarrierResolver;
import com.tm.sdk.model.ProxyException;

/**
 * Starts the proxy for the SIM with this IMSI. Without the tunnel's native library it cannot run,
 * which is reported as ready status 1.
 */
public class ProxyLauncher {

    public static void start(Context context, String imsi, boolean autoStart) throws ProxyException {
        if (!HttpHandler.isLibraryLoaded()) {
            throw new ProxyException(1, "tunnel library not loaded");
        }
        CarrierResolver.getInstance().setImsi(imsi);
        ProxyFacade.initProxy(context);
        if (autoStart) {
            ProxyFacade.startProxy();
        }
    }
}
