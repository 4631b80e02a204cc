/*
 * Turns the "app-ad" field of the response into a list of AppAdsVPImgModel and keeps the last
 * result in the list field.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.AppAdsModel;

import java.util.List;

/**
 * 热门  OR  列表數據獲取
 */
public class RecommendHotListResMsg extends ResponseMsg<List<AppAdsModel.AppAdsVPImgModel>> {
    private List<AppAdsModel.AppAdsVPImgModel>  list = null;

    public RecommendHotListResMsg(int msg) {
        super(msg);
    }

    @Override
    public List<AppAdsModel.AppAdsVPImgModel> convertData() {
        try {
            // A missing "app-ad" key or a parse error ends in the catch, which prints the stack
            // trace and returns null.
            String app_focus = fastjsonObject.get("app-ad").toString();
            list = FastJSONHelper.parseToList(app_focus, AppAdsModel.AppAdsVPImgModel.class);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
