package com.lorletec.adcore.net.callback;

import android.app.Activity;

import com.lorletec.nativead.NativeAdListener;

/**
 * The answer to an ad request, delivered on the activity's UI thread: the parsed JSON body, or a
 * failure, which the ad's listener hears as onLoadFailed.
 */
public abstract class AdCallback {

    private final NativeAdListener listener;
    private final Activity activity;

    public AdCallback(NativeAdListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public abstract void onSuccess(Object response);

    public void onFailure(String message) {
        if (listener != null) {
            listener.onLoadFailed(message);
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
