/*
 * Static facade that forwards each proxy operation to one swappable ProxyImpl. setImpl installs an
 * implementation under implLock, and null restores the NullProxyService default. Each call reads
 * the current implementation under the lock and then invokes it outside the lock, so a swap does
 * not interrupt a call already in progress. The SDK and core version strings are constants served
 * directly.
 */
package com.tm.sdk.proxy;

import android.content.Context;

import com.tm.sdk.cache.CachePeerHostUpdater;
import com.tm.sdk.job.AsyncHttpExecutor;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.CarrierResolver;
import com.tm.sdk.model.DeviceInfo2;
import com.tm.sdk.model.NetworkInfo2;
import com.tm.sdk.model.ProxyException;
import com.tm.sdk.model.TrafficState;
import com.tm.sdk.task.TaskQueue;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

public class ProxyFacade {
	private static final String sdkVersion = "3.5.9.008";
	private static final String coreVersion = "3.4.63";

	/**
	 * Public and non-final; setImpl(null) uses whatever object this field refers to at that
	 * moment.
	 */
	public static NullProxyService defaultImpl = new NullProxyService();

	private static ProxyImpl impl = defaultImpl;
	/**
	 * Guards reads and writes of impl so that every thread sees the latest swap.
	 */
	private static Object implLock = new Object();

	/**
	 * The lock is held only for the read; the call that follows can run on an implementation that
	 * has since been replaced.
	 */
	private static ProxyImpl currentImpl() {
		synchronized (implLock) {
			return impl;
		}
	}

	public static String getClientInfo(String cookie, Map<String, String> headmap) {
		return currentImpl().getClientInfo(cookie, headmap);
	}

	public static void setHookEnabled(boolean enable) {
		currentImpl().setHookEnabled(enable);
	}

	public static void setHookState(int state) {
		currentImpl().setHookState(state);
	}

	public static Socket openSocket(String host, int port, int timeout) {
		return currentImpl().openSocket(host, port, timeout);
	}

	public static void handleSocket(Socket socket) throws IOException {
		currentImpl().handleSocket(socket);
	}

	public static com.mato.android.matoid.service.mtunnel.a_2.f openHandler(boolean viaProxy) throws IOException {
		return currentImpl().openHandler(viaProxy);
	}

	public static void disableHook() {
		currentImpl().disableHook();
	}

	/**
	 * Derived from the current session's IMSI through CarrierResolver, not supplied by the
	 * implementation itself.
	 */
	public static String getCarrierCode() {
		return CarrierResolver.resolveCode(getCurrentSession().getImsi());
	}

	public static String getCarrierName() {
		return CarrierResolver.resolveName(getCurrentSession().getImsi());
	}

	public static CachePeerHostUpdater getMonitor() {
		return currentImpl().getMonitor();
	}

	public static long[] getTrafficCount() {
		return currentImpl().getTrafficCount();
	}

	public static AppInfo getStatistics() {
		return currentImpl().getStatistics();
	}

	public static DeviceInfo2 getCurrentSession() {
		return currentImpl().getCurrentSession();
	}

	public static TrafficState getNetworkInfo() {
		return currentImpl().getNetworkInfo();
	}

	public static NetworkInfo2 getProxyState() {
		return currentImpl().getProxyState();
	}

	/**
	 * Proxy prefixes this with "pub_" in the client JSON.
	 */
	public static String getSdkVersion() {
		return sdkVersion;
	}

	public static String getCoreVersion() {
		return coreVersion;
	}

	public static TaskQueue getEventReporter() {
		return currentImpl().getEventReporter();
	}

	public static String getUserToken() {
		return currentImpl().getUserToken();
	}

	public static boolean isProxyHealthy() {
		return currentImpl().isProxyHealthy();
	}

	public static boolean isRunning() {
		return currentImpl().isRunning();
	}

	public static AsyncHttpExecutor getExecutor() {
		return currentImpl().getExecutor();
	}

	public static Address getProxyAddress() {
		return currentImpl().getProxyAddress();
	}

	public static int getPort() {
		return currentImpl().getPort();
	}

	public static ProxyConfig getConfig() {
		return currentImpl().getConfig();
	}

	public static boolean isStarted() {
		return currentImpl().isStarted();
	}

	public static void setImpl(ProxyImpl proxyImpl) {
		synchronized (implLock) {
			impl = (proxyImpl == null ? defaultImpl : proxyImpl);
		}
	}

	public static void initProxy(Context context) {
		currentImpl().initProxy(context);
	}

	public static void refreshProxy() {
		currentImpl().refreshProxy();
	}

	public static void startProxy() throws ProxyException {
		currentImpl().startProxy();
	}

	public static void stopProxy() {
		currentImpl().stopProxy();
	}

	public static void releaseProxy() {
		currentImpl().releaseProxy();
	}

	public static void setProxyEnabled(boolean b) {
		currentImpl().setProxyEnabled(b);
	}

	public static void resetProxy() {
		currentImpl().resetProxy();
	}

	//返回订单地址
	public static String getOrderUrl() {
		return currentImpl().getOrderUrl();
	};

	public static String getServerUrl() {
		return currentImpl().getServerUrl();
	}

	public static String getTokenValue() {
		return currentImpl().getTokenValue();
	};

	public static void setUserTokenValue(String token) {
			currentImpl().setUserTokenValue(token);
	}

	public static boolean isTrafficQuotaExceeded() {
		return currentImpl().isTrafficQuotaExceeded();
	}

	public static DeviceInfo2 getDeviceInfo() {
		return currentImpl().getDeviceInfo();
	}

	/**
	 * The name differs from the call: this forwards to getWspFlag on the implementation.
	 */
	public static com.mato.android.matoid.service.mtunnel.settings.WebpStatus getWebpSupportStatus(boolean useDns) throws IOException {
		return currentImpl().getWspFlag(useDns);
	}

	public static CoreService getProxyServer() {
		return currentImpl().getProxyServer();
	}

}
