/*
 * Answers questions about the device's connectivity and SIM: whether any network or the active one
 * is connected, whether it is Wi-Fi or mobile, roaming, the operator, and a type label or code.
 * Each query looks up ConnectivityManager or TelephonyManager from a Context. The no-argument
 * overloads use the static context stored by setContext, so that call must come before them.
 * Several methods return false, null or "" when a service or network record is missing, while
 * others let exceptions reach the caller.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.cydezo.lib.util.log.Logger;

public class NetworkUtils {

    private static Context appContext;
    // 未知网络
    public static int TYPE_UNKNOWN = -1;
    // 使用WiFi
    public static int TYPE_WIFI = 1;
    // 使用手机网络
    public static int TYPE_MOBILE = 2;
    // 没有可用网络
    public static int TYPE_NOT_CONNECTED = 0;
    private static String TAG = "NetworkHttpUtils";

    // APN 配置表的内容地址
    public static Uri APN_URI = Uri.parse("content://telephony/carriers");

    /**
     * Each call replaces the stored context, and the no-argument methods use whichever was set
     * last.
     */
    public static void setContext(Context context) {
        NetworkUtils.appContext = context;
    }

    /**
     * This method to see if there is a network connection
     *
     * @return true if have network, false otherwise
     */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected(appContext);
    }

    /**
     * Scans every network record, not just the active one, and returns true on the first in
     * CONNECTED state. A missing manager or record array gives false.
     */
    public static boolean isNetworkConnected(Context ctx) {
        boolean result = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return result;
        }

        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (null == networkInfos) {
            return result;
        }

        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;  //有任意网络类型连上则返回true
            }
        }

        return result;
    }

    /**
     * 判断当前网络类型是否可用
     */
    public static boolean isActiveNetworkConnected() {
        // Unlike isNetworkAvailable, this looks only at the active network, so a connected but
        // inactive network gives false here.
        NetworkInfo networkInfo = getActiveNetworkInfo2();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reads the stored context and manager with no null checks, so setContext must have run first.
     */
    private static NetworkInfo getActiveNetworkInfo2() {
        Context ctx = appContext;
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * check if WIFI is connected
     *
     * @return true if wifi is connected
     */
    public static boolean isWifiConnected() {
        return isWifiConnected(appContext);
    }

    public static boolean isWifiConnected(Context ctx) {
        // Any failure, including a missing manager or Wi-Fi record, is caught and reported as not
        // connected.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo.isConnected();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    public static boolean isConnected() {
        return isNetworkConnected(appContext);
    }

    public static boolean isConnected(Context ctx) {
        return isNetworkConnected(ctx);
    }

    public static boolean isWifi() {
        return isWifiConnected(appContext);
    }

    public static boolean isWifi(Context ctx) {
        return isWifiConnected(ctx);
    }

    /** The operator code (MCC+MNC) of a ready SIM, or "" when there is no ready SIM. */
    public static String getSimState(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String operator = tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /**
     * Method to see if the user is in Roaming (mobile network)
     *
     * @return true if on roaming(mobile network), false otherwise
     */
    public static boolean isRoaming() {
        return isRoaming(appContext);
    }

    /**
     * Roaming is reported only when the active network is mobile and the telephony service says it
     * is roaming. Every other path logs the reason and falls through to false.
     */
    public static boolean isRoaming(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Logger.error(TAG, "couldn't get connectivity manager");
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.isNetworkRoaming()) {
                    Logger.debug(TAG, "network is roaming");
                    return true;
                } else {
                    Logger.debug(TAG, "network is not roaming");
                }
            } else {
                Logger.debug(TAG, "not using mobile network");
            }
        }
        return false;
    }

    /**
     * check if mobile is connected
     *
     * @return true if mobile is connected
     */
    public static boolean isMobileConnecting() throws Exception {
        return isMobileConnecting(appContext);
    }

    /**
     * Nothing is caught here. An exception from the lookup, or a NullPointerException if no mobile
     * record comes back, reaches the caller. The result is also true while a connection is still
     * being set up.
     */
    public static boolean isMobileConnecting(Context ctx) throws Exception {
        ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
    }

    /**
     * check if wifi is connected
     *
     * @return true if  wifi is connected
     */
    public static boolean isWifiConnecting() throws Exception {
        return isWifiConnecting(appContext);
    }

    /**
     * Same as isMobileConnecting, but for the Wi-Fi record. It is true while connecting, and
     * exceptions propagate.
     */
    public static boolean isWifiConnecting(Context ctx) throws Exception {
        ConnectivityManager mWifi = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mWifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
    }

    /**
     * Method to get current network type ("WIFI", "2G" or "3G")
     *
     * @return network type, or null if no network is available
     */
    public static String getNetworkType() {
        return getNetworkType(appContext);
    }

    public static String getNetworkType(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        String strNetworkType = null;
        // Returns null when there is no active network or it is unavailable. Otherwise Wi-Fi gives
        // "WIFI", and a mobile network gives "3G" only with the UMTS subtype and no roaming. Every
        // other case, such as another mobile subtype or roaming UMTS, gives "2G".
        if (networkInfo != null && networkInfo.isAvailable()) {
            TelephonyManager mTel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = networkInfo.getType();
            int subType = networkInfo.getSubtype();

            if (networkType == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (networkType == ConnectivityManager.TYPE_MOBILE && subType == TelephonyManager.NETWORK_TYPE_UMTS && !mTel.isNetworkRoaming()) {
                strNetworkType = "3G";
            } else {
                strNetworkType = "2G";
            }
        }
        return strNetworkType;
    }

    /**
     * Method to get the current operator name
     *
     * @return get current operator name
     */
    public static String getOperatorName() {
        return getOperatorName(appContext);
    }

    public static String getOperatorName(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();

        // Only the listed operator codes map to names; a null or any other code gives null.
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                return "China Mobile";
            } else if (operator.equals("46001")) {
                return "China Union";
            } else if (operator.equals("46003")) {
                return "China Telecom";
            }
        }

        return null;
    }

    public static int getNetworkTypeCode() {
        return getNetworkTypeCode(appContext);
    }

    // 获取当前网络类型
    // 返回值： 0> 没网， 1> WIFI， 2> 手机网络
    public static int getNetworkTypeCode(Context ctx) {
        // Only the active network's type is checked. Any type other than Wi-Fi or mobile, or no
        // active network, gives TYPE_NOT_CONNECTED, and TYPE_UNKNOWN is never returned.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getNetworkStatusText() {
        return getNetworkStatusText(appContext);
    }

    public static String getNetworkStatusText(Context ctx) {
        int ntc = getNetworkTypeCode(ctx);
        String state = null;
        // Maps the code from getNetworkTypeCode to a fixed English phrase. The result stays null
        // only if the code matches none of the three constants.
        if (ntc == TYPE_WIFI) {
            state = "Wifi enabled";
        } else if (ntc == TYPE_MOBILE) {
            state = "Mobile data enabled";
        } else if (ntc == TYPE_NOT_CONNECTED) {
            state = "Not connected to Internet";
        }
        return state;
    }

    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network gives "". For Wi-Fi the type name is returned, otherwise the
            // record's extra info. Any exception is caught and also gives "".
            if (info == null) {
                return "";
            }
            int type = info.getType();
            String typeName = info.getTypeName();
            String extraInfo = info.getExtraInfo();
            // type == 1 即 :　WIFI
            if (type == 1) {
                return typeName;
            } else {
                return extraInfo;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return "";
    }
}
