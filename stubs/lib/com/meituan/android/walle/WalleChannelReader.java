// Stand-in for Walle (com.meituan.android.walle, not served): reads the channel written into the APK's signing
// block. No APK here carries one, so there is never a channel: the caller's default (or null) is returned.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
