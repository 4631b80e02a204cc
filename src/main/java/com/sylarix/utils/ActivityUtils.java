/*
 * Checks whether a given activity class is the top activity of the most recent running task,
 * reaching ActivityManager through the app-wide context.
 */
package com.sylarix.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.sylarix.FrameApplication;

import java.util.List;

public class ActivityUtils {

    public static boolean isInLauncher(Class<?> cls) {
        ActivityManager mAm = (ActivityManager) FrameApplication.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task limits the check to the most recent task, so the loop runs at most
        // once.
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity != null && cls.getName().equals(rti.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
