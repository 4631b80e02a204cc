/*
 * Transparent activity that asks for the draw-over-other-apps permission and reports the outcome
 * to waiting callbacks. Callers use start, which answers at once if permission exists, otherwise
 * queues the callback and launches this activity. onActivityResult rechecks the permission and
 * fans the result out through the static wrapper before finishing.
 */
package com.cydezo.biz.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.cydezo.biz.floatwindow.rom.PrimaryRomPermission;
import com.cydezo.biz.floatwindow.rom.QuaternaryRomPermission;
import com.cydezo.biz.floatwindow.rom.QuinaryRomPermission;
import com.cydezo.biz.floatwindow.rom.RomPermissionChecker;
import com.cydezo.biz.floatwindow.rom.SecondaryRomPermission;
import com.cydezo.biz.floatwindow.rom.TertiaryRomPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明Acitivity控制
 */
public class FloatActivity extends Activity {

    /**
     * One request code for every request path, so onActivityResult can recognise the reply.
     */
    public static final int OVERLAY_REQUEST_CODE = 736535906;
    /**
     * Wrapper set by start that forwards a result to every queued callback; static so it outlives
     * this activity.
     */
    private static OverlayCallback pendingCallback;
    /**
     * Callbacks awaiting the outcome, guarded by the class lock and emptied whenever a result is
     * delivered.
     */
    private static List<OverlayCallback> pendingCallbacks = new ArrayList<>();

    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On API 23 and above, the secondary ROM keeps its own path and other devices open the
        // system settings screen; below 23 the first matching ROM check wins, and with no match
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0 才用动态权限
            if (RomPermissionChecker.isSecondaryRom()) {
                SecondaryRomPermission.applyPermission(activity, OVERLAY_REQUEST_CODE);
            } else {
                requestOverlayPermission();
            }
        } else if (RomPermissionChecker.isPrimaryRom()) {
            PrimaryRomPermission.applyPermission(activity, OVERLAY_REQUEST_CODE);
        } else if (RomPermissionChecker.isSecondaryRom()) {
            SecondaryRomPermission.applyPermission(activity, OVERLAY_REQUEST_CODE);
        } else if (RomPermissionChecker.isTertiaryRom()) {
            TertiaryRomPermission.applyPermission(activity, OVERLAY_REQUEST_CODE);
        } else if (RomPermissionChecker.isQuaternaryRom()) {
            QuaternaryRomPermission.applyPermission(activity, OVERLAY_REQUEST_CODE);
        } else if (RomPermissionChecker.isQuinaryRom()) {
            QuinaryRomPermission.applyPermission(activity, OVERLAY_REQUEST_CODE);
        }
    }

    /**
     * 申请浮窗权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_REQUEST_CODE);
        } catch (Exception ignore) {
            if (pendingCallback != null) {
                pendingCallback.onPermissionDenied();
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_REQUEST_CODE) {
            // The result code is not used; the permission is checked again directly.
            boolean result = FloatWindowPermissionUtils.hasPermission(this);
            if (result) { // result ==true 浮窗权限打开
                if (pendingCallback != null) {
                    pendingCallback.onPermissionGranted();
                }
            } else {
                if (pendingCallback != null) {
                    pendingCallback.onPermissionDenied();
                }
            }
        }
        // Finishes for any request code, so the transparent activity goes away after one result.
        finish();
    }

    /**
     * 先检测是否有浮窗权限
     */
    public static synchronized void start(Context context, OverlayCallback callback) {
        // Already permitted: the callback runs synchronously and nothing is queued or launched.
        if (FloatWindowPermissionUtils.hasPermission(context)) {
            callback.onPermissionGranted(); // 有浮窗权限
            return;
        }
        // Callbacks from an earlier unanswered start call are dropped here, so only the latest
        // caller is notified.
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
        pendingCallback = new OverlayCallback() {
            @Override
            public void onPermissionGranted() {
                List<OverlayCallback> callbacks;
                // Copies and clears under the class lock, then notifies outside it, so each waiter
                // is told only once.
                synchronized (FloatActivity.class) {
                    callbacks = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();
                }
                for (OverlayCallback callback : callbacks) {
                    callback.onPermissionGranted();
                }
            }

            @Override
            public void onPermissionDenied() {
                List<OverlayCallback> callbacks;
                synchronized (FloatActivity.class) {
                    callbacks = new ArrayList<>(pendingCallbacks);
                    pendingCallbacks.clear();
                }
                for (OverlayCallback callback : callbacks) {
                    callback.onPermissionDenied();
                }
            }
        };
        // 启动透明Activity
        Intent intent = new Intent(context, FloatActivity.class);
        // NEW_TASK lets the launch work from a non-activity context such as an application or
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Queued after the launch but still under the class lock, which the wrapper also takes
        // before reading the list.
        pendingCallbacks.add(callback);
    }
}
