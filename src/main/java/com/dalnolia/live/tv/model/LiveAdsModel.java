package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AdsBean;

import java.util.List;

/**
 * The ads endpoint's answer for the live-list ad slot (pos 4004).
 */
public class LiveAdsModel {
    @SerializedName("4004")
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<AdsBean> adsList) {
        this.adsList = adsList;
    }
}
