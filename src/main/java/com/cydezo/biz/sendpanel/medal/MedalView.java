package com.cydezo.biz.sendpanel.medal;

import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.base.view.BaseView;

import java.util.List;

/**
 * Callbacks MedalPresenter uses to drive the medal panel. List, wear and take-off results arrive
 * on the main thread.
 */
public interface MedalView extends BaseView {
    /**
     * 房间有的勋章
     *
     * @param owid      当前房间的勋章，优先显示
     * @param medalName
     */
    void onFansMedalUpdated(int owid, String medalName);

    /**
     * 所有勋章列表显示
     *
     * @param list
     */
    void onMedalListLoaded(List<UserFansMedalBean> list);

    /**
     * 粉丝列表请求失败
     */
    void onFansListFailed();

    /**
     * 勋章佩戴成功
     *
     * @param syncId
     */
    void onWearSuccess(int syncId);

    /**
     * 勋章佩戴失败
     */
    void onWearFail();

    /**
     * 勋章取下成功
     */
    void onTakeOffSuccess();


    /**
     * 勋章取下失败
     */
    void onTakeOffFail();


}
