/*
 * Parses a URL sent from JavaScript into either a request model or a response model. The port
 * carries the callback id, and the first path segment selects the kind. The query, with its first
 * "data=" removed, carries the payload. For a callbackNative URL, code, message and data are read
 * from that JSON; non-string data is typed by the name that CallbackCache pops for the id. Any
 * other URL becomes a request for the handler in the second segment, and its data is typed through
 * BridgeConfig's typeRegistry. Bad input throws out of parse.
 */
package com.cydezo.bridge.msg.parse;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.callback.CallbackCache;
import com.cydezo.bridge.common.JsBridgeConstants;
import com.cydezo.bridge.msg.model.MsgJs;
import com.cydezo.bridge.msg.model.MsgJsRequest;
import com.cydezo.bridge.msg.model.MsgJsResponse;
import com.cydezo.bridge.msg.model.UrlModel;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessageParser {
    private static final String DATA_PREFIX = "data=";

    /**
     * Returns null for an empty path. A path without a slash becomes a single segment, and split
     * drops trailing empty strings: "callbackNative/" gives ["callbackNative"].
     */
    private static String[] splitPath(@NonNull String path) {
        if (TextUtils.isEmpty(path)) return null;

        return path.contains("/") ? path.split("/") : new String[] {path};
    }

    public static MsgJs parse(@NonNull String url) throws Exception {
        Uri uri = Uri.parse(url);

        UrlModel urlModel = new UrlModel();
        urlModel.scheme = uri.getScheme();
        urlModel.path = uri.getPath();
        urlModel.host = uri.getHost();
        urlModel.port = uri.getPort();
        // Taken from the raw URL text, so the query is not percent-decoded.
        urlModel.params = UrlUtils.getQueryString(url);

        // getPort gives -1 when the URL has no port, so every bridge URL must carry its callback
        // id there.
        if (urlModel.port == null || urlModel.port == -1) {
            throw new NullPointerException("port is null");
        }

        // Only the leading slash is removed, so "/invokeNative/getUser" becomes
        // "invokeNative/getUser".
        if (urlModel.path.startsWith("/")) {
            urlModel.path = urlModel.path.replaceFirst("/", "");
        }

        String[] segments = splitPath(urlModel.path);

        // 判断是否是 `回调信息`
        boolean isCallback = false;

        // Anything other than exactly callbackNative in the first segment, including an empty
        // path, is handled as a request.
        if (segments != null && 1 <= segments.length && segments[0] != null) {
            isCallback = JsBridgeConstants.CALLBACK_NATIVE_HANDLER.equals(segments[0]);
        }

        MsgJs msg;

        if (isCallback) {
            // Only a missing query fails here; an empty query fails later, when its JSON is
            // parsed.
            if (urlModel.params == null) throw new IllegalArgumentException("on response data");

            MsgJsResponse response = new MsgJsResponse();

            // Here the port echoes the native callback id, which is also the key popped from
            // CallbackCache below.
            response.callbackIdNative = urlModel.port;

            // Removes the first "data=" wherever it occurs; "data={"code":0}" leaves {"code":0}.
            String data = urlModel.params.replaceFirst(DATA_PREFIX, "");

            JSONObject jsonObject = null;

            // A JSON error is printed and then rethrown, so parse fails with JSONException.
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                throw e;
            }
            // getInt throws when code is absent or not numeric, so code is required, while message
            // and data are optional.
            response.code = jsonObject.getInt("code");

            if (jsonObject.has("message")) {
                response.message = jsonObject.getString("message");
            }

            if (jsonObject.has("data")) {
                // CallbackCache is popped only for non-string data. A JSON null arrives as
                // JSONObject.NULL, and its text "null" is not an object or an array, so data
                // becomes the string "null".
                Object obj = jsonObject.get("data");
                // A string value stays a Java String even when its text is itself JSON.
                if (obj instanceof String) {
                    response.data = obj;
                } else {
                    // 这里如果data不是string类型才转换，比如json对象
                    response.data = convertData(CallbackCache.InstanceHolder.getInstance().pop(response.callbackIdNative), obj.toString());
                }
            }
            msg = response;
        } else {
            // Any first segment other than callbackNative is accepted; only the second segment is
            // used, and any later segments are ignored.
            if (segments == null || 1 >= segments.length)
                throw new IllegalArgumentException("no handler name");

            MsgJsRequest request = new MsgJsRequest();

            // The port is the JavaScript callback id that the reply must carry.
            request.callbackIdJs = urlModel.port;
            request.handlerName = segments[1];
            // With no query, the request data stays null.
            if (urlModel.params != null) {
                String data = urlModel.params.replaceFirst(DATA_PREFIX, "");
                // convertData returns the string itself unless it deserializes, so the throw below
                // fires only when deserialization yields null.
                request.data = convertData(request.handlerName, data);
                if (request.data == null) {
                    throw new RuntimeException("data parse fail");
                }
            }
            msg = request;
        }
        return msg;
    }

    /**
     * 如果data是json并且handlerName注册了类型，则转换为该类型，否则返回原字符串
     */
    private static Object convertData(@NonNull String handlerName, String data) {

        // Both conditions are required: JSON with no registered type, or a registered type with
        // non-JSON text such as 42, comes back as the original string.
        boolean isJson = isJsonValue(data);

        Type reflectType = null;
        // With no registry, nothing is ever converted.
        if (BridgeConfig.BridgeConfigHolder.getInstance().typeRegistry != null) {
            reflectType = BridgeConfig.BridgeConfigHolder.getInstance().typeRegistry.get(handlerName);
        }

        if (isJson && reflectType != null) {
            return BridgeConfig.BridgeConfigHolder.getInstance().getNativeMsgEncoder().deserialize(reflectType, data);
        }
        return data;
    }

    /**
     * Tries JSONObject and then JSONArray, so "[1,2]" counts as JSON, while "42" and a quoted
     * string do not.
     */
    private static boolean isJsonValue(String data) {
        boolean isJsonObj = false;
        boolean isJsonAry = false;
        try {
            JSONObject obj = new JSONObject(data);
            isJsonObj = true;
        } catch (JSONException e) {
        }

        if (!isJsonObj) { // 不是jsonobject
            try {
                JSONArray ary = new JSONArray(data);
                isJsonAry = true;
            } catch (JSONException ex) {
            }
        }

        return isJsonObj || isJsonAry;
    }
}
