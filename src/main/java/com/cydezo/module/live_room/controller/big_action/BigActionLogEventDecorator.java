package com.cydezo.module.live_room.controller.big_action;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 装饰用于大动作埋点的log
 */
public final class BigActionLogEventDecorator implements AnalyticsClient.EventCallback {
    /**
     * 本次大动作上报的类型
     */
    private final String action;
    /**
     * 本次大动作上报所关联的Url
     */
    private final String url;

    /**
     * @param action 需在埋点中上报的事件类型
     * @param url    本次大动作对应回调的Url
     */
    BigActionLogEventDecorator(String action, String url) {
        this.action = action;
        this.url = url;
    }

    /**
     * 处理大动作所请求的log前处理
     *
     * @param eventModel 原始的数据埋点模型
     * @return 用于统计动作事件的数据埋点模型
     * @see BigActionController#buildLogEvent(String, String, LogEventModel)
     */
    @Override
    public LogEventModel process(LogEventModel eventModel) {
        // Fills in the action and prefixed URL on the model it is given and returns it.
        return BigActionController.buildLogEvent(action, url, eventModel);
    }
}
