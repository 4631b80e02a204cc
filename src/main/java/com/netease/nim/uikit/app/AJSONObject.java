package com.netease.nim.uikit.app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON object a parsed gift keeps its payload in.
 */
public class AJSONObject extends JSONObject {

    public AJSONObject(String json) throws JSONException {
        super(json);
    }
}
