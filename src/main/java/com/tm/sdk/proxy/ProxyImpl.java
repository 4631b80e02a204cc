package com.tm.sdk.proxy;

import android.content.Context;

import com.mato.android.matoid.service.mtunnel.settings.WebpStatus;
import com.tm.sdk.cache.CachePeerHostUpdater;
import com.tm.sdk.config.ProxySettings;
import com.tm.sdk.job.AsyncHttpExecutor;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo2;
import com.tm.sdk.model.NetworkInfo2;
import com.tm.sdk.model.ProxyException;
import com.tm.sdk.model.TrafficState;
import com.tm.sdk.task.TaskQueue;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

/**
 * A proxy implementation behind ProxyFacade. The facade's calls that an implementation need not
 * give itself have defaults: most of them reach the implementation's own methods (statistics from
 * getUserInfo, the session from getDeviceInfo, start from checkStatus, stop from stopService ...),
 * the rest answer as a proxy that is not running.
 */
public interface ProxyImpl {
    Socket openSocket(String host, int port, int timeout);

    void closeSocket(Socket socket) throws IOException;

    void reset();

    void setEnabled(boolean enabled);

    void startAddressLookup(Context context);

    boolean isRunning();

    void setToken(String token);

    String getProxyUrl(String networkAddr, Map<String, String> requestHeader);

    String getAlias();

    CoreService getHandler();

    Address getAddress();

    WebpStatus getWspFlag(boolean useDns) throws IOException;

    void checkStatus() throws ProxyException;

    void stopService();

    void setReady(boolean value);

    int getState();

    void clearState();

    boolean isConnected();

    void setNetworkType(int networkType);

    void onNetworkChanged();

    NetworkInfo2 getSettings();

    String getNetworkName();

    ProxySettings getConfig();

    ProxyConfig getRouter();

    AppInfo getUserInfo();

    DeviceInfo2 getDeviceInfo();

    TaskQueue getAccount();

    long[] getPorts();

    AsyncHttpExecutor getStats();

    TrafficState getPolicy();

    void release();

    boolean isEnabledFlag();

    String getHost();

    String getRegion();

    boolean isSupported();

    String getId();

    default AppInfo getStatistics() {
        return getUserInfo();
    }

    default DeviceInfo2 getCurrentSession() {
        return getDeviceInfo();
    }

    default TrafficState getNetworkInfo() {
        return getPolicy();
    }

    default NetworkInfo2 getProxyState() {
        return getSettings();
    }

    default TaskQueue getEventReporter() {
        return getAccount();
    }

    default AsyncHttpExecutor getExecutor() {
        return getStats();
    }

    default Address getProxyAddress() {
        return getAddress();
    }

    default long[] getTrafficCount() {
        return getPorts();
    }

    default CoreService getProxyServer() {
        return getHandler();
    }

    default void initProxy(Context context) {
        startAddressLookup(context);
    }

    default void startProxy() throws ProxyException {
        checkStatus();
    }

    default void stopProxy() {
        stopService();
    }

    default void releaseProxy() {
        release();
    }

    default void setProxyEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    default void resetProxy() {
        reset();
    }

    default void setUserTokenValue(String token) {
        setToken(token);
    }

    default String getClientInfo(String cookie, Map<String, String> headers) {
        return null;
    }

    default CachePeerHostUpdater getMonitor() {
        return null;
    }

    default String getUserToken() {
        return "";
    }

    default boolean isProxyHealthy() {
        return isRunning() && isConnected();
    }

    default int getPort() {
        return 0;
    }

    default boolean isStarted() {
        return isRunning();
    }

    default void refreshProxy() {
        onNetworkChanged();
    }

    default String getOrderUrl() {
        return null;
    }

    default String getServerUrl() {
        return null;
    }

    default String getTokenValue() {
        return "";
    }

    default boolean isTrafficQuotaExceeded() {
        return false;
    }

    default void setHookEnabled(boolean enabled) {
    }

    default void setHookState(int state) {
    }

    default void disableHook() {
    }

    default void handleSocket(Socket socket) throws IOException {
    }

    default com.mato.android.matoid.service.mtunnel.a_2.f openHandler(boolean viaProxy) throws IOException {
        return null;
    }
}
