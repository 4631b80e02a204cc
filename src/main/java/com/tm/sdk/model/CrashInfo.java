package com.tm.sdk.model;

/**
 * A crash to report: its summary, whether the SDK threw it, and the gzipped log.
 */
public class CrashInfo {
    private final String summary;
    private final boolean fromSdk;
    private final byte[] data;

    public CrashInfo(String summary, boolean fromSdk, byte[] data) {
        this.summary = summary;
        this.fromSdk = fromSdk;
        this.data = data;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isFromSdk() {
        return fromSdk;
    }

    public byte[] getData() {
        return data;
    }
}
