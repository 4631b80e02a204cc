/*
 * Maps a JSON object whose ad lists sit under the keys "4009" and "4010" onto two AdsBean lists.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;
import com.dalnolia.live.tv.model.bean.AdsBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class RecreationAdsModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills this from the key "4009" and adsListTwo from "4010"; a missing key leaves the
     * list null.
     */
    @SerializedName("4009")
    private List<AdsBean> adsListOne;

    @SerializedName("4010")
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
