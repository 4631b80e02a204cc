package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSON;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.CategoryItemModel;

import java.util.List;

/**
 * The category list (a JSON array of categories); null when the body is not such an array.
 */
public class CateListResMsg extends ResponseMsg<List<CategoryItemModel>> {

    public CateListResMsg(int what) {
        super(what);
    }

    @Override
    public List<CategoryItemModel> getData() {
        try {
            return new QMJSONHelper(JSON.parseArray(getResponse())).parse2List(CategoryItemModel.class);
        } catch (Exception e) {
            return null;
        }
    }
}
