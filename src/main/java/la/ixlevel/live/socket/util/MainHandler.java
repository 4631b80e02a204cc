package la.ixlevel.live.socket.util;

import la.ixlevel.live.socket.net.ThreadUtils;

/**
 * Posts to the main thread through ThreadUtils' handler.
 */
public class MainHandler extends ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        runOnMainThreadDelayed(runnable, delayMillis);
    }
}
