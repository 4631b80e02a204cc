package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AdsBean;

import java.util.List;

/**
 * The ads endpoint's answer for the splash-screen slot (pos 4012).
 */
public class SplashAdsModel {
    @SerializedName("4012")
    private List<AdsBean> adsList;

    public List<AdsBean> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<AdsBean> adsList) {
        this.adsList = adsList;
    }
}
