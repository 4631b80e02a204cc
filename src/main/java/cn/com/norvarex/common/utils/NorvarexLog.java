package cn.com.norvarex.common.utils;

import com.cydezo.lib.util.log.Logger;

/**
 * The mall's debug log, under the tag "Norvarex".
 */
public final class NorvarexLog {
    private static final String TAG = "Norvarex";

    private NorvarexLog() {
    }

    public static void i(String msg) {
        Logger.log(TAG, msg);
    }
}
