// Stand-in for the MAA tunnel library's native handler thread (com.mato.android.matoid.service.mtunnel.HttpHandler). Its native
// library is not present here: isLibraryLoaded() is false, no local port is ever bound, and the thread ends at once if started.
// It keeps the settings, headers and switches it is given.
package com.mato.android.matoid.service.mtunnel;

import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HttpHandler extends Thread {
    private static final Map<Integer, String> originalDestinations = new HashMap<>();
    private static int logLevel;
    private static int debugLevel;

    private final Map<Integer, byte[]> settings = new HashMap<>();
    private String[] customHeaders = new String[0];
    private volatile boolean terminated;
    private boolean videoViaProxy;
    private boolean bypass;
    private int mode;
    private int hookState;
    private int hookLogState;
    private boolean hookDlopenEnabled;
    private String identity;

    public static boolean isLibraryLoaded() {
        return false;
    }

    public static int getLocalPort() {
        return 0;
    }

    public static int getStatus() {
        return 0;
    }

    public static int getError() {
        return 0;
    }

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static synchronized void addOriginalDestAddr(String host, int port, int localPort) {
        originalDestinations.put(localPort, host + ":" + port);
    }

    @Override
    public void run() {
        // No native tunnel to run.
    }

    public void terminate() {
        terminated = true;
    }

    public synchronized void setSettings(byte[] data, int networkType, boolean enable) {
        settings.put(networkType, data == null ? null : Arrays.copyOf(data, data.length));
    }

    public synchronized void setCustomHeaders(String[] headers, int count) {
        customHeaders = Arrays.copyOf(headers, count);
    }

    /** Resolves the url's host with the system resolver; "" when it does not resolve. */
    public String lookupHost(String url, String dns, int timeout) {
        return resolveDomain(url);
    }

    public String resolveDomain(String url) {
        try {
            String host = url.contains("://") ? new URI(url).getHost() : url;
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public void setVideoViaProxy(boolean enabled) {
        videoViaProxy = enabled;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void reload(boolean full) {
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setHookState(int state) {
        hookState = state;
    }

    public void setHookLogState(int state) {
        hookLogState = state;
    }

    public void setHookDlopenEnabled(boolean enabled) {
        hookDlopenEnabled = enabled;
    }

    /** A check of the native loader; there is none to check. */
    public void dlopenNULLTest() {
    }
}
