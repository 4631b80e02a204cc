/*
 * Builds the request for one page of the live list. The page number picks the JSON file name, and
 * getCurTime() is appended as the query string.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class LiveFragReqMsg extends RequestMsg {
	/**
	 * Private so that callers must always supply a page number.
	 */
	private LiveFragReqMsg() {
	}

	int ipage = 0;
    public LiveFragReqMsg(int Page) {
    	ipage = Page;
    }
    @Override
    public String getUrl() {
		// Page 0 requests LIVE_LIST + ".json?" + time, and page 3 requests LIVE_LIST + "_3.json?"
		// + time.
		return (ipage == 0) ? Urls.LIVE_LIST + ".json?" + getCurTime() : Urls.LIVE_LIST + "_" + ipage + ".json?" + getCurTime();
    }
}
