/*
 * Builds a feedback request whose "p" map holds a fixed type 0 and source 3, the user's text, and
 * an "ext" string of device details.
 */
package com.dalnolia.live.tv.msg;

import android.os.Build;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackReqMsg extends RequestMsg {

    public FeedBackReqMsg(int w, int h, String det,String app_version,String net_type) {
        Map<String, Object> map_p = new HashMap<>();
        map_p.put("type",0);
        map_p.put("detail",det);
        map_p.put("source",3);
        JSONObject object = new JSONObject();
        try {
            // Resolution is joined as width*height, so 1920 and 1080 give "1920*1080".
            object.put("resolution",w+"*"+h);
            object.put("os_edition", Build.VERSION.RELEASE);
            object.put("app_version",app_version);
            object.put("mobile_type", Build.MODEL);
            object.put("net_type",net_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ext goes out as a serialised JSON string, not a nested object. If a put threw, the
        // fields added before it are still included.
        map_p.put("ext",object.toString());
        put("p", map_p);
    }

    @Override
    public String getUrl() {
        return Urls.m_user_feedback;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
