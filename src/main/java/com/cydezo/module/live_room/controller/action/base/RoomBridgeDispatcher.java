/*
 * Connects a web-page message bridge to annotated methods on a target object. On construction a
 * one-thread executor registers, in the background, one MessageHandler per known message name;
 * each handler wraps the page data and responder in an Envelope and invokes, by reflection, the
 * target method whose HandlerRegister value equals that name. The handler map goes to the bridge
 * only after the annotated methods are collected, and release shuts everything down.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import la.ixlevel.live.models.User;

public class RoomBridgeDispatcher {

    /**
     * Kept in a field so release can drop it; its only job is to call registerHandlers.
     */
    private Runnable initTask = new Runnable() {

        @Override
        public void run() {
            registerHandlers();
        }
    };
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Message name to target method, filled from HandlerRegister annotations; it stays empty until
     * the background registration finishes.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();
    private Dispatcher bridge;
    private Object target;
    private ExecutorService executor;

    public RoomBridgeDispatcher(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // One worker thread, so registration runs off the caller's thread and the constructor
        // returns before any handler exists.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    /**
     * Invokes the target method registered under methodName with the envelope as its only
     * argument. Unknown names are dropped silently, and errors from access or thrown inside the
     * target method are printed rather than rethrown. A method whose parameters cannot take an
     * Envelope makes invoke throw IllegalArgumentException, which is not caught here.
     */
    private void dispatch(String methodName, Envelope<?> msg) {
        // Also covers the time before registration completes and after release clears the map, so
        // the nulled target is never reached.
        if (handlerMethods == null || handlerMethods.isEmpty()) return;
        if (handlerMethods.containsKey(methodName)) {
            try {
                Method method = handlerMethods.get(methodName);
                if (method != null) {
                    method.invoke(target, msg);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Synchronized with release, so a release call waits while registration is in progress.
     */
    private synchronized void registerHandlers() {
        // Each key is both the name the page sends and the HandlerRegister value looked up in
        // dispatch, so the two must match exactly.
        handlers.put("roomClose", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("roomClose", msg);
            }
        });
        handlers.put("qmliveClosePage", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("qmliveClosePage", msg);
            }
        });
        handlers.put("invokeNativeShare", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                // Typed handlers cast the raw data first; a payload of another type throws
                // ClassCastException before dispatch is reached.
                Envelope<ShareModel> msg = new Envelope<>();
                msg.value = (ShareModel) data;
                msg.callback = responder;
                dispatch("invokeNativeShare", msg);
            }
        });
        handlers.put("shareApp", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<ShareModel> msg = new Envelope<>();
                msg.value = (ShareModel) data;
                msg.callback = responder;
                dispatch("shareApp", msg);
            }
        });
        handlers.put("invokeNativePay", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Money> msg = new Envelope<>();
                msg.value = (Money) data;
                msg.callback = responder;
                dispatch("invokeNativePay", msg);
            }
        });
        handlers.put("shareTo", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("shareTo", msg);
            }
        });
        handlers.put("currentRoomID", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("currentRoomID", msg);
            }
        });
        handlers.put("getCategoryID", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("getCategoryID", msg);
            }
        });
        handlers.put("isAnchor", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("isAnchor", msg);
            }
        });
        handlers.put("showMysteryDialog", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<User> msg = new Envelope<>();
                msg.value = (User) data;
                msg.callback = responder;
                dispatch("showMysteryDialog", msg);
            }
        });
        handlers.put("toFansDescPage", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> msg = new Envelope<>();
                msg.value = data;
                msg.callback = responder;
                dispatch("toFansDescPage", msg);
            }
        });
        handlers.put("toNobleDesc", new MessageHandler() {

            @Override
            public void handle(Object data, Responder responder) {
                Envelope<NobleDescNavigation> msg = new Envelope<>();
                msg.value = (NobleDescNavigation) data;
                msg.callback = responder;
                dispatch("toNobleDesc", msg);
            }
        });
        //解析注解
        Method[] methods = target.getClass().getMethods();
        // getMethods returns only public methods, inherited ones included, so annotated non-public
        // methods are never registered; if two methods share a name the one seen last overwrites
        // the other, and that order is unspecified.
        for (Method method : methods) {
            HandlerRegister registerName = method.getAnnotation(HandlerRegister.class);
            if (registerName != null) {
                String name = registerName.value();
                handlerMethods.put(name, method);
            }
        }
        // Registered last, so by the time the bridge can route a message, handlerMethods already
        // holds every annotated method.
        bridge.registerHandlers(handlers);
    }

    /**
     * Releasing twice is harmless: the second call finds the executor shut down and the bridge
     * null, and only re-clears the map.
     */
    public synchronized void release() {
        initTask = null;
        if (!executor.isShutdown()) {
            // If registration has not started yet, shutdownNow drops it from the queue, so it
            // never runs.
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
