/*
 * Parses the whole raw reply text as a JSON array into a list of CategoryItemModel.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSON;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.CategoryItemModel;

import java.util.List;

public class CategoryListResMsg extends ResponseMsg<List<CategoryItemModel>> {

    public CategoryListResMsg(int what) {
        super(what);
    }

    @Override
    public List<CategoryItemModel> getData() {
        List<CategoryItemModel> list = null;
        try {
            String response = getResponse();
            com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(response);
            QMJSONHelper qmjsonHelper = new QMJSONHelper(jsonArray);
            list = qmjsonHelper.parse2List(CategoryItemModel.class);
        } catch (Exception e) {
        }
        return list;
    }
}
