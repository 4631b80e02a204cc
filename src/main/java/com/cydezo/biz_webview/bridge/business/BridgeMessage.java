/*
 * Plain holder pairing an action string with its MessageHandler payload.
 */
package com.cydezo.biz_webview.bridge.business;

import com.cydezo.bridge.handler.MessageHandler;

public class BridgeMessage {

    public String action;

    public MessageHandler payload;
}
