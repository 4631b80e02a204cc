package com.dalnolia.live.tv.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import com.sylarix.FrameApplication;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;

/**
 * Base of the older fragment screens: keeps the screen created last in context/activity, and
 * delivers the local broadcasts a subclass asks for with putBroadFilter to onReciver while the
 * screen exists.
 */
public class BaseFragmentActivity extends FragmentActivity implements OnReciverListener {

    public static Context context;
    public static Activity activity;

    private ListBroadCastReciver broadCastReciver;

    /** Request state of the older screens (as in BaseActivity), set up by initRequestState. */
    public static HttpUtils httpUtils;
    public static BitmapUtils bitmapUtils;
    public static FrameApplication application;
    public static boolean isLogin;
    public static RequestParams params;
    public static JSONObject jsonObject;
    public static JSONObject jsonObject_p;

    /** A new client, params and request bodies; jsonObject carries ch (when known), v and os. */
    protected void initRequestState() {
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

    /** True when any network reports CONNECTED. */
    public boolean getNetWorkStatus() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        activity = this;
        broadCastReciver = ListBroadCastReciver.registerContext(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        activity = this;
    }

    /** Starts delivering broadcasts with this action to onReciver. */
    protected void putBroadFilter(String action) {
        broadCastReciver.putFilter(action);
        broadCastReciver.commit();
    }

    @Override
    public void onReciver(String action, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        broadCastReciver.unRegister();
        if (activity == this) {
            activity = null;
            context = null;
        }
        super.onDestroy();
    }
}
