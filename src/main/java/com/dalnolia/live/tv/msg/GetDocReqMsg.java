package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigRequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * The app texts config (docs such as the update prompt), from the udata endpoint.
 */
public class GetDocReqMsg extends ConfigRequestMsg {

    public GetDocReqMsg() {
        put("cate", "app_doc");
    }

    @Override
    public String getUrl() {
        return Urls.GET_DOC_DATA;
    }
}
