/*
 * An inert ProxyImpl: setters and lifecycle methods have empty bodies, and most getters return
 * null, false or 0. The exceptions are getNetworkName, which returns "Unknown"; getConfig, which
 * returns a new ProxySettings; and isSupported, which returns true. The only method with behavior,
 * startAddressLookup, posts work to the main looper that fetches an address and, when one is
 * found, passes its host and port to ProxyStarter.connect.
 */
package com.tm.sdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.mato.android.matoid.service.mtunnel.settings.WebpStatus;
import com.tm.sdk.config.ProxySettings;
import com.tm.sdk.job.AsyncHttpExecutor;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo2;
import com.tm.sdk.model.NetworkInfo2;
import com.tm.sdk.model.ProxyException;
import com.tm.sdk.model.TrafficState;
import com.tm.sdk.task.TaskQueue;
import com.tm.sdk.utils.UoneUtil;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

public class NullProxyService implements ProxyImpl {
	public Address address;

    @Override
	public Socket openSocket(String host, int port, int timeout) {
		return null;
	}

	@Override
	public void closeSocket(Socket socket) throws IOException {
	}

	@Override
	public void reset() {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}
	@Override
	public void startAddressLookup(final Context context) {
		// Runs on the main thread; a null address skips connect, and any exception from the lookup
		// or connect is printed rather than thrown to the caller.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			@Override
			public void run(){
				try {
					// This local variable shadows the public field, which stays unchanged.
					Address address = UoneUtil.getAddress();
					if(address != null){
						ProxyStarter.connect(context , address.getHost(),address.getPort());
					}
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		});
	}
	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public void setToken(String token) {

	}

	@Override
	public String getProxyUrl(String networkAddr, Map<String, String> requestHeader) {
		return null;
	}

	@Override
	public String getAlias() {
		return null;
	}

	@Override
	public CoreService getHandler() {
		return null;
	}

	@Override
	public Address getAddress() {
		return null;
	}

	@Override
	public WebpStatus getWspFlag(boolean useDns) throws IOException{
		return null;
	}


	@Override
	public void checkStatus() throws ProxyException{
		
	}

	@Override
	public void stopService() {
	}

	@Override
	public void setReady(boolean value) {

	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void clearState() {
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public void setNetworkType(int networkType) {

	}

	@Override
	public void onNetworkChanged() {
	}

	@Override
	public NetworkInfo2 getSettings() {
		return null;
	}

	@Override
	public String getNetworkName() {
		return "Unknown";
	}

	@Override
	public ProxySettings getConfig() {
		// A new ProxySettings is created on each call, so changes made to one returned object are
		// not seen by the next caller.
		return new ProxySettings();
	}

	@Override
	public ProxyConfig getRouter() {
		return null;
	}

	@Override
	public AppInfo getUserInfo() {
		return null;
	}

	@Override
	public DeviceInfo2 getDeviceInfo() {
		return null;
	}

	@Override
	public TaskQueue getAccount() {
		return null;
	}

	@Override
	public long[] getPorts() {
		return null;
	}

	@Override
	public AsyncHttpExecutor getStats() {
		return null;
	}

	@Override
	public TrafficState getPolicy() {
		return null;
	}

	@Override
	public void release() {
	}

	@Override
	public boolean isEnabledFlag() {
		return false;
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public boolean isSupported() {
		// Reports support even though isRunning, isConnected and isEnabledFlag all return false.
		return true;
	}

	@Override
	public String getId() {
		return null;
	}
}
