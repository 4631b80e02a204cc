// Stand-in for the MAA tunnel library's settings message builder (com.mato.android.matoid.service.mtunnel.settings.SettingsBuilder):
// keeps every value it is given; build().toByteArray() gives them as JSON bytes.
package com.mato.android.matoid.service.mtunnel.settings;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsBuilder {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<String> customHeaders = new ArrayList<>();
    private final List<Integer> tcpPorts = new ArrayList<>();
    private final List<Integer> udpPorts = new ArrayList<>();

    public static final class Settings {
        private final byte[] bytes;

        Settings(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] toByteArray() {
            return bytes.clone();
        }
    }

    public Settings build() {
        Map<String, Object> all = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            all.put(e.getKey(), String.valueOf(e.getValue()));
        }
        all.put("customHeaders", customHeaders.toString());
        all.put("tcpPorts", tcpPorts.toString());
        all.put("udpPorts", udpPorts.toString());
        return new Settings(new JSONObject(all).toString().getBytes(Charset.forName("UTF-8")));
    }

    private SettingsBuilder put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    private String str(String key) {
        Object v = values.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private int num(String key) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    private boolean flag(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public SettingsBuilder setWorkMode(WorkMode v) { return put("workMode", v); }
    public WorkMode getWorkMode() { return (WorkMode) values.get("workMode"); }
    public SettingsBuilder setAppId(String v) { return put("id", v); }
    public String getId() { return str("id"); }
    public SettingsBuilder setUeid(String v) { return put("ueid", v); }
    public SettingsBuilder setAppName(String v) { return put("appName", v); }
    public String getAppName() { return str("appName"); }
    public SettingsBuilder setLocalIp(String v) { return put("localIp", v); }
    public String getLocalIp() { return str("localIp"); }
    public SettingsBuilder setLocalPort(int v) { return put("localPort", v); }
    public int getLocalPort() { return num("localPort"); }
    public SettingsBuilder setLocalAddress(String v) { return put("localAddress", v); }
    public boolean getAccessLog() { return flag("accessLog"); }
    public SettingsBuilder setHttpReadTimeout(int v) { return put("httpReadTimeout", v); }
    public int getHttpReadTimeout() { return num("httpReadTimeout"); }
    public SettingsBuilder setRecvTimeout(int v) { return put("recvTimeout", v); }
    public int getRecvTimeout() { return num("recvTimeout"); }
    public SettingsBuilder setFilteredUrlRegex(String v) { return put("filteredUrlRegex", v); }
    public String getFilteredUrlRegex() { return str("filteredUrlRegex"); }
    public String getAllowedUrlRegex() { return str("allowedUrlRegex"); }
    public SettingsBuilder setSpecialConnectRegex(String v) { return put("specialConnectRegex", v); }
    public String getSpecialConnectRegex() { return str("specialConnectRegex"); }
    public SettingsBuilder setExtraRegex(String v) { return put("extraRegex", v); }
    public SettingsBuilder setCompressBody(boolean v) { return put("compressBody", v); }
    public boolean getCompressBody() { return flag("compressBody"); }
    public SettingsBuilder setCompressionMode(CompressionMode v) { return put("compressionMode", v); }
    public SettingsBuilder setCompressionLevel(int v) { return put("compressionLevel", v); }
    public SettingsBuilder setCompressionType(int v) { return put("compressionType", v); }
    public int getCompressionType() { return num("compressionType"); }
    public SettingsBuilder addCustomHeaders(String v) { customHeaders.add(v); return this; }
    public int getCustomHeadersCount() { return customHeaders.size(); }
    public String getCustomHeaders(int i) { return customHeaders.get(i); }
    public SettingsBuilder setDestHost(String v) { return put("destHost", v); }
    public String getDestHost() { return str("destHost"); }
    public SettingsBuilder setDestPort(int v) { return put("destPort", v); }
    public int getDestPort() { return num("destPort"); }
    public String getUdpHost() { return str("udpHost"); }
    public int getUdpPort() { return num("udpPort"); }
    public boolean getUseUdp() { return flag("useUdp"); }
    public SettingsBuilder setUdpDataInterval(int v) { return put("udpDataInterval", v); }
    public int getUdpDataInterval() { return num("udpDataInterval"); }
    public boolean getBypassRemoteProxy() { return flag("bypassRemoteProxy"); }
    public boolean getForceGzip() { return flag("forceGzip"); }
    public SettingsBuilder setProxyAddress(String v) { return put("proxyAddress", v); }
    public SettingsBuilder setProxyPort(int v) { return put("proxyPort", v); }
    public SettingsBuilder setTunnelMode(TunnelMode v) { return put("tunnelMode", v); }
    public SettingsBuilder setUseWsp(boolean v) { return put("useWsp", v); }
    public boolean getUseWsp() { return flag("useWsp"); }
    public SettingsBuilder setWspVersion(int v) { return put("wspVersion", v); }
    public int getWspVersion() { return num("wspVersion"); }
    public SettingsBuilder setWspTunnelNum(int v) { return put("wspTunnelNum", v); }
    public int getWspTunnelNum() { return num("wspTunnelNum"); }
    public SettingsBuilder setChannel(String v) { return put("channel", v); }
    public SettingsBuilder setUseWebp(boolean v) { return put("useWebp", v); }
    public boolean getUseWebp() { return flag("useWebp"); }
    public SettingsBuilder setWebpStatus(WebpStatus v) { return put("webpStatus", v); }
    public SettingsBuilder setHeaderMode(int v) { return put("headerMode", v); }
    public SettingsBuilder setDefaultHost(String v) { return put("defaultHost", v); }
    public SettingsBuilder addTcpPorts(int v) { tcpPorts.add(v); return this; }
    public SettingsBuilder addUdpPorts(int v) { udpPorts.add(v); return this; }
    public SettingsBuilder setSpdyInitWindow(int v) { return put("spdyInitWindow", v); }
    public int getSpdyInitWindow() { return num("spdyInitWindow"); }
    public SettingsBuilder setLogLevel(LogLevel v) { return put("logLevel", v); }
    public SettingsBuilder setLogFile(String v) { return put("logFile", v); }
}
