/*
 * Parses the "app-ad" entry of the response into a list of AppAdsVPImgModel items.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.AppAdsModel;

import java.util.List;

/**
 * 热门列表解析
 */
public class RecommentHotListResMsg extends ResponseMsg<List<AppAdsModel.AppAdsVPImgModel>> {

    public RecommentHotListResMsg(int what) {
        super(what);
    }

    @Override
    public List<AppAdsModel.AppAdsVPImgModel> getData() {
        // The list starts null and stays null when the key is missing or parsing throws; the error
        // is only printed.
        List<AppAdsModel.AppAdsVPImgModel> list = null;
        try {
            String app_focus = fastjsonObject.get("app-ad").toString();
            list = FastJSONHelper.parseToList(app_focus, AppAdsModel.AppAdsVPImgModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
