/*
 * Turns a send-email reply into a map: empty on success, and on failure holding an error_info
 * message chosen from the error object.
 */
package com.dalnolia.live.tv.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;

import java.util.HashMap;
import java.util.Map;

public class SendEmailResMsg extends ResponseMsg<Map<String, Object>>{
	public SendEmailResMsg(int id) {
		super(id);
	}

	@Override
	public Map<String, Object> getData() {
		Map<String, Object> map = null;
		try {
			map = new HashMap<String, Object>();
			if (!isSuc()) {
				JSONObject jsonObject_error = fastjsonObject.getJSONObject(
						"error");
				if (jsonObject_error != null) {
					// An email error takes precedence over a captcha one; an error object with
					// neither key leaves the map empty, and any exception yields null.
					if (!TextUtils.isEmpty(jsonObject_error.getString(
							"email"))) {
						map.put("error_info", "邮箱不是有效的电子邮件地址");
					} else if (!TextUtils.isEmpty(jsonObject_error.getString(
							"captcha"))) {
						map.put("error_info", "验证码不正确");
					}
				} else {
					map.put("error_info", "请求失败");
				}

			}
		} catch (Exception e) {
			map = null;
		}
		return map;
	}
}
