/*
 * Static helpers that classify the device's current network into a NetworkType. getNetworkClass
 * asks getConnectionType for the active connection's type, which it reads from the
 * ConnectivityManager that getConnectivityManager returns. For a mobile connection,
 * getNetworkClass then reads the radio technology from getTelephonyManager and buckets it into 2G,
 * 3G or 4G. Every method first lets PatchProxy supply a replacement result. No state is kept
 * beyond the static changeQuickRedirect field.
 */
package com.cydezo.biz_webview.bridge.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks up the telephony system service. The cast assumes that, for TELEPHONY_SERVICE, the
     * Context returns a TelephonyManager or null.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6116, new Class[]{Context.class}, TelephonyManager.class);
        if (proxy.isSupported) {
            return (TelephonyManager) proxy.result;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Looks up the connectivity system service, cast to ConnectivityManager.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6117, new Class[]{Context.class}, ConnectivityManager.class);
        if (proxy.isSupported) {
            return (ConnectivityManager) proxy.result;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取连接类型
     */
    public static int getConnectionType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6118, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The context must yield a ConnectivityManager, since the next call is made on it
        // directly.
        ConnectivityManager cm = getConnectivityManager(context);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network this returns -1, which matches no case in getNetworkClass and so
        // falls to its default branch. Otherwise the platform's type constant comes back; for
        // example, Wi-Fi gives 1 and plain mobile gives 0.
        return (info != null) ? info.getType() : -1;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkClass(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6119, new Class[]{Context.class}, NetworkType.class);
        if (proxy.isSupported) {
            return (NetworkType) proxy.result;
        }
        // The mobile sub-types all share one branch. For example, TYPE_MOBILE_HIPRI on an LTE
        // radio yields MOBILE_4G.
        switch (getConnectionType(context)) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                TelephonyManager telephonyManager = getTelephonyManager(context);
                // Radio technologies are grouped by generation. Any code not listed here,
                // including NETWORK_TYPE_UNKNOWN, maps to UNKNOWN.
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return NetworkType.UNKNOWN;
                }
            // Wi-Fi is reported without consulting the telephony service.
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            // WiMAX and Ethernet get no class of their own and report UNKNOWN, the same as the
            // default branch.
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.UNKNOWN;
            default:
                return NetworkType.UNKNOWN;
        }
    }


    /**
     * Each constant carries its own int code in value, from -1 to 4. This code is separate from
     * the constant's ordinal.
     */
    public enum NetworkType {
        //None
        NONe(-1),
        UNKNOWN(0),
        //Wifi
        WIFI(1),
        //2G移动网络
        MOBILE_2G(2),
        //3G移动网络
        MOBILE_3G(3),
        //4G移动网络
        MOBILE_4G(4);

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the code given at construction; for example, WIFI holds 1 and MOBILE_4G holds 4.
         */
        public int value;

        NetworkType(int value) {
            this.value = value;
        }

    }
}
