/*
 * Routes bridge messages to public methods of a target object that carry @HandlerRegister. On
 * construction a one-thread executor builds handlers for six fixed message names, maps each
 * annotated method by its annotation value, then registers the handlers with the host. Each
 * handler wraps the message and its Responder in an Envelope and calls dispatch, which invokes the
 * mapped method by reflection. release stops registration, resets the host and empties the method
 * map.
 */
package com.cydezo.module.live_room.controller.big_action;

import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.module.live_room.model.bridge.RoomSize;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 桥接调用分发器
 */

public class BridgeMethodDispatcher {
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * dispatch only reaches names present here, so a handler name with no matching annotated
     * method does nothing.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();
    private Object target;
    private Dispatcher host;
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }
    };
    private ExecutorService executor;

    public BridgeMethodDispatcher(Dispatcher host, Object target) {
        this.target = target;
        this.host = host;
        // Registration runs off the caller's thread, so the constructor returns before the host
        // has any handlers.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    private void dispatch(String method, com.cydezo.bridge.dispatch.Envelope<?> envelope) {
        // An unmapped name, for example "roomResize" with no annotated method, returns without
        // using the Responder; after release the map is empty, so every call returns here.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(method)) {
            return;
        }
        try {
            Method m = handlerMethods.get(method);
            if (m != null) {
                // The envelope is the only argument, so the annotated method must take one
                // parameter that accepts an Envelope.
                m.invoke(target, envelope);
            }
        } catch (IllegalAccessException e) {
            // Exceptions are printed and not rethrown, so the bridge handler still returns
            // normally.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Shares the lock with release; if release ran first, target is null and nothing is
     * registered.
     */
    private synchronized void registerHandlers() {
        if (target == null) {
            return;
        }
        // The share and resize handlers cast the raw message, so a message of another type throws
        // ClassCastException in handle.
        handlers.put("invokeNativeShare", new MessageHandler() {

            @Override
            public void handle(Object message, Responder callback) {
                com.cydezo.bridge.dispatch.Envelope<ShareModel> envelope = new com.cydezo.bridge.dispatch.Envelope<>();
                envelope.value = (ShareModel) message;
                envelope.callback = callback;

                dispatch("invokeNativeShare", envelope);
            }
        });
        handlers.put("shareApp", new MessageHandler() {
            @Override
            public void handle(Object message, Responder callback) {
                com.cydezo.bridge.dispatch.Envelope<ShareModel> envelope = new com.cydezo.bridge.dispatch.Envelope<>();
                envelope.value = (ShareModel) message;
                envelope.callback = callback;

                dispatch("shareApp", envelope);
            }
        });
        handlers.put("roomClose", new MessageHandler() {
            @Override
            public void handle(Object message, Responder callback) {
                com.cydezo.bridge.dispatch.Envelope<Object> envelope = new com.cydezo.bridge.dispatch.Envelope<>();
                envelope.value = message;
                envelope.callback = callback;

                dispatch("roomClose", envelope);
            }
        });
        handlers.put("roomResize", new MessageHandler() {
            @Override
            public void handle(Object message, Responder callback) {
                com.cydezo.bridge.dispatch.Envelope<RoomSize> envelope = new com.cydezo.bridge.dispatch.Envelope<>();
                envelope.value = (RoomSize) message;
                envelope.callback = callback;

                dispatch("roomResize", envelope);
            }
        });

        handlers.put("currentRoomID", new MessageHandler() {
            @Override
            public void handle(Object message, Responder callback) {
                com.cydezo.bridge.dispatch.Envelope<Object> envelope = new com.cydezo.bridge.dispatch.Envelope<>();
                envelope.value = message;
                envelope.callback = callback;

                dispatch("currentRoomID", envelope);
            }
        });

        handlers.put("getCategoryID", new MessageHandler() {
            @Override
            public void handle(Object message, Responder callback) {
                com.cydezo.bridge.dispatch.Envelope<Object> envelope = new com.cydezo.bridge.dispatch.Envelope<>();
                envelope.value = message;
                envelope.callback = callback;

                dispatch("getCategoryID", envelope);
            }
        });

        // 收集目标对象上带 @HandlerRegister 注解的方法
        Method[] methods = target.getClass().getMethods();
        // getMethods includes inherited public methods; if two carry the same value, the one seen
        // later wins, and that order is not defined.
        for (Method m :
                methods) {
            HandlerRegister annotation = m.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String method = annotation.value();
                handlerMethods.put(method, m);
            }
        }

        // Handlers reach the host only after the method map is filled.
        host.registerHandlers(handlers);
    }

    public synchronized void release() {
        initTask = null;
        // shutdownNow drops the registration task if it has not started; clearing initTask alone
        // would not stop it.
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        handlerMethods.clear();
        // With host nulled, a second release skips this reset.
        if (host != null) {
            host.reset();
            host = null;
        }
        target = null;
        handlers = null;
    }
}
