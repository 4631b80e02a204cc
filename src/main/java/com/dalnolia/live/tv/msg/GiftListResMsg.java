/*
 * Parses the gift-list data array into NewGiftModel items. Each getData call also broadcasts the
 * same array as JSON text through LocalBroadcastManager. Receivers match the action
 * BROAD_ACTION_GIFTLIST_TO_WEBVIEW and read the intent_GIFT_LIST extra, so changing either string
 * breaks them.
 */
package com.dalnolia.live.tv.msg;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.NewGiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表
 */

public class GiftListResMsg extends ResponseMsg<List<NewGiftModel>> {

    public GiftListResMsg(int what) {
        super(what);
    }

    @Override
    public List<NewGiftModel> getData() {
        List<NewGiftModel> datalist = new ArrayList<NewGiftModel>();
        try{
            QMJSONHelper helper = new QMJSONHelper(fastjsonObject.getJSONArray("data"));
            // The broadcast runs after parsing, so a parse exception skips it and returns the
            // empty list. A null from parse2List is returned as is.
            datalist= helper.parse2List(NewGiftModel.class);
            // 将礼物列表广播给WebView
            sendGiftListToWebView(fastjsonObject.getJSONArray("data").toJSONString());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return datalist;
    }

    public void sendGiftListToWebView(String list) {
        Intent intent = new Intent("BROAD_ACTION_GIFTLIST_TO_WEBVIEW");
        intent.putExtra("intent_GIFT_LIST", list);
        LocalBroadcastManager.getInstance(FrameApplication.getApp()).sendBroadcast(intent);
    }
}
