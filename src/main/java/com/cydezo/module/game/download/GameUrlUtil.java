/*
 * Percent-encodes a string as UTF-8 form data, returning an empty string for null, empty or
 * failing input.
 */
package com.cydezo.module.game.download;

import java.net.URLEncoder;

public class GameUrlUtil {
    public static String encodeUrl(String url) {
        if(null == url || url.equals("")){
            return "";
        }
        try {
            byte[] b = url.getBytes();
            String s = new String(b, "UTF-8");
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception ee) {
            return "";
        }
    }
}
