/*
 * Parses the home advertisement response into an AppAdsModel holding splash-start images and focus
 * images, and caches the raw splash JSON in SPManager.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.AppAdsModel;
import com.dalnolia.live.tv.utils.SPManager;


/**
 * 启动页数据返回
 */
public class RecommentHomeAdsImgResMsg extends ResponseMsg<AppAdsModel> {

    public RecommentHomeAdsImgResMsg(int what) {
        super(what);
    }

    @Override
    public AppAdsModel getData() {
        AppAdsModel model = new AppAdsModel();
        try {
            // If either key is absent or either parse throws, the catch discards the model and
            // getData returns null instead of a partial result.
            String app_focus = fastjsonObject.get("app-focus").toString();
            String appstart = fastjsonObject.get("androidstart").toString();
            // The splash JSON is stored before parsing, so it is cached even when a later parse
            // fails.
            SPManager.setString("advertise_splash_android_start",appstart);
            model.androidstart = FastJSONHelper.parseToList(appstart, AppAdsModel.AppStartImgModel.class);
            model.app_focus = FastJSONHelper.parseToList(app_focus, AppAdsModel.AppAdsVPImgModel.class);
        } catch (Exception e) {
            model = null;
        }

        return model;
    }
}
