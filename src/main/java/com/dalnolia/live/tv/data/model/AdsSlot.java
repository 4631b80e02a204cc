package com.dalnolia.live.tv.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalnolia.live.tv.model.AppAdsModel;

import java.util.List;

/**
 * The advert slot reply (Urls.ADSLOT): the hot list shown on the home page ("app-ad").
 */
public class AdsSlot {
    @JSONField(name = "app-ad")
    private List<AppAdsModel.AppAdsVPImgModel> appad;

    @JSONField(name = "app-ad")
    public List<AppAdsModel.AppAdsVPImgModel> getAppad() {
        return appad;
    }

    @JSONField(name = "app-ad")
    public void setAppad(List<AppAdsModel.AppAdsVPImgModel> appad) {
        this.appad = appad;
    }
}
