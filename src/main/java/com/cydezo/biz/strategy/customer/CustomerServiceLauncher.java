package com.cydezo.biz.strategy.customer;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * Opens the customer-service chat (Sobot) for the signed-in user, so the agent sees who asks.
 */
public class CustomerServiceLauncher {

    public static void startCustomerService(Context context) {
        if (context == null) {
            return;
        }
        Information info = new Information();
        if (UserInfoCache.isLoggedIn()) {
            info.setUid(String.valueOf(UserInfoCache.getUid()));
            info.setUname(UserInfoCache.getNickname());
            info.setFace(UserInfoCache.getPortrait());
        }
        SobotApi.startSobotChat(context, info);
    }
}
