/*
 * Asks the server to check a nickname, sending p = {nick} with statistics parameters enabled.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class CheckNicknameReqMsg extends RequestMsg {

    public CheckNicknameReqMsg(String nickname) {
        Map<String, Object> map_p = new HashMap<>();
        map_p.put("nick", nickname);
        put("p",map_p);
    }

    @Override
    public String getUrl() {
        return Urls.m_nickCheck;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
