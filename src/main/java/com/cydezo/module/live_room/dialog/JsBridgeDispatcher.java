/*
 * Connects a message bridge to annotated methods on a target object. The constructor hands a
 * registration task to a single-thread executor. That task builds one MessageHandler per known
 * action name, scans the target's public methods for HandlerRegister to map action names to
 * methods, and then registers the handlers with the bridge. When a message arrives, its handler
 * wraps the entity and responder in an Envelope, and invokeHandler calls the matching target
 * method by reflection with that envelope. release tears this down and drops the maps and
 * references.
 */
package com.cydezo.module.live_room.dialog;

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

import la.ixlevel.live.models.User;

public class JsBridgeDispatcher {
    private Runnable registerTask = new Runnable() {

        @Override
        public void run() {
            registerHandlers();
        }
    };

    /**
     * Maps each action name to its bridge-facing handler. release sets this to null, and
     * registerHandlers checks for that before filling it.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Maps each annotation value to the target method invoked for it. A later method with the same
     * value replaces an earlier one.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();
    private Dispatcher bridge;
    private Object target;
    private ExecutorService executor;

    public JsBridgeDispatcher(Dispatcher bridge, Object t) {
        target = t;
        this.bridge = bridge;
        // Registration runs off the calling thread, so the bridge may have no handlers yet when
        // the constructor returns.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    private void invokeHandler(String action, Envelope<?> params) {
        // Actions with no annotated method on the target are dropped silently, as are messages
        // that arrive before the scan has filled the map.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(action)) {
            return;
        }
        try {
            Method m = handlerMethods.get(action);
            if (m != null) {
                // The annotated method must take a single Envelope parameter. Exceptions it throws
                // arrive wrapped in InvocationTargetException and are only printed.
                m.invoke(target, params);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares its lock with release, so the two never interleave. If release has already run,
     * handlers is null and nothing is registered.
     */
    private synchronized void registerHandlers() {
        if (handlers == null) {
            return;
        }
        // 显示神秘人信息弹窗
        handlers.put("showMysteryDialog", new MessageHandler() {
            @Override
            public void handle(final Object entity, final Responder responder) {
                Envelope<User> params = new Envelope<>();
                // The bridge hands over a User only when its type registry names one for this
                // action; anything else arrives as no user.
                params.value = entity instanceof User ? (User) entity : null;
                params.callback = responder;
                invokeHandler("showMysteryDialog", params);
            }
        });

        // 跳转粉丝简历介绍页
        handlers.put("toFansDescPage", new MessageHandler() {
            @Override
            public void handle(final Object entity, final Responder responder) {
                Envelope<Object> params = new Envelope<>();
                params.value = entity;
                params.callback = responder;
                invokeHandler("toFansDescPage", params);
            }
        });

        // 请求直播间id
        handlers.put("currentRoomID", new MessageHandler() {
            @Override
            public void handle(final Object entity, final Responder responder) {
                Envelope<Object> params = new Envelope<>();
                params.value = entity;
                params.callback = responder;
                invokeHandler("currentRoomID", params);
            }
        });

        // 获取handler方法
        Method[] methods = target.getClass().getMethods();
        for (Method m : methods) {
            HandlerRegister annotation = m.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String annotationStr = annotation.value();
                handlerMethods.put(annotationStr, m);
            }
        }
        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {
        registerTask = null;
        if (!executor.isShutdown()) {
            // If registration has not started, shutdownNow removes it from the queue. A
            // registration that is already running holds the lock, so release waits until it
            // finishes.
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
