/*
 * Parameterless request fetching the default barrage list from Urls.DEFAULT_BARRAGE_LIST.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class GetChatHintReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.DEFAULT_BARRAGE_LIST;
    }
}
