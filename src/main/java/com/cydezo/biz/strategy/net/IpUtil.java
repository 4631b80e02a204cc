/*
 * Finds the device's IP address in two ways. getPublicIp asks a remote lookup service over HTTP
 * and formats the address together with its location. getLocalIp reads the address of the active
 * connection on the device and hands Wi-Fi's packed int to intToIp. Neither method throws:
 * failures come back as an empty string from getPublicIp and as null from getLocalIp. Each method
 * first offers the call to PatchProxy and returns the proxy's result when it reports the call as
 * supported.
 */
package com.cydezo.biz.strategy.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import org.json.JSONObject;

/**
 * 获取Ip地址
 */
public class IpUtil {

    public static ChangeQuickRedirect patchRedirect;

    /** 
    * @Title: getPublicIp
    * @Description: 获取外网的IP(要访问Url，要放到后台线程里处理)
    */
    public static String getPublicIp() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4839, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Stays empty unless the service answers HTTP 200 with code "0". So "" stands for every
        // failure: a bad status, a non-zero code, a missing JSON field or an I/O error.
        String netIp = "";
        HttpURLConnection con = null;
        try {
            URL url = new URL("http://ip.taobao.com/service/getIpInfo.php?ip=myip");
            con = (HttpURLConnection) url.openConnection();
            con.setUseCaches(false);
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = con.getInputStream();
                //将流转化为字符串
                BufferedReader reader = new BufferedReader(new
                        InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String tmp;
                // Lines are joined again with newlines so the whole body parses as one JSON
                // object.
                while ((tmp = reader.readLine()) != null) {
                    sb.append(tmp + "\n");
                }
                reader.close();
                String result = sb.toString();
                JSONObject jsonObject = new JSONObject(result);
                Log.e("提示", "retJSON : " + sb.toString());
                Log.e("提示", "jsonObject : " + jsonObject.toString());
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The location parts are joined with no separators, with 区 after area. For
                    // example, ip x, country C, area A, region R, city T and isp P give x(CA区RTP).
                    netIp = data.getString("ip") + "(" + data.getString("country")
                            + data.getString("area") + "区" + data.getString("region")
                            + data.getString("city") + data.getString("isp") + ")";
                    Log.e("提示", "您的IP地址是：" + netIp);
                } else {
                    Log.e("提示", "IP接口异常，无法获取IP地址！");
                }
            } else {
                Log.e("提示", "网络连接异常，无法获取IP地址！");
            }
        } catch (Exception e) {
            Log.e("提示", "获取IP地址时出现异常，异常信息是：" + e.toString());
        } finally {
            // Runs on every path, including exceptions, whenever openConnection has returned a
            // connection.
            if (con != null) {
                con.disconnect();
            }
        }
        return netIp;
    }


    /** 
    * @Title: getLocalIp
    * @Description: 获取本地IP
    */
    public static String getLocalIp(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 4840, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one not connected, the method returns null at once.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.d("提示", "当前移动网络连接可用 ");
                try {
                    // On mobile data, the first non-loopback IPv4 address across all interfaces is
                    // returned and IPv6 addresses are skipped. If none qualifies or the
                    // enumeration fails, control falls through to the final null.
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = en.nextElement();
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d("提示", "当前WiFi连接可用 ");
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return intToIp(wifiInfo.getIpAddress());
            }
        } else {
            return null;
        }
        // Reached for connected networks that are neither mobile nor Wi-Fi, and for mobile when no
        // address was found.
        return null;
    }

    /**
     * Reads the int from its lowest byte up, because WifiInfo stores the first octet in the low
     * byte: 0x04030201 gives 1.2.3.4. Masking with 0xFF after each shift keeps every octet within
     * 0 to 255, even for a negative int.
     */
    private static String intToIp(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{i}, null, patchRedirect, true, 4841, new Class[]{int.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
