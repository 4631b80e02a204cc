/*
 * Parses the raw reply as a JSON array of ChannelItem, then filters that list in place before
 * returning it.
 */
package com.dalnolia.live.tv.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.protocal.http.ResponseMsg;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.ChannelItem;

import java.util.Iterator;
import java.util.List;

public class ChannelResMsg extends ResponseMsg<List<ChannelItem>>{

    public ChannelResMsg(int what) {
        super(what);
    }

    @Override
    public List<ChannelItem> getData() {
        List<ChannelItem> list = null;
        try {
            String response = getResponse();
            com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(response);
            QMJSONHelper qmjsonHelper = new QMJSONHelper(jsonArray);
            list = qmjsonHelper.parse2List(ChannelItem.class);
            // drop channels missing a name or slug
            Iterator<ChannelItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                ChannelItem item = iterator.next();
                if ( TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.slug) ) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
        }
        // If parse2List returns null, the iterator call throws and null comes back. If a null item
        // throws partway, the list returns only partly filtered.
        return list;
    }
}
