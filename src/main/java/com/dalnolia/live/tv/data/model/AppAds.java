package com.dalnolia.live.tv.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalnolia.live.tv.model.AppAdsModel;

import java.util.List;

/**
 * The home advert reply (Urls.HOME_ADVERT_URL): the home banner ("app-focus") and the start-up
 * images ("androidstart").
 */
public class AppAds {
    @JSONField(name = "app-focus")
    private List<AppAdsModel.AppAdsVPImgModel> appfocus;
    private List<AppAdsModel.AppStartImgModel> androidstart;

    @JSONField(name = "app-focus")
    public List<AppAdsModel.AppAdsVPImgModel> getAppfocus() {
        return appfocus;
    }

    @JSONField(name = "app-focus")
    public void setAppfocus(List<AppAdsModel.AppAdsVPImgModel> appfocus) {
        this.appfocus = appfocus;
    }

    public List<AppAdsModel.AppStartImgModel> getAndroidstart() {
        return androidstart;
    }

    public void setAndroidstart(List<AppAdsModel.AppStartImgModel> androidstart) {
        this.androidstart = androidstart;
    }
}
