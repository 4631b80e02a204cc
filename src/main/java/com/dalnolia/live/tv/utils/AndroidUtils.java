/*
 * Static helpers for the app process: package and device queries, network type and IPv4 lookup,
 * screen size, toasts, in-process broadcasts, and dialogs that send the user to phone binding or
 * recharge. Most lookups reach system services through the application context from
 * FrameApplication.getApp(). They catch exceptions and return a fallback such as an empty string,
 * 0, -1 or null. A lazily created control bean and several public static fields hold process-wide
 * state with no synchronization. getIp chooses between the Wi-Fi path and the interface scan by
 * the label getNetworkType returns.
 */
package com.dalnolia.live.tv.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.NewUpdataModel;
import com.dalnolia.live.tv.model.NoBindPhoneAuthModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.dialog.AlertPopDialog;
import com.umeng.analytics.AnalyticsConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class AndroidUtils {
    /**
     * Public mutable statics that any caller may change; access is not synchronized.
     */
    public static boolean mShowUpdateOn;
    public static String mShowUpdateContent = "哎呀,这个房间需要更新才能进去,快去更新吧";
    public static String mShowUpdateDetail = "竖屏更新";
    public static final String REQUEST_KEY_CHANNEL = "ch";
    public static NewUpdataModel mNewUpdataModel;
    public static String mRoomId = "-1";

    /**
     * 手机是否安装了任一指定包名的应用
     *
     * @param context
     * @return
     */
    public static boolean isAppInstalled(Context context, String... packageNames) {
        // Fetches the full installed-package list on every call and returns true on the first
        // package whose name equals any given name. With no names passed, or no match, the result
        // is false.
        boolean isAppInstalled = false;
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (PackageInfo info : pinfo) {
                String pName = info.packageName;
                if (pName != null) {
                    for (String packageName : packageNames) {
                        if (pName.equals(packageName)) {
                            isAppInstalled = true;
                            return isAppInstalled;
                        }
                    }
                }
            }
        }
        return isAppInstalled;
    }

    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isQzoneInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isAppInstalled(context, "com.sina.weibo");
    }

    /**
     * Falls back to 0 if reading the SDK level throws.
     */
    public static int getOSSDK() {
        int sdk = 0;
        try {
            sdk = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdk;
    }

    /**
     * Reads one entry from the application's manifest meta-data, and String.valueOf turns a
     * non-string value such as an integer into text. If the app has no meta-data bundle, the
     * lookup throws, the exception is caught, and null is returned.
     */
    public static String getAppMetaData(String key) {
        Context ctx = FrameApplication.getApp();
        String metaData = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            metaData = String.valueOf(ai.metaData.get(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }


    public static String getUmengChannel() {
        return AnalyticsConfig.getChannel(FrameApplication.getApp());
    }

    public static String getSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * Exceptions, such as a missing phone-state permission, are swallowed and leave the empty
     * string; the manager itself may also return null.
     */
    public static String getDeviceId(Context ctx) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception ex) {
        }
        return deviceId;
    }

    /**
     * Prefers the telephony id and falls back to the build serial when that id is null or empty,
     * so a device without telephony still gets an identifier.
     */
    public static String getLoggerDeviceId() {
        String deviceId = getDeviceId(FrameApplication.getApp());
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getSerial();
        }
        return deviceId;
    }

    /**
     * Matches this process's pid against the running-process list. Returns an empty string when no
     * entry matches or the query throws.
     */
    public static String getCurrentProcessName(Context ctx) {
        String procname = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    procname = procInfo.processName;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return procname;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            PackageManager pManager = FrameApplication.getApp().getPackageManager();
            PackageInfo packageInfo = pManager.getPackageInfo(FrameApplication.getApp().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionName;
    }

    /**
     * -1 signals that the package lookup failed; only NameNotFoundException is caught here.
     */
    public static int getVersionCode() {
        int version = -1;
        try {
            PackageManager pManager = FrameApplication.getApp().getPackageManager();
            PackageInfo packageInfo = pManager.getPackageInfo(FrameApplication.getApp().getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getIp(Context appCon) {
        String netType = getNetworkType(appCon);
        String ip = "";
        // Only the exact label "WIFI" takes the Wi-Fi path; mobile, empty or null labels fall
        // through to the interface scan.
        if ("WIFI".equals(netType))
            ip = getWifiIp(appCon);
        else
            ip = getOtherIp();
        return ip;
    }

    public static String getWifiIp(Context ctx) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The platform packs the address with the first octet in the lowest byte, which is the
            // layout int2ip reads.
            int ipAddress = wifiInfo.getIpAddress();
            ip = int2ip(ipAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static String getOtherIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6. With several active interfaces, the pick depends on that order, and "" comes
            // back when none qualifies.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                        return inetAddress.getHostAddress().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * For Wi-Fi the result is the type name; for any other type it is the connection's extra info,
     * which may be null. With no active network, getActiveNetworkInfo returns null, the
     * dereference throws, and the empty string is returned.
     */
    public static String getNetworkType(Context ctx) {
        String netWorkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            int nType = networkInfo.getType();
            netWorkType = networkInfo.getTypeName();
            String otherNetTypeNm = networkInfo.getExtraInfo();
            if (nType != ConnectivityManager.TYPE_WIFI)
                netWorkType = otherNetTypeNm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkType;
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static void jumpToBindPhone(FragmentActivity fragmentActivity) {
        jumpToBindPhone(fragmentActivity, false);
    }

    /**
     * Shows a confirm dialog on the given activity. When isFinish is true, either button also
     * finishes the dialog's host activity.
     */
    public static void jumpToBindPhone(FragmentActivity fragmentActivity, boolean isFinish) {
        AlertPopDialog dialog = new AlertPopDialog("绑定手机让你瞬间迷人高大上", "", "取消", "确定") {
            @Override
            protected void onPressLeftButton() {
                dismiss();
                if (isFinish) {
                    getActivity().finish();
                }
            }

            @Override
            protected void onPressRightButton() {
                // The host is finished before the bind screen starts, so it is already gone from
                // the back stack when that screen opens.
                if (isFinish) {
                    getActivity().finish();
                }
                Intent intent = new Intent();
                intent.putExtra("title", "绑定手机");
                // By name: the screen layer builds on these utils, not the other way round.
                intent.setClassName(getActivity(), "com.dalnolia.live.tv.ui.activity.NewBlindPhoneActivity");
                startActivity(intent);
                dismiss();
            }
        };
        dialog.show(fragmentActivity.getSupportFragmentManager(), "");
    }

    /**
     * The confirm button dismisses the dialog and hands off to UserInfoModel.dealNoBindPhoneAuth
     * with the recharge control flag, the target screen's class name and a tag string.
     */
    public static void jumpToRecharge(FragmentActivity fragmentActivity) {
        AlertPopDialog dialog = new AlertPopDialog("友情提示：牛币余额不足", "", "取消", "立即充值") {
            @Override
            protected void onPressLeftButton() {
                dismiss();
            }

            @Override
            protected void onPressRightButton() {
                dismiss();
                // getContorlBean never returns null, so reading control_recharge does not depend
                // on a bean having been set.
                UserInfoModel.dealNoBindPhoneAuth((FragmentActivity) getContext(), AndroidUtils.getContorlBean().control_recharge, "com.dalnolia.live.tv.ui.activity.NewRechargeActivity", "nomoney_recharge_click");
            }
        };
        dialog.show(fragmentActivity.getSupportFragmentManager(), "");
    }


    public static String getRankPicUrl(String rank) {
        if (!TextUtils.isEmpty(rank)) {
            if (!rank.startsWith("http://")) {
                rank = Urls.getBaseJsonUrl() + "/static/images/lv/" + rank + ".png";
            }
        } else {
            rank = "";
        }
        return rank;
    }

    /**
     * Holds the latest control settings; getContorlBean creates a default instance on first read.
     */
    private static NoBindPhoneAuthModel.ContorlBean mContorlBean;

    /**
     * Passing null makes the next read create a fresh default.
     */
    public static void setContorlBean(NoBindPhoneAuthModel.ContorlBean contorlBean) {
        mContorlBean = contorlBean;
    }


    public static NoBindPhoneAuthModel.ContorlBean getContorlBean() {
        if (mContorlBean == null) {
            mContorlBean = new NoBindPhoneAuthModel.ContorlBean();
        }
        return mContorlBean;
    }

    /**
     * Uses the default display's width, or 0 when the window manager cannot be reached;
     * getScreenHeight follows the same pattern.
     */
    public static int getScreenWidth() {
        int width = 0;
        try {
            WindowManager wm = (WindowManager) FrameApplication.getApp().getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    public static int getScreenHeight() {
        int height = 0;
        try {
            WindowManager wm = (WindowManager) FrameApplication.getApp().getSystemService(Context.WINDOW_SERVICE);
            height = wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Uses the application context, so no activity is needed, but the call must run on a thread
     * with a Looper, normally the main thread.
     */
    public static void showToast(String text) {
        android.widget.Toast.makeText(FrameApplication.getApp(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Delivered only to receivers registered with LocalBroadcastManager in this process.
     */
    public static void sendLocalBroadcast(String action) {
        LocalBroadcastManager.getInstance(FrameApplication.getApp()).sendBroadcast(new Intent(action));
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(FrameApplication.getApp()).sendBroadcast(intent);
    }

    /**
     * Registers a receiver for the listener on the application context and adds each action as a
     * filter before a single commit. With an empty action list, commit still runs; a null array
     * skips it.
     */
    public static ListBroadCastReciver getLocalReciver(OnReciverListener ll, String... action) {
        ListBroadCastReciver reciver = ListBroadCastReciver.registerContext(FrameApplication.getApp(), ll);
        if (action != null) {
            for (String ac : action) {
                reciver.putFilter(ac);
            }
            reciver.commit();
        }
        return reciver;
    }

    /**
     * Walks down ContextWrapper base contexts until it finds an Activity. A theme wrapper around
     * an Activity yields that Activity, and a chain that never reaches one yields null.
     */
    public static Activity getActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return getActivity(((ContextWrapper) cont).getBaseContext());
        return null;
    }


}
