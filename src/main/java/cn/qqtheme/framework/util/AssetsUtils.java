/*
 * Reads a file from the app's assets folder as text, logging its name first; any exception is
 * logged and yields an empty string instead.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class AssetsUtils {

    public static String readText(Context context, String name) {
        LogUtils.debug("read assets file as text: " + name);
        String result;
        try {
            result = ConvertUtils.toString(context.getAssets().open(name));
        } catch (Exception e) {
            LogUtils.error(e);
            result = "";
        }
        return result;
    }

}
