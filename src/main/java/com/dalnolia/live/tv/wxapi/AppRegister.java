/*
 * When the broadcast arrives, creates a WeChat API object for the receiving context and registers
 * the app ID string with WeChat, so later WeChat SDK calls from this app can be handled.
 */
package com.dalnolia.live.tv.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将APP注册到微信中
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}	
}
