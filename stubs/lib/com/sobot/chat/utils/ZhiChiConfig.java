// Stand-in for the Sobot customer-service SDK's session cache (com.sobot.chat.utils.ZhiChiConfig): the init model and message list
// kept for the chat screen, cleared on logout.
package com.sobot.chat.utils;

import java.util.ArrayList;
import java.util.List;

public class ZhiChiConfig {
    private static Object initModel;
    private static final List<Object> messageList = new ArrayList<>();

    public static synchronized void clearInitModel() {
        initModel = null;
    }

    public static synchronized void clearMessageList() {
        messageList.clear();
    }
}
