/*
 * Path constants that InterchangeActivity compares with the decoded URI path using equals, so a
 * path must match exactly, including the leading slash and letter case. For example, /messageList
 * matches but /messagelist or /payment/ do not. Interface fields are implicitly public static
 * final.
 */
package com.cydezo.module.interchange;

/**
 * 三方启动应用
 */
public interface InterchangePaths {
    String categoryPath = "/category";  // 分类
    String paymentPath = "/payment";   //我的金额
    String opennoblePath = "/opennoble";
    String vodHorPath = "/vod-hor";   //横屏点播回放
    String vodVerPath = "/vod-ver";  //竖屏点播回放
    String gameEntrancePath = "/gameentrance";
    String homepageAllPath = "/homepage/all";
    String loginPath = "/login";
    String mobilePath = "/mobile";
    String searchPagePath = "/searchpage";
    String feedbackPath = "/feedback";
    String meInfoPath = "/me-info";
    String messageListPath = "/messageList";
    String myFollowPath = "/myfollow";
    String personalPath = "/personal";
    String myHistoryPath = "/myhistory";
    String liveListPath = "/live-list";
    String liveRoomPath = "/liveroom";
    String buyGuardPath = "/buyGuard";

}
