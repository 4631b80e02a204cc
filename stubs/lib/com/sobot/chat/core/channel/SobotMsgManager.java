// Stand-in for the Sobot customer-service SDK's message manager (com.sobot.chat.core.channel.SobotMsgManager): gives the session cache.
package com.sobot.chat.core.channel;

import android.content.Context;

import com.sobot.chat.utils.ZhiChiConfig;

public class SobotMsgManager {
    private static final SobotMsgManager INSTANCE = new SobotMsgManager();
    private final ZhiChiConfig config = new ZhiChiConfig();

    public static SobotMsgManager getInstance(Context context) {
        return INSTANCE;
    }

    public ZhiChiConfig getConfig() {
        return config;
    }
}
