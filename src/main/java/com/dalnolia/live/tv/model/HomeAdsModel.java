/*
 * Holds two AdsBean lists that Gson binds through @SerializedName to the JSON keys "4005" and
 * "4006". The accessors return or replace the private lists directly, and a list stays null when
 * its key is missing.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HomeAdsModel {
    static public ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("4005")
    private List<AdsBean> adsListOne;
    @SerializedName("4006")
    private List<AdsBean> adsListTwo;

    public List<AdsBean> getAdsListOne() {
        return adsListOne;
    }

    public void setAdsListOne(List<AdsBean> adsListOne) {
        this.adsListOne = adsListOne;
    }

    public List<AdsBean> getAdsListTwo() {
        return adsListTwo;
    }

    public void setAdsListTwo(List<AdsBean> adsListTwo) {
        this.adsListTwo = adsListTwo;
    }
}
