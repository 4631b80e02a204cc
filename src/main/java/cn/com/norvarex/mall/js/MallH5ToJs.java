/*
 * Bridges JavaScript in a mall H5 WebView to native Android code. Page scripts call the
 * @JavascriptInterface methods with a JSON string, and callJsFunction answers by running, on the
 * UI thread, the JS function named in that string's "callback" field. Identity comes from the
 * device UUID at construction and ssid is set afterwards; both are reported to the page. Login,
 * user info and screen changes go through an injected IPlatformLoginInterface, cart data through
 * GoodCacheHelper and GoodFileCache, and closing through WebViewCloseListener. Each collaborator
 * is null-checked, so the setters should run before the page calls the related methods.
 */
package cn.com.norvarex.mall.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.exception.LoginException;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.view.MallH5View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.sdk.WebView;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallH5ToJs {

    /**
     * Set by the constructor; callJsFunction loads javascript: URLs into it, and close() finishes
     * its context when that context is an Activity.
     */
    protected WebView mWebView;
    private Context mContext;
    /**
     * 设备唯一标识
     */
    private String identity = "";

    /**
     * Read at call time by getIdentity and screenChange; until setSsid runs it is null, so string
     * concatenation in getIdentity yields the identity followed by the text "null".
     */
    private String ssid;


    public void setSsid(String id) {
        this.ssid = id;
        NorvarexLog.i("ssid=====" + ssid);
    }

    /**
     * The context is taken once from the view. If getDeviceUuid returns null, identity stays
     * empty, so getIdentity reports an empty identity and an ssid made of the ssid alone.
     */
    public MallH5ToJs(MallH5View webView) {
        this.mWebView = webView;
        this.mContext = mWebView.getContext();
        UUID uuid = NorvarexDeviceUtil.getDeviceUuid(mContext);
        if (uuid != null) {
            identity = uuid.toString();
        }
    }

    /**
     * When null, getUserInfo answers "{}", while requireLogin, screenChange and the user hand-off
     * in setUserInfo do nothing.
     */
    protected IPlatformLoginInterface mPlatformLoginInterface;

    private GoodCacheHelper goodCacheHelper;

    /**
     * close() reports WEBVIEW for msg values 1 and 2, and screenChange reports MALL before
     * notifying the platform.
     */
    public interface WebViewCloseListener {
        enum CloseType {WEBVIEW, MALL}

        void onClose(CloseType type);
    }

    private WebViewCloseListener mWebViewCloseListener;

    public void setGoodCacheHelper(GoodCacheHelper helper) {
        goodCacheHelper = helper;
    }

    public void setWebViewCloseListener(WebViewCloseListener listener) {
        this.mWebViewCloseListener = listener;
    }

    private JsCallNativeCallback mJsCallNativeCallback;

    public void setJsCallNativeCallback(JsCallNativeCallback jsCallNativeCallback) {
        this.mJsCallNativeCallback = jsCallNativeCallback;
    }

    /**
     * updateData receives the summed "number" of all cart lines, not the count of entries, and is
     * always called on the UI thread.
     */
    public interface JsCallNativeCallback {

        void updateData(int count);
    }


    /**
     * 设置平台交互回调
     *
     * @param platformLoginInterface 平台登陆交互
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.mPlatformLoginInterface = platformLoginInterface;
    }

    @JavascriptInterface
    public void getIdentity(final String params) {
        // Example: identity "abc" and ssid "x1" give ssid "abcx1"; ext.screen is "5" in portrait,
        // otherwise "0". If a put fails, the partly built object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identity", identity);
            jsonObject.put("ssid", identity + ssid);
            jsonObject.put("sdkVersion", "1");

            JSONObject screenO = new JSONObject();
            boolean screenOrientation = NorvarexUIUtil.isScreenOriatationPortrait(mContext);
            screenO.put("screen", screenOrientation ? "5" : "0");
            jsonObject.put("ext", screenO);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        callJsFunction(jsonObject.toString(), params);
    }

    @JavascriptInterface
    public void getUserInfo(final String params) {
        // The answer is "{}" both when no interface is set and when appendUserInfo gets a null
        // user.
        String data = "{}";
        if (mPlatformLoginInterface != null) {
            data = appendUserInfo(mPlatformLoginInterface.getLoginUser());
        }
        NorvarexLog.i("-getuserInfo----" + "params==" + params);
        callJsFunction(data, params);
    }

    @JavascriptInterface
    public void setUserInfo(String data) {
        NorvarexLog.i("---userInfo--");
        try {
            // Expects {"msg":{"phone":...,"token":...,"userName":...,"nickName":...,"uid":...}}.
            // Fields missing from msg become empty strings through optString, and text that is not
            // JSON is dropped silently.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataJson = jsonObject.optJSONObject("msg");
            PlatformUserInfo userInfo = new PlatformUserInfo();
            userInfo.setPhoneNum(dataJson.optString("phone"));
            userInfo.setUserToken(dataJson.optString("token"));
            userInfo.setUserName(dataJson.optString("userName"));
            userInfo.setNickName(dataJson.optString("nickName"));
            userInfo.setUid(dataJson.optString("uid"));
            if (mPlatformLoginInterface != null) {
                mPlatformLoginInterface.userLogined(userInfo);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The output keys are userToken and phoneNum, while setUserInfo reads token and phone, so the
     * page must use a different shape in each direction.
     */
    private String appendUserInfo(PlatformUserInfo userInfo) {
        String data = "{}";
        if (userInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", userInfo.getUid());
                jsonObject.put("userName", userInfo.getUserName());
                jsonObject.put("nickName", userInfo.getNickName());
                jsonObject.put("userToken", userInfo.getUserToken());
                jsonObject.put("phoneNum", userInfo.getPhoneNum());
                data = jsonObject.toString();
            } catch (JSONException e) {

            }
        }
        return data;
    }

    /**
     * ****************Js call Sdk**************
     */
    @JavascriptInterface
    public void requireLogin(final String params) {
        NorvarexLog.i("---请求登录--");

        // The page's callback fires only from loginSuccess; on loginError, or with no interface
        // set, the page gets no answer.
        if (mPlatformLoginInterface != null) {
            mPlatformLoginInterface.login(new IPlatformLoginInterface.LoginCallback() {
                @Override
                public void loginSuccess(PlatformUserInfo userInfo) {
                    String data = appendUserInfo(userInfo);
                    NorvarexLog.i("---登录成功--");
                    callJsFunction(data, params);
                }

                @Override
                public void loginError(LoginException e) {

                }
            });
        }
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void detectPaymentMethod(final String params) {
        NorvarexLog.i("支付＝＝" + params);
        try {
            // Expects {"msg":{"data":{"url":...}}}. The reply is "true" when a payment app was
            // launched, otherwise the other literal shown, which page scripts must match exactly.
            // Any exception, such as a missing msg or data object, means no callback at all.
            JSONObject jsonObject = new JSONObject(params);
            JSONObject msgObject = jsonObject.optJSONObject("msg");
            JSONObject dataObject = msgObject.optJSONObject("data");
            String url = dataObject.optString("url");
            callJsFunction(goPay(url) ? "true" : "fasle", params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean goPay(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        if (TextUtils.equals(uri.getScheme(), "alipays") || TextUtils.equals(uri.getScheme(), "weixin")) {
            if (isPayInstall(uri)) {
                return startApp(uri);
            }
        }
        return false;
    }

    /**
     * True when some activity can handle ACTION_VIEW for this URI, which is the check for whether
     * the payment app is installed.
     */
    private boolean isPayInstall(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(mContext.getPackageManager()) != null;
    }

    /**
     * Returns true once startActivity returns; an ActivityNotFoundException, such as when the app
     * is removed after the isPayInstall check, gives false.
     */
    private boolean startApp(Uri uri) {
        try {
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            NorvarexLog.i("打开支付包出错");
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @JavascriptInterface
    public void setCartData(String data) {
        try {
            NorvarexLog.i("---setCartData--" + data);
            // Expects {"msg":{"data":[...]}}. The cache is cleared and refilled so it mirrors the
            // page's latest cart. Example: two entries with number 2 and 3 store two GoodEntry
            // objects and report 5. With no helper set, the loop is skipped and 0 is reported.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataO = jsonObject.optJSONObject("msg");
            JSONArray jsonArray = dataO.optJSONArray("data");
            int count = jsonArray.length();

            int total = 0;
            if (goodCacheHelper != null) {
                goodCacheHelper.clear();
                for (int i = 0; i < count; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    GoodFileCache.GoodEntry good = new GoodFileCache.GoodEntry();
                    good.jsonObject = object;
                    good.skuId = object.optInt("sku_id");
                    total += object.optInt("number");
                    goodCacheHelper.add(good);
                }
            }
            // The anonymous Runnable can capture only a final local, so total is copied here.
            final int newSize = total;
            NorvarexUIUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mJsCallNativeCallback != null) {
                        mJsCallNativeCallback.updateData(newSize);
                    }
                }
            });
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @JavascriptInterface
    public void getCartData(final String data) {
        // Reads the whole file cache on a new thread and passes the string unchanged to the page's
        // callback; callJsFunction itself moves the loadUrl to the UI thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                String allData = GoodFileCache.getAllData(mContext);
                NorvarexLog.i("--商品缓存--" + allData);
                callJsFunction(allData, data);
            }
        }.start();
    }

    @JavascriptInterface
    public void close(final String data) {
        NorvarexLog.i("--androidToJs-close--" + data);
        NorvarexUIUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int type = jsonObject.optInt("msg");
                    switch (type) {
                        case 1:
                            NorvarexLog.i("---关闭横屏webview--");
                            if (mWebViewCloseListener != null) {
                                mWebViewCloseListener.onClose(WebViewCloseListener.CloseType.WEBVIEW);
                            }
                            break;
                        case 2:
                            NorvarexLog.i("----关闭竖屏webview----");

                            if (mWebViewCloseListener != null) {
                                mWebViewCloseListener.onClose(WebViewCloseListener.CloseType.WEBVIEW);
                            }
                            break;
                        case 3:
                            NorvarexLog.i("---关闭activity(我的订单)---");
                            if (mWebView.getContext() instanceof Activity) {
                                Activity activity = (Activity) mWebView.getContext();
                                if (activity.isFinishing()) {
                                    return;
                                }
                                activity.finish();
                            }
                            break;
                    }
                } catch (Exception e) {
                    NorvarexLog.i("--关闭webview jsParams不是标准json-" + data);
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @JavascriptInterface
    public void screenChange(String data) {
        try {
            final JSONObject jsonObject = new JSONObject(data);
            final String currentUrl = jsonObject.optString("msg");
            if (mPlatformLoginInterface != null) {
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mWebViewCloseListener != null) {
                            mWebViewCloseListener.onClose(WebViewCloseListener.CloseType.MALL);
                        }
                        IPlatformLoginInterface.ScreenChangedInfo screenChangedInfo = new IPlatformLoginInterface.ScreenChangedInfo();
                        screenChangedInfo.url = currentUrl;
                        screenChangedInfo.ssid = ssid;
                        mPlatformLoginInterface.screenChanged(screenChangedInfo);
                    }
                });
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        NorvarexLog.i(" --screenChange--" + data);
    }

    @JavascriptInterface
    public void isScreenRotation(final String data) {
        NorvarexLog.i("-- isScreenRotation--" + data);
        String json = NorvarexUIUtil.isScreenOriatationPortrait(mWebView.getContext()) ? "true" : "fasle";

        callJsFunction(json, data);
    }

    /**
     * jsParams must be JSON with a "callback" key, or nothing is sent back. Example: callback
     * "onId" with data {"a":1} loads javascript:onId('{"a":1}'). Backslashes are doubled before
     * quotes are escaped, since the reverse order would double the backslashes that were just
     * added; a null data ends up as the text null inside the quotes.
     */
    protected void callJsFunction(final String data, String jsParams) {
        try {
            NorvarexLog.i("js回调＝＝＝" + jsParams);
            final JSONObject jsonObj = new JSONObject(jsParams);
            if (jsonObj.has("callback")) {
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        String callback = jsonObj.optString("callback");
                        // escape so the data stays inside the single-quoted JS string literal
                        String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
                        mWebView.loadUrl("javascript:" + callback + "('" + escaped + "')");
                    }
                });
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
