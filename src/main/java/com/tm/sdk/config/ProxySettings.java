package com.tm.sdk.config;

import com.tm.sdk.proxy.ProxyConfig;

/**
 * The proxy's settings: the remote host and port, header and compression modes, url filters,
 * forwarded ports, and one NetworkProfile per network type (0 to 4).
 */
public class ProxySettings extends ProxyConfig {
    private final NetworkProfile[] profiles = new NetworkProfile[5];

    public ProxySettings() {
        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = new NetworkProfile(0);
        }
    }

    /** Null for a network type outside 0..4. */
    public NetworkProfile getProfile(int networkType) {
        return networkType >= 0 && networkType < profiles.length ? profiles[networkType] : null;
    }

    public String getVersion() {
        return "1";
    }

    public String getHost() {
        return "";
    }

    public int getPort() {
        return 0;
    }

    public int getTimeout() {
        return 30;
    }

    public int getHeaderMode() {
        return 0;
    }

    public int getCompressionType() {
        return 0;
    }

    public String getDefaultHost() {
        return "";
    }

    public String getLocalIp() {
        return "127.0.0.1";
    }

    public String getProxyAddress() {
        return "";
    }

    public String getFilteredRegex() {
        return "";
    }

    public String getSpecialRegex() {
        return "";
    }

    public String getExtraRegex() {
        return "";
    }

    public int[] getTcpPorts() {
        return new int[0];
    }

    public int[] getUdpPorts() {
        return new int[0];
    }

    public int getSpdyWindow() {
        return 0;
    }

    public boolean isReserveExif() {
        return false;
    }

    public boolean isPrefetching() {
        return false;
    }
}
