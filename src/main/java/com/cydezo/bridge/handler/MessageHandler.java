package com.cydezo.bridge.handler;

import com.cydezo.bridge.callback.Responder;

/**
 * A message handler is a callback for a message sent from JavaScript.
 */
public interface MessageHandler {
	/**
	 * Could be overrode for implementer to handle message from js, and return response if needed.
	 * @param value data from js
	 * @param response responder through which the handler could return a response to js.
	 */
	void handle(Object value, Responder response);
}
