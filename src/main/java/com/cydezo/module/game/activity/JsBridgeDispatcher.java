/*
 * Links a web bridge Dispatcher to annotated methods on a target object. The constructor starts a
 * single-thread executor that runs registerHandlers, which adds a closeWebView handler for the
 * bridge and indexes the target's public @HandlerRegister methods by annotation value. When the
 * page sends closeWebView, the handler wraps the data and responder in an Envelope, and
 * invokeHandler calls the matching method reflectively. release stops the executor and drops every
 * reference.
 */
package com.cydezo.module.game.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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

public class JsBridgeDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ExecutorService executor;
    private Dispatcher bridge;
    /**
     * handlers maps bridge message names to the callbacks given to the bridge, while
     * handlerMethods maps annotation values to target methods; release sets handlers to null, and
     * registerHandlers checks for that.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    private Map<String, Method> handlerMethods = new HashMap<>();
    private Object target;

    private Runnable registerTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6684, new Class[0],
                    void.class).isSupported) {
                return;
            }
            registerHandlers();
        }
    };

    public JsBridgeDispatcher(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // Registration runs off the calling thread, so the bridge only has the handlers once that
        // task finishes.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    private void invokeHandler(String method, Envelope<?> envelope) {
        if (PatchProxy.proxy(new Object[]{method, envelope}, this, changeQuickRedirect, false, 6681,
                new Class[]{String.class, Envelope.class}, void.class).isSupported) {
            return;
        }
        // Before registration has filled handlerMethods, or after release has cleared it, the call
        // does nothing.
        if (handlerMethods == null || handlerMethods.isEmpty()) {
            return;
        }
        if (handlerMethods.containsKey(method)) {
            try {
                Method invokeMethod = handlerMethods.get(method);
                if (invokeMethod != null) {
                    // Access and invocation errors are only printed, and an exception thrown
                    // inside the target method arrives wrapped in InvocationTargetException.
                    invokeMethod.invoke(target, envelope);
                }
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6682, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A null map means release has already run while this task was still queued, so
        // registration is skipped.
        if (handlers == null) {
            return;
        }
        handlers.put("closeWebView", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 6685,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = data;
                envelope.callback = responder;
                invokeHandler("closeWebView", envelope);
            }
        });
        // Collect the target's public methods annotated as bridge handlers
        Method[] methods = target.getClass().getMethods();
        for (Method method : methods) {
            HandlerRegister an = method.getAnnotation(HandlerRegister.class);
            if (an != null) {
                String key = an.value();
                handlerMethods.put(key, method);
            }
        }
        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6683, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A second call is tolerated, since the isShutdown check and the bridge null check skip
        // work that was already done.
        registerTask = null;
        if (!executor.isShutdown()) {
            // Both methods hold this object's lock, so release waits for a running registration to
            // finish, and a registration that has not started is dropped by shutdownNow.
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
