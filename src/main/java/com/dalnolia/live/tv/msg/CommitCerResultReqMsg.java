/*
 * Submits a verification result with method "anchor.verify", sending the given params and sign
 * strings.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class CommitCerResultReqMsg extends RequestMsg {

    public CommitCerResultReqMsg(String params,String sign) {
        Map<String,String> map_p = new HashMap<>();
        map_p.put("params",params);
        map_p.put("sign",sign);
        // authResult is always sent as "1", whatever the caller passes.
        map_p.put("authResult","1");
        put("p",map_p);
        put("m","anchor.verify");
    }

    @Override
    public String getUrl() {
        return Urls.COMMIT_CER_RESULT;
    }
}
