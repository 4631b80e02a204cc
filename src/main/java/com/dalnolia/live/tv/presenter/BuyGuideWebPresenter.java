/*
 * Buys a guard from a web page flow. buy builds the request from its four strings and posts it as
 * JSON, with the reply tagged RES_BUY_GUIDE. handMsg then either sends the user to recharge,
 * toasts a purchase success, or does nothing for any other result.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.msg.BuyGuideReqMsg;
import com.dalnolia.live.tv.msg.BuyGuideResMsg;
import com.dalnolia.live.tv.utils.AndroidUtils;

public class BuyGuideWebPresenter extends BaseCommPresenter {

    private static final int REQ_BUY_GUIDE = 0x1001;
    private static final int RES_BUY_GUIDE = 0x1002;

    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what){
            case RES_BUY_GUIDE:
                if(msg.obj instanceof BuyGuideResMsg){
                    BuyGuideResMsg res = (BuyGuideResMsg)msg.obj;

                    if("10".equals(res.getResult())){ // code 10: too few coins for the guard
                        // Assumes the hosting activity is a FragmentActivity; any other activity
                        // type throws ClassCastException here.
                        FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
                        AndroidUtils.jumpToRecharge(fragmentActivity);
                        // Returns before the success check, so a result of "10" never shows the
                        // success toast.
                        return;
                    }

                    // Any other failure result falls through without feedback to the user.
                    if((res.isSuc())){
                        iView.toast("购买守护成功");
                    }
                }
                break;
        }
    }

    public void buy(String type, String cost, String months,String roomId) {
        BuyGuideReqMsg reqMsg = new BuyGuideReqMsg(type,cost,months,roomId);
        BuyGuideResMsg resMsg = new BuyGuideResMsg(RES_BUY_GUIDE);
        sendHttpPostJson(reqMsg,resMsg);
    }
}
