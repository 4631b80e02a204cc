package com.cydezo.lib.util.orientation;

import android.content.Context;

import com.cydezo.lib.util.screenshot.ScreenshotObserver;

/** The live room's screenshot watch, started and stopped with the room; see {@link ScreenshotObserver}. */
public class OrientationListener extends ScreenshotObserver {

    private OrientationListener(Context context) {
        super(context);
    }

    public static OrientationListener newInstance(Context context) {
        return new OrientationListener(context);
    }
}
