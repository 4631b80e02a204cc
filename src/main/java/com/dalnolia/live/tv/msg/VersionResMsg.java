package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.utils.JsonTo;

import java.util.List;
import java.util.Map;

/**
 * The version info, read the way JsonTo reads it for the older screens.
 */
public class VersionResMsg extends ResponseMsg<List<Map<String, Object>>> {

    public VersionResMsg(int what) {
        super(what);
    }

    @Override
    public List<Map<String, Object>> getData() {
        return JsonTo.jsonGetVersionToString(getResponse());
    }
}
