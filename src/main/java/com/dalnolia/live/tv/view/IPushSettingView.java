/*
 * Push-setting screen contract through which a presenter delivers category data for two panes,
 * route choices, stream path, room info and an avatar, and reports server errors with both their
 * numeric code and message.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.CategoryModel;
import com.dalnolia.live.tv.model.SettingRoomInfoModel;
import com.dalnolia.live.tv.model.SettingRootChooseModel;
import com.dalnolia.live.tv.model.StreamPathModel;

public interface IPushSettingView extends IBaseCommView {

    void showData(CategoryModel categoryModel);

    void showRightData(CategoryModel categoryModel);

    void showServerError(int code, String msg);

    void intoDoorPth();

    void obtainRouteMes(SettingRootChooseModel settingRootChooseModel);

    void upDataRoomData();

    void showStreamData(StreamPathModel streamPath);

    void showRomInfoData(SettingRoomInfoModel settingRoomInfoModel);

    void showAvatar(String avatar);

}
