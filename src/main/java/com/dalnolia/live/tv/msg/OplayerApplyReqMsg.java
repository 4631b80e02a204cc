/*
 * Request to Urls.INFO_APPLY_OPLAYER that adds no parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class OplayerApplyReqMsg extends RequestMsg {
	@Override
	public String getUrl() {
		return Urls.INFO_APPLY_OPLAYER;
	}
}
