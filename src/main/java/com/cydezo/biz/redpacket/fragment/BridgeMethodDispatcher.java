/*
 * Connects a bridge Dispatcher to public methods of a target object that carry @HandlerRegister.
 * The constructor queues registerHandlers on a one-thread executor. That method maps each
 * annotation value to its method and passes the bridge a handler map. The map's "disimiss" entry
 * wraps data and responder in an Envelope and hands it to dispatch, which invokes the method
 * registered under that name. registerHandlers and release share the instance lock, so release
 * waits for a running registration.
 */
package com.cydezo.biz.redpacket.fragment;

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

public class BridgeMethodDispatcher {
    private ExecutorService executor;

    //按名称注册的消息处理器
    private Map<String, MessageHandler> handlers = new HashMap<>();

    //被注解标记的方法
    private Map<String, Method> handlerMethods = new HashMap<>();

    private Object target;
    private Dispatcher bridge;

    private Runnable registerTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }

    };

    public BridgeMethodDispatcher(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // Registration runs on the worker thread, so handlers may reach the bridge only after the
        // constructor has returned.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    /**
     * 派发具体方法
     */
    private void dispatch(String name, Envelope envelope) {
        // Unknown names return silently, and so does every name once release() has cleared the
        // map.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(name)) {
            return;
        }

        try {
            Method method = handlerMethods.get(name);
            if (method != null) {
                // The target method must take one Envelope argument; exceptions it throws arrive
                // as InvocationTargetException and are only printed.
                method.invoke(target, envelope);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private synchronized void registerHandlers() {
        // Lets a registration that begins after release() has nulled target stop before touching
        // the cleared state.
        if (target == null) {
            return;
        }
        handlers.put("disimiss", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope envelope = new Envelope();
                envelope.value = data;
                envelope.callback = responder;
                dispatch("disimiss", envelope);
            }
        });

        // 遍历所有的方法，获取有HandlerRegister注解的方法
        Method[] methos = target.getClass().getMethods();
        for (Method method : methos) {
            HandlerRegister handlerAnnotation = method.getAnnotation(HandlerRegister.class);
            if (handlerAnnotation != null) {
                String name = handlerAnnotation.value();
                // getMethods also covers inherited public methods; a later method with the same
                // annotation value replaces the earlier one.
                handlerMethods.put(name, method);
            }
        }

        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {
        registerTask = null;

        if (!executor.isShutdown())
            executor.shutdownNow();

        handlerMethods.clear();

        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
