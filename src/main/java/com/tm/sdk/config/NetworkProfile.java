package com.tm.sdk.config;

import com.mato.android.matoid.service.mtunnel.settings.TunnelMode;

/**
 * How the tunnel runs on one kind of network: proxy address and port, tunnel and WSP settings,
 * compression, WebP and timeouts. Type is the profile mode (0 none, 1 wifi, 2 mobile, 3 hybrid).
 */
public class NetworkProfile {
    private final int type;
    private String proxyAddress = "";
    private int proxyPort;
    private TunnelMode tunnelMode = TunnelMode.NONE;
    private boolean wspEnabled;
    private int wspVersion;
    private int wspTunnelNum;
    private int recvTimeout = 30;
    private boolean compressBody;
    private int compressionLevel;
    private String channel = "";
    private int udpDataInterval;
    private int webpMode;
    private boolean forceWsgDecode;
    private String whitelistRegex = "";

    public NetworkProfile(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public TunnelMode getTunnelMode() {
        return tunnelMode;
    }

    public boolean isWspEnabled() {
        return wspEnabled;
    }

    public int getWspVersion() {
        return wspVersion;
    }

    public int getWspTunnelNum() {
        return wspTunnelNum;
    }

    public int getRecvTimeout() {
        return recvTimeout;
    }

    public boolean isCompressBody() {
        return compressBody;
    }

    public int getCompressionLevel() {
        return compressionLevel;
    }

    public String getChannel() {
        return channel;
    }

    public int getUdpDataInterval() {
        return udpDataInterval;
    }

    public int getWebpMode() {
        return webpMode;
    }

    public boolean isForceWsgDecode() {
        return forceWsgDecode;
    }

    public void setWhitelistRegex(String regex) {
        whitelistRegex = regex;
    }
}
