/*
 * Classifies the device's current connection in two stages. ConnectivityManager first gives the
 * active network's type. For the mobile types only, TelephonyManager then gives the radio
 * technology, and the pair is mapped onto the NetworkType enum. getNetworkType2 drives the flow
 * through getNetworkTypeId, which uses getConnectivityManager, and then through
 * getTelephonyManager. Each public method first calls PatchProxy.proxy with its arguments, the
 * shared static changeQuickRedirect and a numeric id. Whenever the result reports isSupported,
 * that result is returned instead of running the method body.
 */
package com.cydezo.biz_webview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetUtil {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constant carries an int in the public value field, from -1 for NONE to 4; the 2G, 3G
     * and 4G values equal their generation number.
     */
    public enum NetworkType {
        NONE(-1),
        UNKNOWN(0),
        WIFI(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        MOBILE_4G(4);

        public int value;

        private NetworkType(int value) {
            this.value = value;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                6132, new Class[]{Context.class}, TelephonyManager.class);
        if (proxy.isSupported) {
            return (TelephonyManager) proxy.result;
        }
        // getSystemService returns Object, hence the cast to TelephonyManager.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                6133, new Class[]{Context.class}, ConnectivityManager.class);
        if (proxy.isSupported) {
            return (ConnectivityManager) proxy.result;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, such as TYPE_WIFI or
     * TYPE_MOBILE, or -1 when getActiveNetworkInfo reports no active network.
     */
    public static int getNetworkTypeId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                6134, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        NetworkInfo activeNetworkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.getType();
        }
        return -1;
    }

    /**
     * 获取当前的网络状态 ，有如下状态 1. 2G网络 2. 3G网络 3. 4G网络 4. WIFI网络 上面都不是则是未知网络
     */
    public static NetworkType getNetworkType2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                6135, new Class[]{Context.class}, NetworkType.class);
        if (proxy.isSupported) {
            return (NetworkType) proxy.result;
        }
        // Every branch below overwrites this NONE: with no active network the id is -1, which
        // reaches the outer default and yields UNKNOWN.
        NetworkType netType = NetworkType.NONE;
        int networkTyType = getNetworkTypeId(context);
        switch (networkTyType) {
            // All five mobile connection types share one path that refines the result by the
            // telephony network type.
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                // The telephony service is queried only on this mobile path; Wi-Fi and other
                // connection types never touch it.
                TelephonyManager tm = getTelephonyManager(context);
                // Example: a TYPE_MOBILE connection on NETWORK_TYPE_LTE ends as MOBILE_4G with
                // value 4, and one on NETWORK_TYPE_EDGE ends as MOBILE_2G with value 2.
                int type = tm.getNetworkType();
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = NetworkType.MOBILE_4G;
                        break;
                    // Any telephony type not listed above, including NETWORK_TYPE_UNKNOWN, maps to
                    // UNKNOWN.
                    default:
                        netType = NetworkType.UNKNOWN;
                        break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                netType = NetworkType.WIFI;
                break;
            // Connection types other than mobile and Wi-Fi, such as TYPE_ETHERNET, land here, as
            // does the -1 no-network id.
            default:
                netType = NetworkType.UNKNOWN;
                break;
        }
        return netType;
    }
}
