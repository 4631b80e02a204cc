// Stand-in for the game SDK's device helper (com.guangyu.gamesdk.util.Device): the device id is the Android id.
package com.guangyu.gamesdk.util;

import android.content.Context;
import android.provider.Settings;

public class Device {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
