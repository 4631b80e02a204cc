/*
 * Event that carries the new display mode: MODE_DAY (0) or MODE_NIGHT (1). The DayNightMode IntDef
 * has SOURCE retention, so lint checks it only at compile time. The constructor accepts any int.
 */
package com.cydezo.module.live_room.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DayNightModeChanged {

    /**
     * 日间模式
     */
    public static final int MODE_DAY = 0;

    /**
     * 夜间模式
     */
    public static final int MODE_NIGHT = 1;

    /**
     * 1 - 夜间，0 - 日间
     */
    public int mode;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_DAY, MODE_NIGHT})
    public @interface DayNightMode {
    }

    public DayNightModeChanged(int mode) {
        this.mode = mode;
    }
}
