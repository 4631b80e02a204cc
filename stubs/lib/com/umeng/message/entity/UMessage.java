// Stand-in for the UMeng Push 3.x message (com.umeng.message.entity.UMessage): the fields the app and the SDK read, from
// UMeng's JSON ({"msg_id", "task_id", "display_type", "body": {"title", "text", "after_open", "custom"}, "extra": {...}}).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String msg_id;
    public String task_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.getString("msg_id");
        task_id = json.optString("task_id");
        display_type = json.optString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
