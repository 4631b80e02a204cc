/*
 * Adapter for NativeAdListener: subclasses must implement onAdHited, and the other callbacks do
 * nothing except onLoadFailed, which logs the message as a warning.
 */
package com.lorletec.nativead;

import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.utils.HintedAdBean;

public abstract class HitedNativeAdListener implements NativeAdListener {

    public HitedNativeAdListener() {
    }

    public abstract void onAdHited(HintedAdBean hintedAdBean);

    public void onLoaded(NativeADDataRef dataRef) {
    }

    public void onLoadFailed(String message) {
        HttpUtils.logWarning(message);
    }

    public void onAdExposured() {
    }

    public void onAdClicked(String clickParams) {
    }
}
