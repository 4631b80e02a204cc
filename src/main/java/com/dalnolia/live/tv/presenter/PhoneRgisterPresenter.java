/*
 * Runs the phone sign-up screen through the presenter's message handler. A verification callback
 * stores three challenge values and posts SEND_PHONE_CODE; handMsg then sends them with the view's
 * mobile number to request an SMS code, and the GET_PHONE_CODE reply reports success or an error
 * text to the view. Nickname checks use the same pair of request and reply codes. register() posts
 * the whole form on an AsyncTask with its own HTTP client; on a "200" reply it installs the
 * session cookies and marks the app logged in. On failure it writes error_code and posts
 * ERROR_CODE, so error_code is state shared between the task thread and handMsg.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.HttpTool;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.msg.NickCheckReqMsg;
import com.dalnolia.live.tv.msg.NickCheckResMsg;
import com.dalnolia.live.tv.msg.PhoneRgisterReqMsg;
import com.dalnolia.live.tv.msg.PhoneRgisterResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.JsonTo;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.view.IGTVerify;
import com.dalnolia.live.tv.view.IPhoneRgiserView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRgisterPresenter extends
        BaseCommPresenter<IPhoneRgiserView> implements IGTVerify {

    /**
     * These start as dip values and become pixels only in initSize(); each further call to
     * initSize converts the already converted value again.
     */
    public int offex = -60;
    public int offey = -60;
    /**
     * SEND_* and ERROR_CODE are posted and handled locally, while GET_* codes are passed into the
     * response message objects, and the GET_* cases expect a response of the matching type in
     * msg.obj.
     */
    private static final int SEND_PHONE_CODE = 0x5001;
    private static final int GET_PHONE_CODE = 0x5002;
    private static final int SEND_NICK_CHECK = 0x5003;
    private static final int GET_NICK_CHECK = 0x5004;
    private static final int ERROR_CODE = 0x4001;
    /**
     * Parsed body of the last register() reply, written on the AsyncTask thread.
     */
    private Map<String, Object> map;
    /**
     * Default error text; never reset, so a later failure that does not overwrite it shows
     * whatever text the last failure left here.
     */
    private String error_code = "未知错误";
    /**
     * challenge, validate and seccode are filled by onVerifySuccess and read when SEND_PHONE_CODE
     * is handled; if a key is absent, the copy stops at that key, leaving it and the later fields
     * at their previous values (null at first).
     */
    private String challenge;
    private String validate;
    private String seccode;

    @Override
    public void onResume() {
        // Paired with leave() in onPause so the logger brackets time on screen under the
        // "register" tag.
        LoggerManager.view("register");
    }
    @Override
    public void onPause() {
        LoggerManager.leave("register");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case ERROR_CODE:
                iView.sendCodeError(error_code);
                break;
            case SEND_PHONE_CODE:
                // Request values are read when the message is handled, so a mobile number edited
                // after verification is the one sent.
                PhoneRgisterReqMsg phoneRgisterReqMsg = new PhoneRgisterReqMsg(
                        challenge, validate, seccode, iView.getMobile());
                PhoneRgisterResMsg phoneRgisterResMsg = new PhoneRgisterResMsg(
                        GET_PHONE_CODE);
                // A fresh store holding only the cookie from Utils.getCookie() goes with the code
                // request; the nickname check below sends no cookies.
                CookieStore cookieStore = new BasicCookieStore();
                cookieStore.addCookie(Utils.getCookie());
                sendHttpPostJsonAndCookie(phoneRgisterReqMsg,
                        phoneRgisterResMsg, cookieStore);
                break;
            case GET_PHONE_CODE:
                if (msg.obj instanceof PhoneRgisterResMsg) {
                    PhoneRgisterResMsg resMsg = (PhoneRgisterResMsg) msg.obj;
                    Map<String, Object> map = resMsg.getData();
                    if (resMsg.isSuc()) {
                        iView.sendCodeSuc();
                    } else {
                        if (map != null) {
                            // Only the server text "缺少参数" is mapped to a phone-number prompt; any
                            // other error_info is not shown, and the current error_code is sent
                            // instead.
                            Object ob = map.get("error_info");
                            String name = ob.toString();
                            if (name.equals("缺少参数")) {
                                error_code = "请输入正确手机号码";
                            }
                            iView.sendCodeError(error_code);
                        } else {
                            iView.sendCodeError(error_code);
                        }
                    }
                }

                break;
            case SEND_NICK_CHECK:
                NickCheckReqMsg nickCheckReqMsg = new NickCheckReqMsg(
                        iView.getName());
                NickCheckResMsg nickCheckResMsg = new NickCheckResMsg(
                        GET_NICK_CHECK);
                sendHttpPostJson(nickCheckReqMsg, nickCheckResMsg);
                break;
            case GET_NICK_CHECK:
                if (msg.obj instanceof NickCheckResMsg) {
                    NickCheckResMsg resMsg = (NickCheckResMsg) msg.obj;
                    // The view gets the "error" entry, which is null when the reply has no such
                    // key.
                    Map<String, String> map = resMsg.getData();
                    if (resMsg.isSuc()) {
                        iView.checkNickSuc();
                    } else
                        iView.checkNickError(map.get("error"));
                }
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public Context getContext() {
        // Context comes from the view's activity, so it is only valid while that view is attached.
        return iView.getActivity();
    }

    @Override
    public void finishi() {
        iView.clearResource();
    }

    @Override
    public void onVerifySuccess(JSONObject res_json) {
        try {
            challenge = res_json.getString("geetest_challenge");
            validate = res_json.getString("geetest_validate");
            seccode = res_json.getString("geetest_seccode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even when a key was missing, because the catch above only logs, so a code request
        // can go out with stale or null values.
        getHandler().sendEmptyMessage(SEND_PHONE_CODE);
    }

    /**
     * Submits mobile, nick, password and SMS code on a background AsyncTask, then either installs
     * the session or reports an error through ERROR_CODE.
     */
    public void register() {
        try {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    HttpPost httppost = null;
                    BufferedReader reader = null;
                    DefaultHttpClient httpclient = null;
                    try {
                        httpclient = new DefaultHttpClient();
                        String uri = Urls.m_mobile;
                        httppost = new HttpPost(uri);
                        // Body shape is {"v": version, "os": "1", "p": {"mobile", "nick",
                        // "password", "token"}}, where token is the SMS code the user typed.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("v", Utils.version);
                            jsonObject.put("os", "1");
                            JSONObject jsonObject_b = new JSONObject();
                            jsonObject_b.put("mobile", iView.getMobile());
                            jsonObject_b.put("nick", iView.getName());
                            jsonObject_b.put("password", iView.getPassWord());
                            jsonObject_b.put("token", iView.getPhoneCode());
                            jsonObject.put("p", jsonObject_b);
                            // Only the first cookie held by Utils' CookieManager is sent, as one
                            // "name=value" header; with no cookies, get(0) throws, and the outer
                            // catch reports the fixed text.
                            HttpCookie httpCookie = Utils.getCookieManager()
                                    .getCookieStore().getCookies().get(0);
                            httppost.setEntity(new StringEntity(jsonObject
                                    .toString(), "utf-8"));
                            httppost.addHeader(new BasicHeader("cookie",
                                    httpCookie.getName() + "="
                                            + httpCookie.getValue()));
                            HttpResponse response = httpclient
                                    .execute(httppost);
                            // Any HTTP status other than 200 is reported with the net_failed
                            // string resource.
                            int code = response.getStatusLine().getStatusCode();
                            if (code == HttpStatus.SC_OK) {

                                reader = new BufferedReader(
                                        new InputStreamReader(response
                                                .getEntity().getContent(),
                                                "utf-8"));
                                // Lines are appended without separators, which is harmless for a
                                // JSON body.
                                StringBuffer strBuffer = new StringBuffer();
                                String line = "";
                                while ((line = reader.readLine()) != null) {
                                    strBuffer.append(line);
                                }
                                map = JsonTo.jsonCaptchaToString(strBuffer
                                        .toString());
                                // The server's own "code" field, not the HTTP status, decides
                                // success, and it is compared as the string "200".
                                if (map.get("code").equals("200")) {
                                    // Response cookies go to HttpURLConnHelper's static store and
                                    // into PreferencesCookieStore, then HttpTool is refreshed, so
                                    // other request helpers carry the new session.
                                    CookieStore caCookieStore = httpclient
                                            .getCookieStore();
                                    HttpURLConnHelper.cookieStore = caCookieStore;
                                    List<Cookie> cookies = caCookieStore
                                            .getCookies();
                                    PreferencesCookieStore cookieStore = new PreferencesCookieStore(
                                            iView.getActivity());
                                    for (Cookie cookie : cookies) {
                                        cookieStore.addCookie(cookie);
                                    }
                                    HttpTool.refreshCookie(cookieStore);
                                    // After the session is stored, these steps record the
                                    // analytics event, update push tags, set the login flag and
                                    // broadcast the success action, then clear the view, all on
                                    // the task thread.
                                    MobclickAgent.onEvent(iView.getActivity(),
                                            "Register");
                                    UmengTagUtils.updateTag(iView.getActivity());
                                    FrameApplication.getApp().setIsLogin(true);
                                    iView.sendBroadcastFilter("BROAD_ACTION_REGISTER_SUC");
                                    iView.clearResource();
                                } else {
                                    // The server's error_info becomes the shown text; posting
                                    // ERROR_CODE lets handMsg call the view on the handler's
                                    // thread.
                                    error_code = map.get("error_info")
                                            .toString();
                                    getHandler().sendEmptyMessage(ERROR_CODE);
                                }
                            } else {
                                error_code = iView
                                        .getActivity()
                                        .getString(
                                                R.string.net_failed);
                                getHandler().sendEmptyMessage(ERROR_CODE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // JSON errors and any other exception, such as network failure, end
                            // with the same fixed text.
                            error_code = "需要获取验证码";
                            getHandler().sendEmptyMessage(ERROR_CODE);
                        }
                    } catch (Exception e) {
                        error_code = "需要获取验证码";
                        getHandler().sendEmptyMessage(ERROR_CODE);
                    } finally {
                        // Closing is wrapped in its own try, so a read that failed or never
                        // started cannot stop the client shutdown below.
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (httpclient != null) {
                            // Each register() call builds a new client, so its connection manager
                            // is shut down every time.
                            httpclient.getConnectionManager().shutdown();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            };
            // The outer catch silently drops any error from creating or starting the task.
            task.execute();
        } catch (Exception e) {
        }
    }

    public void nickCheck() {
        // Only posts the code; the nickname is read from the view when handMsg builds the request.
        getHandler().sendEmptyMessage(SEND_NICK_CHECK);
    }

    public void initSize() {
        offex = DensityUtil.dip2px(offex);
        offey = DensityUtil.dip2px(offey);
    }

}
