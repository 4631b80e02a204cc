package cn.com.norvarex.common.http.base;

/**
 * Sees every reply a connection gets (e.g. to read its headers).
 */
public interface HttpExtraPlugin {
    void onResponse(Request request, IResponse response);
}
