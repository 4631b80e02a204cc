/*
 * Parameterless request for the info category list; the URL is used as is.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class CategoryListReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.INFO_CATEGORY_LIST ;
    }
}
