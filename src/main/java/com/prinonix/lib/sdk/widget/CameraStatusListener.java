package com.prinonix.lib.sdk.widget;

/**
 * Hears the readiness of a room's two camera streams. The status is a set of bits: FRONT_READY
 * when the front stream plays, RIGHT_READY when the side stream plays.
 */
public interface CameraStatusListener {
    int FRONT_READY = 1;
    int RIGHT_READY = 2;

    void onCameraStatusChange(int status);

    static boolean frontReady(int status) {
        return (status & FRONT_READY) != 0;
    }

    static boolean rightReady(int status) {
        return (status & RIGHT_READY) != 0;
    }

    static boolean isAllReady(int status) {
        return frontReady(status) && rightReady(status);
    }
}
