/*
 * View contract driven during a push. It switches whether pushing is allowed, shows the current
 * rate, and reports stop, push and network errors separately, each with a Throwable. It also shows
 * rate maps and lists, live categories, room info and incoming stream data.
 */
package com.cydezo.module.stream.view;

import com.dalnolia.live.tv.model.PushRateBean;
import com.cydezo.biz.core.base.view.BaseView;

import java.util.HashMap;
import java.util.List;

import la.ixlevel.live.models.LiveCategoryList;
import la.ixlevel.live.models.LiveInfo;
import la.ixlevel.live.models.data.LiveStreamData;

public interface PushStatusView extends BaseView {


    /**
     * Takes only a boolean; no reason or error comes with it.
     */
    void setPushEnabled(boolean enabled);


    /**
     * 即将开始推流
     */
    void onPushAllowed();

    /**
     * 推流中……
     *
     * @param rate 当前使用的码率
     */
    void setPushRate(int rate);

    /**
     * 从主动推流未能成功进入推流模式或者主动中断了推流
     *
     * @param throwable 错误
     */
    void onStopError(Throwable throwable);

    /**
     * 推流故障
     *
     * @param throwable 错误
     */
    void onPushError(Throwable throwable);

    /**
     * 网络异常变化
     *
     * @param throwable 错误
     */
    void onNetworkError(Throwable throwable);

    /**
     * 展示码率分布
     */
    void showRateMap(HashMap<Integer, Integer> rateTextMap);

    /**
     * 展示码率列表
     */
    void showRateList(List<PushRateBean> rateList);

    /**
     * 展示直播分类
     */
    void showCategories(LiveCategoryList categoryList);

    /**
     * 展示直播间推流信息
     */
    void showLiveInfo(LiveInfo liveInfo);

    /**
     * 收到请求拉流通知
     */
    void showPushData(LiveStreamData data);


}
