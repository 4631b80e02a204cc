package com.cydezo.bridge.handler;

import com.cydezo.bridge.callback.Responder;

/**
 * A implement of null object pattern for MessageHandler interface.
 * Would return "params error" with code 300.
 */
public class ParamsErrorHandler implements MessageHandler {

    private ParamsErrorHandler() {
    }

    @Override
    public void handle(Object value, Responder response) {
        // The value is cast to String and echoed back with code 300. A non-String value throws
        // ClassCastException here.
        response.respond((String) value, 300, "params error");
    }


    public static class InstanceHolder {
        private static ParamsErrorHandler instance = new ParamsErrorHandler();

        public static ParamsErrorHandler getInstance() {
            return instance;
        }
    }
}
