package la.ixlevel.live.socket.util;

import la.ixlevel.live.socket.net.ThreadUtils;

/**
 * Runs a task on the main thread after a delay, through ThreadUtils' handler.
 */
public class DelayedRunner extends ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        runOnMainThreadDelayed(runnable, delayMillis);
    }
}
