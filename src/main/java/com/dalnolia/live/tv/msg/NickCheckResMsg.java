/*
 * Nickname-check response that reduces the server's reply to a one-key error map.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NickCheckResMsg extends ResponseMsg<Map<String, String>> {
	public NickCheckResMsg(int what) {
		super(what);
	}

	@Override
	public Map<String, String> getData() {
		// On success the map is returned empty, so a missing "error" key means the nick passed.
		Map<String, String> map = new HashMap<String, String>();

		try {
			if (!isSuc()) {
				String errorinfo = fastjsonObject.getString("error");
				if (!errorinfo.isEmpty()) {
					// The "error" text is itself JSON; its "nick" value is parsed as an array, and
					// the first message is used.
					JSONObject reqData = new JSONObject(errorinfo);
					JSONArray array = new JSONArray(reqData.getString("nick"));
					map.put("error", array.getString(0));
				} else {
					map.put("error", "请求失败");
				}
			}
		} catch (Exception e) {
			// Any parse failure, including a null "error" string, gives this generic message.
			map.put("error", "未知错误");
		}
		return map;
	}
}
