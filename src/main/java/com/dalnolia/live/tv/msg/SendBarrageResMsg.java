/*
 * Reads the reply to a barrage send: setResponse copies any money and coin values from the data
 * object into the shared UserInfoModel. The query methods pull data.token or the nested data.data
 * string on demand. The token drives two checks, isNeedSendToSocket and isForbid, while
 * isFirstBigUser parses the nested data into a DanmuModel. Every lookup swallows its exceptions
 * and falls back to an empty string or false.
 */
package com.dalnolia.live.tv.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;

public class SendBarrageResMsg extends ResponseMsg<String>{
	public SendBarrageResMsg(int id) {
		super(id);
	}

	/**
	 * Starts true; only the setter and getter below touch it.
	 */
	private boolean mEnnableMsg = true;

	public void setEnnableMsg(boolean ennableMsg) {
		this.mEnnableMsg = ennableMsg;
	}

	public boolean isEnnbaleMsg() {
		return this.mEnnableMsg;
	}

	@Override
	public void setResponse(String cr) {
		super.setResponse(cr);
		try {
			// A missing data object, or a money key whose value is null, throws here and is
			// swallowed; in the second case coin is then not updated either.
			JSONObject jsonObject_data = fastjsonObject.getJSONObject("data");
			if (jsonObject_data.containsKey("money")) {
				String money = jsonObject_data.get("money").toString();
				UserInfoModel.getInstanse().setMoney(money);
			}
			if (jsonObject_data.containsKey("coin")) {
				String coin = jsonObject_data.get("coin").toString();
				UserInfoModel.getInstanse().setCoin(coin);
			}
		} catch (Exception e) {
		}
	}

	public String getToken() {
		String str_token = "";
		try {
			str_token = fastjsonObject.getJSONObject("data")
					.get("token")
					.toString();
		} catch (Exception e) {
		}
		return str_token;
	}

	public boolean isFirstBigUser() {
		try {
			String str_data = getData();
			QMJSONHelper helper = new QMJSONHelper(str_data);
			DanmuModel danmuModel = helper.parse2Model(DanmuModel.class);
			boolean isFirstIn = danmuModel.is_first_into.equals("true");
			int isBigUser = danmuModel.user.is_big_user;
			if (isFirstIn && isBigUser == 1)
				return true;
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public boolean isNeedSendToSocket() {
		String token = getToken();
		// Example: token "1" is too short and gives false here, while isForbid treats that same
		// token as true.
		return !TextUtils.isEmpty(token) && token.length() > 2;
	}

	/**
	 * The gift was refused for too small a balance: the server's message names the coin (牛币),
	 * as the live screens check before opening recharge.
	 */
	public boolean isMoneyLess() {
		return isError() && !TextUtils.isEmpty(getMsg()) && getMsg().contains("牛币");
	}

	public boolean isForbid() {
		return getToken().equals("1");
	}

	@Override
	public String getData() {
		String str_data = "";
		try {
			str_data = fastjsonObject.getJSONObject("data")
					.get("data")
					.toString();
		} catch (Exception e) {
		}
		return str_data;
	}
}
