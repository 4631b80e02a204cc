package com.tm.sdk.proxy;

/**
 * The app's listener for free-data events: proxy found, traffic answers and alerts, service and
 * SIM status, privilege and order checks, and the service's web events.
 */
public interface TMCPListener {
    void onProxyDetected(boolean haveProxy);

    void onQueryRealTimeTrafficCallBack(String flowJson);

    void onRealtimeTrafficAlert(String returnJson);

    void onServiceStatusChanged(boolean subscribed);

    void onCheckPrivilegeCallback(String data);

    void onOrderCheckCallback(int result);

    void onSimStatusCheckCallback(int status);

    void onWspxEventCallback(String data);
}
