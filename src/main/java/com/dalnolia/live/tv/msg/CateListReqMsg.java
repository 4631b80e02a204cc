/*
 * Requests the category list, with Utils.getDataTime() appended to the URL and no body parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;

public class CateListReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.CATEGORY_LIST+ Utils.getDataTime();
    }
}
