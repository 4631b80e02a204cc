package com.dalnolia.live.tv.data.model;

import com.dalnolia.live.tv.model.AdsModel;
import com.dalnolia.live.tv.model.RecommendModel;

import java.util.List;

/**
 * The home data reply (Urls.m_home_recommend_ads): the recommended rows ("room") and the adverts
 * placed on them ("ad"), both as sent, unsorted.
 */
public class HomeRoomData {
    private List<RecommendModel> room;
    private List<AdsModel> ad;

    public List<RecommendModel> getRoom() {
        return room;
    }

    public void setRoom(List<RecommendModel> room) {
        this.room = room;
    }

    public List<AdsModel> getAd() {
        return ad;
    }

    public void setAd(List<AdsModel> ad) {
        this.ad = ad;
    }
}
