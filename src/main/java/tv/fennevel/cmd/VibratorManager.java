/*
 * Shared wrapper around the system Vibrator service. The service is looked up once, from the given
 * context or else the application context, and kept in a static field. The vibrate methods use it
 * directly, and cancel tolerates its absence.
 */
package tv.fennevel.cmd;

import android.content.Context;
import android.os.Vibrator;

import com.cydezo.biz.core.base.BaseApplication;

public class VibratorManager {

    private static VibratorManager instance;
    static Vibrator vibrator;

    private VibratorManager() {
        // Runs while instance is still null, so init returns null here and that value is ignored;
        // the vibrator field itself is still set.
        initDefault();
    }

    public static VibratorManager getInstance() {
        if (instance == null) {
            synchronized (VibratorManager.class) {
                if (instance == null) {
                    instance = new VibratorManager();
                }
            }
        }
        return instance;
    }

    public VibratorManager initDefault() {
        return init(null);
    }

    public VibratorManager init(Context context) {
        if (vibrator == null) {
            if (context == null) {
                vibrator = (Vibrator) BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }
        return instance;
    }

    public void vibrate(long[] pattern, int repeat) {
        vibrator.vibrate(pattern, repeat);
    }

    public void vibrate(long milliseconds) {
        vibrator.vibrate(milliseconds);
    }

    public void vibrate(long[] pattern) {
        // Repeat index 0 makes the pattern loop from its start until cancel is called.
        vibrator.vibrate(pattern, 0);
    }

    public void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
