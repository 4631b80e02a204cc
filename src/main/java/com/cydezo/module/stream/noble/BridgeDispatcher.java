/*
 * Routes named messages from a web page's JavaScript bridge to methods on a target object marked
 * with @HandlerRegister. The constructor starts a single-thread executor that builds one
 * MessageHandler per supported name, maps each annotation value on the target to its method, and
 * only then registers the handler map with the Dispatcher. Each handler wraps the incoming data
 * and Responder in an Envelope and calls dispatch, which invokes the matching target method by
 * reflection. release() stops the executor, clears the method map, resets the Dispatcher and drops
 * the target, after which dispatch returns early.
 */
package com.cydezo.module.stream.noble;

import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeDispatcher {

    private Object target;
    private Dispatcher jsBridge;
    /**
     * Message name to handler, handed to the bridge in one batch once registration finishes.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Annotation value to public target method; filled on the executor thread and read by
     * dispatch.
     */
    private Map<String, Method> annotatedMethods = new HashMap<>();
    private ExecutorService executor;

    public BridgeDispatcher(Dispatcher jsBridge, Object target) {
        this.target = target;
        this.jsBridge = jsBridge;
        // Registration runs on this separate thread, so the constructor returns before any handler
        // is registered with the bridge.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    /**
     * Names with no annotated method are ignored without a response; the method is invoked with
     * the envelope as its only argument, so annotated methods must take one Envelope parameter.
     */
    private void dispatch(String method, Envelope<?> envelope) {
        if (annotatedMethods == null || annotatedMethods.isEmpty() || !annotatedMethods.containsKey(method)) return;
        try {
            final Method method1 = annotatedMethods.get(method);
            if (method1 != null) method1.invoke(target, envelope);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Held as a field so it can be handed to the executor; release() clears it.
     */
    private Runnable registerTask = new Runnable() {
        @Override public void run() {
            registerHandlers();
        }
    };

    /**
     * Synchronized on this object, as release() is, so release cannot run while the maps are being
     * filled.
     */
    private synchronized void registerHandlers() {
        // This handler and the next cast data to a model type, so data of another type throws
        // ClassCastException inside the handler.
        handlers.put("shareApp", new MessageHandler() {
            @Override public void handle(Object data, Responder responder) {
                Envelope<ShareModel> envelope = new Envelope<>();
                envelope.value = (ShareModel) data;
                envelope.callback = responder;
                dispatch("shareApp", envelope);
            }
        });

        handlers.put("jumpToPageWithActionURLString", new MessageHandler() {
            @Override public void handle(Object data, Responder responder) {
                Envelope<OpenUrl> envelope = new Envelope<>();
                envelope.value = (OpenUrl) data;
                envelope.callback = responder;
                dispatch("jumpToPageWithActionURLString", envelope);
            }
        });

        // The remaining handlers pass the data through untyped.
        handlers.put("roomClose", new MessageHandler() {
            @Override public void handle(Object data, Responder responder) {
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = responder;
                dispatch("roomClose", envelope);
            }
        });

        handlers.put("shareTo", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = responder;
                dispatch("shareTo", envelope);
            }
        });

        handlers.put("currentRoomID", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = responder;
                dispatch("currentRoomID", envelope);
            }
        });

        handlers.put("getCategoryID", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = responder;
                dispatch("getCategoryID", envelope);
            }
        });

        handlers.put("isAnchor", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = responder;
                dispatch("isAnchor", envelope);
            }
        });




        // Map each @HandlerRegister value on the target to its method.
        final Method[] methods = target.getClass().getMethods();
        // getMethods returns only public methods, inherited ones included; if two share a value,
        // the one seen last wins, and that order is unspecified.
        for (Method method : methods) {
            HandlerRegister hr = method.getAnnotation(HandlerRegister.class);
            if (hr != null) {
                final String module = hr.value();
                annotatedMethods.put(module, method);
            }
        }

        // Registering after the method map is filled lets the very first message find its target
        // method.
        jsBridge.registerHandlers(handlers);
    }

    public synchronized void release() {
            this.registerTask = null;
            // shutdownNow also interrupts the registration thread if it is still running.
            if (!this.executor.isShutdown()) executor.shutdownNow();
            annotatedMethods.clear();

            if (this.jsBridge != null) {
                // The bridge is reset before the reference is dropped so it stops calling these
                // handlers.
                this.jsBridge.reset();
                this.jsBridge = null;
            }
            this.target = null;
            this.handlers = null;
    }
}
