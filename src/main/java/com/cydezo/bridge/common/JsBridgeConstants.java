/*
 * Shared strings for the bridge: the two JavaScript call templates, the callback id pattern, the
 * bridge script asset name and the URL handler names.
 */
package com.cydezo.bridge.common;

public class JsBridgeConstants {
    /**
     * NativeMessageFormatter fills %s with escaped JSON, which must stay inside the single quotes.
     */
    public static final String MESSAGE_FROM_NATIVE_FORMAT = "javascript:qmtvJavaScriptBridge.handleMessageFromNative('%s');";
    public static final String RESULT_FROM_NATIVE_FORMAT = "javascript:qmtvJavaScriptBridge.handleResultFromNative('%s');";
    public static final String JAVA_CALLBACK_ID_FORMAT = "JAVA_CB_%d";
    public static final String BRIDGE_SCRIPT_ASSET = "WebViewJavascriptBridge.js";
    public static final String INVOKE_NATIVE_HANDLER = "invokeNative";
    /**
     * JsMessageParser compares the first URL path segment with this value to tell callbacks from
     * requests.
     */
    public static final String CALLBACK_NATIVE_HANDLER = "callbackNative";
}
