/*
 * SMS registration response that reports failure text under "error_info".
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

import java.util.HashMap;
import java.util.Map;

public class PhoneRgisterResMsg extends ResponseMsg<Map<String, Object>> {
	public PhoneRgisterResMsg(int what) {
		super(what);
	}

	@Override
	public Map<String, Object> getData() {
		// Stays empty on success.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (!isSuc()) {
				String erroinfo = fastjsonObject.getString("error");
					if (null != erroinfo) {
						map.put("error_info", erroinfo);
					} else {
						// Used when the server sent no "error" field.
						map.put("error_info", "请求失败");
					}
			}
		} catch (Exception e) {
			// An unexpected exception gives null, unlike the empty map returned on success.
			map = null;
		}
		return map;
	}
}
