/*
 * Parses the user-info response. It classifies the result code as not logged in ("801") or
 * blacklisted ("800"). The data object is offered both as a UserInfoModel and as raw JSON text.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.UserInfoModel;

/**
 * 获取用户信息
 */

public class GetUserInfoResMsg extends ResponseMsg<UserInfoModel> {

    private static final String STATUS_NOT_LOGIN = "801";
    private static final String STATUS_BLACK_USER = "800";
    public GetUserInfoResMsg(int what) {
        super(what);
    }

    @Override
    public boolean isNotLogin() {
        // Compares the result string exactly with equals, so a null from getResult would throw
        // here rather than return false.
        return getResult().equals(STATUS_NOT_LOGIN);
    }

    public boolean isBlackUser() {
        return getResult().equals(STATUS_BLACK_USER);
    }

    @Override
    public UserInfoModel getData() {
        UserInfoModel userInfoModel = null;
        try {
            // A missing data object or a parse error is swallowed, leaving null.
            userInfoModel = FastJSONHelper.parseToObject(fastjsonObject.getJSONObject("data"), UserInfoModel.class);
        }catch (Exception e){}
        return userInfoModel;
    }

    public String getDataStr() {
        // Returns "" rather than null when data is absent or serialization fails.
        String data = "";
        try {
            data = fastjsonObject.getJSONObject("data").toJSONString();
        }catch (Exception e){}
        return data;
    }
}
