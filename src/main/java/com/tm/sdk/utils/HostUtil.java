package com.tm.sdk.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's service hosts and report addresses, and its debug switches. The hosts are settings
 * (Proxy.setMockServer); by default they name no reachable host.
 */
public class HostUtil {
    /** Set by Proxy.enableDebug. */
    public static boolean debug;
    /** Turns on the SDK's debug and info log lines and the native debug log. */
    public static boolean debugMode;

    /** The setting "tm.sdk.host" (a system property) points all three at one service host, e.g. on this machine. */
    private static final String HOST_SETTING = System.getProperty("tm.sdk.host");
    private static String serverHost = HOST_SETTING != null ? HOST_SETTING : "https://pms.tm-sdk.invalid";
    private static String eventHost = HOST_SETTING != null ? HOST_SETTING : "https://event.tm-sdk.invalid";
    private static String trafficHost = HOST_SETTING != null ? HOST_SETTING : "https://traffic.tm-sdk.invalid";

    public static String defaultProxyHost = "proxy.tm-sdk.invalid";
    public static String checkAvailableUrl = serverHost + "/pms/is/app/checkAvailable";
    public static String hookReportUrl = eventHost + "/frontoffice/uploadHookLog";
    public static String abnormalReportUrl = eventHost + "/frontoffice/uploadAbnormalLog";
    public static String cachePeerPath = "cachepeer/contact";

    /** Event names reported for the six callback kinds, by the index Proxy uses (0 to 5). */
    public static final List<String> callbackEventNames = Collections.unmodifiableList(Arrays.asList(
            "xiaowoOrderCheckCallback", "xiaowoEventCallback", "wspxNetOrderCallback",
            "wspxSmsOrderCallback", "wspxOrderCheckCallback", "wspxEventCallback"));

    public static synchronized void setServerHost(String host) {
        serverHost = host;
        checkAvailableUrl = serverHost + "/pms/is/app/checkAvailable";
    }

    public static synchronized void setEventHost(String host) {
        eventHost = host;
        hookReportUrl = eventHost + "/frontoffice/uploadHookLog";
        abnormalReportUrl = eventHost + "/frontoffice/uploadAbnormalLog";
    }

    public static synchronized void setTrafficHost(String host) {
        trafficHost = host;
    }

    /** The event and upload host. */
    public static synchronized String getBaseUrl() {
        return eventHost;
    }

    /** The order pages' host. */
    public static synchronized String getHost() {
        return serverHost;
    }

    /** The order and traffic service host. */
    public static synchronized String getPmsHost() {
        return trafficHost;
    }
}
