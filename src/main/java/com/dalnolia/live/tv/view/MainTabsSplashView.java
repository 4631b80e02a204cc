/*
 * Main-tab splash contract: builds tabs, receives list rows, apply data and update-dialog data,
 * and reports errors or a message string.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.NewUpdataModel;
import com.dalnolia.live.tv.model.OplayerApplyModel;

import java.util.List;
import java.util.Map;

public interface MainTabsSplashView extends IBaseCommView{
    void createMainTab();

    void showList(List<Map<String,Object>> list);

    void handData(OplayerApplyModel.OplayerApply s);

    void   backDoor(String msg);

    void showDialog(NewUpdataModel newUpdataModel);

    void showError();

}
