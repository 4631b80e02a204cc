/*
 * Wraps the WeChat and Alipay pay SDKs behind one lazily created singleton that reports outcomes
 * to a single shared PayCallback. WeChat requests are built from a JSON string and sent through an
 * IWXAPI registered in the constructor; the outcome returns later through onWechatResponse, while
 * a delayed PayErrorRunnable separately triggers onPayFinish. Alipay runs on a fresh thread
 * through AlipayQueryRunnable, and its result map comes back as a message on a Handler that maps
 * the status onto the callback. Methods that begin with PatchProxy.proxy return its result and
 * skip their body when it reports isSupported. init must run before the first getInstance, and
 * setPayCallback before paying.
 */
package com.cydezo.biz.recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * this PayManager is the Manager for all interactions with pay sdk
 **/
public class PayManager {
    public static ChangeQuickRedirect patchRedirect;  // hotfix flag

    /**
     * Used both to create and to register the IWXAPI in the constructor.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PAY_TYPE_WX = "wx";
    public static final String PAY_TYPE_ALIPAY = "alipay";

    public static final String WECHAT_NOT_INSTALLED_MSG = "请先安装微信";
    public static final String PARAM_ERROR_MSG = "支付参数错误";
    public static final String PAY_FAIL_MSG = "支付失败";
    public static final String PAY_CANCEL_MSG = "取消支付";

    /**
     * The only message type the handler acts on; any other what value is ignored and returns
     * false.
     */
    private static final int MSG_PAY_RESULT = 1;

    private static PayManager instance;
    /**
     * Set by init; the constructor passes it to WXAPIFactory, so it must be set before the
     * singleton is first built.
     */
    private static Context appContext;
    /**
     * Shared by every isRepeatedCall caller; it starts at 0, so the first call reports not
     * repeated.
     */
    private static long lastCallTime;       // 上一次调用的时间

    public static void init(Context context) {
        appContext = context;
    }

    public static PayManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 3759, new Class[0], PayManager.class);
        if (patchProxyResult.isSupported) {
            return (PayManager) patchProxyResult.result;
        }

        // Double-checked locking: the outer test avoids the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }

        return instance;
    }

    /**
     * Held weakly so the Alipay worker thread does not keep the paying Activity alive; payAlipay
     * sets it and doAlipayPay reads it.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * One callback for the whole singleton; results go to whoever called setPayCallback last.
     */
    private PayCallback payCallback;

    private IWXAPI wxApi;   // 微信支付api

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the singleton; Alipay results sent from the worker thread are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect patchRedirect;  // hotfix flag

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 3770, new Class[]{Message.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }

            if (msg.what == MSG_PAY_RESULT) {
                // msg.obj is the map returned by payV2 in doAlipayPay, wrapped in PayResult so its
                // resultStatus can be read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (payCallback != null) {
                        payCallback.onPaySuccess();
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {   // 支付结果确认中
                    ToastUtils.show("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")) {        // 用户取消"6001"
                    if (payCallback != null) {
                        payCallback.onPayCancel();
                    }
                } else {
                    if (payCallback != null) {
                        payCallback.onPayFailed();
                    }
                }

                // Runs after every branch, including the 8000 case that only shows a toast, so
                // onPayFinish follows each Alipay result message when a callback is set.
                if (payCallback != null) {
                    payCallback.onPayFinish();
                }
            }
            // Returning false leaves the message unconsumed, so Handler.handleMessage also runs;
            // for a plain Handler it does nothing.
            return false;
        }
    });

    /**
     * Creates and registers the IWXAPI once per singleton; release undoes the registration.
     */
    public PayManager() {
        wxApi = WXAPIFactory.createWXAPI(appContext, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);
    }

    public void release() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3760, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    /**
     * @param payInfo json string of payInfo
     */
    public void payWechat(String payInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{payInfo}, this, patchRedirect, false, 3761, new Class[]{String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Empty or null input reports onPayFailed and returns before the try, so no delayed
        // onPayFinish is scheduled.
        if (TextUtils.isEmpty(payInfo)) {
            if (payCallback != null) {
                payCallback.onPayFailed();
            }
            return;
        }

        // If WeChat is missing or too old, only a toast is shown and no callback fires.
        if (!isWeChatSupported()) {
            ToastUtils.show(WECHAT_NOT_INSTALLED_MSG);
            return;
        }

        try {
            // Each JSON key fills one PayReq field, e.g. mchId goes to partnerId; any exception
            // from parsing or sending lands in the catch below.
            JsonObject json = JsonUtils.parse(payInfo);
            PayReq payReq = new PayReq();
            payReq.appId = JsonUtils.getString(json, "appid");
            payReq.partnerId = JsonUtils.getString(json, "mchId");
            payReq.prepayId = JsonUtils.getString(json, "prepayId");
            payReq.packageValue = JsonUtils.getString(json, "package");
            payReq.nonceStr = JsonUtils.getString(json, "nonceStr");
            payReq.timeStamp = JsonUtils.getString(json, "timestamp");
            payReq.sign = JsonUtils.getString(json, "sign");
            payReq.packageValue = JsonUtils.getString(json, "package");

            wxApi.sendReq(payReq);
        } catch (Exception e) {
            // The toast and onPayFailed happen only when a callback is set; with none, the error
            // is only printed.
            e.printStackTrace();
            if (payCallback != null) {
                ToastUtils.show(PARAM_ERROR_MSG);
                payCallback.onPayFailed();
            }
        } finally {
            // Runs whether sendReq succeeded or threw, so with a callback set, onPayFinish arrives
            // through PayErrorRunnable 500 ms later in both cases; this Handler uses the calling
            // thread's looper.
            if (payCallback != null) {
                new Handler().postDelayed(new PayErrorRunnable(this), 500);
            }
        }
    }

    final void notifyPayEnd() {
        payCallback.onPayFinish();
    }

    /**
     * 支付宝支付，结果通过 handler 回调给 PayCallback
     */
    public void payAlipay(String payInfo, Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{payInfo, activity}, this, patchRedirect, false, 3762, new Class[]{String.class, Activity.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Stored before the thread starts so doAlipayPay can find it; a later payAlipay call
        // replaces it.
        this.activityRef = new WeakReference<>(activity);

        Runnable payRunnable = new AlipayQueryRunnable(this, payInfo);

        // run the Alipay request on a separate thread
        Thread payThread = new Thread(payRunnable);
        // A new thread for each call, because payV2 blocks until the payment flow ends.
        payThread.start();
    }

    final void doAlipayPay(final String orderInfo) {
        // If the Activity has been collected, the payment is dropped and no message or callback
        // follows.
        if (activityRef.get() == null) {
            return;
        }

        PayTask alipay = new PayTask(activityRef.get());
        // Blocks this worker thread; the returned map is logged and then handed to the handler's
        // thread inside a message.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.d("msp", result.toString());

        Message msg = new Message();
        msg.what = MSG_PAY_RESULT;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    // 微信支付回调
    public void onWechatResponse(BaseResp resp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{resp}, this, patchRedirect, false, 3763, new Class[]{BaseResp.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // WeChat results are dropped entirely when no callback is registered.
        if (payCallback == null) {
            return;
        }

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only successes are debounced: two successes 200 ms apart fire onPaySuccess once,
            // because the second sees 200 <= 500.
            if (isRepeatedCall()) {
                return;
            }
            payCallback.onPaySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (payCallback != null) {
                payCallback.onPayCancel();
            }
        } else {
            payCallback.onPayFailed();
        }
    }

    private boolean isWeChatSupported() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3764, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // Both must hold: the app is installed and it reports a supported API level of at least
        // 0x22000001.
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * this method is for checking
     * if this pay process is repeated,
     * i.e. called again within 500 ms of the previous call.
     *
     * @return true repeated call else run first time
     */
    public static synchronized boolean isRepeatedCall() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 3765, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // Example: calls at 10000 and 10300 ms give 300 <= 500, so true; a third at 10900 gives
        // 600, so false. lastCallTime updates on every call, so calls 400 ms apart keep returning
        // true.
        long time = System.currentTimeMillis();
        boolean isSameTime = time - lastCallTime <= 500;
        lastCallTime = time;
        return isSameTime;
    }

    /**
     * For Alipay, onPayFinish follows the outcome callback in the handler; for WeChat it comes
     * from the delayed PayErrorRunnable, not from onWechatResponse.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayFailed();

        void onPayCancel();

        void onPayFinish();
    }
}
