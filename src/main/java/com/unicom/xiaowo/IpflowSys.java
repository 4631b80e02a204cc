package com.unicom.xiaowo;

import android.content.Context;
import android.util.Log;

import com.unicom.xiaowo.inner.auth.FlowAuthManager;
import com.unicom.xiaowo.inner.ipflow.callback.IpflowCallback;

public class IpflowSys {

  public static final int DEBUG_ON = 1;   //调试日志开
  public static final int DEBUG_OFF = 0;  //调试日志关

  public static final int STATE_ACTIVE = 1;
  public static final int STATE_INACTIVE = 2;

  private static IpflowSys instance;
  public FlowAuthManager core;
   
  
  private IpflowSys() {
	  Log.d("IPflow","IcSys construct");
	  core = new FlowAuthManager();
  }
  
  public static synchronized IpflowSys getInstance(){
	  if(instance == null ){
		  instance = new IpflowSys();
	  }
	  return instance;
  }
  
  /**
   * 
   * @description 获取 日志开关状态
   * @param context 上下文
   * @return  日志开关状态
   */
  public int getDebugMode(Context context) {
	if(core!=null){
		Log.d("IPflow","IcSys getDebugMode");
        return core.getDebugMode(context);
	}
	return IpflowSys.DEBUG_OFF;
  }

  /**
   * @description 设置日志开关
   * @param context 上下文
   * @param status 日志开关值，DEBUG_ON/DEBUG_OFF
   */
  public  void setDebugMode(Context context, int status) {
	  if(core!=null){
		  Log.d("IPflow","IcSys setDebugMode");
		  core.setDebugMode(context,status);
	  		   
	  }
  }

  
  /**
   * @description 刷新状态
   * @param context 上下文
   * @param status 状态值
   * @param errorCode 错误码
   * @param errorMsg 错误信息
   * @param warnMsg 警告信息
   */
  public void refreshStatus(Context context, int status, int errorCode, String errorMsg, String warnMsg) {
	  if(core!=null){
		  Log.d("IPflow","IcSys refreshStatus");
		  core.reportAuthResult(context,status,errorCode,errorMsg,warnMsg);
	  }
  }

  /**
   * @description 初始化
   * @param context 上下文
   * @param appId appID
   * @param appKey appkey
   * @param params options参数
   * @param callback 回调方法
   */
  public void init(Context context, String appId, String appKey, String params, IpflowCallback callback) {
	  if(core!=null){
		  Log.d("IPflow","IcSys init");
		  core.startSession(context, appId, appKey, params, callback);
	  }
  }

  /**
   * @description 获取url信息
   * @param context 上下文
   * @param appId appID
   * @param appKey appkey
   * @param params options参数
   * @param callback 回调方法
   */
  public void getUrlList(Context context, String appId, String appKey, String params, IpflowCallback callback) {
	  if(core==null){
		  core = new FlowAuthManager();
	  }
	  Log.d("IPflow","IcSys getUrlList");
	  core.fetchUrlList(context,appId,appKey,params,callback);
  }
 
}
