package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;

/**
 * The fans medal list.
 */
public interface MedalView extends IBaseCommView {

    void updateFansMedal(int roomId, String roomSign);

    void showMedalList(List<UserFansMedalBean> medals);

    void onFetchFailed();

    void onMedalWorn(int owid);

    void onMedalRefreshed();

    void onMedalTakenOff();

    void onMedalEmpty();
}
