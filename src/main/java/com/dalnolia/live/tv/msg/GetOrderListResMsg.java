/*
 * Parses the data array of an order-list response into OrderListModel items. It returns an empty,
 * non-null list when isSuc() fails or parsing throws.
 */
package com.dalnolia.live.tv.msg;

import com.alibaba.fastjson.JSONArray;
import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.OrderListModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *  获取订单列表
 */

public class GetOrderListResMsg extends ResponseMsg<List<OrderListModel>> {
    private String sn = "";

    public GetOrderListResMsg(int what) {
        super(what);
    }

    @Override
    public List<OrderListModel> getData() {
        List<OrderListModel> list = new ArrayList<>();
        try {
            if (isSuc()) {
                JSONArray jsonObject_data = fastjsonObject.getJSONArray("data");
                // The cast is unchecked, so element types are not verified here. If parseToList
                // returns null, addAll throws and the list stays empty.
                list.addAll((Collection<? extends OrderListModel>) FastJSONHelper.parseToList(jsonObject_data, OrderListModel.class));
            }
        }catch (Exception e){}
        return list;
    }
}
