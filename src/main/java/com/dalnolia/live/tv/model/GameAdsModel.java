/*
 * Holds two AdsBean lists that Gson binds to numeric JSON keys through @SerializedName. The
 * accessors return or replace the stored lists directly, and a list is null when its key is absent
 * from the JSON.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 游戏列表模块广告，key为4007、4008
 */

public class GameAdsModel {
    @SerializedName("4007")
    private List<AdsBean> adsListOne ;
    @SerializedName("4008")
    private List<AdsBean> adsListTwo ;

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

    static public ChangeQuickRedirect changeQuickRedirect;

}
