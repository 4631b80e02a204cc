/*
 * Builds a paged category list URL: for slug "abc", page 0 gives CATEGORY_LIVE_LIST +
 * "abc/list.json?" and page 2 gives "abc/list_2.json?", each followed by getCurTime().
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class TitleDetailsListReqMsg extends RequestMsg{
	private  TitleDetailsListReqMsg() {
	}
	int  ipage = 0;
	String str_slug;
	public TitleDetailsListReqMsg(String slug, int page){
		this.ipage = page;
		this.str_slug = slug;
	}
	@Override
	public String getUrl() {
		return  ipage == 0 ? Urls.CATEGORY_LIVE_LIST+str_slug+"/list.json?"+getCurTime() : Urls.CATEGORY_LIVE_LIST+str_slug+"/list_"+ipage+".json?"+getCurTime();
	}
}
