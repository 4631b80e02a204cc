/*
 * Runs a session that decides whether the device's number may use an ordered flow package.
 * startSession checks the IMSI and finds a phone number, either cached or requested. It then
 * checks the order relation, either cached or queried, and finally runs the activation check
 * through FlowApi. Each step either continues or ends with reportResult, which sends the final
 * code to the app's IpflowCallback. The async steps run through helper callbacks that hold this
 * manager and call back into it, and state tells TimeoutTask which timeout code to report. All
 * cached values live in the static prefs, and log records go through handler to RecordHandler.
 */
package com.unicom.xiaowo.inner.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.security.crypto.cipher.util.CipherUtil;
import com.unicom.xiaowo.inner.ipflow.api.FlowApi;
import com.unicom.xiaowo.inner.ipflow.c.ResultCallback;
import com.unicom.xiaowo.inner.ipflow.d.LogReporter;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;
import com.unicom.xiaowo.inner.ipflow.d.a.SdkPreferences;
import com.unicom.xiaowo.inner.ipflow.e.LogData;
import com.unicom.xiaowo.inner.ipflow.f.HttpClientConfigurator;
import com.unicom.xiaowo.inner.ipflow.util.DeviceInfo2;
import com.unicom.xiaowo.inner.ipflow.callback.IpflowCallback;
import com.unicom.xiaowo.inner.ipflow.callback.PhoneCallback;

public class FlowAuthManager {
    /**
     * Static so the callback classes can read it as FlowAuthManager.prefs; startSession replaces
     * it, while the other public methods create it only when it is still null.
     */
    static SdkPreferences prefs;
    /**
     * Set by TimeoutTask and cleared by startSession; while it is true, reportResult delivers
     * nothing.
     */
    boolean finished;
    /**
     * The step being waited on: 1003 phone number, 1011 order relation, 1012 activation check, 0
     * once a result was delivered. TimeoutTask reports this value as the result code.
     */
    int state;
    com.loopj.android.http.AsyncHttpClient httpClient;
    Context context;
    LogReporter recordStore;
    String phoneNumber;
    private String imsi;
    private IpflowCallback resultCallback;

    Handler handler;
    Runnable timeoutTask;
    ResultCallback orderListener;
    private PhoneCallback phoneListener;

    public FlowAuthManager()
    {
        this.phoneNumber = "";
        this.imsi = "";
        this.state = 0;

        // RecordHandler is built without a looper, so it runs on the looper of the thread that
        // creates this manager.
        handler = new RecordHandler(this);
        timeoutTask = new TimeoutTask(this);
        orderListener = new OrderQueryCallback(this);
        phoneListener = new PhoneNumberCallback(this);
    }

    /**
     * Empty input gives "" without calling CipherUtil; any other phone is encrypted with the entry
     * key stored by startSession.
     */
    String encryptPhone(Context context, String paramString)
    {
        if (TextUtils.isEmpty(paramString))
            return "";

        return CipherUtil.encrypt(paramString, prefs.getEntryKey());
    }

    /**
     * Each cached JSON object is turned to text and used as a format pattern with the phone as its
     * only argument, e.g. {"u":"a%s"} with phone 123 becomes {"u":"a123"}. An empty or "[]" cache
     * gives an empty array, and a JSON or format error returns the objects built so far.
     */
    JSONArray buildUrlArray(Context context, int paramInt, String DTPhoneNum)
    {
        JSONArray localJSONArray1 = new JSONArray();

        try
        {
           String h5UrlList = prefs.getH5UrlList();

            if ((!TextUtils.isEmpty(h5UrlList)) && (!"[]".equals(h5UrlList)))
            {
                Log.i("SdkInit", "Get response url.");
                JSONArray localJSONArray2 = new JSONArray(h5UrlList);
                for (int i = 0; i < localJSONArray2.length(); i++) {
                    JSONObject localJSONObject = (JSONObject)localJSONArray2.get(i);
                    JSONObject urlJson = new JSONObject(String.format(localJSONObject.toString(), DTPhoneNum));
                    localJSONArray1.put(i, urlJson);
                }
            }

        }
        catch (JSONException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        catch (IllegalFormatException e)
        {
            reportResult(9998, "地址出错，请初始化SDK", false);
            return localJSONArray1;
        }
        return localJSONArray1;
    }

    /**
     * Delivers only when a callback is set, the session has not timed out and the code is not
     * 9998, which marks progress messages that stay internal. With the flag set the app gets JSON,
     * e.g. 1004 gives {"rescode":1004,"resmsg":...,"phoneNumber":...,"data":[urls]}; without it
     * the app gets the plain message.
     */
    void reportResult(int paramInt, String paramString, boolean paramBoolean)
    {
        if ((this.resultCallback != null) && (!this.finished) && (paramInt != 9998))
        {
            if (paramBoolean)
            {
                JSONObject localJSONObject = new JSONObject();
                try
                {
                    localJSONObject.put("rescode", paramInt);
                    localJSONObject.put("resmsg", paramString);
                    localJSONObject.put("phoneNumber", prefs.getPhoneNumNotEncry());
                    // The URL patterns are filled with the unencrypted cached phone.
                    JSONArray localJSONArray = buildUrlArray(this.context, paramInt,  prefs.getPhoneNumNotEncry());
                    localJSONObject.put("data", localJSONArray);
                }
                catch (JSONException localJSONException)
                {
                    ThrowableExtension.printStackTrace(localJSONException);
                }

                this.resultCallback.onResult(paramInt, localJSONObject.toString());
            }

            else {
                this.resultCallback.onResult(paramInt, paramString);
            }

            // Clearing state after delivery makes a later TimeoutTask run report nothing.
            this.state = 0;
        }
    }

    /**
     * what 0 is the only message RecordHandler handles, so logging runs on the handler's thread
     * and not in the caller.
     */
    void dispatchRecord(LogData paramLogData)
    {
        Message localMessage = new Message();
        localMessage.what = 0;
        localMessage.obj = paramLogData;

        this.handler.sendMessage(localMessage);
    }

    /**
     * A null or empty list counts as invalid, and so does one saved too long ago. The reason goes
     * out only as 9998.
     */
    private boolean isUrlCacheValid(Context context, JSONArray data)
    {
        String errInfo;
        if ((data == null) || (data.length() == 0))
            errInfo = "URL列表未缓存";
        else {
            long h5UrlListSaveTime = prefs.getH5UrlListSaveTime();
            // the cached URL list stays valid for seven days
            if (System.currentTimeMillis() - h5UrlListSaveTime <= 604800000L) {
               return true;
            }
            errInfo = "URL列表缓存已失效";
        }
        reportResult(9998, errInfo, false);
        return false;
    }

    /**
     * Setting 1011 first lets a timeout report an order-relation timeout. A fresh cached
     * "no_order_info" ends with 1004, any other fresh cached order goes on to the activation
     * check, and a missing or stale cache triggers a server query.
     */
    final void checkOrderRelation()
    {
        this.state = 1011;

        if (isOrderCacheValid()) {

            LogData localLogData1;
            reportResult(9998, "订购关系已缓存", false);

            if ("no_order_info".equals(prefs.getFlowOrder())) {
                localLogData1 = new LogData();
                localLogData1.setEventId("woflow0023");
                localLogData1.setFlag("1");
                localLogData1.setEventName("WoFlowNoOrder");

                dispatchRecord(localLogData1);
                reportResult(1004, "无订购关系", true);
                return;
            }
            LogData localLogData2 = new LogData();
            localLogData2.setEventId("woflow0022");
            localLogData2.setFlag("1");
            localLogData2.setEventName("WoFlowGetFlowOrder");
            dispatchRecord(localLogData2);
            reportResult(9998, "有订购关系", false);

            requestActivation();

            return;
        }

        queryOrderRelation();
    }

    private boolean hasIdKey()
    {
        return !TextUtils.isEmpty(prefs.getIdKey());
    }

    /**
     * A stored IdKey is required; without one the session ends at once with 1005. Otherwise state
     * becomes 1012 and checkUser gets the encrypted phone, with ActivationResultListener handling
     * its answer.
     */
    final void requestActivation()
    {
        if (hasIdKey()) {
            this.state = 1012;
            ActivationResultListener localActivationResultListener = new ActivationResultListener(this);

            FlowApi.checkUser(this.context, encryptPhone(this.context, this.phoneNumber), localActivationResultListener);
        } else {
            LogData localLogData = new LogData();
            localLogData.setEventId("woflow0025");
            localLogData.setFlag("1");
            localLogData.setEventName("WoFlowNeedActive");
            dispatchRecord(localLogData);
            reportResult(1005, "IDKEY不一致，请激活", true);
        }
    }

    /**
     * Emptiness is checked on the in-memory phone, but the query sends the encrypted phone from
     * prefs; OrderQueryCallback handles the answer.
     */
    private void queryOrderRelation()
    {
        if (TextUtils.isEmpty(this.phoneNumber)) {
            reportResult(1003, "获取手机号码失败", true);
        } else {
            reportResult(9998, "正在查询订购关系", false);
            FlowApi.getUserFlowInfo(this.context, prefs.getPhoneNumEncry(), this.orderListener);
        }
    }

    /**
     * The 3 s timeout is posted before the request and is cancelled only by
     * ActivationResultListener, so it keeps running through the order query and reports whatever
     * step state names when it fires.
     */
    private boolean fetchPhoneNumber()
    {
        this.handler.postDelayed(this.timeoutTask, 3000L);
        FlowApi.requestPhoneNumber(this.context, this.phoneListener);
        return true;
    }

    /**
     * Valid only when a non-empty order string, "no_order_info" included, was saved within the
     * window below; an empty string counts as not cached whatever its save time.
     */
    private boolean isOrderCacheValid()
    {
        String str;
        if (TextUtils.isEmpty(prefs.getFlowOrder())) {
            str = "订购关系未缓存";
        }
        else {
            long l = prefs.getFlowOrderSaveTime();
            // the cached order relation stays valid for one day
            if (System.currentTimeMillis() - l <= 86400000L) {
                return true;
            }

            str = "订购关系缓存已失效";
        }

        reportResult(9998, str, false);
        return false;
    }

    /**
     * Copies the cached phone into phoneNumber even when it is empty.
     */
    private boolean loadCachedPhoneNumber()
    {
        this.phoneNumber = prefs.getPhoneNumNotEncry();

        if (TextUtils.isEmpty(this.phoneNumber)) {
            reportResult(9998, "手机号码未缓存", false);
            return false;
        }

        reportResult(9998, "手机号码已缓存：" + this.phoneNumber, false);

        return true;
    }

    /**
     * Both debug-mode methods create prefs on demand, so they work before startSession.
     */
    public int getDebugMode(Context paramContext) {
        if (prefs == null) {
            prefs = new SdkPreferences(paramContext);
        }
        return prefs.getDebugMode();
    }

    public void setDebugMode(Context paramContext, int paramInt) {
        if (prefs == null) {
            prefs = new SdkPreferences(paramContext);
        }
        Logger.info("SET debugMode::" + paramInt);
        prefs.setDebugMode(paramInt);
    }

    /**
     * Records an auth outcome reported by the app: authType 0 is order, 1 is unsubscribe and 2 is
     * activation, and authResult 0 is success. The log record goes out before the init check, and
     * the closing message is sent as 9998, so the app callback gets nothing.
     */
    public void reportAuthResult(Context paramContext, int authType, int authResult, String authPhone, String appCookies)
    {
        LogData localLogData = new LogData();
        String str1;
        localLogData.setEventId("woflow0024");
        localLogData.setType(String.valueOf(authType));
        localLogData.setResCode(String.valueOf(authResult));
        localLogData.setPhoneNumber(authPhone);
        localLogData.setIdKey(appCookies);
        localLogData.setEventName("WoFlowReauth");
        dispatchRecord(localLogData);

        Logger.debug("type=" + authType + ", resCode=" + authResult + ", phoneNumber=" + authPhone + ", idKey=" + appCookies);
        if (prefs == null) {
            prefs = new SdkPreferences(paramContext);
        }
        // Needs a stored CPID; without one the cache is left untouched.
        if ((TextUtils.isEmpty(prefs.getCpid())) || (TextUtils.isEmpty(prefs.getCpid())) || (TextUtils.isEmpty(prefs.getCpid()))) {
            reportResult(9998, "请先初始化SDK", false);
            return;
        }

        switch (authType)
        {
            case 0:
                if (!TextUtils.isEmpty(authPhone)) {
                    prefs.setPhoneNumNotEncry(authPhone);
                    prefs.setPhoneNumEncry(encryptPhone(paramContext, authPhone));
                    if (authResult == 0) {
                        // A successful order creates a fresh IdKey from a digest of the phone plus
                        // the current time, so the next activation check has one.
                        prefs.setIdKey(DeviceInfo2.digest(authPhone + System.currentTimeMillis()));
                    }
                }
                if (authResult == 0) {
                    // Clearing the order cache forces the next checkOrderRelation to query the
                    // server.
                    prefs.setFlowOrder("");
                    prefs.setFlowOrderSaveTime(0L);
                    prefs.setImsi(this.imsi);
                }

                if (authResult == 0)
                {
                    str1 = "订购状态";
                }
                else
                {
                    str1 = "订购";
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(authPhone)) {
                    prefs.setPhoneNumNotEncry(authPhone);
                    prefs.setPhoneNumEncry(encryptPhone(paramContext, authPhone));
                }
                if (authResult == 0) {
                    // A successful unsubscribe caches a fresh "no_order_info" and clears the
                    // IdKey, so the next check ends with 1004 without a server query.
                    prefs.setFlowOrder("no_order_info");
                    prefs.setFlowOrderSaveTime(System.currentTimeMillis());
                    prefs.setIdKey("");
                }

                if (authResult == 0)
                {
                    str1 = "退订状态";
                }
                else {
                    str1 = "退订";
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(authPhone)) {
                    prefs.setPhoneNumNotEncry(authPhone);
                    prefs.setPhoneNumEncry(encryptPhone(paramContext, authPhone));
                }
                // Here the IdKey is stored whatever authResult is, unless the value is empty or
                // "undefined".
                if ((!TextUtils.isEmpty(appCookies)) && (!"undefined".equals(appCookies))) {
                    prefs.setIdKey(appCookies);
                }
                if (authResult == 0) {
                    prefs.setFlowOrder("");
                    prefs.setFlowOrderSaveTime(0L);
                    prefs.setImsi(this.imsi);
                }

                if (authResult == 0)
                {
                    str1 = "激活状态";
                }
                else {
                    str1 = "激活";
                }
                break;
            default:
                str1 = "";
        }

        String str2;

        if (authResult == 0)
        {
            str2 = "刷新成功";
        }
        else {
            str2 = "失败";
        }

        reportResult(9998, str1 + str2, false);
    }

    /**
     * Always returns true; the outcome arrives through ipflowCallback. It stores the CPID, appid
     * and entry key in new prefs and sets up an HTTP client with a 10 s timeout. It then walks the
     * checks below, and each path ends either in a final report or in an async step.
     */
    public boolean startSession(Context paramContext, String cpid, String appid, String entryKey, IpflowCallback ipflowCallback) {
        this.context = paramContext;
        prefs = new SdkPreferences(paramContext);
        prefs.setCpid(cpid);
        prefs.setAppid(appid);
        prefs.setEntryKey(entryKey);
        this.resultCallback = ipflowCallback;

        Logger.info("version:1.3_20171110");

        this.imsi = DeviceInfo2.getImsi(paramContext);
        Logger.debug("imsi:" + this.imsi);

        this.httpClient = new com.loopj.android.http.AsyncHttpClient();
        this.httpClient.setTimeout(10000);
        HttpClientConfigurator.configure(this.context, this.httpClient);
        LogData localLogData = new LogData();
        localLogData.setEventId("woflow0021");
        localLogData.setEventName("WoFlowGetImsi");
        dispatchRecord(localLogData);
        // These two values start a fresh session, so timeouts and reports work again after an
        // earlier timeout.
        this.state = 1003;
        this.finished = false;

        reportResult(9998, "检查是否缓存过手机号码", false);
        // Refreshes the URL cache with an empty phone and no callback; nothing from this call
        // reaches the app.
        fetchUrlList(paramContext, "", cpid, appid, null);
        // A stored IMSI that differs from the current one means the SIM changed, so the session
        // ends with 1005 before the new IMSI is stored.
        if ((!TextUtils.isEmpty(prefs.getImsi())) && (!this.imsi.equals(prefs.getImsi()))) {
            localLogData = new LogData();
            localLogData.setEventId("woflow0025");
            localLogData.setFlag("2");
            localLogData.setEventName("WoFlowNeedActive");
            dispatchRecord(localLogData);
            reportResult(1005, "手机号码已变更，请激活", true);
            return true;
        }

        prefs.setImsi(this.imsi);
        if (loadCachedPhoneNumber()) {
            checkOrderRelation();
            return true;
        }

        reportResult(9998, "检查是否为联通号码", false);
        // Only an IMSI accepted by DeviceInfo2.isUnicomImsi goes on to request the number; any
        // other ends with 1003.
        if (DeviceInfo2.isUnicomImsi(this.imsi)) {
            reportResult(9998, "该手机号码为联通号码", false);
            fetchPhoneNumber();

            return true;
        }

        reportResult(1003, "获取手机号码失败", true);

        return true;
    }

    /**
     * A non-empty, recent cached list, filled with paramString1 as the phone, is answered at once
     * with code 0. Otherwise the list is fetched from the server and UrlListCallback answers. The
     * callback may be null.
     */
    public void fetchUrlList(Context paramContext, String paramString1, String paramString2, String paramString3, IpflowCallback resultCallback) {
        if (prefs == null) {
            prefs = new SdkPreferences(paramContext);
        }
        JSONArray localJSONArray = buildUrlArray(this.context, 0, paramString1);
        if (isUrlCacheValid(paramContext, localJSONArray)) {
            Logger.debug("get url from cache.");
            if (resultCallback != null) {
                resultCallback.onResult(0, localJSONArray.toString());
            }
            return;
        }

        UrlListCallback localUrlListCallback = new UrlListCallback(this, paramContext, paramString1, resultCallback);
        FlowApi.getH5UrlList(paramContext, paramString1, paramString2, paramString3, localUrlListCallback);
    }
}
