package com.cydezo.bridge.handler;

import com.cydezo.bridge.callback.Responder;

/**
 * A implement of null object pattern for MessageHandler interface.
 * Would return "not found" message and 404 http status code for a handlerName.
 */
public class NotFoundHandler implements MessageHandler {

    private NotFoundHandler() {
    }
    @Override
    public void handle(Object value, Responder response) {
        // The value is formatted into the message as the missing handler name. No data goes back,
        // only code 404.
        response.respond(null, 404, String.format("handlerName: %s not found.", value));
    }

    public static class InstanceHolder {
        private static NotFoundHandler instance = new NotFoundHandler();
        public static NotFoundHandler getInstance() {
            return instance;
        }
    }
}
