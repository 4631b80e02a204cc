package cn.com.norvarex.common.http.base;

/**
 * Whether a connection has requests on their way.
 */
public enum RequestConnectStatus {
    IDLE, CONNECTING
}
