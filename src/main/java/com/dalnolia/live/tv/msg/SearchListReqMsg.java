/*
 * Builds a paged search request for the given text and page, and targets Urls.m_site_search.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

public class SearchListReqMsg extends RequestMsg {
    public SearchListReqMsg(int page, String searchContent) {

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("page", page);
        hashMap.put("key", searchContent);
        // The page size is fixed at 10 and the category at 0, whatever the caller shows.
        hashMap.put("size", 10);
        hashMap.put("categoryId", 0);
        put("p", hashMap);
    }

    @Override
    public String getUrl() {
        return Urls.m_site_search;
    }
}
