/*
 * Login response: turns the "data" object into a UserInfoModel.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.UserInfoModel;

public class LoginResMsg extends ResponseMsg<UserInfoModel> {
	
	public LoginResMsg(int what) {
		super(what);
	}

	@Override
	public UserInfoModel getData() {
		UserInfoModel userInfoModel = null;
		// Any parse exception is swallowed, so callers get null on bad or missing data.
		try {
			userInfoModel = FastJSONHelper.parseToObject(fastjsonObject.getJSONObject("data"), UserInfoModel.class);
		} catch (Exception e) {
		}
		return userInfoModel;
	}
	
	/**
	 * Succeeds exactly when isSuc() does.
	 */
	public Boolean isLogin(){
		if(!isSuc()){
			return false;
		}
		return true;
	}
}
