/*
 * Builds a javascript: URL that calls onNativeMessage with an event name and content, escaping
 * both so each fits inside a single-quoted JavaScript string literal.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsMessages {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The two %s slots take the escaped event name and content, each wrapped in single quotes.
     */
    public static final String messageFormat = "javascript:onNativeMessage('%s', '%s');";

    public static String formatNativeMessage(String eventName, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventName, content}, null, patchRedirect, true, 247, new Class[]{String.class, String.class}, String.class);
        // A null argument comes back from escapeJsString as null, and String.format prints it as
        // the text null, so the call receives the string 'null'.
        return proxyResult.isSupported ? (String) proxyResult.result : String.format(messageFormat, escapeJsString(eventName), escapeJsString(content));

    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

}
