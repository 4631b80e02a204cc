/*
 * Config request that only sets its endpoint to Urls.INFO_NEED_WATERMARK.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigRequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class WatermarkReqMsg extends ConfigRequestMsg{
	@Override
	public String getUrl() {
		return Urls.INFO_NEED_WATERMARK;
	}
}
