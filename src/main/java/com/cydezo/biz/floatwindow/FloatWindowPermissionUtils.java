package com.cydezo.biz.floatwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Checks and requests the permission to draw windows over other apps.
 */
public class FloatWindowPermissionUtils {

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden before API 23. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Before 6.0 the grant is an app op that some ROMs let the user switch off.
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Opens the system (or ROM) permission page through {@link FloatActivity}; the listener hears
     * the state found when the user comes back.
     */
    public static void requestPermission(Context context, final PermissionListener listener) {
        FloatActivity.start(context, new OverlayCallback() {
            @Override
            public void onPermissionGranted() {
                if (listener != null) {
                    listener.onGranted();
                }
            }

            @Override
            public void onPermissionDenied() {
                if (listener != null) {
                    listener.onDenied();
                }
            }
        });
    }
}
