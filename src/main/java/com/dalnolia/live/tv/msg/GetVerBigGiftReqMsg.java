/*
 * Config request that asks the shared interface-configure endpoint for the h5_package category.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ConfigRequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class GetVerBigGiftReqMsg extends ConfigRequestMsg {
    public GetVerBigGiftReqMsg() {
        put("cate", "h5_package");
    }

    @Override
    public String getUrl() {
        return Urls.getInterfaceConfigureUrl();
    }
}
