/*
 * Uploads the given file under the file key to Urls.HEAD_UPLOAD_URL.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.io.File;

public class UpLoadReqMsg extends RequestMsg{


	public UpLoadReqMsg(File file) {
		put("file", file);
	}

	@Override
	public String getUrl() {
		return Urls.HEAD_UPLOAD_URL;
	}
}
