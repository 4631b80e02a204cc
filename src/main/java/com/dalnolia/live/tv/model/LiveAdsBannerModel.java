package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AdsBean;

import java.util.List;

/**
 * The ads endpoint's answer for the live-list banner slot (pos 4011).
 */
public class LiveAdsBannerModel {
    @SerializedName("4011")
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<AdsBean> adsList) {
        this.adsList = adsList;
    }
}
