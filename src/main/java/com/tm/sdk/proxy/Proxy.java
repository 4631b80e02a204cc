/*
 * Static entry point of the SDK. start marks the service as started, stores the app context
 * through BusinessUtil, starts the local proxy when BusinessUtil.needsProxyAuth() is true and
 * returns its port (or -1), then triggers a wspx availability check. Most other methods read the
 * shared OrderInfo from BusinessUtil.getProxyConfig(), gated on build mode 1, or forward to
 * ProxyFacade only while the proxy is running. The wspx availability check and the privilege check
 * run as jobs on one shared AsyncHttpExecutor and retry through class-level counters. Client
 * details are assembled as one JSON string, which is then Base64-encoded or encrypted for
 * different callers.
 */
package com.tm.sdk.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.job.AsyncHttpExecutor;
import com.tm.sdk.job.AuthRequest;
import com.tm.sdk.job.CheckPrivilegeJob;
import com.tm.sdk.job.WspxAvailabilityJob;
import com.tm.sdk.model.CarrierResolver;
import com.tm.sdk.model.NetworkInfo2;
import com.tm.sdk.model.OrderInfo;
import com.tm.sdk.model.RequestSender;
import com.tm.sdk.task.RepeatingTask;
import com.tm.sdk.task.ScheduledTask;
import com.tm.sdk.utils.Base64Util;
import com.tm.sdk.utils.BuildInfo;
import com.tm.sdk.utils.BusinessUtil;
import com.tm.sdk.utils.DeviceUtil;
import com.tm.sdk.utils.HostUtil;
import com.tm.sdk.utils.ImsiInfoUtil;
import com.tm.sdk.utils.Logger;
import com.tm.sdk.utils.PrefsHelper;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Proxy {
    public static final String LOG_TAG = "MAA";
    /**
     * Attempts made in the current wspx check round. checkWspxAvailable and isWspxAvailable reset
     * it to 0, startWspxCheck increments it, and a failure retries only while it is below 3.
     */
    private static int wspxCheckCount = 0;
    /**
     * Wall-clock millis when isWspxAvailable last launched a check; it keeps automatic checks more
     * than 5 seconds apart.
     */
    private static long lastWspxCheckTime = 0;
    /**
     * Only start sets this, to true. While it is false, the status methods report 11 and
     * setWspxCallbackUrl ignores every callback.
     */
    private static boolean wspxStarted = false;

    private static TMCPListener tmCPListener;
    private static AsyncHttpExecutor generalExecutor;
    private static final Object generalExecutorLock = new Object();
    private static TMEventListener tmEventListener;
    /**
     * Handle of the repeating Xiaowo auth task; startSchedualXiaowoAuth cancels it, keeps it or
     * replaces it.
     */
    private static ScheduledTask authTimer;
    /**
     * Returned by getImsi when non-empty; while it is empty, the IMSI is read from the device on
     * each call.
     */
    private static String cachedImsi = "";

    /**
     * Attempts in the current privilege round, with the same reset, increment and below-3 retry
     * rule as wspxCheckCount.
     */
    private static int privilegeCheckCount = 0;
    private static boolean useElfAllHook = true;

    /**
     * Proxy config is loaded only in build mode 1, but the context is stored in every mode so
     * later getAppContext calls can find it.
     */
    private static void initSdk(Context context) {
        if (BuildInfo.getBuildMode() == 1) {
            BusinessUtil.initProxyConfig(context);
        }
        BusinessUtil.setAppContext(context);
    }

    /**
     * Called from the job's failure callback. It does not reset the counter, so each retry moves
     * closer to the three-attempt limit.
     */
    static void retryWspxCheck() {
        startWspxCheck();
    }

    /**
     * Resetting the counter first gives each public call a full round of three attempts; the
     * result arrives later through the TMCPListener.
     */
    public static synchronized void checkPrivilege() {
        privilegeCheckCount = 0;
        startPrivilegeCheck();
    }

    public synchronized static void checkWspxAvailable() {
        wspxCheckCount = 0;
        startWspxCheck();
    }

    /**
     * In build mode 0 this only logs. Otherwise it blanks token, region and ISP and zeroes order
     * and service status, but leaves the wspx status and next-check time as they were.
     */
    public synchronized static void clearWspxOrderStatus() {
        if (BuildInfo.getBuildMode() == 0) {
            Log.e(LOG_TAG, "SPECIAL_VERSION: clearWspxOrderStatus");
            return;
        }

        OrderInfo session = BusinessUtil.getProxyConfig();
        if (session != null) {
            session.setToken("");
            session.setRegionCode("");
            session.setIspCode("");
            session.setOrderStatus(0);
            session.setServiceStatus(0);
        }
    }

    static void retryPrivilegeCheck() {
        startPrivilegeCheck();
    }

    public synchronized static void doAuth(boolean enable) {
        if (BusinessUtil.isProxyRunning()) {
            ProxyFacade.setHookEnabled(enable);
        }
    }

    /**
     * Sends request type 1 with the auth info, only in build mode 1 with Xiaowo enabled;
     * AuthScheduleTask calls this on each tick.
     */
    public synchronized static void doXiaowoAuth() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() == 1
                && session != null
                && session.getXiaowoEnabled() == 1) {
            AuthRequest auth = new AuthRequest(1, session.getXiaowoAppId(), session.getXiaowoAppKey(), session.getXiaowoAuthInfo());
            RequestSender.send(BusinessUtil.getAppContext(), auth);
        }
    }

    /**
     * Same gate as doXiaowoAuth, but sends request type 3 with the stored Xiaowo token instead of
     * the auth info.
     */
    public synchronized static void doXiaowoGetUrlList() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() == 1
                && session != null
                && session.getXiaowoEnabled() == 1) {
            AuthRequest auth = new AuthRequest(3, session.getXiaowoAppId(), session.getXiaowoAppKey(), session.getXiaowoToken());
            RequestSender.send(BusinessUtil.getAppContext(), auth);
        }
    }

    /**
     * Request type 2 uses the separate reauth app id and key together with the current token and
     * the reauth info.
     */
    public synchronized static void doXiaowoReauth() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() == 1
                && session != null
                && session.getXiaowoEnabled() == 1) {
            AuthRequest auth = new AuthRequest(2, session.getXiaowoReauthAppId(), session.getXiaowoReauthAppKey(), session.getXiaowoToken(), session.getXiaowoReauthInfo());
            RequestSender.send(BusinessUtil.getAppContext(), auth);
        }
    }

    /**
     * Returns an empty string in build mode 0, when config or context is missing, or when any step
     * throws; in that last case the stack trace is printed and the partial object is dropped.
     * getGeneralClientParam, getWspxClientInfo and getXiaowoClientInfo all use this JSON.
     */
    private synchronized static String buildClientInfoJson() {
        if (BuildInfo.getBuildMode() == 0) {
            return "";
        }

        String result = "";

        Context ctx = BusinessUtil.getAppContext();
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (session != null && ctx != null) {
            JSONObject root = new JSONObject();

            try {
                NetworkInfo2 networkInfo = NetworkInfo2.getInstance(ctx);
                root.put("networkType", networkInfo.getNetworkType());
                root.put("carrier", CarrierResolver.resolveName(getImsi()));
                root.put("imsi", getImsi());
                root.put("imei", DeviceUtil.getDeviceId3(ctx));

                root.put("token", session.getToken());

                root.put("packageName", DeviceUtil.getPackageName(ctx));
                root.put("model", DeviceUtil.getModel());
                root.put("systemVersion", Build.VERSION.RELEASE);
                root.put("clientVersion", DeviceUtil.getVersionName(ctx));
                root.put("systemName", "android");
                root.put("versionCode", DeviceUtil.getVersionCode(ctx));
                // Same decision tree that getWspxStatus reports; class locks are reentrant, so
                // this nested synchronized call does not block.
                int wspxCode = getWspxStatusCode();

                root.put("wspxStatus", wspxCode);
                root.put("sdkVersion", "pub_" + ProxyFacade.getSdkVersion());

                // orderStatus and serviceStatus are added only when the config holds those keys;
                // otherwise the keys are absent, not defaulted to 0.
                if (session.has("generalStatus")) {
                    root.put("orderStatus", session.getOrderStatus());
                }
                if (session.has("generalServicStatus")) {
                    root.put("serviceStatus", session.getServiceStatus());
                }
                root.put("imsiInfo", getIMSIInfo());
                root.put("regionCode", session.getRegionCode());
                root.put("ispCode", session.getIspCode());
                // NO_WRAP keeps the encoded phone number on one line inside the JSON value.
                root.put("phoneNumber", Base64.encodeToString(session.getPhoneNumber().getBytes(), Base64.NO_WRAP));
                // A package id of -1 leaves the key out entirely.
                if (session.getPackageId() != -1) {
                    root.put("packageId", session.getPackageId());
                }
                result = root.toString();

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return result;
    }

    public static void enableDebug(boolean enable) {
        HostUtil.debug = enable;
    }

    /**
     * The count rises before the job is queued, so the first attempt sees 1. A success stores the
     * status and the next check time, in seconds, on the shared config. A failure retries while
     * the count is below 3. Example: attempts 1, 2 and 3 all fail, and after the third failure
     * nothing more is scheduled or reported.
     */
    private synchronized static void startWspxCheck() {
        wspxCheckCount++;

        WspxAvailabilityJob job = new WspxAvailabilityJob();
        job.setListener(new WspxAvailabilityJob.Listener() {

            @Override
            public void onSuccess(int status, long next) {
                OrderInfo session = BusinessUtil.getProxyConfig();
                if (session != null) {
                    session.setWspxStatus(status);
                    session.setNextCheckTime(next);
                }
            }

            @Override
            public void onFailure(String errorCode) {
                // Runs on the executor thread; the retry path enters the synchronized
                // startWspxCheck and waits for the class lock.
                if (wspxCheckCount < 3) {
                    retryWspxCheck();
                }
            }

        });

        getGeneralAsyncHttpExecutor().execute(job);
    }

    /**
     * Checks run in order and the first match wins. A monitor code other than -1 comes first, then
     * 11 (not started), 12 (service active). If BusinessUtil's service status is not 1, the result
     * is 1 when wspx status is 1, else 2. Otherwise: 3 without config or when the config's service
     * status is not 0, 4 unhealthy, 5 traffic off, 6 compatible status 1, 7 SDK version blocked,
     * then 8, 9 or 10 for SIM status 3, 4 or 2. Example: all checks pass and SIM status is 4,
     * giving 9.
     */
    private synchronized static int getWspxStatusCode() {

        int errorCode = -1;

        // 监控模块给出的状态码优先
        if (ProxyFacade.getMonitor() != null) {
            errorCode = ProxyFacade.getMonitor().getErrorCode();
        }

        if (errorCode != -1) {
            return errorCode;
        }

        // Stays 0 when every check passes and the SIM status is none of 2, 3 or 4.
        int code = 0;
        if (!wspxStarted) {

            code = 11;

        } else {
            OrderInfo session = BusinessUtil.getProxyConfig();
            if (BusinessUtil.isServiceActive()) {
                code = 12;
            } else if (BusinessUtil.getServiceStatus() != 1) {
                if (session != null && session.getWspxStatus() == 1) {
                    code = 1;
                } else {
                    code = 2;
                }
            } else {
                if (session != null && session.getServiceStatus() == 0) {
                    if (!isProxyHealth()) {
                        code = 4;
                    } else {
                        if (isTrafficEnabled()) {
                            if (getCompatibleStatus() == 1) {
                                code = 6;
                            } else {
                                if (BusinessUtil.isSdkVersionBlocked()) {
                                    code = 7;
                                } else {
                                    // getSimStatus re-reads the config on each of up to three
                                    // calls.
                                    if (getSimStatus() == 3) {
                                        code = 8;
                                    } else if (getSimStatus() == 4) {
                                        code = 9;
                                    } else if (getSimStatus() == 2) {
                                        code = 10;
                                    }
                                }
                            }
                        } else {
                            code = 5;
                        }
                    }
                } else {
                    code = 3;
                }

            }

        }

        return code;
    }

    /**
     * Returns null while the proxy is stopped, whereas getUserToken returns an empty string in
     * that case.
     */
    public synchronized static String getClientInfo(String cookie, Map<String, String> headmap) {
        String result = null;
        if (BusinessUtil.isProxyRunning()) {
            result = ProxyFacade.getClientInfo(cookie, headmap);
        }
        return result;
    }

    /**
     * Outside build mode 1 or without config this is 0, so code 6 cannot be chosen.
     */
    protected synchronized static int getCompatibleStatus() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() == 1 && session != null) {
            return session.getCompatibleStatus();
        }
        return 0;
    }

    /**
     * Only the first entry of the host array is considered; if it is missing or empty, the
     * HostUtil default is used instead.
     */
    public static String getDefaultProxyHost() {
        if (BuildInfo.getBuildMode() == 1 && BusinessUtil.getProxyConfig() != null) {
            JSONArray hosts = BusinessUtil.getProxyConfig().getProxyHosts();
            if (hosts != null && hosts.length() > 0) {
                String host = hosts.optString(0);
                if (!TextUtils.isEmpty(host)) {
                    return host;
                }
            }
        }
        return HostUtil.defaultProxyHost;
    }

    public static AsyncHttpExecutor getGeneralAsyncHttpExecutor() {
        // Created on first use and shared by the wspx and privilege checks. Its own lock, not the
        // class's: BusinessUtil calls this while holding BusinessUtil's lock.
        synchronized (generalExecutorLock) {
            if (generalExecutor == null) {
                generalExecutor = new AsyncHttpExecutor(0, 0);
            }

            return generalExecutor;
        }
    }

    @SuppressLint("InlinedApi")
    public synchronized static String getGeneralClientParam() {
        if (BuildInfo.getBuildMode() == 0) {
            Log.e(LOG_TAG, "SPECIAL_VERSION: getWspxToken");
            return "";
        }

        String result = "";

        if (BusinessUtil.getProxyConfig() != null && BusinessUtil.getAppContext() != null) {
            String source = buildClientInfoJson();
            result = Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
        }

        return result;
    }

    public static JSONObject getIMSIInfo() {

        return ImsiInfoUtil.getImsiInfo(BusinessUtil.getAppContext());

    }

    public static String getImsi() {
        if (!TextUtils.isEmpty(cachedImsi)) {
            return cachedImsi;
        }

        if (BusinessUtil.getAppContext() != null) {
            return DeviceUtil.getSubscriberId2(BusinessUtil.getAppContext());
        }
        return "";
    }

    /**
     * Not gated on build mode: returns 0 unless config exists and BusinessUtil's service status is
     * exactly 1.
     */
    public static int getOrderType() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (session == null || BusinessUtil.getServiceStatus() != 1) {
            return 0;
        }

        return session.getOrderType();
    }

    /**
     * 获取订单地址
     */
    public synchronized static String getOrderUrl() {
        if (BusinessUtil.isProxyRunning()) {
            return ProxyFacade.getOrderUrl();
        }
        return null;
    }

    /**
     * Built on each call, so a change to the PMS host takes effect immediately.
     */
    public synchronized static String getRealTimeTrafficURL() {
        return HostUtil.getPmsHost() + "/pms/is/app/queryRealTimeTraffic";
    }

    /**
     * Returns -1 when the value is not available (not build mode 1, no config, or proxy stopped);
     * a config service status of 1 gives 1, and any other value gives 0.
     */
    public synchronized static int getServiceStatus() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() != 1
                || session == null
                || !BusinessUtil.isProxyRunning()) {
            return -1;
        }

        if (session.getServiceStatus() == 1) {
            return 1;
        }

        return 0;
    }

    /**
     * The default of 0 matches none of the SIM codes in getWspxStatusCode.
     */
    protected synchronized static int getSimStatus() {
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() == 1 && session != null) {
            return session.getSimStatus();
        }
        return 0;
    }

    public static TMCPListener getTMCPListener() {
        return tmCPListener;
    }

    public static TMEventListener getTMEventListener() {
        return tmEventListener;
    }

    public synchronized static long[] getTMTrafficCount() {
        if (BusinessUtil.isProxyRunning()) {
            return ProxyFacade.getTrafficCount();
        }
        return null;
    }

    public static boolean getUseElfAllHook() {
        return useElfAllHook;
    }

    public synchronized static String getUserToken() {
        String result = "";
        if (BusinessUtil.isProxyRunning()) {
            result = ProxyFacade.getUserToken();
        }
        return result;
    }

    /**
     * 给WSPX返回的加密数据
     */
    public synchronized static String getWspxClientInfo() {

        String result = "";

        try {
            result = Base64Util.encrypt("YOUR_WSPX_CLIENT_INFO_KEY", buildClientInfoJson());

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    public static String getWspxPMSHost() {
        return HostUtil.getPmsHost();
    }

    /**
     * A stored "-" means no number and is returned as ""; outside build mode 1 or without config
     * the result is "" too.
     */
    public synchronized static String getWspxPhoneNumber() {
        String result = "";
        OrderInfo session = BusinessUtil.getProxyConfig();
        if (BuildInfo.getBuildMode() == 1 && session != null) {
            String sValue = session.getPhoneNumber();

            if (sValue.equals("-")) {
                sValue = "";
            }

            result = sValue;
        }
        return result;
    }

    /**
     * Unlike getWspxStatusCode, a false wspxStarted gives 11 before the monitor is consulted. Once
     * started, isWspxAvailable may queue an async refresh, but the code returned comes from the
     * values cached before that job completes.
     */
    public synchronized static int getWspxStatus() {

        int code;

        if (!wspxStarted) {

            code = 11;

        } else {

            isWspxAvailable();

            code = getWspxStatusCode();
        }

        return code;
    }

    public synchronized static String getWspxToken() {
        String result = "";
        if (BuildInfo.getBuildMode() == 0) {
            Log.e(LOG_TAG, "SPECIAL_VERSION: getWspxToken");
            return result;
        }
        if (BusinessUtil.getProxyConfig() != null) {
            result = BusinessUtil.getProxyConfig().getToken();
        }
        return result;
    }

    public synchronized static String getXiaowoClientInfo() {

        String result = "";

        try {
            result = Base64Util.encrypt("YOUR_XIAOWO_CLIENT_INFO_KEY", buildClientInfoJson());

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    /**
     * A success forwards the data to the listener. An error retries while the count is below 3;
     * after the third failure the listener receives null. The listener is read when the callback
     * fires, so one set after the check began still gets the result.
     */
    private static synchronized void startPrivilegeCheck() {
        privilegeCheckCount++;

        CheckPrivilegeJob job = new CheckPrivilegeJob();
        job.setCallback(new CheckPrivilegeJob.PrivilegeCallback() {

            @Override
            public void onSuccess(String data) {
                if (getTMCPListener() != null) {
                    getTMCPListener().onCheckPrivilegeCallback(data);
                }
            }

            @Override
            public void onError() {
                if (privilegeCheckCount < 3) {
                    retryPrivilegeCheck();
                } else if (getTMCPListener() != null) {
                    getTMCPListener().onCheckPrivilegeCallback(null);
                }
            }

        });

        getGeneralAsyncHttpExecutor().execute(job);
    }

    /**
     * A stopped proxy counts as healthy, so code 4 is reported only for a running, unhealthy
     * proxy.
     */
    public synchronized static boolean isProxyHealth() {
        return !BusinessUtil.isProxyRunning() ? true : ProxyFacade.isProxyHealthy();
    }

    /**
     * 查询流量开关是否开启
     */
    public synchronized static boolean isTrafficEnabled() {
        if (BuildInfo.getBuildMode() == 0) {
            return true;
        }
        Context ctx = BusinessUtil.getAppContext();
        return BusinessUtil.isOrderEnabled() && ctx != null && !PrefsHelper.getBoolean(ctx, "ElfHookAll", false);
    }

    /**
     * Not synchronized; both the facade's quota flag and a running proxy are required.
     */
    public static boolean isTrafficQuotaExceeded() {
        return ProxyFacade.isTrafficQuotaExceeded() && BusinessUtil.isProxyRunning();
    }

    /**
     * The return value is the cached wspx status == 1. As a side effect, a due check starts a
     * fresh round in the background, so the value returned predates that check's result.
     */
    public synchronized static boolean isWspxAvailable() {
        if (BuildInfo.getBuildMode() == 0) {
            return false;
        }

        boolean success = false;

        OrderInfo session = BusinessUtil.getProxyConfig();
        if (session != null) {

            int wspx = session.getWspxStatus();
            success = wspx == 1;

            long now = System.currentTimeMillis();

            // The next check time is stored in seconds, so now is divided by 1000. Example: next
            // 1000 s and now 1,000,500 ms pass the first test; a last check at 994,000 ms is 6,500
            // ms ago, which is over 5,000, so a check starts.
            if (session.getNextCheckTime() <= now / 1000 && now - lastWspxCheckTime > 5 * 1000) {

                wspxCheckCount = 0;
                lastWspxCheckTime = now;
                startWspxCheck();
            }
        }

        return success;
    }

    public static boolean isWspxStart() {
        return wspxStarted;
    }

    public synchronized static void queryRealTimeTraffic() {
        BusinessUtil.queryRealTimeTraffic(1);
    }

    /**
     * Runs only while the proxy is running; any exception from the handler is swallowed.
     */
    protected static void runDlopenNULLTest() {
        if (!BusinessUtil.isProxyRunning()) {
            Log.d(LOG_TAG, "runDlopenNULLTest proxy should started.");
            return;
        }

        try {
            ProxyFacade.getProxyServer().getHttpHandler().dlopenNULLTest();
        } catch (Exception e) {
        }
    }

    /**
     * Requires a running proxy and build mode other than 0; handler exceptions are dropped
     * silently.
     */
    public synchronized static void setHookDlopenEnabled(boolean eanbled) {
        if (!BusinessUtil.isProxyRunning()) {
            Log.d(LOG_TAG, "Maa proxy should started.");
            return;
        }

        if (BuildInfo.getBuildMode() == 0) {
            Log.e(LOG_TAG, "SPECIAL_VERSION: not supported this api");
            return;
        }

        try {
            ProxyFacade.getProxyServer().getHttpHandler().setHookDlopenEnabled(eanbled);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the server, event and traffic hosts in HostUtil, which later requests read.
     */
    protected static void setMockServer(String server, String event, String traffic, String business) {
        HostUtil.setServerHost(server);
        HostUtil.setEventHost(event);
        HostUtil.setTrafficHost(traffic);
    }

    public static void setTMCPListener(TMCPListener listener) {
        tmCPListener = listener;
    }

    public static void setTMEventListener(TMEventListener listener) {
        tmEventListener = listener;
    }

    public static void setUseElfAllHook(boolean enable) {
        useElfAllHook = enable;
    }

    /**
     * Acts only in build mode 0, with the proxy running and a non-empty token different from the
     * current one. It then stores the token and enables the hook through doAuth, which checks the
     * running state again.
     */
    public synchronized static void setUserToken(String token) {
        if (BuildInfo.getBuildMode() == 0) {
            if (BusinessUtil.isProxyRunning()
                    && !TextUtils.isEmpty(token)
                    && !token.equals(getUserToken())) {

                ProxyFacade.setUserTokenValue(token);

                doAuth(true);
            }
        }
    }

    /**
     * When enabling, BusinessUtil is re-initialised before hook state 1 is set. When disabling,
     * hook state 0 is set before disableHook. The proxy state is recorded only if neither step
     * throws.
     */
    public synchronized static void setViaProxy(boolean via) {
        if (!BusinessUtil.isProxyRunning()) {
            Log.d(LOG_TAG, "Maa proxy should started.");
            return;
        }

        if (BuildInfo.getBuildMode() == 0) {
            Log.e(LOG_TAG, "SPECIAL_VERSION: not supported this api");
            return;
        }

        try {
            int state = via ? 1 : 0;

            if (via) {
                if (BusinessUtil.getAppContext() != null) {
                    BusinessUtil.init(BusinessUtil.getAppContext());
                }
                ProxyFacade.getProxyServer().getHttpHandler().setHookState(1);
            } else {
                ProxyFacade.getProxyServer().getHttpHandler().setHookState(0);
                ProxyFacade.disableHook();
            }

            BusinessUtil.setProxyState(state);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "setViaProxy error", e);
        }
    }

    /**
     * Returns false before start and for unknown prefixes. The prefix is matched
     * case-insensitively, but each handler and report receives the original url. The first
     * argument of sendRequestWithRetry (0 to 5) matches the position of the event name taken from
     * callbackEventNames.
     */
    public static boolean setWspxCallbackUrl(Context ctx, String url) {
        boolean result = false;

        if (!isWspxStart()) {
            return result;
        }

        // Locale.ENGLISH keeps the lowercasing independent of the device locale (for example the
        // Turkish dotted and dotless I).
        String newUrl = url.toLowerCase(Locale.ENGLISH);

        if (newUrl.startsWith("xiaowoordercheckcallback")) {
            // 如果是小沃订单
            result = BusinessUtil.handleXiaowoCall(ctx, url);

            BusinessUtil.sendRequestWithRetry(0, 0, 1,
                    HostUtil.callbackEventNames.get(0), url);

        } else if (newUrl.startsWith("xiaowoeventcallback")) {
            // 如果是小沃事件
            result = BusinessUtil.handleXiaowoEvent(url);

            BusinessUtil.sendRequestWithRetry(1, 0, 1,
                    HostUtil.callbackEventNames.get(1), url);

        } else if (newUrl.startsWith("wspxnetordercallback")) {
            // 如果是wspx所需维护订单状态的回调
            result = BusinessUtil.handleWspxStatus(url);

            BusinessUtil.sendRequestWithRetry(2, 0, 0,
                    HostUtil.callbackEventNames.get(2), url);

        } else if (newUrl.startsWith("wspxsmsordercallback")) {
            // 如果是wspx所需发送短信的回调
            result = BusinessUtil.sendSmsFromPayload(ctx, url);

            BusinessUtil.sendRequestWithRetry(3, 0, 0,
                    HostUtil.callbackEventNames.get(3), url);

        } else if (newUrl.startsWith("wspxordercheckcallback")) {
            // 如果是wspx订单检查的回调
            result = BusinessUtil.handleWspxStatusPayload(url);

            BusinessUtil.sendRequestWithRetry(4, 0, 0,
                    HostUtil.callbackEventNames.get(4), url);
        } else if (newUrl.startsWith("wspxeventcallback")) {

            result = BusinessUtil.handleWspxEvent(url);

            BusinessUtil.sendRequestWithRetry(5, 0, 0,
                    HostUtil.callbackEventNames.get(5), url);
        }

        return result;

    }

    /**
     * Sets Xiaowo debug mode to 1 only when it is not already 1.
     */
    public static void setXiaowoDebugMode(Context ctx) {
        if (com.unicom.xiaowo.IpflowSys.getInstance().getDebugMode(ctx) != 1) {
            com.unicom.xiaowo.IpflowSys.getInstance().setDebugMode(ctx, 1);
        }
    }

    /**
     * The flag is set first so status calls made during startup see it as started. initSdk must
     * run before the status reset and the auth scheduling, which read the config. Network
     * callbacks are registered before the proxy starts. The port stays -1 when no proxy auth is
     * needed.
     */
    public static synchronized int start(Context ctx) {
        Log.d(LOG_TAG, " Build Time : " + BuildInfo.getBuildTime() + " Sdk Mode :" + BuildInfo.getBuildMode());
        wspxStarted = true;

        initSdk(ctx);
        BusinessUtil.resetServiceStatus();

        startSchedualXiaowoAuth();

        int port = -1;
        if (BusinessUtil.needsProxyAuth()) {
            BusinessUtil.registerNetworkCallbacks(ctx);

            port = BusinessUtil.startProxy(ctx);
        }

        // 触发一下wspx授权查询
        isWspxAvailable();

        return port;
    }

    /**
     * Scheduling is wanted when Xiaowo is enabled, the service status is 0 and scheduling is
     * enabled. An existing timer is kept only when scheduling is still wanted and its interval is
     * unchanged; otherwise it is cancelled and, if still wanted, replaced. Example: the task has
     * 300000 ms and the config now says 600 s, giving 600000, so it is cancelled and rescheduled.
     * Any throwable is logged.
     */
    public static synchronized void startSchedualXiaowoAuth() {
        if (BuildInfo.getBuildMode() == 0) {
            return;
        }
        OrderInfo session = BusinessUtil.getProxyConfig();
        boolean on = false;
        if (session != null && BusinessUtil.getProxyConfig().getXiaowoEnabled() == 1
                && BusinessUtil.getServiceStatus() == 0
                && BusinessUtil.getProxyConfig().getXiaowoAuthScheduleEnabled() == 1) {
            on = true;
        }

        boolean reschedule = false;
        try {
            if (authTimer != null) {
                long millis = BusinessUtil.getProxyConfig().getXiaowoAuthInterval() * 1000L;

                AuthScheduleTask task = (AuthScheduleTask) authTimer.getTask();
                if (!on || (task != null && millis != task.getInterval())) {
                    authTimer.cancel();
                    authTimer = null;
                    reschedule = on;
                }
            } else {
                reschedule = on;
            }

            if (reschedule) {
                authTimer = BusinessUtil.scheduleTask(new AuthScheduleTask(BusinessUtil.getProxyConfig().getXiaowoAuthInterval()));
            }
        } catch (Throwable t) {
            Logger.error(LOG_TAG, "startSchedualXiaowoAuth error", t);
        }
    }

    /**
     * Does nothing; the proxy keeps running.
     */
    @Deprecated
    public synchronized static void stop() {
    }

    public synchronized static void update() {
        ProxyFacade.refreshProxy();
    }

    /**
     * Calls doXiaowoAuth at once (initial delay 0) and then repeats at the configured interval.
     */
    private static class AuthScheduleTask extends RepeatingTask {

        /**
         * Interval in milliseconds, converted from seconds: 300 s gives 300000.
         * startSchedualXiaowoAuth compares it with interval * 1000L.
         */
        private final long millis;

        public AuthScheduleTask(long interval) {
            this.millis = interval * 1000;
        }

        @Override
        protected void runTask() {
            Proxy.doXiaowoAuth();
        }

        @Override
        protected long getInterval() {
            return millis;
        }

        @Override
        protected long getInitialDelay() {
            return 0;
        }
    }

}
