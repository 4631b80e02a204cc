package com.tm.sdk.model;

import android.content.Context;

import com.tm.sdk.job.AuthRequest;
import com.tm.sdk.proxy.Proxy;

/**
 * Sends Xiaowo auth requests on the SDK's shared executor.
 */
public class RequestSender {

    public static void send(Context context, AuthRequest request) {
        Proxy.getGeneralAsyncHttpExecutor().execute(request);
    }
}
