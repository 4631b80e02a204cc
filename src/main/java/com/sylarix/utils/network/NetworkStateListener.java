package com.sylarix.utils.network;

/**
 * Told by NetworkStateManager when the connection type changes; override the changes of interest.
 */
public class NetworkStateListener {
    public void mobileToWifi() {
    }

    public void wifiToMobile() {
    }

    public void noneNet() {
    }
}
