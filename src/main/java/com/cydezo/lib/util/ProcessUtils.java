/*
 * Identifies processes and packages through ActivityManager, /proc and usage statistics, and asks
 * the system to kill background packages. isMainProcess compares the package name with this
 * process's name. That name is read from /proc first and otherwise by polling the running-process
 * list, and the answer is cached once both names are known. The foreground lookup tries process
 * importance first, then recent usage statistics. The kill helpers re-read the process list after
 * killing to report what is gone, and the polling helpers can block the calling thread for several
 * seconds.
 */
package com.cydezo.lib.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.cydezo.lib.util.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * desc   : 跟进程相关的工具类
 */
public class ProcessUtils {

    private ProcessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Set only when both names were non-empty; after that, mainProcess is returned without
     * re-reading.
     */
    private static boolean initialized;
    private static boolean mainProcess;

    /**
     * 判断该进程是否是主进程(包名 == 进程名)
     */
    public static boolean isMainProcess(@NonNull Context context) {
        if (initialized) {
            return mainProcess;
        }

        String packageName = context.getApplicationContext().getPackageName();
        String processName = getProcessName(android.os.Process.myPid(), context);

        // Falls back to the running-process list when /proc gave nothing. That list is read
        // through AppUtils' context rather than the argument.
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameByPid(AppUtils.getContext());
        }

        // If either name is empty, the result is still computed but not cached, so the next call
        // tries again.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(processName)) {
            initialized = true;
        }

        mainProcess = packageName.equals(processName);

        return mainProcess;
    }

    public static String getProcessName(int myPid, @NonNull Context context) {
        String processName = null;
        BufferedReader localBufferedReader = null;
        try {
            // String.trim removes every leading and trailing character up to U+0020, which
            // includes NUL padding on the line read from cmdline.
            localBufferedReader = new BufferedReader(new FileReader("/proc/" + myPid + "/cmdline"));
            processName = localBufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        }
        catch (Throwable tr) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(tr, System.err);
            // Any failure opening or reading the file falls back to the ActivityManager lookup,
            // which can block for seconds.
            processName = getProcessNameByPid(context);
        }
        finally {
            // Closing is attempted whether or not reading succeeded; a close failure is only
            // printed.
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            }
            catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e, System.err);
            }
        }
        return processName;
    }

    private static String getProcessNameByPid(Context context) {
        // If no ActivityManager appears within the wait, this returns "" right away.
        final ActivityManager am = waitForActivityManager(context);
        if (am == null) {
            return "";
        }

        int spinCount = 0;
        String processName = null;
        for (;;) {
            final List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs != null) {
                for (final ActivityManager.RunningAppProcessInfo info : procs) {
                    if (android.os.Process.myPid() == info.pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            // Handle the case where there is a running process but the process name is not yet set.
            if (!TextUtils.isEmpty(processName)) {
                break;
            }
            // Do not continue forever.
            if (++spinCount > 90) {
                // The counter is incremented before the test, so the list is read up to 91 times
                // with 90 sleeps of 50 ms, about 4.5 s, before giving up with "".
                return "";
            }
            // 50ms
            try {
                Thread.sleep(50L);
            }
            catch (InterruptedException e1) {
                // An interruption only prints the stack trace, and the loop keeps polling.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1, System.err);
            }
        }
        return processName;
    }

    private static ActivityManager waitForActivityManager(Context context) {
        // Spin for up to 4.5s while waiting for the ActivityManager service.

        int spinCount = 0;
        for (;;) {
            final ActivityManager service = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (service != null) {
                return service;
            }
            // Likewise, up to 181 lookups with 180 sleeps of 25 ms are made before returning null.
            if (++spinCount > 180) {
                return null;
            }
            // 25ms
            try {
                Thread.sleep(25L);
            }
            catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e, System.err);
            }
        }
    }

    public static String getForegroundProcessName2() {
        ActivityManager manager = (ActivityManager) AppUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = manager.getRunningAppProcesses();
        // Returns the first process the list marks as foreground.
        if (pids != null && pids.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return processInfo.processName;
                }
            }
        }

        // Build.VERSION_CODES.LOLLIPOP is API 21, so usage stats are tried only from API 22 on.
        // They are also tried only if some activity handles the usage-access settings intent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = AppUtils.getContext()
                    .getPackageManager();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            System.out.println(list);
            if (list.size() > 0) {
                //有该Activity
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = packageManager
                            .getApplicationInfo(AppUtils.getContext().getPackageName(), 0);
                    AppOpsManager appOps = (AppOpsManager) AppUtils.getContext()
                            .getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            applicationInfo.uid, applicationInfo.packageName);
                    // Without usage-stats permission, this opens the usage-access settings screen.
                    // NEW_TASK is needed because the app context is not an activity.
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);
                    }
                    // The permission is checked again after launching settings; if it is still not
                    // allowed, the method logs and returns null.
                    mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            applicationInfo.uid, applicationInfo.packageName);
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        Logger.tag("getForegroundApp").log("没有打开\"有权查看使用权限的应用\"选项");
                        return null;
                    }
                    else {
                        UsageStatsManager mUsageStatsManager = (UsageStatsManager) AppUtils.getContext()
                                .getSystemService(Context.USAGE_STATS_SERVICE);
                        // The start time is one week earlier: 7*24*60*60*1000 is 604,800,000 ms,
                        // which is within int range.
                        long endTime = System.currentTimeMillis();
                        //  一周
                        long beginTime = endTime - 7 * 24 * 60 * 60 * 1000;
                        List<UsageStats> stats = mUsageStatsManager
                                .queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
                        if (stats != null && !stats.isEmpty()) {
                            UsageStats usageStats = null;
                            // Picks the entry with the latest last-used time, and ties keep the
                            // earlier entry. Its package name is returned.
                            for (UsageStats sts : stats) {
                                if (usageStats == null || sts.getLastTimeUsed() > usageStats
                                        .getLastTimeUsed()) {
                                    usageStats = sts;
                                }
                            }
                            if (usageStats == null) {
                                return null;
                            }
                            return usageStats.getPackageName();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            else {
                Log.d("ProcessUtils", "getForegroundProcessName() called: 无\"有权查看使用权限的应用\"选项");
            }

        }
        // Reached when no foreground process was found and the usage path gave nothing. That
        // happens on API 21 or lower, with no settings activity, an empty stats list, or a
        // package-not-found error.
        return null;
    }

    /**
     * 获取正在运行的进程中的包名集合
     */
    public static Set<String> getRunningPackageNames() {
        ActivityManager am = (ActivityManager) AppUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        Set<String> packageNames = new HashSet<>();
        // Package names from every process are merged, and the set removes names shared by several
        // processes.
        for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
            String[] pkgs = processInfo.pkgList;
            Collections.addAll(packageNames, pkgs);
        }
        return packageNames;
    }

    public static Set<String> killAllBackgroundApps() {
        final ActivityManager manager = (ActivityManager) AppUtils.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> pids = manager.getRunningAppProcesses();
        final Set<String> killedPackageNames = new HashSet<>();
        // Every package of every listed process is asked to stop and is recorded.
        for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
            final String pkgs[] = processInfo.pkgList;
            for (String pkg : pkgs) {
                manager.killBackgroundProcesses(pkg);
                killedPackageNames.add(pkg);
            }
        }
        // The list is read again and any package still running is removed, so the result holds
        // only packages that disappeared. For example, killing a and b where b survives returns
        // {a}.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            final String pkgs[] = processInfo.pkgList;
            for (String pkg : pkgs) {
                killedPackageNames.remove(pkg);
            }
        }
        return killedPackageNames;
    }

    public static boolean killBackgroundPackage(@NonNull String packageName) {
        final ActivityManager manager = (ActivityManager) AppUtils.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> pids = manager.getRunningAppProcesses();
        // No listed processes counts as the package not running, so the result is true.
        if (pids == null || pids.size() == 0) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : pids) {
            final List<String> pkgs = Arrays.asList(processInfo.pkgList);
            if (pkgs.contains(packageName)) {
                manager.killBackgroundProcesses(packageName);
            }
        }
        // Re-reads the list: true if the package no longer appears in any process, false if it
        // does.
        List<ActivityManager.RunningAppProcessInfo> pids2 = manager.getRunningAppProcesses();
        if (pids2 == null || pids2.size() == 0) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : pids2) {
            final List<String> pkgs = Arrays.asList(processInfo.pkgList);
            if (pkgs.contains(packageName)) {
                return false;
            }
        }
        return true;
    }
}
