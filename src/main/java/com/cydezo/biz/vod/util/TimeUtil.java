/*
 * Formats a count of seconds as HH:MM:SS, padding each part below 10 with one leading zero. Hours
 * are not wrapped at 24, so 3725 gives "01:02:05" and 90000 gives "25:00:00".
 */
package com.cydezo.biz.vod.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String secTohms(long totalSeconds) {
        // When a patch handles the call, its string is returned in place of the computed one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(totalSeconds)}, null, changeQuickRedirect, true, 5137, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String hours = "" + (totalSeconds / 3600);
        if (totalSeconds / 3600 < 10) {
            hours = "0" + hours;
        }
        String prefix = hours + ":";
        String minutes = "" + ((totalSeconds % 3600) / 60);
        if ((totalSeconds % 3600) / 60 < 10) {
            minutes = "0" + minutes;
        }
        String hoursAndMinutes = prefix + minutes + ":";
        String seconds = "" + (totalSeconds % 60);
        if (totalSeconds % 60 < 10) {
            seconds = "0" + seconds;
        }
        return hoursAndMinutes + seconds;
    }
}
