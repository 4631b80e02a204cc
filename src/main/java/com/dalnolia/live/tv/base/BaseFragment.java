/*
 * Base fragment whose onCreate makes the status bar translucent on KitKat and later, then fills a
 * set of static fields shared by every fragment. These fields are the application, an HTTP client,
 * a BitmapUtils, the login flag, JSON request params and a JSON object preset with channel,
 * version and OS. Because the fields are static, each subclass instance that is created replaces
 * them for all the others. onAttach stores the host activity the same way, and getNetWorkStatus
 * reports whether any network is connected.
 */
package com.dalnolia.live.tv.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.sylarix.FrameApplication;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    public static AnimationDrawable anim;
    /**
     * This field and those around it are shared by every BaseFragment subclass and are replaced in
     * each onCreate.
     */
    public static HttpUtils httpUtils;
    public static BitmapUtils bitmapUtils;
    public static Activity activity;
    public static FrameApplication application;
    public static boolean isLogin;
    public static RequestParams params;
    public static JSONObject jsonObject;
    public static JSONObject jsonObject_p;
    public static JSONArray jsonArray;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is added before super.onCreate and only on API 19 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // The cast needs the application class to be FrameApplication; any other type throws
        // ClassCastException.
        application = (FrameApplication) getActivity().getApplication();
        PushAgent.getInstance(getActivity()).onAppStart();
        httpUtils = new HttpUtils(15000);
        bitmapUtils = new BitmapUtils(getActivity().getApplicationContext());
        // The login state is read once, at creation, and is not updated afterwards by this class.
        isLogin = application.getIsLogin();
        params = new RequestParams();
        jsonObject = new JSONObject();
        jsonObject_p = new JSONObject();
        jsonArray = new JSONArray();
        params.setContentType("application/json");
        try {
            String channel = AndroidUtils.getUmengChannel();
            // The channel key is added only when a channel is found, while version and os are
            // always added.
            if (channel != null) {
                jsonObject.put("ch", channel);
            }
            jsonObject.put("v", Utils.version);
            jsonObject.put("os", "1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        // onAttach runs before onCreate, so the static activity field is set by the time onCreate
        // finishes.
        activity = ac;
    }

    public boolean getNetWorkStatus() {
        ConnectivityManager cwjManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each entry is checked in order, and the loop returns true at the first network in the
        // CONNECTED state.
        NetworkInfo[] networkInfos = cwjManager.getAllNetworkInfo();
        // connected as soon as any network reports CONNECTED
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        // Reached when no entry is connected, including when the array is empty.
        return false;
    }
}
