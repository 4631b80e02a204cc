/*
 * Routes JavaScript bridge messages to annotated methods on a target object. The constructor
 * starts a one-thread executor that runs registerHandlers in the background. That step registers a
 * closeWebView handler with the Dispatcher and maps each public method carrying HandlerRegister to
 * its annotation value. When closeWebView arrives, the data and responder are wrapped in an
 * Envelope, and the method mapped to that name is invoked reflectively on the target. release
 * stops the executor and drops the bridge, target and maps; it shares a lock with
 * registerHandlers, so the two never interleave.
 */
package com.dalnolia.live.tv.ui.activity;

import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JsBridgeHandler {

    private Dispatcher bridge;
    private Object target;

    private ExecutorService executor;

    private Map<String, MessageHandler> handlers = new HashMap<>();
    private Map<String, Method> handlerMethods = new HashMap<>();


    public JsBridgeHandler(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        executor = Executors.newFixedThreadPool(1);
        executor.execute(dispatchTask);
    }


    /**
     * Does nothing when no method is mapped to the name. Reflective failures, including exceptions
     * thrown by the target method, are printed and not passed to the caller.
     */
    private void dispatchMessage(String handler, Envelope<?> envelope) {

        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(handler)) {
            return;
        }

        try {
            Method method = handlerMethods.get(handler);
            if (method == null) {
                return;
            }
            method.invoke(target, envelope);
        } catch (IllegalAccessException illegalAccess) {
            illegalAccess.printStackTrace();
        } catch (InvocationTargetException invocationTarget) {
            invocationTarget.printStackTrace();
        }
    }

    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            JsBridgeHandler.this.registerHandlers();
        }
    };


    /**
     * Returns at once if release already ran, since handlers is then null. getMethods finds only
     * public methods, inherited ones included.
     */
    private synchronized void registerHandlers() {
        if (handlers == null) {
            return;
        }
        handlers.put("closeWebView", new MessageHandler() {
            @Override
            public void handle(Object data, Responder callback) {
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = callback;
                dispatchMessage("closeWebView", envelope);
            }
        });

        Method[] methods = target.getClass().getMethods();
        for (Method method : methods) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String value = annotation.value();
                handlerMethods.put(value, method);
            }
        }
        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {

        dispatchTask = null;

        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        handlerMethods.clear();
        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
