/*
 * Returns data.url: an empty string when data is missing, but null when data exists without a url
 * key.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class UpLoadResMsg extends ResponseMsg<String> {
	public UpLoadResMsg(int id) {
		super(id);
	}

	@Override
	public String getData() {
		String str_data = "";
		try {
			str_data = fastjsonObject.getJSONObject("data")
					.getString("url");
		} catch (Exception e) {
		}
		return str_data;
	}

}
