/*
 * Builds per-network-type settings for a native HTTP proxy handler, sends them to it, and controls
 * the handler's lifecycle. For each network type, a SettingsBuilder is filled first from the
 * global ProxySettings and then from that type's NetworkProfile, then serialized and passed to the
 * single HttpHandler; an identity string is set after all types are done. start() applies every
 * setting before starting the handler and then polls until a local port is bound.
 * onSettingsChanged and onNetworkChanged re-send settings or headers and reload the handler, and
 * stop() terminates it and clears the field.
 */
package com.tm.sdk.proxy;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.mato.android.matoid.service.mtunnel.HttpHandler;
import com.mato.android.matoid.service.mtunnel.settings.CompressionMode;
import com.mato.android.matoid.service.mtunnel.settings.LogLevel;
import com.mato.android.matoid.service.mtunnel.settings.SettingsBuilder;
import com.mato.android.matoid.service.mtunnel.settings.TunnelMode;
import com.mato.android.matoid.service.mtunnel.settings.WebpStatus;
import com.mato.android.matoid.service.mtunnel.settings.WorkMode;
import com.tm.sdk.config.NetworkProfile;
import com.tm.sdk.config.ProxySettings;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.CarrierResolver;
import com.tm.sdk.model.OrderInfo;
import com.tm.sdk.utils.Base64Util;
import com.tm.sdk.utils.BuildInfo;
import com.tm.sdk.utils.BusinessUtil;
import com.tm.sdk.utils.HashUtils;
import com.tm.sdk.utils.HostUtil;
import com.tm.sdk.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CoreService {
	private static final String		TAG					= "CoreService";
	/**
	 * These values are compared with NetworkProfile.getType() in resolveTunnelMode and
	 * fillNetworkSettings; they are not the 0..4 network-type indices passed to
	 * applyNetworkSettings.
	 */
	public static final int			MODE_NONE			= 0;
	public static final int			MODE_WIFI			= 1;
	public static final int			MODE_MOBILE			= 2;
	public static final int			MODE_HYBRID			= 3;

	/**
	 * waitForLocalPort first joins for 10 ms, then polls up to 2000 / 50 = 40 times at 50 ms,
	 * about 2 s in all; stop waits 5000 ms before interrupting.
	 */
	private static final int		JOIN_TIMEOUT_MS		= 10;
	private static final int		POLL_INTERVAL_MS	= 50;
	private static final int		DEFAULT_TIMEOUT_MS	= 2000;
	private static final int		TERMINATE_TIMEOUT_MS= 5000;
	/**
	 * Created once in the constructor and shared by every instance method; stop() sets it to null.
	 */
	private HttpHandler				httpHandler			= null;

	public CoreService() {
		httpHandler = new HttpHandler();
	}

	/**
	 * A MODE_HYBRID profile always gets TunnelMode.NONE; any other type uses the profile's own
	 * tunnel mode, which fillNetworkSettings may still reset to NONE for MODE_NONE profiles.
	 */
	private TunnelMode resolveTunnelMode(NetworkProfile profile) {
		int profileType = profile.getType();
		if (profileType == MODE_HYBRID)
			return TunnelMode.NONE;

		return profile.getTunnelMode();
	}

	public static void setNativeLogLevel(int level) {
		HttpHandler.setLogLevel(level);
	}

	/**
	 * If building or serializing throws, the error is logged and the handler receives nothing for
	 * this network type; isEnable is the restart flag passed down from applyNetworkSettings.
	 */
	private void sendSettings(SettingsBuilder settingBuilder, int networkType, boolean isEnable) {
		byte[] settings = null;
		try {
			settings = settingBuilder.build().toByteArray();
		}
		catch (Throwable e) {
			Logger.error(TAG, "Catch throwable when settingBuilder.toByteString: " + e.getMessage());
			return;
		}

		httpHandler.setSettings(settings, networkType, isEnable);
	}

	/**
	 * Build mode 0 takes the proxy address from the profile and any other mode takes it from the
	 * global settings. WSP is forced on in mobile WSP mode, and the compression mode and level are
	 * set only when body compression is enabled.
	 */
	private void fillNetworkSettings(SettingsBuilder settingBuilder, ProxySettings monitor, NetworkProfile profile) {
		// filled profile based settings
		settingBuilder.setProxyAddress(BuildInfo.getBuildMode() == 0 ? profile.getProxyAddress() : monitor.getProxyAddress());

		settingBuilder.setProxyPort(profile.getProxyPort());

		settingBuilder.setTunnelMode(resolveTunnelMode(profile));

		if (isMobileWspMode()) {
			settingBuilder.setUseWsp(true);
		}
		else {
			settingBuilder.setUseWsp(profile.isWspEnabled());
		}

		settingBuilder.setWspVersion(profile.getWspVersion());
		settingBuilder.setWspTunnelNum(profile.getWspTunnelNum());
		settingBuilder.setRecvTimeout(profile.getRecvTimeout());

		if (!profile.isCompressBody()) {
			settingBuilder.setCompressBody(false);
		}
		else {
			settingBuilder.setCompressBody(true);
			settingBuilder.setCompressionMode(CompressionMode.GZIP);
			settingBuilder.setCompressionLevel(profile.getCompressionLevel());
		}

		settingBuilder.setChannel(profile.getChannel());
		settingBuilder.setUdpDataInterval(profile.getUdpDataInterval());

		// Webp handling depends on the profile type, not on the network-type index.
		switch (profile.getType()) {
		case MODE_NONE:
			try {
				// For MODE_NONE, webp is used when the status is SUPPORTED or the profile's webp
				// mode is 2; otherwise webp is off, the tunnel mode set above is overwritten with
				// NONE, and the early return skips setWebpStatus. An IOException leaves the webp
				// flag unset.
				WebpStatus status = ProxyFacade.getWebpSupportStatus(profile.isForceWsgDecode());
				Logger.info(TAG, "webpsupport status is: " + status.getValue());
				if (status == WebpStatus.SUPPORTED) {
					settingBuilder.setUseWebp(true);
				}
				else if (profile.getWebpMode() == 2) {
					settingBuilder.setUseWebp(true);
				}
				else {
					settingBuilder.setUseWebp(false);
					settingBuilder.setTunnelMode(TunnelMode.NONE);
					return;
				}

				settingBuilder.setWebpStatus(status);
			}
			catch (IOException e) {
				Logger.error(TAG, "smart get webp support status error: " + e.getMessage());
				ThrowableExtension.printStackTrace(e);
			}
			break;
		case MODE_WIFI:
			try {
				// For MODE_WIFI, webp is turned on whatever the reported status is; if the lookup
				// throws, neither the flag nor the status is set.
				WebpStatus status = ProxyFacade.getWebpSupportStatus(profile.isForceWsgDecode());
				settingBuilder.setUseWebp(true);
				settingBuilder.setWebpStatus(status);
			}
			catch (Exception e) {
				Logger.error(TAG, "wsg get webp support status error: " + e.getMessage());
				ThrowableExtension.printStackTrace(e);
			}
			break;
		default:
			// MODE_MOBILE, MODE_HYBRID and any other type always disable webp.
			settingBuilder.setUseWebp(false);
			break;
		}
	}

	/**
	 * log settings
	 * 
	 * @param profile
	 * @param settingBuilder
	 */
	private void logSettings(NetworkProfile profile, SettingsBuilder settingBuilder) {
		// Runs only in debug mode and reads values back from the builder after both fill steps, so
		// it shows what sendSettings is about to serialize.
		if (!HostUtil.debugMode)
			return;

		// log some settings for debug
		Logger.info(TAG, "set workMode: " + settingBuilder.getWorkMode());
		Logger.info(TAG, "set appName: " + settingBuilder.getAppName());
		Logger.info(TAG, "set id: " + settingBuilder.getId());
		Logger.info(TAG, "set localIp: " + settingBuilder.getLocalIp());
		Logger.info(TAG, "set localPort: " + settingBuilder.getLocalPort());
		Logger.info(TAG, "set accesslog: " + settingBuilder.getAccessLog());
		Logger.info(TAG, "set httpReadTimeout: " + settingBuilder.getHttpReadTimeout());
		Logger.info(TAG, "set recvTimeout: " + settingBuilder.getRecvTimeout());
		Logger.info(TAG, "set filteredUrlRegex: " + settingBuilder.getFilteredUrlRegex());
		Logger.info(TAG, "set allowedUrlRegex: " + settingBuilder.getAllowedUrlRegex());
		Logger.info(TAG, "set specialConnectRegex: " + settingBuilder.getSpecialConnectRegex());
		Logger.info(TAG, "set compressBody: " + settingBuilder.getCompressBody());
		String customHeaders = "";
		int headerCount = settingBuilder.getCustomHeadersCount();
		// Each header is prefixed with ", ", so two headers A and B log as ", A, B".
		for (int i = 0; i < headerCount; i++)
			customHeaders += ", " + settingBuilder.getCustomHeaders(i);

		Logger.info(TAG, "set custom headers: " + customHeaders);

		Logger.info(TAG, "set destHost: " + settingBuilder.getDestHost());
		Logger.info(TAG, "set destPort: " + settingBuilder.getDestPort());

		Logger.info(TAG, "set UDPHost: " + settingBuilder.getUdpHost());
		Logger.info(TAG, "set UDPPort: " + settingBuilder.getUdpPort());

		Logger.info(TAG, "set compressionType: " + settingBuilder.getCompressionType());
		Logger.info(TAG, "set bypassRemoteProxy: " + settingBuilder.getBypassRemoteProxy());
		Logger.info(TAG, "set forceGzip: " + settingBuilder.getForceGzip());
		Logger.info(TAG, "set force wsg decode: " + profile.isForceWsgDecode());

		Logger.info(TAG, "set useUdp: " + settingBuilder.getUseUdp());
		Logger.info(TAG, "set udpDataInterval: " + settingBuilder.getUdpDataInterval());

		Logger.info(TAG, "set useWsp: " + settingBuilder.getUseWsp());
		if (settingBuilder.getUseWsp()) {
			Logger.info(TAG, "use wspVersion: " + settingBuilder.getWspVersion());
			Logger.info(TAG, "use wspTunnelNum: " + settingBuilder.getWspTunnelNum());
		}
		Logger.info(TAG, "set useWebp: " + settingBuilder.getUseWebp());
		Logger.info(TAG, "set spdyInitWindow: " + settingBuilder.getSpdyInitWindow());

		if (HostUtil.debugMode)
			Logger.info(TAG, "debug.log enabled");
		Logger.info(TAG, "-----------------END]");
		Logger.info(TAG, "          ");
	}

	/**
	 * build custom headers
	 * 
	 * @param monitor
	 * @param imsi
	 * @return
	 */
	private String[] buildCustomHeaders(ProxySettings monitor, String imsi) {
		// Each entry is a complete "Name: value" line. The carrier/IMSI, version, alias, exif,
		// uuid, app id and ueid headers are always added; the resolution, prefetching, token,
		// package id, proxy address and extra headers are conditional. Order is kept as added.
		List<String> headers = new ArrayList<String>();
		String value1 = MessageFormat.format("MATO-NET: {0},{1}", CarrierResolver.getInstance().getCarrierName(), imsi);
		String value2 = MessageFormat.format("MATO-VERSION: {0},{1}", ProxyFacade.getSdkVersion(), monitor.getVersion());
		headers.add(value1);
		headers.add(value2);

		String resolution = ProxyFacade.getCurrentSession().getTerminalResolution();
		if (!TextUtils.isEmpty(resolution)) {
			value1 = "X-Maa-Terminal-Resolution: " + resolution;
			headers.add(value1);
		}
		// append app id
		value1 = "X-Maa-Alias: " + HashUtils.hash(ProxyFacade.getStatistics().getAppId().getBytes());
		headers.add(value1);
		// reserve exif
		value1 = "X-Maa-Reserve-Exif: " + (monitor.isReserveExif() ? "yes" : "no");
		headers.add(value1);
		if (monitor.isPrefetching()) {
			value1 = "X-Maa-Prefetching: ";
			headers.add(value1);
		}
		
		String token = ProxyFacade.getConfig().getToken();
		if (!TextUtils.isEmpty(token)) {
			value1 = "X-TOKEN: " + token;
			headers.add(value1);
		}
		
		if (BuildInfo.getBuildMode() == 1) {
			long packageId = BusinessUtil.getProxyConfig().getPackageId();
			// A package id of -1 means there is none and the header is left out.
			if (packageId != -1) {
				value1 = "MATO-PACKAGE-ID: " + packageId;
				headers.add(value1);
			}
		}

		value1 = "X-UUID: " + Base64Util.encode(ProxyFacade.getTokenValue());
		headers.add(value1);

		value1 = "MATO-APP-ID: " + ProxyFacade.getStatistics().getAppId();
		headers.add(value1);

		value1 = "X-UEID: " + Base64Util.encode(ProxyFacade.getCurrentSession().getUeid());
		headers.add(value1);

		// Build mode 0 takes the proxy address from the profile of the device's current network
		// type and drops the header if there is no such profile; other modes use the global
		// address.
		if (BuildInfo.getBuildMode() == 0) {
			NetworkProfile profile = monitor.getProfile(ProxyFacade.getDeviceInfo().getNetworkType());
			if (profile != null) {
				value1 = "MATO-PROXY-ADDRESS: " + profile.getProxyAddress();
				headers.add(value1);
			}
		}
		else {
			value1 = "MATO-PROXY-ADDRESS: " + monitor.getProxyAddress();
			headers.add(value1);
		}
		// The monitor's custom header is appended as an already complete header line.
		if (!TextUtils.isEmpty(ProxyFacade.getMonitor().getCustomHeader())) {
			headers.add(ProxyFacade.getMonitor().getCustomHeader());
		}
		return headers.toArray(new String[headers.size()]);
	}

	public static void setNativeDebugLevel(int level) {
		HttpHandler.setDebugLevel(level);
	}

	/**
	 * set settings
	 * 
	 * @param reset
	 */
	private void applyAllSettings(boolean reset) {
		// Sends settings for network types 0, 2, 3 and 4, then 1, with reset as the restart flag;
		// types without a profile are logged and skipped inside applyNetworkSettings. The identity
		// is updated last.
		Logger.info(TAG, "set settings to service, reset: " + reset);
		
		applyNetworkSettings(0, reset);
		applyNetworkSettings(2, reset);
		applyNetworkSettings(3, reset);
		applyNetworkSettings(4, reset);
		applyNetworkSettings(1, reset);

		updateHandlerIdentity();
	}

	/**
	 * get native status
	 * 
	 * @return
	 */
	public static int getHandlerStatus() {
		return HttpHandler.getStatus();
	}

	/**
	 * get native status error
	 * 
	 * @return
	 */
	public static int getHandlerError() {
		return HttpHandler.getError();
	}

	private void logNetworkSetting(int networkType) {
		if (!HostUtil.debugMode)
			return;

		String name = "";
		// Labels come from the network-type index: 1 is WIFI and 2–4 are 2G–4G; any unknown type
		// logs nothing.
		switch (networkType) {
		case 2:
			name = "[---------2G SETTING";
			break;
		case 3:
			name = "[---------3G SETTING";
			break;
		case 4:
			name = "[---------4G SETTING";
			break;
		case 1:
			name = "[---------WIFI SETTING";
			break;
		case 0:
			name = "[---------NONE:3G SETTING";
			break;
		default:
			return;
		}

		Logger.info(TAG, name);
	}

	private void resetCustomHeaders() {
		// Rebuilds the headers from current device state and replaces the handler's header list
		// directly, without going through a SettingsBuilder.
		String imsi = ProxyFacade.getDeviceInfo().getImsi();
		String[] customHeaders = buildCustomHeaders(ProxyFacade.getMonitor(), imsi);
		getHttpHandler().setCustomHeaders(customHeaders, customHeaders.length);
		if (!HostUtil.debugMode)
			return;

		String logStr = "";
		for (String header : customHeaders)
			logStr += header + ",";

		Logger.info(TAG, "resetCustomHeaders: " + logStr);
	}

	private boolean isMobileWspMode() {
		// True only in build mode 1 with proxy-config mode 1; it forces WSP on in
		// fillNetworkSettings and forces bypass in setViaProxy.
		return BuildInfo.getBuildMode() == 1 && BusinessUtil.getProxyConfig().getMode() == 1;
	}

	/**
	 * Returns 2 if the first join is interrupted or the handler dies, 0 once the native local port
	 * is above 0, and 3 if no port appears after 40 polls. Each join works as a sleep that ends
	 * early if the handler stops.
	 */
	private int waitForLocalPort() {
		try {
			httpHandler.join(JOIN_TIMEOUT_MS);
		}
		catch (InterruptedException e) {
			Logger.exception(e, TAG);
			return 2;
		}

		for (int i = 0; i < DEFAULT_TIMEOUT_MS / POLL_INTERVAL_MS; i++) {
			if (!httpHandler.isAlive()) {
				return 2;
			}

			// ready
			if (HttpHandler.getLocalPort() > 0) {
				Logger.info(TAG, "bind local port success");
				return 0;
			}

			try {
				httpHandler.join(POLL_INTERVAL_MS);
			}
			catch (InterruptedException e) {
				// An interrupt inside the loop is only printed, and polling goes on.
				ThrowableExtension.printStackTrace(e);
			}
		}
		return 3;
	}

	/**
	 * start http service
	 */
	public int start() {
		// Returns 1 without applying settings or starting the handler when the native library is
		// not loaded; otherwise settings are sent with restart false before the handler starts,
		// and the result of waitForLocalPort is returned.
		if (!HttpHandler.isLibraryLoaded()) {

			return 1;
		}
		// set native settings
		applyAllSettings(false);

		httpHandler.start();

		long timeStart = System.currentTimeMillis();
		int status = waitForLocalPort();
		Logger.info(TAG, "service startup time used: " + (System.currentTimeMillis() - timeStart));

		return status;
	}

	public String lookupHost(String url) {
		return getHttpHandler().lookupHost(url, "", 0);
	}

	/** apply network settings */
	public void applyNetworkSettings(int networkType, boolean restart) {
		// Without a profile for this type, the error is logged and nothing is sent. Otherwise base
		// settings are filled first and profile settings after, so the log and the payload reflect
		// both.
		ProxySettings monitor = ProxyFacade.getMonitor();
		NetworkProfile profile = monitor.getProfile(networkType);
		if (profile == null) {
			Logger.error(TAG, "Invalid network type: " + networkType);
			return;
		}

		logNetworkSetting(networkType);
		SettingsBuilder settingBuilder = new SettingsBuilder();
		fillBaseSettings(settingBuilder, monitor, networkType);

		fillNetworkSettings(settingBuilder, monitor, profile);

		logSettings(profile, settingBuilder);

		sendSettings(settingBuilder, networkType, restart);
	}

	public void fillBaseSettings(SettingsBuilder settingBuilder, ProxySettings monitor, int networkType) {
		AppInfo userInfo = ProxyFacade.getStatistics();

		settingBuilder.setWorkMode(WorkMode.PROXY);
		settingBuilder.setAppId(userInfo.getAppId());
		settingBuilder.setUeid(ProxyFacade.getCurrentSession().getUeid());
		settingBuilder.setLocalIp("127.0.0.1");
		settingBuilder.setLocalPort(8123);
		settingBuilder.setAppName(userInfo.getAppName());

		settingBuilder.setDestHost(monitor.getHost());
		settingBuilder.setDestPort(monitor.getPort());
		settingBuilder.setHttpReadTimeout(monitor.getTimeout());

		settingBuilder.setHeaderMode(monitor.getHeaderMode());
		settingBuilder.setCompressionType(monitor.getCompressionType());
		settingBuilder.setDefaultHost(monitor.getDefaultHost());
		settingBuilder.setLocalAddress(monitor.getLocalIp());
		settingBuilder.setFilteredUrlRegex(monitor.getFilteredRegex());
		settingBuilder.setSpecialConnectRegex(monitor.getSpecialRegex());
		settingBuilder.setExtraRegex(monitor.getExtraRegex());

		String[] customHeaders = buildCustomHeaders(monitor, ProxyFacade.getDeviceInfo().getImsi());
		for (String header : customHeaders)
			settingBuilder.addCustomHeaders(header);

		for (int port : monitor.getTcpPorts()) {
			settingBuilder.addTcpPorts(Integer.valueOf(port).intValue());
		}

		for (int port : monitor.getUdpPorts()) {
			settingBuilder.addUdpPorts(Integer.valueOf(port).intValue());
		}

		settingBuilder.setSpdyInitWindow(monitor.getSpdyWindow());

		// In debug mode the native side logs at DEBUG level to debug.log in the app's files
		// directory.
		if (HostUtil.debugMode) {
			settingBuilder.setLogLevel(LogLevel.DEBUG);
			settingBuilder.setLogFile(userInfo.getFilesDir() + File.separator + "debug.log");
		}

	}

	/**
	 * set video proxy
	 * 
	 * @param enabled
	 */
	public void setVideoProxyEnabled(boolean enabled) {
		Logger.info(TAG, "setVideoViaProxy: " + enabled);
		getHttpHandler().setVideoViaProxy(enabled);
	}

	/**
	 * get http port
	 * 
	 * @return
	 */
	public int getLocalPort() {
		return HttpHandler.getLocalPort();
	}

	/**
	 * resolve domain
	 * 
	 * @param url
	 * @return
	 */
	public String resolveDomain(String url) {
		return getHttpHandler().resolveDomain(url);
	}

	/**
	 * set via proxy flag
	 * 
	 * @param enabled
	 */
	public void setViaProxy(boolean enabled) {
		Logger.info(TAG, "setViaProxy: " + enabled);

		// In mobile WSP mode bypass is always on; otherwise bypass is the inverse of enabled, so
		// setViaProxy(true) calls setBypass(false).
		if (isMobileWspMode()) {
			getHttpHandler().setBypass(true);
			return;
		}
		getHttpHandler().setBypass(!enabled);
	}

	/**
	 * stop http service
	 */
	public void stop() {
		// A second call returns here because the field was cleared by the first call.
		if (httpHandler == null) {
			return;
		}
		httpHandler.terminate();

		try {
			httpHandler.join(TERMINATE_TIMEOUT_MS);
		}
		catch (InterruptedException e) {
			Logger.warn(TAG, "httpHandler interrupted when join: " + e.getMessage());

			ThrowableExtension.printStackTrace(e);
		}
		// forcefully terminate
		if (httpHandler.isAlive()) {
			Logger.warn(TAG, "httpHandler teminate time used > " + TERMINATE_TIMEOUT_MS);
			httpHandler.interrupt();
		}
		httpHandler = null;
	}

	/**
	 * set hook log state
	 * 
	 * @param level
	 */
	public void setHookLogLevel(int level) {
		// After stop() the field is null and this call does nothing.
		if (httpHandler == null)
			return;

		httpHandler.setHookLogState(level);
	}

	public void setHandlerMode(int mode) {
		getHttpHandler().setMode(mode);
	}

	public void setWhitelistRegex(String regex) {
		ProxySettings monitor = ProxyFacade.getMonitor();
		// Updates the stored profiles for network types 0 through 4, five in all, and requires
		// each to exist; the handler is not called here.
		for (int i = 0; i <= 4; i++) {
			monitor.getProfile(i).setWhitelistRegex(regex);
		}
	}

	protected HttpHandler getHttpHandler() {
		return httpHandler;
	}

	/**
	 * on settings changed
	 */
	public void onSettingsChanged() {
		Logger.info(TAG, "onSettinsChanged");
		// Sends every network type's settings with restart true, then reloads the handler with
		// true.
		applyAllSettings(true);
		getHttpHandler().reload(true);
	}

	/**
	 * on network changed
	 */
	public void onNetworkChanged() {
		Logger.info(TAG, "onNetworkChanged");
		// Reloads without re-sending settings, then rebuilds headers because the carrier/IMSI and
		// proxy-address headers depend on the current network, and finally re-applies bypass from
		// the running state.
		getHttpHandler().reload(false);
		resetCustomHeaders();
		setViaProxy(ProxyFacade.isRunning());
	}

	// identity string: token_uuid_packageId_appId_channel, each part truncated, "-" when empty
	private void updateHandlerIdentity() {
		// For example, token "abc", empty uuid, package id 42, app id "app1" and no profile give
		// "abc_-_42_app1_-".
		StringBuffer sb = new StringBuffer();
		String token;

		if (BuildInfo.getBuildMode() == 0) {
			token = ProxyFacade.getUserToken();
		}
		else {
			// Builds other than mode 0 take the first part from Proxy.getWspxToken() rather than
			// the user token.
			token = Proxy.getWspxToken();
		}

		if (!TextUtils.isEmpty(token)) {
			token = token.length() <= 32 ? token : token.substring(0, 32);
		}
		else {
			token = "-";
		}

		sb.append(token);
		sb.append("_");

		token = ProxyFacade.getTokenValue();
		if (!TextUtils.isEmpty(token)) {
			token = token.length() <= 32 ? token : token.substring(0, 32);
		}
		else {
			token = "-";
		}

		sb.append(token);
		sb.append("_");

		OrderInfo orderInfo = BusinessUtil.getProxyConfig();
		long packageId;
		// A null order info or a package id of -1 gives "-"; otherwise the decimal id is cut to 16
		// characters.
		if (orderInfo == null || (packageId = orderInfo.getPackageId()) == -1) {
			token = "-";
		}
		else {
			token = String.valueOf(packageId);
			token = token.length() <= 16 ? token : token.substring(0, 16);
		}

		sb.append(token);
		sb.append("_");

		AppInfo userInfo = ProxyFacade.getStatistics();
		token = userInfo.getAppId();
		if (!TextUtils.isEmpty(token)) {
			token = token.length() <= 64 ? token : token.substring(0, 64);
		}
		else {
			token = "-";
		}

		sb.append(token);
		sb.append("_");

		token = "";
		// The channel comes from the profile for the current network type; a missing profile
		// counts as empty and gives "-".
		NetworkProfile profile = ProxyFacade.getMonitor().getProfile(ProxyFacade.getDeviceInfo().getNetworkType());
		if (profile != null) {
			token = profile.getChannel();
		}

		if (TextUtils.isEmpty(token)) {
			token = "-";
		}
		else {
			token = token.length() <= 64 ? token : token.substring(0, 64);
		}

		sb.append(token);

		getHttpHandler().setIdentity(sb.toString());
	}
}
