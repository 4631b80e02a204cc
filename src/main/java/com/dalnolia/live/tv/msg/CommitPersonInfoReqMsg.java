/*
 * Submits the applicant's category id, real name, card number and card picture with method
 * "anchor.apply".
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交个人信息
 */
public class CommitPersonInfoReqMsg extends RequestMsg {

    public CommitPersonInfoReqMsg(String id,String name,String card_id,String pic) {
        Map<String,String> map_p = new HashMap<>();
        map_p.put("categoryId",id);
        map_p.put("realName",name);
        map_p.put("cardId",card_id);
        map_p.put("cardPic",pic);
        // The agreement field always goes out as "1", under the key spelled exactly "aggrement".
        map_p.put("aggrement","1");
        put("p",map_p);
        put("m","anchor.apply");
    }

    @Override
    public String getUrl() {
        return Urls.COMMIT_PERSON_INFO;
    }
}
