package com.dalnolia.live.tv.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sylarix.FrameApplication;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the oldest screens. context and activity name the screen created last, so helpers
 * without a context of their own (toasts, dialogs) can reach one.
 */
public class BaseActivity extends FragmentActivity {

    public static Context context;
    public static Activity activity;

    /** Request state of the oldest screens, reset by every onCreate (as in BaseFragment). */
    public static AnimationDrawable anim;
    public static HttpUtils httpUtils;
    public static BitmapUtils bitmapUtils;
    public static FrameApplication application;
    public static boolean isLogin;
    public static RequestParams params;
    public static JSONObject jsonObject;
    public static JSONObject jsonObject_p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        initRequestState();
    }

    /** A new client, params and request bodies; jsonObject carries ch (when known), v and os. */
    private void initRequestState() {
        if (getApplication() instanceof FrameApplication) {
            application = (FrameApplication) getApplication();
            isLogin = application.getIsLogin();
        }
        httpUtils = new HttpUtils(15000);
        bitmapUtils = new BitmapUtils(getApplicationContext());
        params = new RequestParams();
        params.setContentType("application/json");
        jsonObject = new JSONObject();
        jsonObject_p = new JSONObject();
        try {
            String channel = FrameApplication.getApp() != null ? AndroidUtils.getUmengChannel() : null;
            if (channel != null) {
                jsonObject.put("ch", channel);
            }
            jsonObject.put("v", Utils.version);
            jsonObject.put("os", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        activity = this;
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
            context = null;
        }
        super.onDestroy();
    }
}
