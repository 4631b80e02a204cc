/*
 * User-info view contract: receives the loaded user model and an int code to finish with.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.UserInfoModel;

public interface IUserInfoView extends IBaseCommView {
    void showUserInfo(UserInfoModel userInfo);

    void setResultFinish(int code);
}
