/*
 * Serializable entry for one banner or ad slot. It holds image URLs, a title and a click link,
 * plus ad ids and monitors that LinkUtils.reportMonitors walks to fire tracking requests.
 */
package com.cydezo.module.homepage.entity;

import com.dalnolia.live.tv.model.bean.AdsBean;

import java.io.Serializable;
import java.util.List;

public class BannerData implements Serializable {
    public String thumb;  //banner地址
    public String thumb_frontnew;  //banner地址
    public String thumb_backnew;  //banner地址
    public String title;  //应用名称
    public String type;
    public String uid;  //直播的主播id
    public String link;  //点击Banner的跳转链接

    public String unique_id; //唯一Id(ads)
    public String slotid; //唯一Id(ads)
    public String ad_log; //点击Rog(ads)
    /**
     * Each entry whose type matches the type given to LinkUtils.reportMonitors gets its URL
     * requested.
     */
    public List<AdsBean.MaterialBean.MonitorsBean> monitors;
    public LinkObjectBean link_object;// 热点比赛活动


    public ExtBean ext;

    public static class ExtBean implements Serializable {
        public String type;
    }
}
