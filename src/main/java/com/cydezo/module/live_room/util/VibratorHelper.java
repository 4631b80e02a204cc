/*
 * Vibrates the device through the application's Vibrator service, either for a given time or for a
 * fixed 1000 ms, catching and printing any exception.
 */
package com.cydezo.module.live_room.util;

import android.content.Context;
import android.os.Vibrator;

import com.cydezo.biz.core.base.BaseApplication;

public class VibratorHelper {

    public static void vibrate3(long ms) {
        try {
            Vibrator vibrator = (Vibrator) BaseApplication.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrateDefault() {
        vibrate3(1000);
    }
}
