package com.cydezo.biz.floatwindow;

/**
 * Result of the overlay permission request that {@link FloatActivity} runs.
 */
public interface OverlayCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
