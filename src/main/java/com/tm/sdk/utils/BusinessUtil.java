/*
 * Coordinates a local proxy and its order state through static fields. Incoming payloads have a
 * fixed prefix stripped, are decrypted into JSON, and are applied by applyOrderStatus to the
 * shared OrderInfo from getProxyConfig, which may then trigger authorization and startProxy.
 * startProxy serializes launches behind a file lock, records the running flag and then calls
 * scheduleTrafficQuery, which keeps one stored repeating traffic query in step with the configured
 * interval. Network switches and webview events are reported through async HTTP jobs with small
 * per-event retry counters. getProxyConfig returns null until setAppContext or initProxyConfig has
 * supplied a context.
 */
package com.tm.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.json.JsonUtil;
import com.tm.sdk.schedule.RepeatingTask;
import com.tm.sdk.schedule.ScheduledTask;
import com.tm.sdk.schedule.TaskQueue;
import com.tm.sdk.job.ErrorCodeReportJob;
import com.tm.sdk.job.RealTimeTrafficJob;
import com.tm.sdk.job.WebViewEventJob;
import com.tm.sdk.model.NetworkInfo2;
import com.tm.sdk.model.OrderInfo;
import com.tm.sdk.model.ProxyException;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.proxy.ProxyLauncher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUtil {
    public final static String TAG = "BusinessUtil";
    /**
     * Handle of the scheduled traffic query, or null when none exists; only scheduleTrafficQuery
     * replaces or cancels it.
     */
    private static ScheduledTask trafficQueryTask;
    private static TaskQueue taskScheduler;
    /**
     * Set to true only after ProxyLauncher.start succeeds; applyOrderStatus reads it to decide
     * whether a service-status change must reset the proxy.
     */
    private static boolean proxyRunning2;
    private static OrderInfo proxyConfig;
    /**
     * Holds the first non-null context given to setAppContext; later calls leave it unchanged.
     */
    private static Context appContext;
    private static int proxyState=1;
    /**
     * Passed to ProxyLauncher.start; init sets it back to true before each launch.
     */
    public static boolean autoStartProxy = true;
    /**
     * Counts requestAuthConfig attempts. needsProxyAuth resets it to 0, and failures retry only
     * while it is below 3, so one chain makes at most three attempts.
     */
    private static int retryCount;


    /**
     * Repeating job that runs a type-2 traffic query, starting immediately because its initial
     * delay is 0.
     */
    private static class RealTimeTrafficTask extends RepeatingTask {

        private final long interval;

        public RealTimeTrafficTask(long interval) {
            // The interval arrives in minutes, so 5 becomes 300000 ms; scheduleTrafficQuery
            // compares this value against its own minutes × 60 × 1000 figure to detect a changed
            // setting.
            this.interval = interval * 1000 * 60; // in milliseconds
        }

        @Override
        protected void execute() {
        	// Type 2 only reaches the listener as an alert, when the reported flowStatus is not
        	// "0".
        	queryRealTimeTraffic(2);
        }

        @Override
        protected long getIntervalMs() {
            return this.interval;
        }

        @Override
        protected long getInitialDelay() {
            return 0;
        }
    }

    /**
     * Builds the shared queue on first use and reuses it afterwards.
     */
    private static TaskQueue getScheduler() {
        if (taskScheduler == null) {
            taskScheduler = new TaskQueue();
        }
        return taskScheduler;
    }

    public static ScheduledTask scheduleTask(RepeatingTask task) {
        return getScheduler().schedule(task);
    }
    
    public static void setProxyState(int proxyState){
    	BusinessUtil.proxyState = proxyState;
    }
    
    /**
     * Fires the order callback with 1 only when the start status is 4 and the order status is 1;
     * every other combination does nothing.
     */
    public static void notifyOrderStatus(int proxyStartStatus, int orderStatus){
    	if (null != Proxy.getTMCPListener() && proxyStartStatus == 4 && orderStatus == 1){
    		Proxy.getTMCPListener().onOrderCheckCallback(1);
    	}
    }
    
 
    /**
     * Per-event attempt counters indexed by eventType, so eventType must be from 0 to 9.
     */
    private static int[] retryCounts = new int[10];
    public static void sendRequestWithRetry(int eventType, int notifyType, int ipType, String token,String imsi){
    	// Resetting the counter first gives each new request a fresh budget of attempts.
    	retryCounts[eventType] = 0;
    	// Event 8 passes 0 and gets a single attempt. Other events pass 3, but the real cap is the
    	// counter check in executeRequest: attempts 1, 2 and 3 are sent, then it stops.
    	executeRequest((eventType == 8) ? 0 : 3, eventType, notifyType, ipType, token, imsi);
    }
    
    public static void init(Context context){
    	autoStartProxy = true;
    	ProxyFacade.initProxy(context);
    }
    
    
    public static void setProxyRunning(boolean proxyRunning) {
        BusinessUtil.proxyRunning2 = proxyRunning;
    }
    
    public static boolean isProxyRunning() {
        return proxyRunning2;
    }
    
   
    /**
     * The payload must be at least 23 characters long, because the substring call sits outside the
     * try. The decrypted JSON supplies destNum and smsText, which open the SMS composer with the
     * body prefilled. Parse or launch failures are only logged, and the method returns true in
     * every case that reaches the end.
     */
    public static boolean sendSmsFromPayload(Context context, String payload) {
    	String content = payload.substring(23);
    	String result = decodeWspxContent(content);
    	Uri smsto;
		try {
			JSONObject json = new JSONObject(result);
			String smsText = json.optString("smsText");
			smsto = Uri.parse("smsto:" + json.optString("destNum")); 
			Intent it = new Intent(Intent.ACTION_SENDTO, smsto); 
			it.putExtra("sms_body", smsText); 
			context.startActivity(it);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} 
        return true;
    }
    
    public static boolean applyOrderStatus(String content) {
    	// Build mode 0 applies no order update and reports false.
    	if (BuildInfo.getBuildMode() == 0){
    		Log.e(TAG, "SPECIAL_VERSION: setWspxOrderStatus");
        	return false;
        }else{
        	try {
        		// If no context has been set, orderInfo is null and the first setter throws; the
        		// catch below turns that into false.
        		OrderInfo orderInfo = getProxyConfig();
        		JSONObject json = new JSONObject(content);
        		// These four keys are required. A missing one throws before any field is written,
        		// so a partial payload changes nothing.
        		String token = json.getString("token");
        		int orderStatus = json.getInt("orderStatus");
        		String ispCode = json.getString("ispCode");
        		String regionCode = json.getString("regionCode");	
        		JSONArray proxyNodesJson = json.optJSONArray("defaultProxyNodes");

        		// Only a non-empty array replaces the stored nodes; a missing or empty array keeps
        		// the previous ones.
        		if (proxyNodesJson!=null && proxyNodesJson.length()>0)
        			orderInfo.setDefaultProxyNodes(proxyNodesJson.toString());
        		
        		if(!json.isNull("phoneNumber")) 
        			orderInfo.setPhoneNumber(json.getString("phoneNumber"));
        		
        		// On a service-status change, a running proxy is reset and DeviceUtil is told both
        		// the old and the new value.
        		if(!json.isNull("serviceStatus")){
        			int newServiceStatus = json.getInt("serviceStatus");
        			int oldServiceStatus = orderInfo.getServiceStatus();
        			orderInfo.setServiceStatus(newServiceStatus);
        			
        			if (proxyRunning2){
        				ProxyFacade.resetProxy();
        			}

        			DeviceUtil.notifyServiceStatusChange(oldServiceStatus, newServiceStatus);
        		}
        		if(!json.isNull("appId"))
        			orderInfo.setAppId(json.getString("appId"));
        		if(!json.isNull("cpId"))
        			orderInfo.setCpId(json.getString("cpId"));
        		if(!json.isNull("isXiaowo"))
        			orderInfo.setIsXiaowo(json.getInt("isXiaowo"));
        		// Missing orderType, pId and packageId fall back to 1001, "" and -1, so values
        		// from an earlier payload do not carry over.
        		if(!json.isNull("orderType"))
        			orderInfo.setOrderType(json.getInt("orderType"));
        		else
        			orderInfo.setOrderType(1001);
        		
        		orderInfo.setPId(!json.isNull("pId")? json.getString("pId"):""); 
        	
        		if(!json.isNull("packageId"))
        			orderInfo.setPackageId(json.getLong("packageId"));
        		else
        			orderInfo.setPackageId(-1L);

        		// Order status 0 forces service status 0, overriding any serviceStatus applied
        		// just above.
        		if (orderStatus == 0){
        			orderInfo.setServiceStatus(0);
        		}
        		
        		// With an empty token, the fields above are already stored, but the order status,
        		// ISP and region are not, and the method returns false.
        		if (!TextUtils.isEmpty(token)){
        			orderInfo.setToken(token);
        			// The old status is read before it is overwritten, so the callback fires only
        			// on a change from 0 or 4 to 1.
        			int originalOrderStatus = orderInfo.getOrderStatus();
        			if (null != Proxy.getTMCPListener() && (originalOrderStatus == 0 || originalOrderStatus == 4) && orderStatus == 1){
        				Proxy.getTMCPListener().onOrderCheckCallback(1);
        			}
        			orderInfo.setOrderStatus(orderStatus);
        			orderInfo.setIspCode(ispCode);
        			orderInfo.setRegionCode(regionCode);
        			if (needsProxyAuth()) {
        				Proxy.setViaProxy(true);
            			Proxy.doAuth(true);
            			startProxy(appContext);
        			}
        			
        			Proxy.startSchedualXiaowoAuth();       			
        			// A change from any non-zero status to 0 triggers another authorization.
        			if (originalOrderStatus != 0 && orderStatus == 0){
        				Proxy.doAuth(true);
        			}
 			
        			return true;
        		}
        	} catch (Exception e) {
        		ThrowableExtension.printStackTrace(e);
        	}
    	}
        return false;
    }

    
    public static int getProxyState(){
    	return BusinessUtil.proxyState;
    }
    
    /**
     * Type 1 passes the raw JSON to the listener. Type 2 raises an alert only for a qualifying
     * response. Failures are ignored, and the lock on this method covers only creating and
     * submitting the job, not the later callback.
     */
    public static synchronized void queryRealTimeTraffic(final int type){
    	RealTimeTrafficJob streamJob = new RealTimeTrafficJob();
		streamJob.setCallback(new RealTimeTrafficJob.ResultCallback(){
			@Override
			public void onSuccess(String jsonData) {
				if (null != Proxy.getTMCPListener()){
        			if(type == 1){
        				Proxy.getTMCPListener().onQueryRealTimeTrafficCallBack(jsonData);
        			}else if(type == 2){
        				try {
        					boolean status = false;
        					JSONObject jsonObject = new JSONObject(jsonData);
        					// A missing returnCode counts as 0, so it never raises an alert.
        					int returnCode = 0;
        					if(jsonObject.has("returnCode"))
        						returnCode = jsonObject.getInt("returnCode");
        					if(returnCode == 1){         						
        						// content is a JSON string nested in the response and is parsed a
        						// second time. For example,
        						// {"returnCode":1,"content":"{\"flowStatus\":\"1\"}"} alerts,
        						// while flowStatus "0" does not.
        						JSONObject content = new JSONObject(jsonObject.getString("content"));        						
        						String flowStatus = content.getString("flowStatus");
        						if(!flowStatus.equals("0"))
        							status = true;
        					}
        					if(status){
        	        	    	Proxy.getTMCPListener().onRealtimeTrafficAlert(jsonData);
        						}
        				} catch (Exception e) {
        				}
        		}
				}
			}
			
			@Override
			public void onFailure(String error) {
				
			}
		});
		Proxy.getGeneralAsyncHttpExecutor().execute(streamJob);
    }
    
    public static void updateSimStatus(int newStatus, int oldStatus) {
    	// Equal statuses leave the config untouched and fire no callback.
    	if (newStatus != oldStatus){  //当前的状态与原始状态不一样进行回调处理
			getProxyConfig().setSimStatus(newStatus);
			
			if (null != Proxy.getTMCPListener()) {
				Proxy.getTMCPListener().onSimStatusCheckCallback(newStatus);
			}
			
    	}
    }
    
    
    /**
     * Increments the event's counter, then sends the job. Each completion re-issues the same
     * request under the limit below.
     */
    private static void executeRequest(final int retryCount, final int eventType, final int notifyType, final int ipType,final String token,final String imsi){
    	try {
    		retryCounts[eventType] += 1;
    		
    		WebViewEventJob streamJob = new WebViewEventJob(notifyType, ipType, token, imsi);
    		streamJob.setCallback(new WebViewEventJob.CompletionCallback() {
    			
    			@Override
    			public void onComplete() {		
    				// retryCount never changes between calls and only switches retries on or off;
    				// the counter sets the cap. Trace: count 1, complete, 1<3, resend; count 2,
    				// resend; count 3, stop.
    				if (retryCount > 0 && retryCounts[eventType] < 3){
    					executeRequest(retryCount, eventType, notifyType, ipType, token, imsi);
    				}
    			}
    		});
    		Proxy.getGeneralAsyncHttpExecutor().execute(streamJob);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
    	
    	
    }
    
    
    public static void setAppContext(Context context) {
        if (BusinessUtil.appContext==null)
        	BusinessUtil.appContext = context;
    }
    

	/**
	 * Decrypts the text after the last "xiaowocall/". If that marker is missing, lastIndexOf gives
	 * -1 and decoding starts at index 10 of the payload.
	 */
	public static boolean handleXiaowoCall(Context context, String payload) {
		String params1 = "xiaowocall/";
		int beginIndex1 = payload.lastIndexOf(params1) + params1.length();
		String encryptedParams = beginIndex1 < payload.length() ? payload.substring(beginIndex1) : "";
		String result = decodeXiaowoPayload(encryptedParams);
		if (!TextUtils.isEmpty(result)){
			try {
    			JSONObject json = new JSONObject(result);
    			if (json != null) {
    				// Order source 1 hands the values to IpflowSys. Otherwise they are stored in
    				// the config with the wo-info flag set to 1.
    				if (getProxyConfig().getOrderSource() == 1){
                        com.unicom.xiaowo.IpflowSys.getInstance().refreshStatus(context, 
                                json.getInt("woType"), 
                                json.getInt("woStatus"),
                                json.getString("phoneNumber"), 
                                json.getString("woIdkey"));
                    }
    				else{
    					getProxyConfig().setWoInfoFlag(1);
    		            getProxyConfig().setWoType(json.getInt("woType"));
    		            getProxyConfig().setWoStatus(json.getInt("woStatus"));
    		            getProxyConfig().setWoPhoneNumber(json.getString("phoneNumber"));
    		            getProxyConfig().setWoIdKey(json.getString("woIdkey"));
    				}
    			}
    		} catch (Exception e) {
    			ThrowableExtension.printStackTrace(e);
    		}
			
			// Runs even if the block above threw, using the same decrypted JSON.
			applyOrderStatus(result);
			
			// After a non-empty decode, the SIM status is reset to 0; the availability check runs
			// only when the config's flag is 1.
			getProxyConfig().setSimStatus(0);
			if (getProxyConfig().getWspxCheckFlag() == 1)
				Proxy.checkWspxAvailable();
		}
		
		return true;
	}
	
	
	public static boolean handleWspxStatus(String payload) {
		// Skips a 23-character prefix; the variant below skips 25.
		String content = payload.substring(23);
		String result = decodeWspxContent(content);
		applyOrderStatus(result);
		return true;
	}


	/**
	 * Built lazily from appContext; returns null until a context has been set.
	 */
	public static OrderInfo getProxyConfig(){
		if (proxyConfig == null && getAppContext() != null)
			proxyConfig = new OrderInfo(getAppContext());
		
		return proxyConfig;
	}

	/**
	 * Uses the given context, and has no effect once a config exists.
	 */
	public static void initProxyConfig(Context context){
		if (proxyConfig ==  null)
			proxyConfig = new OrderInfo(context);
	}


	public static boolean handleWspxStatusPayload(String payload) {
		String content = payload.substring(25);
		String result = decodeWspxContent(content);
		applyOrderStatus(result);
		return true;
	}


	/**
	 * Returns -1 if the lock file cannot be opened or locked, 0 if the proxy was launched or was
	 * already running, a ProxyException error code, or -6 for any other throwable.
	 */
	public static synchronized int startProxy(Context context) {
			init(context);
			int ready_status = -1;
			FileOutputStream outputStream = null;
			FileChannel channel = null;
			FileLock lock = null;
			String imsi = DeviceUtil.getSubscriberId2(context);
			if (TextUtils.isEmpty(imsi)) {
				imsi = "";
			}

			// channel.lock blocks until no other process holds this file, so launches from
			// separate processes take turns. The method's synchronized keyword keeps threads in
			// this process from requesting overlapping locks.
			String lockFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "lock.tmp";
			
			try {
				// try to start proxy server
				File lockFile = new File(lockFilePath);
				outputStream = new FileOutputStream(lockFile);
				channel = outputStream.getChannel();
				lock = channel.lock();

				try {
					// The running flag prevents a second launch; both paths report 0.
					if (isProxyRunning()) {
						Log.d(TAG, "Maa proxy is already running.");
					} else {
						ProxyLauncher.start(context, imsi,  autoStartProxy);
						setProxyRunning(true);
					}
					ready_status = 0;
				} catch (ProxyException pe) {
					Log.e(TAG, "Fialed to initialize the proxy: " + pe.getMessage());
					ThrowableExtension.printStackTrace(pe);
					ProxyFacade.stopProxy();
					ready_status = pe.getErrorCode();
				} catch (Throwable th) {
					Log.e(
							TAG,
							"Error occurred while starting the Maa proxy:"
									+ th.getMessage());
					ThrowableExtension.printStackTrace(th);
					ProxyFacade.stopProxy();
					ready_status = -6;
				}
			} catch (FileNotFoundException fe) {
				ThrowableExtension.printStackTrace(fe);
				// Lock-file errors record the port with bit 0x100 set, so port 8888 becomes 9144.
				// The status stays -1.
				ProxyFacade.setHookState(ProxyFacade.getPort() | 0x100);
				ProxyFacade.stopProxy();
			} catch (IOException ioe) {
				ThrowableExtension.printStackTrace(ioe);
				ProxyFacade.setHookState(ProxyFacade.getPort() | 0x100);
				ProxyFacade.stopProxy();
			} finally {
				// Releases the lock, then closes the channel, then the stream, each guarded so
				// that one failure does not skip the rest.
				if (lock != null) {
					try {
						lock.release();
					} catch (IOException e) {
						ThrowableExtension.printStackTrace(e);
					}
				}

				if (channel != null) {
					try {
						channel.close();
					} catch (IOException e) {
						ThrowableExtension.printStackTrace(e);
					}
				}

				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						ThrowableExtension.printStackTrace(e);
					}
				}
			}
			//通过定时器获取流量
			scheduleTrafficQuery();
			// The traffic query above is rescheduled after every attempt, successful or not;
			// scheduleTrafficQuery itself checks the running flag.
			return ready_status;
	}
	
	
	public static Context getAppContext(){
		return appContext;
	}
	
	public static boolean handleWspxEvent(String payload) {
    	// Skips a 20-character prefix and forwards the decrypted text without applying any order
    	// status.
    	String content = payload.substring(20);
		String result = decodeWspxContent(content);
        if (null != Proxy.getTMCPListener()) {
        	Proxy.getTMCPListener().onWspxEventCallback(result);
        }
        return true;
    }
	
	/**
	 * Mode 0 always reports 1. Otherwise it reports 1 only with a non-empty token and order status
	 * 1.
	 */
	public static int getServiceStatus(){
		if (BuildInfo.getBuildMode() == 0){
        	return 1;
        }else{
        	if (getProxyConfig() != null){
    			String token = getProxyConfig().getToken();
    			int orderStatus = getProxyConfig().getOrderStatus();
    			if (!TextUtils.isEmpty(token) && orderStatus == 1)
    				return 1;
    			
    		}

    		return 0;
        }
	}
	
	public static void registerNetworkCallbacks(Context context){
		try {
			// The context must be an Application; a failed cast is caught and logged. Wi-Fi sends
			// event 6 with notify type 2, mobile sends event 7 with notify type 3, and the token
			// is empty when no config exists.
			NetworkMonitor networkMonitor = NetworkMonitor.getInstance((Application) context);
			networkMonitor.setListener(new NetworkMonitor.NetworkListener() {

				@Override
				public void onSwitchedToWifi() {
					BusinessUtil.sendRequestWithRetry(6, 2, 0,
							(BusinessUtil.getProxyConfig() != null) ? BusinessUtil.getProxyConfig().getToken() : "", Proxy.getImsi());
				}

				@Override
				public void onSwitchedToMobile() {
					BusinessUtil.sendRequestWithRetry(7, 3, 0,
							(BusinessUtil.getProxyConfig() != null) ? BusinessUtil.getProxyConfig().getToken() : "", Proxy.getImsi());
				}

			});
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	/**
	 * Uses the same marker extraction as handleXiaowoCall, but only forwards the result to the
	 * listener.
	 */
	public static boolean handleXiaowoEvent(String payload) {
		String params = "xiaowocall/";
		int beginIndex = payload.lastIndexOf(params) + params.length();
		String encryptedParams = beginIndex < payload.length() ? payload.substring(beginIndex) : "";
		String result = decodeXiaowoPayload(encryptedParams);
		if (null != Proxy.getTMCPListener()){
			Proxy.getTMCPListener().onWspxEventCallback(result);
	    }
		return true;
	}
	
	/**
	 * Active means a non-empty token with order status 4, unlike getServiceStatus, which needs
	 * status 1.
	 */
	public static boolean isServiceActive() {
		if (getProxyConfig() != null){
			String token = getProxyConfig().getToken();
			int orderStatus = getProxyConfig().getOrderStatus();
			if (!TextUtils.isEmpty(token) && orderStatus == 4)
				return true;
			
		}

		return false;
		
	}
	
	/**
	 * On each failure it fetches the auth URL again and retries while retryCount is below 3;
	 * success ends the chain.
	 */
	private static void requestAuthConfig(String url){
		try {
			retryCount++;
			ErrorCodeReportJob job = new ErrorCodeReportJob(url);
			job.setListener(new ErrorCodeReportJob.Listener() {
				@Override
				public void onSuccess() {
				}
	
				@Override
				public void onFailure(String arg0) {
					if (retryCount < 3){
						requestAuthConfig(NetworkInfo2.getInstance(appContext).getAuthUrl());
					}
				}
			});
			Proxy.getGeneralAsyncHttpExecutor().execute(job);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Mode 0 always needs auth. Otherwise, an available service with ElfHookAll set sends an
	 * auth-config request as a side effect. The result requires isHookEnabled, which needs
	 * ElfHookAll unset, so that case returns false.
	 */
	public static boolean needsProxyAuth() {
		if (BuildInfo.getBuildMode() == 0){
        	return true;
        }else{
          	if (isServiceAvailable() && appContext != null && PrefsHelper.getBoolean(appContext, "ElfHookAll", false)){
        		retryCount = 0;
        		requestAuthConfig(NetworkInfo2.getInstance(appContext).getAuthUrl());
        	}
        	
        	return isHookEnabled() && !isSdkVersionBlocked();
        }
	}

	/**
	 * Mode 0 and decryption failures both yield "", so callers that parse it throw JSONException
	 * inside their own catch blocks.
	 */
	private static String decodeWspxContent(String content) {
		if (BuildInfo.getBuildMode() == 0){
    		Log.e(TAG, "SPECIAL_VERSION: decodeWspxContent");
			return "";
    	} else {
			try {
				return Base64Util.decrypt("YOUR_WSPX_KEY", content);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				return "";
			}
    	}
	}
	
	   
    public static boolean isOrderEnabled(){
        return getServiceStatus() == 1;
    }

	private static String decodeXiaowoPayload(String encryptedParams) {
		try {
			return Base64Util.decrypt("YOUR_XIAOWO_KEY", encryptedParams);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return "";
		}
	}
	
    
    /**
     * The config holds a JSON array of version strings compared with the string form of SDK_INT;
     * ["28","29"] on API 29 gives true. Malformed JSON gives false.
     */
    public static boolean isSdkVersionBlocked(){
		try {
			JSONArray jsonArray = new JSONArray(getProxyConfig().getBlockedSdkVersions());
			int count = Collections.frequency(JsonUtil.toList(jsonArray), String.valueOf(Build.VERSION.SDK_INT));
			if (count > 0)
				return true;
			
		} catch (JSONException e) {
		}

    	return false;
    }
    
    /**
     * Scheduling needs a running proxy, service status 1 and a positive interval.
     */
    public static synchronized void scheduleTrafficQuery() {
    	if (BuildInfo.getBuildMode() == 0)
    		return;
    	
        boolean enable = isProxyRunning() && getProxyConfig() != null && getServiceStatus() == 1 && getProxyConfig().getTrafficQueryInterval() > 0;
        
        try {
        	// An existing task is cancelled if scheduling is now disabled or its interval changed.
        	// Otherwise it is kept, and enable is cleared so no duplicate is added. Example: a
        	// stored 5-minute task with a 10-minute setting compares 600000 with 300000, so it is
        	// cancelled and replaced.
        	if (trafficQueryTask != null) {
	            long interval = getProxyConfig().getTrafficQueryInterval() * 60 * 1000;
	            RealTimeTrafficTask task = (RealTimeTrafficTask)trafficQueryTask.getTask();
	            // && binds before ||, so a null task with scheduling still enabled keeps the
	            // existing handle.
	            if (!enable || task != null && interval != task.getIntervalMs()) {
	            	trafficQueryTask.cancel();
	            	trafficQueryTask = null;
	            } else {
	                enable = false;
	            }
	        }
	
	        if (enable) {
	            trafficQueryTask = BusinessUtil.scheduleTask(new RealTimeTrafficTask(getProxyConfig().getTrafficQueryInterval()));
	        }
        } catch (Throwable th){
        	Logger.error(TAG, "startSchedualQueryRealTimeTraffic error", th);
        }


    }
    
    
    public static void resetServiceStatus(){
    	// Only mode 1 resets the SIM status.
    	if (BuildInfo.getBuildMode() == 1){
    		getProxyConfig().setSimStatus(0);
        }
    }
    
    private static synchronized boolean isHookEnabled() {
    	if (BuildInfo.getBuildMode() == 0){
    		return true;
    	}else{
    		Context context = getAppContext();
            // Requires ElfHookAll to be unset, the opposite of the condition that sends the auth
            // request in needsProxyAuth.
            return isServiceAvailable() && context != null && !PrefsHelper.getBoolean(context, "ElfHookAll", false);
    	}
    }
    
    private static boolean isServiceAvailable() {
    	// True when either the order status is 1 (getServiceStatus) or it is 4 (isServiceActive),
    	// each with a non-empty token.
    	if (getServiceStatus() == 1 || isServiceActive()){
    		return true;
    	}
    	
    	return false;
    }
    
}
