/*
 * Reads the boolean data field; a failure is printed and false kept, while fastjson's getBoolean
 * gives null when the key is absent.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class ThirdUserIsExistResMsg extends ResponseMsg<Boolean>{
	public ThirdUserIsExistResMsg(int id) {
		super(id);
	}

	@Override
	public Boolean getData() {
		Boolean isExist = false;
		try {
			isExist = fastjsonObject.getBoolean("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}
}
