/*
 * Config request for Android update information, tagged with the channel from AndroidUtils.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigRequestMsg;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Urls;

public class NewUpdataReqMsg extends ConfigRequestMsg {

	public NewUpdataReqMsg(){
		put("cate", "android_update");
		put("cfrom", AndroidUtils.getUmengChannel());
	}

	@Override
	public String getUrl() {
		return Urls.INFO_UPDATA_URL_NEW;
	}
}
