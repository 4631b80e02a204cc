package cn.com.norvarex.common.http.base;

/**
 * Whether a request may be answered from the HTTP cache (DEFAULT) or must reach the server.
 */
public enum RequestCacheType {
    DEFAULT, NO_CACHE
}
