/*
 * A single shared instance fronts the SDK. getOrCreateInstance builds it once; the constructor
 * picks the environment, creates the executor and the listener map, starts logging and statistics,
 * and requests a device token whose callback fills the log header with device details.
 * authenticate and cerifyUserInfo queue a task that registers the caller's listener under a fixed
 * request code (8001 or 8003) and then runs the matching API. The host must forward results to the
 * static onActivityResult, which removes that listener and reports to it on the main thread.
 * destroy clears the shared static state, and later calls on an old instance find no executor and
 * report an error.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.alipayzhima.apmobilesecuritysdk.face.d;
import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.AuthenticateApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.CertifyUserInfoApi;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkDeviceInfo;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.StatisticManager;
import com.android.moblie.zmxy.antgroup.creditsdk.task.executor.SerialTaskExecutor;
import com.android.moblie.zmxy.antgroup.creditsdk.task.executor.TaskExecutor;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.android.moblie.zmxy.antgroup.creditsdk.util.SdkSettings;
import com.android.moblie.zmxy.antgroup.creditsdk.util.SdkState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * sdk entry point, any operation should be done though this app.
 *
 */
public class CreditApp {

    private static final String TAG = "CreditSDK";
    /**
     * Bundle key whose presence in a result marks it as an error; the SDK's own fallback error
     * bundles also use it, with "ZMCSP.unknown_error".
     */
    public static final String KEY_ERROR_CODE = "errorCode";
    /**
     * Maps a request code to the listener waiting for that result, guarded by synchronizing on the
     * map itself; one entry per code allows one pending operation of each kind, and it is null
     * after destroy.
     */
    static SparseArray<ICreditListener> taskMap;
    private static CreditApp app;
    /**
     * Shared by all entry points; null after destroy, and each caller checks for null and reports
     * failure or drops the result instead of queuing.
     */
    private static TaskExecutor executor;
    private SdkSettings sdk = null;

    /**
     * create a new app instance
     *
     * @param context app context
     */
    private CreditApp(final Context context) {
        // a "zmsdk.log" file in the app's private files directory with {"sdk":1} switches to the sit environment
        File testFile = new File(context.getFilesDir(), "zmsdk.log");
        // A readable file holding {"sdk":1} selects "sit"; a missing file selects "release".
        if (testFile.exists()) {
            InputStream is = null;
            ByteArrayOutputStream outputStream = null;
            // Any read, JSON or missing-key failure falls back to "release", but a readable "sdk"
            // value other than 1 calls nothing, so SdkState.envType keeps its previous value.
            try {
                is = new FileInputStream(testFile);
                outputStream = new ByteArrayOutputStream();
                // Reads the whole file in 1024-byte chunks before parsing, since JSONObject needs
                // the complete text.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                // The bytes are decoded with the platform default charset.
                JSONObject object = new JSONObject(new String(outputStream.toByteArray()));
                int key = object.getInt("sdk");
                if (key == 1) {
                    this.setCurrEnv("sit");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                this.setCurrEnv("release");
            } finally {
                try {
                    is.close();
                    outputStream.close();
                } catch (Throwable e) {
                }
            }
        } else {
            this.setCurrEnv("release");
        }

        sdk = new SdkSettings();

        sdk.set(0, null, null, null, null, null);
        sdk.set(1, null, null, null, null, null);
        sdk.set(2, null, null, null, null, null);
        sdk.set(3, null, null, null, null, null);
        sdk.set(4, null, null, null, null, null);
        sdk.set(5, null, null, null, null, null);
        sdk.set(6, null, null, null, null, null);
        sdk.set(7, null, null, null, null, null);

        // Every operation and every result dispatch below goes through this one executor, so
        // registering a listener and later removing it both happen as queued tasks.
        executor = new SerialTaskExecutor();

        // 初始化蚂蚁组件
        com.antgroup.zmxy.mobile.android.container.a.a(context);

        // Created before the token request so operations can register listeners as soon as the
        // constructor returns.
        taskMap = new SparseArray<ICreditListener>();
        Logger.get().d(TAG, "token init");
        LogManager.get().writeLog(TAG, "CreditSdk Init", 2);
        StatisticManager.getInstance().start();

        // The token request gets the common args from getArgs; whenever its callback fires, the
        // result is passed with the context to updateDeviceInfo to fill the log header.
        com.alipayzhima.apmobilesecuritysdk.face.a.a(context).a(0, getArgs(), new d() {
            @Override
            public void onResult(com.alipayzhima.apmobilesecuritysdk.face.f ret) {
                Logger.get().d(TAG, "token back");
                LogManager.get().i(SdkState.initTag(), "CD-N-ASISD");
                updateDeviceInfo(context, ret);
            }
        });
        Logger.get().d(TAG, "sdk created");
    }

    /**
     * Returns false when code i already has a listener, so a second call before the first result
     * arrives runs no API and never notifies its own listener. A null listener returns true
     * without registering anything, so the API still runs and its result is later logged as having
     * no callback.
     */
    final boolean addListener(ICreditListener listener, int i) {
        synchronized (taskMap) {
            if (taskMap.indexOfKey(i) >= 0) {
                Logger.get().d(TAG, "operation already in the queue.");
                return false;
            }
            if (listener != null && taskMap.indexOfKey(i) < 0) {
                Logger.get().i("mingbo", "add task:" + (i));
                taskMap.put(i, listener);
            }
        }
        return true;
    }

    /**
     * destroy sdk instance, any operation should not depend on any instance
     */
    public static synchronized void destroy() {
        if (app != null) {
            Logger.get().d(TAG, "credit sdk destroy");
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }

            com.antgroup.zmxy.mobile.android.container.a.c();

            taskMap.clear();
            taskMap = null;
            app = null;
        }
    }

    /**
     * 获取公共参数
     *
     * @return 公共参数
     */
    private Map<String, String> getArgs() {
        // A new map on each call, with the same three keys every time.
        Map<String, String> p = new HashMap<String, String>();
        p.put("tid", "");
        p.put("utdid", "");
        p.put("userId", "");
        return p;
    }

    /**
     * returns the sdk instance, creating it on first use
     */
    public static synchronized CreditApp getOrCreateInstance(final Context context) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (app == null) {
            app = new CreditApp(context);
        }
        return app;
    }

    /**
     * a global callback dispatcher, register any operation return from H5/thrid party here.
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data result data
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.get().d(TAG, "onActivityResult");
        // Without an executor (before creation or after destroy) the result is logged and dropped;
        // no listener is told.
        if (executor == null) {
            Logger.get().i(TAG, "on activity result, but no executor");
        } else {
            LogManager.get().forceSubmit();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the static field once into a local, so a destroy that nulls it mid-run
                    // cannot cause a null dereference here.
                    final SparseArray<ICreditListener> map = taskMap;
                    if (map != null) {
                        final ICreditListener listener;
                        synchronized (map) {
                            // Looking up and removing under the lock delivers each result at most
                            // once; a request code with no listener, such as one from the host's
                            // own activities, is ignored.
                            if (map.indexOfKey(requestCode) < 0) {
                                Logger.get().d(TAG, "on Activity Result, but has no callbacks: " + requestCode);
                                return;
                            }
                            listener = map.get(requestCode);
                            map.remove(requestCode);
                        }

                        // Every listener call is posted to the main looper, so callbacks run on
                        // the UI thread, not on the executor.
                        Handler h = new Handler(Looper.getMainLooper());
                        // RESULT_OK with data is classified by its extras, checked in order: none
                        // gives onError with unknown_error, errorCode gives onError with those
                        // extras, both params and sign give onComplete, anything else gives
                        // onCancel. Extras holding errorCode, params and sign together report an
                        // error, because errorCode is checked first.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            final Bundle bundle = data.getExtras();
                            if (bundle == null) {
                                final Bundle b = new Bundle();
                                b.putString(KEY_ERROR_CODE, "ZMCSP.unknown_error");
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(b);
                                    }
                                });
                                return;
                            } else if (bundle.containsKey(KEY_ERROR_CODE)) {
                                Logger.get().d(TAG, "on activity result, error code");
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(bundle);
                                    }
                                });
                                return;
                            } else if (bundle.containsKey("params") && bundle.containsKey("sign")) {
                                Logger.get().d(TAG, "on activity result, complete");
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogManager.get().i(SdkState.resultTag(), "CD-N-VSUCCESS");
                                        listener.onComplete(bundle);
                                    }
                                });
                                return;
                            } else {
                                Logger.get().d(TAG, "on activity result, canceled");
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogManager.get().i(SdkState.resultTag(), "CD-N-APPCANCEL");
                                        listener.onCancel();
                                    }
                                });
                                return;
                            }
                        } else {
                            Logger.get().d(TAG, "on activity result, but canceled");
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogManager.get().i(SdkState.resultTag(), "CD-N-APPCANCEL");
                                    listener.onCancel();
                                }
                            });
                        }
                    }
                }
            }, "onActivityResult");
        }
    }

    private void updateAppid(String appid) {
        LogManager.get().updateAppid(appid);
    }

    /**
     * Gathers the basic fields first so the token result and four of them can update the begin
     * model in BaseApi, then builds a fresh SdkDeviceInfo that replaces the log header.
     */
    final void updateDeviceInfo(Context activity
            , com.alipayzhima.apmobilesecuritysdk.face.f ret) {
        // 基础设备信息
        String sysVersion = com.alipayzhima.security.mobile.module.deviceinfo.a.a().j();
        String model = com.alipayzhima.security.mobile.module.deviceinfo.a.a().j();
        String brand = com.alipayzhima.security.mobile.module.deviceinfo.a.a().i();
        String screen = com.alipayzhima.security.mobile.module.deviceinfo.a.a().e(activity);

        // 额外设备信息
        String imei, imsi, phoneNum, inetWork;
        String tempImsi = com.alipayzhima.security.mobile.module.deviceinfo.a.a().b(activity);
        // A null IMSI or IMEI becomes an empty string, while the network and phone values are
        // stored exactly as returned, null included.
        imsi = tempImsi != null ? tempImsi : "";
        String tempImei = com.alipayzhima.security.mobile.module.deviceinfo.a.a().a(activity);
        imei = tempImei != null ? tempImei : "";
        inetWork = com.alipayzhima.security.mobile.module.deviceinfo.a.a().k(activity);
        phoneNum = com.alipayzhima.security.mobile.module.deviceinfo.a.a().c(activity);

        // 更新begin中的额外信息
        BaseApi.buildBaseExtModel(ret, sysVersion, model, brand, screen);

        // 更新公共log实体
        SdkDeviceInfo info = new SdkDeviceInfo();
        info.brand = brand;
        info.osVersion = sysVersion;
        info.screen = screen;
        info.os = "ANDROID";
        info.imsi = imsi;
        info.imei = imei;
        info.network = inetWork;
        info.phone = phoneNum;
        LogManager.get().updateLogHead(info);
    }

    /**
     * authentication
     *
     * @param activity hosted activity
     * @param appId developer app id
     * @param params developer's order params
     * @param sign sign of the params
     * @param ext extra params
     * @param listener listener
     */
    public void authenticate(final Activity activity, final String appId, final String params, final String sign
            , final Map<String, String> ext, final ICreditListener listener) {
        // logMethod is static and shared, so the most recent authenticate or cerifyUserInfo call
        // decides its value for any work still queued.
        SdkState.logMethod = "authLog";
        final String appid = appId;
        updateAppid(appid);
        // With no executor the listener still gets an error, posted to the main thread; a null
        // listener gets nothing.
        if (executor == null) {
            Logger.get().i(TAG, "authenticate, but no executor");
            if (listener != null) {
                final Bundle b = new Bundle();
                LogManager.get().i(SdkState.initTag(), "CD-N-APPISD");
                b.putString(KEY_ERROR_CODE, "ZMCSP.unknown_error");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(b);
                    }
                });
            }
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The listener is stored under 8001, and onActivityResult finds it by
                    // requestCode, so the result must come back with that code to reach it.
                    if (addListener(listener, 8001)) {
                        new AuthenticateApi(activity, appid, params, sign, ext).process();
                    }
                }
            }, "authenticate");
        }
    }

    /**
     * verify user info
     *
     * @param activity hosted activity
     * @param appId developer app id
     * @param params developer's order params
     * @param sign sign of the params
     * @param ext extra params
     * @param listener listener
     */
    public void cerifyUserInfo(final Activity activity, final String appId, final String params, final String sign
            , final Map<String, String> ext, final ICreditListener listener) {
        final String appid = appId;
        updateAppid(appid);
        SdkState.logMethod = "cerifyLog";
        Logger.get().i("mingbo", "evnType :" + SdkState.envType);
        Logger.get().i("mingbo", "logMethod :" + SdkState.logMethod);
        // Same no-executor handling as authenticate, reporting unknown_error on the main thread.
        if (executor == null) {
            Logger.get().i(TAG, "cerifyUserInfo, but no executor");
            if (listener != null) {
                final Bundle b = new Bundle();
                LogManager.get().i(SdkState.initTag(), "CD-N-APPISD");
                LogManager.get().updateAppid(appid);
                b.putString(KEY_ERROR_CODE, "ZMCSP.unknown_error");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(b);
                    }
                });
            }
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Registered under 8003; the API runs only if no verification is already
                    // pending.
                    if (addListener(listener, 8003)) {
                        new CertifyUserInfoApi(activity, appid, params, sign, ext).process();
                    }
                }
            }, "cerifyUserInfo");
        }

    }

    /**
     * Writes a static shared by every instance and read through SdkState; the constructor calls
     * this to pick the environment.
     */
    public void setCurrEnv(String env) {
        SdkState.envType = env;
    }

}
