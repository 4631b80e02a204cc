/*
 * Decides whether the running process is the app's main process by comparing the package name with
 * the current process name. The name is read first from /proc/<pid>/cmdline. On any throwable it
 * falls back to polling ActivityManager's running-process list, which in turn waits for the
 * ActivityManager service. The answer is cached in two static flags, but only once both names were
 * non-empty, so a failed lookup is retried on the next call. The fallback loops sleep on the
 * calling thread for up to about 4.5 s each, so a first call can block for up to about 9 s.
 */
package com.netease.nim.uikit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class NimUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last computed answer; it means something only once sIsMainProcessGot is true.
     */
    private static boolean sIsMainProcess;
    /**
     * Set only when both the package name and the process name were non-empty, so an empty lookup
     * result is recomputed on later calls rather than cached.
     */
    private static boolean sIsMainProcessGot;

    public static boolean isMainProcess(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 448, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (sIsMainProcessGot) {
            return sIsMainProcess;
        } else {
            String pkgName = context.getApplicationContext().getPackageName();
            String processName = getProcessName(Process.myPid(), context);
            if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(processName)) {
                sIsMainProcessGot = true;
            }

            // Example: package "com.x.app" against process "com.x.app:push" gives false, because
            // equals needs the exact same name.
            sIsMainProcess = pkgName.equals(processName);
            return sIsMainProcess;
        }
    }

    public static String getProcessName(int pid, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pid), context}, null, changeQuickRedirect, true, 449, new Class[]{Integer.TYPE, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader br = null;

        String processName;
        try {
            // cmdline holds the process's launch name, so this path needs no system service. The
            // trim below also strips leading and trailing characters at or below space, such as
            // NUL bytes.
            br = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }

            // Returned even when null or empty; only a thrown error switches to the
            // ActivityManager lookup.
            return line;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e, System.err);
            // Any Throwable, including a missing /proc entry, leads here. The reader is closed in
            // the finally block on both paths.
            processName = getProcessName(context);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException closeException) {
                    ThrowableExtension.printStackTrace(closeException, System.err);
                }
            }
        }
        return processName;
    }

    private static String getProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 450, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An ActivityManager that never appears gives "", so isMainProcess sees an empty name and
        // does not cache the answer.
        ActivityManager localActivityManager = getActivityManager(context);
        String str;
        if (localActivityManager == null) {
            str = "";
        } else {
            str = null;
            int i = 0;

            while (true) {
                // The list is fetched again on each pass because the current pid may not be listed
                // yet; a null list counts as not found.
                List listRunningProcesses = localActivityManager.getRunningAppProcesses();
                if (listRunningProcesses != null) {
                    Iterator iterator = listRunningProcesses.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (Process.myPid() == localRunningAppProcessInfo.pid) {
                            str = localRunningAppProcessInfo.processName;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(str)) {
                    break;
                }

                // Gives up after 90 waits of 50 ms, about 4.5 s, and returns "".
                if (++i > 90) {
                    str = "";
                    break;
                }

                // An interrupt is logged and the loop continues, so the wait is not cut short.
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e, System.err);
                }
            }
        }

        return str;
    }

    private static ActivityManager getActivityManager(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 451, new Class[]{Context.class}, ActivityManager.class);
        if (result.isSupported) {
            return (ActivityManager) result.result;
        } else {
            int i = 0;
            ActivityManager localActivityManager = null;
            while (true) {
                // getSystemService is asked again on each pass while it returns null.
                localActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (localActivityManager != null) {
                    break;
                }

                // Gives up after 180 waits of 25 ms, about 4.5 s, and returns null to
                // getProcessName.
                if (++i > 180) {
                    localActivityManager = null;
                    break;
                }

                try {
                    Thread.sleep(25L);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e, System.err);
                }
            }

            return localActivityManager;
        }
    }
}
