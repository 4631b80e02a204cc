/*
 * Answers two connectivity questions for a Context through the system ConnectivityManager: whether
 * the Wi-Fi network is connected, and whether the active network is both available and connected.
 * Both return false when the platform reports no network info for the case asked, and each may
 * instead take its answer from a Robust patch registered in changeQuickRedirect.
 */
package la.ixlevel.live.socket.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断WIFI网络是否可用
     */
    public static boolean isWifiConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17954, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // devices without Wi-Fi hardware report no network info
        if (mWiFiNetworkInfo == null) {
            return false;
        }
        return mWiFiNetworkInfo.isConnected();
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17955, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        // Null means no network is currently active, which falls through to the final false.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            // A network can be reported without being usable, so both flags must hold; for
            // example, available but still connecting yields false.
            if (mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
