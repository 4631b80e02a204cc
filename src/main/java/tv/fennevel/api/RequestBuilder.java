/*
 * Fluent collector of request parts (URL, path-template values, query params, headers and body)
 * that hands itself to a RequestExecutor. The executor decides how to send the request and what T
 * to return. Each map is created only on its first add, so maps with nothing added stay null and
 * executors must allow for that. execute substitutes path params into url first, then calls the
 * executor.
 */
package tv.fennevel.api;

import android.support.v4.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public class RequestBuilder<T> {

    public RequestExecutor<T> executor;

    public RequestBuilder(RequestExecutor<T> executor) {
        this.executor = executor;
    }

    public String url;
    /**
     * Only stored here; path params are applied to url, never to this field.
     */
    public String path;
    public Map<String, String> pathParams;
    public Map<String, String> queryParams;
    public Map<String, String> headers;
    public Object body;

    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder<T> addPathParam(String key, String value) {
        if (pathParams == null) {
            pathParams = new ArrayMap<>();
        }
        pathParams.put(key, value);
        return this;
    }

    public RequestBuilder<T> addQueryParam(String key, String value) {
        if (queryParams == null) {
            queryParams = new ArrayMap<>();
        }
        queryParams.put(key, value);
        return this;
    }

    public RequestBuilder<T> addHeader(String key, String value) {
        if (headers == null) {
            headers = new ArrayMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public RequestBuilder<T> addHeaders(Map<String, String> map) {
        if (headers == null) {
            headers = new ArrayMap<>();
        }
        headers.putAll(map);
        return this;
    }

    public RequestBuilder<T> addQueryParams(Map<String, String> map) {
        if (queryParams == null) {
            queryParams = new ArrayMap<>();
        }
        queryParams.putAll(map);
        return this;
    }

    public RequestBuilder<T> setBody(Object body) {
        this.body = body;
        return this;
    }

    /**
     * Replaces every occurrence of {key} in url with its value, so url must be set whenever path
     * params exist. Example: url "/room/{id}" with id=7 becomes "/room/7". The field itself is
     * rewritten, so a second execute finds no placeholders left.
     */
    private void applyPathParams() {
        if (pathParams != null) {
            Set<Map.Entry<String, String>> entries = pathParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                url = url.replace("{" + entry.getKey() + "}", entry.getValue());
            }
        }
    }

    public T execute() {
        applyPathParams();
        return executor.execute(this);
    }

    public interface RequestExecutor<T> {
        T execute(RequestBuilder<T> requestBuilder);
    }
}
