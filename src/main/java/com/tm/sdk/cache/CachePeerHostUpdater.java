package com.tm.sdk.cache;

import com.tm.sdk.config.ProxySettings;
import com.tm.sdk.utils.HostUtil;

/**
 * The proxy monitor: the settings plus what it watches (its error code, -1 for none; the service
 * type; an extra header) and where its logs and the cache peer go.
 */
public class CachePeerHostUpdater extends ProxySettings {
    private int errorCode = -1;
    private int serviceType;
    private String customHeader = "";
    private final ReportConfig reportConfig = new ReportConfig();
    private final CacheConfig cacheConfig = new CacheConfig();
    private final LogConfig logConfig = new LogConfig();

    public static class ReportConfig {
        public String getReportUrl() {
            return HostUtil.getBaseUrl() + "/frontoffice/uploadAccessLog";
        }
    }

    public static class CacheConfig {
        public int getPort() {
            return 39900;
        }
    }

    public static class LogConfig {
        public String getTcpLogUrl() {
            return HostUtil.getBaseUrl() + "/frontoffice/uploadTcpLog";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getCustomHeader() {
        return customHeader;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public LogConfig getConfig() {
        return logConfig;
    }
}
