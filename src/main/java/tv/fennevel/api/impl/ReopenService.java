/*
 * Started service that reads a pid and a package name from its intent. It waits 320 ms, kills that
 * process, waits 80 ms more, then starts the package's launch activity. The delays run on RxJava's
 * computation scheduler, so onStartCommand returns at once. A pid of 0 skips the kill, and a null
 * intent does nothing.
 */
package tv.fennevel.api.impl;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Pair;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 重启服务杀死选定的进程并重新启动选定包名所指定的项目。
 *
 */
public class ReopenService extends Service {
    public static final String PACKAGE_NAME_EXTRA = "packageName";
    public static final String PID_EXTRA = "pid";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String packageName = intent.getStringExtra(PACKAGE_NAME_EXTRA);
            // A missing extra reads as 0, which killProcess treats as no process to kill.
            int pid = intent.getIntExtra(PID_EXTRA, 0);
            Observable.just(new Pair<>(pid, packageName))
                    .delay(320, TimeUnit.MILLISECONDS)
                    .doOnNext(integerStringPair -> killProcess(integerStringPair.first))
                    .delay(80, TimeUnit.MILLISECONDS)
                    .doOnNext(integerStringPair -> launchApp(integerStringPair.second))
                    .subscribe();
        }
        // Returns the base Service result, so restart behaviour is the framework default.
        return super.onStartCommand(intent, flags, startId);
    }

    public void killProcess(int pid) {
        if (pid != 0)
            Process.killProcess(pid);
    }

    public void launchApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null for a package that has no launcher activity.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }
}
