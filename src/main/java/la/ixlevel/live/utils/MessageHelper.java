package la.ixlevel.live.utils;

import android.support.v4.app.NotificationManagerCompat;

import com.sylarix.FrameApplication;

/**
 * The app's shown notifications (push messages).
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    /** Removes every notification the app shows, once one of them has been opened. */
    public static void clearMessages() {
        FrameApplication app = FrameApplication.getApp();
        if (app != null) {
            NotificationManagerCompat.from(app).cancelAll();
        }
    }
}
