/*
 * SMS request for phone registration.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class PhoneRgisterReqMsg extends RequestMsg {
	public PhoneRgisterReqMsg(String challenge,String validate,String seccode,String mobile) {
		// The four values are nested under "p", with the mobile number beside challenge, validate
		// and seccode.
		Map<String, Object> map = new HashMap<String, Object>();
        map.put("challenge", challenge);
        map.put("validate", validate);
        map.put("seccode", seccode);
		map.put("mobile", mobile);
        put("p", map);
	}

	@Override
	public String getUrl() {
		return Urls.m_sms;
	}

	/**
	 * Turns on the base class's statistics parameters for this request.
	 */
	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
