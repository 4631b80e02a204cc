package cn.com.norvarex.common.http;

import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.http.base.RequestCacheType;
import cn.com.norvarex.common.http.base.RequestType;

import java.util.Map;

/**
 * A plain GET request.
 */
public class HttpRequest extends Request {

    private HttpRequest(String url, Map<String, String> headers, Map<String, String> params) {
        super(url, RequestType.GET, null, RequestCacheType.DEFAULT, headers, params);
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, null, null);
    }
}
