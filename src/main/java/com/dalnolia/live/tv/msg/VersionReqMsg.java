/*
 * Request adding no parameters of its own, aimed at Urls.INFO_UPDATE_URL.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class VersionReqMsg extends RequestMsg{
	@Override
	public String getUrl() {
		return Urls.INFO_UPDATE_URL;
	}
}
