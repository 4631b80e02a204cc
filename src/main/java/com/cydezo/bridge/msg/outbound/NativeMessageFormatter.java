/*
 * Turns a native message into a javascript: URL. The message is serialized to JSON, escaped, and
 * placed in single quotes inside a bridge call chosen by its runtime type.
 */
package com.cydezo.bridge.msg.outbound;

import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.common.JsBridgeConstants;
import com.cydezo.bridge.msg.model.MsgNative;
import com.cydezo.bridge.msg.model.MsgNativeResponse;

public class NativeMessageFormatter {
    public static String format(MsgNative<?> msgNative) {
        String json = BridgeConfig.BridgeConfigHolder.getInstance().getJsMsgParser().serialize(msgNative);
        boolean isResponse = (msgNative instanceof MsgNativeResponse);
        return wrapScript(json, isResponse);
    }

    // 转义反斜杠、双引号和单引号后，把json填入对应的js调用
    private static String wrapScript(String json, boolean isResponse) {

        String jsFormat = isResponse ? JsBridgeConstants.RESULT_FROM_NATIVE_FORMAT : JsBridgeConstants.MESSAGE_FROM_NATIVE_FORMAT;

        // Each backslash not followed by u, t, r or n becomes three backslashes, so JSON's \"
        // becomes \\\" and JavaScript reads it back as \". Unescaped double quotes and all single
        // quotes get a backslash, so {"a":"it's"} becomes {\"a\":\"it\'s\"}.
        return String.format(jsFormat, json.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                .replace("'", "\\'"));
    }
}
