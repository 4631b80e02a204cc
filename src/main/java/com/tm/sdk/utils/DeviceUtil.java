/*
 * Gathers device, app and network facts for the SDK. Memory and CPU figures are parsed from kernel
 * files under /proc and /sys, and package metadata and signing certificates come from
 * PackageManager, along with telephony identifiers, locale, screen size and connectivity state.
 * The helpers are static and share only the constant debug principal, so they can be called in any
 * order. Lookup failures are generally caught and turned into fallback values such as 0, false,
 * null or an empty string. It also holds fixed whitelists and forwards service status changes to
 * the proxy listener.
 */
package com.tm.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tm.sdk.proxy.Proxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

public class DeviceUtil {

    private static final String TAG = "MatoUtil";
    /**
     * Subject of the certificate used by the platform's default debug keystore; isDebugSigned
     * compares each signing certificate's subject against it.
     */
    private static final X500Principal DEBUG_PRINCIPAL = new X500Principal("CN=Android Debug,O=Android,C=US");
    protected DeviceUtil() {
    }

    /**
     * Reads only the first line of /proc/meminfo, the total in kB, and converts it to MB by
     * integer division: "MemTotal: 3809572 kB" splits on whitespace into three tokens, token 1 is
     * 3809572, and 3809572 / 1024 = 3720.
     */
    public static int getTotalMemoryMb() {
        int total = 0;
        FileReader fstream;
        try {
            fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8*1024);

            String[] memInfo = in.readLine().split("\\s+");

            try {
                // A value that isn't a number leaves total at 0 instead of failing the call.
                total = (Integer.parseInt(memInfo[1])/1024);
            }catch(NumberFormatException nfe) {

            }
            in.close();
        } catch (IOException ioe) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ioe);
            return total;
        }
        return total;
    }

    public static TelephonyManager getTelephonyManager(Context context){
        return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the textual IP of the first address InetAddress.getByName resolves; an unknown host
     * or any other error is logged and yields null.
     */
    public static String resolveHostAddress(String host) {
        String hostAddr = null;
        try {
            InetAddress addresses = InetAddress.getByName(host);
            if (addresses != null) {
                hostAddr = addresses.getHostAddress();
            }
        }  catch (UnknownHostException e) {
            Logger.warn(TAG, "unknown host: " + host);
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            Logger.warn(TAG, "unknown error: " + e.getMessage());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return hostAddr;
    }


    /**
     * Only the 1-to-0 and 0-to-1 transitions reach the listener, as false and true; equal statuses
     * or other values do nothing, as does a null result from getTMCPListener.
     */
    public static void notifyServiceStatusChange(int oldStatus,int newStatus) {
        if (Proxy.getTMCPListener() != null) {
            if (oldStatus == 1 && newStatus == 0) {
                Proxy.getTMCPListener().onServiceStatusChanged(false);
            }
            if (oldStatus == 0 && newStatus == 1) {
                Proxy.getTMCPListener().onServiceStatusChanged(true);
            }
        }
    }

    /**
     * Returns cpu0's maximum frequency from cpuinfo_max_freq divided by 1024, so 1804800 becomes
     * 1762; only when that file can't be read does it fall back to /proc/cpuinfo.
     */
    @SuppressLint("SimpleDateFormat")
    public static int getCpuMaxFreqMhz() {
        float maxFreq = 0;
        try
        {
            String str = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            FileReader fReader = new FileReader(str);

            BufferedReader localBufferedReader = new BufferedReader(fReader);
            String line = localBufferedReader.readLine();
            localBufferedReader.close();
            maxFreq = Float.parseFloat(line);

            return (int) (maxFreq / 1024);
        }
        catch(IOException e){}
        catch (NumberFormatException e){
            // A non-numeric value ends the method with 0 and skips the fallback; only an
            // IOException reaches the /proc/cpuinfo path below.
            Logger.info(e, TAG);
            return 0;
        }

        Logger.info(TAG, "can not get cur freq, try to get from /proc/cpuinfo");

        try {
            FileReader fReader = new FileReader("/proc/cpuinfo");

            BufferedReader localBufferedReader = new BufferedReader(fReader, 8*1024);

            // Skips the first line and parses the third whitespace-separated token of the second;
            // a line "a : 38.40" gives 38.40, returned as 38 with no division by 1024, unlike the
            // first path.
            localBufferedReader.readLine();
            String[] infoLine = localBufferedReader.readLine().split("\\s+");
            localBufferedReader.close();

            maxFreq = Float.parseFloat(infoLine[2]);

        } catch (Exception ex) {
            // Any failure here, such as a short line, a missing file or an unparsable token,
            // returns 0.
            Logger.info(ex, TAG);
            return 0;
        }

        return (int) maxFreq;
    }

    public static ConnectivityManager getConnectivityManager(Context context){
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager getWifiManager(Context context){
        return (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFileTimestamp(){
        // Minute precision with dashes and no spaces or colons; a new formatter per call avoids
        // sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        return format.format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime(){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
        return format.format(new Date());
    }

    /** CPU speed for the access report: cpu0's maximum in MHz. */
    public static int getCpuInfo() {
        return getCpuMaxFreqMhz();
    }

    /** Memory for the access report: the total in MB. */
    public static int getMemory() {
        return getTotalMemoryMb();
    }

    /** Report time stamp: Unix seconds. */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getFilesDirPath(Context context){
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Hex digest of the first signing certificate only, via HashUtils; flag 64 is
     * PackageManager.GET_SIGNATURES, which fills in signatures. An empty string comes back when
     * the package is not found or has no signatures.
     */
    public static String getAppSignatureHash(Context context) {
        String returnHash = "";

        PackageManager localPackageManager = context.getPackageManager();
        String packageName = getPackageName(context);

        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(packageName, 64);
            if (localPackageInfo != null) {
                Signature[] sigs = localPackageInfo.signatures;
                if (sigs.length > 0) {
                    returnHash = HashUtils.toHexDigest(sigs[0].toByteArray());
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e.toString());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return returnHash;
    }


    /**
     * True when the first line of /proc/cpuinfo contains either of the two case-sensitive markers;
     * any read failure returns false.
     */
    public static boolean isArmCpu() {
        FileReader fReader;
        String infoLine;
        try {
            fReader = new FileReader("/proc/cpuinfo");

            BufferedReader in = new BufferedReader(fReader,8*1024);

            infoLine = in.readLine();
            in.close();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return false;
        }
        return infoLine.contains("ARM")||infoLine.contains("Marvell");
    }

    /**
     * Collapses every ABI containing arm or ARM to "arm", so "armeabi-v7a" and "arm64-v8a" both
     * become "arm", while "x86" passes through unchanged.
     */
    public static String getCpuAbi() {
        String name = android.os.Build.CPU_ABI;
        if(name.contains("arm") || name.contains("ARM")) {
            return "arm";
        }
        return name;
    }

    /**
     * Falls back to the package name when ApplicationInfo is null or the lookup throws
     * NameNotFoundException or SecurityException; otherwise returns the label PackageManager
     * resolves.
     */
    public static String getAppName(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        String packageName = getPackageName(context);
        String appName = packageName;
        try
        {
            ApplicationInfo ai = localPackageManager.getApplicationInfo(packageName, 0);
            if (null == ai){
                return packageName ;
            }
            appName = localPackageManager.getApplicationLabel(ai).toString();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.error(TAG, e.toString());
        }
        catch (SecurityException e)
        {
            Logger.error(TAG, e.toString());
        }
        return appName;
    }

    /**
     * Returns null when the package info cannot be found.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "Could not determine package version");
        }
        return null;
    }

    /**
     * Only the exact tags zh-CN and zh-TW count; a Chinese locale with any other country yields
     * plain "zh" from getLocaleTag and returns false.
     */
    public static boolean isChineseLocale() {
        String localeTag = getLocaleTag();
        if (localeTag == null) {
            return false;
        }
        if (localeTag.trim().equals("zh-CN") || localeTag.trim().equals("zh-TW")) {
            return true;
        }
        return false;
    }

    /**
     * versionCode is turned into a string, so 42 becomes "42"; null when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                return String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "Could not determine package version");
        }
        return null;
    }

    /**
     * Built fresh on each call as a fixed-size list backed by the array, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> getBrandWhitelist() {
        List<String> brandList = Arrays.asList(new String[]{
                "xiaomi",
                "infocus",
                "lenovo",
                "go",
                "newman",
                "tcl",
                "samsung",
                "feixun",
                "9520",
                "pioneer",
                "k-touch",
                "lephone"
        });
        return brandList;
    }


    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    /**
     * Matched against the lowercased Build.HARDWARE in isWhitelistedDevice.
     */
    public static List<String> getPlatformWhitelist() {
        List<String> platformList = Arrays.asList(new String[]{
                "mt6592",
                "qcom",
                "mt6752",
                "smdk4x12",
                "sc9830",
                "sc8830"
        });
        return platformList;
    }

    /**
     * Any exception from getDeviceId, such as a missing permission, is swallowed, and a null or
     * empty result becomes an empty string, so callers never get null.
     */
    public static String getDeviceId3(Context context) {
        String str = "";
        try {
           str  = getTelephonyManager(context).getDeviceId();
        }catch (Exception e){
        }

        if (TextUtils.isEmpty(str)){
            str = "";
        }
        return str;
    }


    /**
     * Matched against the lowercased Build.ID in isWhitelistedDevice.
     */
    public static List<String> getBuildIdWhitelist() {
        List<String> buildIdList = Arrays.asList(new String[]{
                "jdq39",
                "kot49h",
                "ktu84p"
        });
        return buildIdList;
    }

    /**
     * Same contract as getDeviceId3 but for the subscriber ID: exceptions and null or empty values
     * all yield an empty string.
     */
    public static String getSubscriberId2(Context context){
        String prefStr;
        try {
            prefStr = getTelephonyManager(context).getSubscriberId();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            prefStr = "";
        }
        if(TextUtils.isEmpty(prefStr)){
            return "";
        }
        return prefStr;
    }

    /**
     * Both lists must match: hardware "qcom" with build ID "KOT49H" passes because both values are
     * lowercased first, while a listed hardware with an unlisted build ID fails. frequency > 0
     * serves as a contains check.
     */
    public static boolean isWhitelistedDevice() {
        if((Collections.frequency(getPlatformWhitelist(),Build.HARDWARE.toLowerCase()) > 0)&&(Collections.frequency(getBuildIdWhitelist(),Build.ID.toLowerCase()) > 0)){
            return true;
        }else{
            return false;
        }
    }

    public static String getModel() {
        // Caps the model at 100 characters; a longer string is cut to its first 100.
        if (Build.MODEL.length() > 100) {
            return Build.MODEL.substring(0,100);
        } else {
            return Build.MODEL;
        }
    }

    /**
     * Formats the default display's metrics as width*height, for example "1080*1920".
     */
    public static String getScreenResolution(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return new StringBuffer().append(metrics.widthPixels).append("*").append(metrics.heightPixels).toString();
    }


    @SuppressLint("DefaultLocale")
    private static String getLocaleTag(){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String rCountry = locale.getCountry().toLowerCase();

        if ("zh".equals(language)) {
            if ("cn".equals(rCountry)) {
                language = "zh-CN";
            } else if ("tw".equals(rCountry)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(rCountry)) {
                language = "pt-BR";
            } else if ("pt".equals(rCountry)) {
                language = "pt-PT";
            }
        }
        return language;
    }

    /**
     * The active network counts as WAP only when its extra info equals 3gwap or cmwap, ignoring
     * case; no active network or no extra info returns false.
     */
    public static boolean isWapNetwork(Context ctx) {
        boolean is_wap = false;
        NetworkInfo network_info = getConnectivityManager(ctx).getActiveNetworkInfo();
        if (network_info != null) {
            String extra_info = network_info.getExtraInfo();
            Logger.debug("MAA", "The wap is: " + extra_info);
            if (extra_info != null) {
                if (extra_info.equalsIgnoreCase("3gwap") || extra_info.equalsIgnoreCase("cmwap")) {
                    is_wap = true;
                }
            }
        }
        return is_wap;
    }

    /**
     * Unlike isNetworkUsable, this skips the isAvailable check and lets exceptions from the system
     * service propagate.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager mConnectivity = getConnectivityManager(ctx);
        NetworkInfo ni = mConnectivity.getActiveNetworkInfo();
        return ((ni != null) && ni.isConnected());
    }

    /**
     * Parses each signing certificate as X.509 and returns true at the first whose subject equals
     * DEBUG_PRINCIPAL; a missing package or an unparsable certificate returns false.
     */
    public static boolean isDebugSigned(Context context) {
        boolean isDebugged = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES
            );
            Signature[] signatures = packageInfo.signatures;
            for (int i=0;i < signatures.length;i++) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate certificate = (X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(signatures[i].toByteArray())
                );
                isDebugged = certificate.getSubjectX500Principal().equals(DEBUG_PRINCIPAL);
                if (isDebugged) {
                    break;
                }
            }
            return isDebugged;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (CertificateException e) {
            return false;
        }
    }

    /**
     * "arm" is always listed first, and "x86" is appended only when the marker asset opens.
     */
    public static List<String> getSupportedAbis(Context context) {
        List<String> abis = new ArrayList<>();
        abis.add("arm");
        try {
            // Throws if the x86 marker asset was not packed in.
            InputStream isFile = context.getAssets().open("wspx_x86.tmp");
            abis.add("x86");
            isFile.close();
        } catch (IOException e) {
            Logger.debug(TAG, "The sdk not support x86");
        }
        return abis;
    }

    /**
     * Returns {received, sent} byte totals for this app's UID from the per-UID traffic table; both
     * stay 0 when that file doesn't exist.
     */
    public static long[] getTrafficStats(Context context) {
        long[] flow = new long[2];
        long lastTotalRx = 0;
        long lastTotalTx = 0;
        File fileXt = new File("/proc/net/xt_qtaguid/stats");
        if (fileXt.exists()) {
            Runtime runtime = Runtime.getRuntime();
            Process proc = null;
            BufferedReader reader = null;
            try {
                String uid = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES).uid);
                // grep in a child process pre-filters the lines; the exact UID column check below
                // drops lines where the number only appears in another column.
                proc = runtime.exec("grep " + uid + " /proc/net/xt_qtaguid/stats");
                reader = new BufferedReader(new InputStreamReader(
                        proc.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Columns are split on single spaces: index 1 is the interface, 3 the UID, 5
                    // received bytes and 7 sent bytes, so "2 rmnet0 0x0 10123 0 500 4 200" adds
                    // 500 and 200.
                    String[] items = line.split(" ");
                    if (items.length > 0 && items[3].equals(uid)) {
                        // Rows for lo, wlan0, wlan and lo0 are skipped, so only the other
                        // interfaces are counted.
                        if (!items[1].equals("lo"))
                            if (!items[1].equals("wlan0"))
                                if (!items[1].equals("wlan"))
                                    if (!items[1].equals("lo0")) {
                                        lastTotalRx += Long.valueOf(items[5]);
                                        lastTotalTx += Long.valueOf(items[7]);
                                    }
                    }
                }
                reader.close();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } finally {
                // Reader and process are released even when an exception interrupts the loop;
                // destroy ends the grep child if it is still running.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (proc != null) {
                    proc.destroy();
                }
            }
            // Totals are stored after cleanup, so an error midway still returns the sums gathered
            // before it.
            flow[0] = lastTotalRx;
            flow[1] = lastTotalTx;
            return flow;
        } else {
            return flow;
        }
    }


    /**
     * True only when a network is active, available and connected; any exception, including one
     * from a null context, returns false.
     */
    public static boolean isNetworkUsable(Context tmcContext){
        try{
            ConnectivityManager cm = (ConnectivityManager) tmcContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo neti = cm.getActiveNetworkInfo();
            if (neti != null){
                return (neti.isAvailable())? neti.isConnected() : false;
            }else{
                return false;
            }
        }catch(Exception  e){
            return false;
        }
    }

}
