/*
 * Ad bean built from a JSON reply that also keeps the "rule" object nested under "ext"; setting
 * stays null when either is absent.
 */
package com.lorletec.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HintedAdBean extends BaseAdBean {
    private JSONObject setting;

    public JSONObject getSetting() {
        return this.setting;
    }

    public HintedAdBean(JSONObject json) throws JSONException {
        super(json);
        if(json.optJSONObject("ext")!=null)
        this.setting = json.optJSONObject("ext").optJSONObject("rule");
    }
}
