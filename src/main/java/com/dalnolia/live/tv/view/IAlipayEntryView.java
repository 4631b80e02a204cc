package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.UserInfoModel;

/**
 * The payment result screens (AliPayEntryPresenter).
 */
public interface IAlipayEntryView extends IBaseCommView {

    void showUserInfo(UserInfoModel userInfoModel);
}
