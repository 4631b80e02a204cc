package cn.com.norvarex;

import android.content.Context;

import cn.com.norvarex.common.http.OkHttpRequestConnect;
import cn.com.norvarex.common.http.base.IRequestConnect;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.report.Report;

import java.lang.ref.WeakReference;

/**
 * One mall host: its info, the connection and report its mall views share, and the host's login
 * interface (held weakly).
 */
public class Platform {
    private final PlatformInfo platformInfo;
    private final IRequestConnect requestConnect = new OkHttpRequestConnect();
    private final Report report = new Report();
    private WeakReference<IPlatformLoginInterface> platformLoginInterface;

    public Platform(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public Context getContext() {
        return platformInfo == null ? null : platformInfo.getApplicationContext();
    }

    public IRequestConnect getRequestConnect() {
        return requestConnect;
    }

    public Report getReport() {
        return report;
    }

    public void setPlatformLoginInterface(IPlatformLoginInterface loginInterface) {
        platformLoginInterface = loginInterface == null ? null : new WeakReference<>(loginInterface);
    }

    /**
     * The host's login interface, null until one is set.
     */
    public WeakReference<IPlatformLoginInterface> getPlatformLoginInterface() {
        return platformLoginInterface;
    }
}
