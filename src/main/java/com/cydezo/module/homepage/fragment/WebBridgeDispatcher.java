/*
 * Routes web bridge messages to annotated methods on a target object. A background task registers
 * four named MessageHandlers and scans the target's public methods for @HandlerRegister, mapping
 * each annotation value to its method, and only then hands the handler map to the bridge. When the
 * bridge calls a handler, it wraps the argument and responder in an Envelope, and dispatch invokes
 * the target method registered under the same name. release stops the background thread, clears
 * the mappings, resets the bridge and drops the target; registration and release hold the same
 * lock.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebBridgeDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the handler map as the last step of registration; release resets it and drops it.
     */
    private Dispatcher bridge;
    /**
     * Maps each message name to the handler given to the bridge. It becomes null after release,
     * which makes a late registration return at once.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Maps each message name to the target method it invokes; registration fills it and dispatch
     * reads it.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();
    private ExecutorService executor;
    /**
     * Holds the annotated public methods that receive envelopes; the scan reads its class, so it
     * must be non-null when registration runs.
     */
    private Object target;
    private Runnable initTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            registerHandlers();
        }
    };

    /**
     * Returns before any handler exists; the bridge learns of the handlers only when the
     * background task reaches the final step of registerHandlers.
     */
    public WebBridgeDispatcher(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // Handlers are registered on a single background thread
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    /**
     * Looks up the target method registered for the message name and calls it with the envelope as
     * its only argument. A name with no mapped method is dropped, and its responder is never
     * called.
     */
    private void dispatch(String msg, Envelope<?> envelope) {
        if (PatchProxy.proxy(new Object[]{msg, envelope}, this, changeQuickRedirect, false, 7687, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handlerMethods != null && !handlerMethods.isEmpty() && this.handlerMethods.containsKey(msg)) {
            try {
                Method method = this.handlerMethods.get(msg);
                if (method != null) {
                    // The target method must take one parameter that an Envelope can be passed to.
                    // Exceptions thrown inside it arrive wrapped in InvocationTargetException and
                    // are printed, not rethrown.
                    method.invoke(target, envelope);
                }
            } catch (IllegalAccessException ignore) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ignore);
            } catch (InvocationTargetException ignore) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ignore);
            }
        }
    }

    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If release already ran, handlers is null, so this returns before touching the null
        // target.
        if (handlers == null) {
            return;
        }
        // Each handler wraps the bridge argument and responder in a new Envelope and routes it
        // under its own key. Adding a message therefore needs an entry here and a matching
        // @HandlerRegister method on the target.
        handlers.put("shareTo", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object arg, Responder responder) {
                if (PatchProxy.proxy(new Object[]{arg, responder}, this, changeQuickRedirect, false, 7691, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = arg;
                envelope.callback = responder;
                dispatch("shareTo", envelope);
            }
        });
        handlers.put("shareApp", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object arg, Responder responder) {
                if (PatchProxy.proxy(new Object[]{arg, responder}, this, changeQuickRedirect, false, 7692, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<ShareModel> envelope = new Envelope<>();
                // The cast runs before dispatch, so an argument of another type throws here,
                // inside the bridge's call, rather than in the target.
                envelope.value = (ShareModel) arg;
                envelope.callback = responder;
                dispatch("shareApp", envelope);
            }
        });
        handlers.put("onCallNativePay", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object arg, Responder responder) {
                if (PatchProxy.proxy(new Object[]{arg, responder}, this, changeQuickRedirect, false, 7693, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> envelope = new Envelope<>();
                envelope.value = arg;
                envelope.callback = responder;
                dispatch("onCallNativePay", envelope);
            }
        });
        handlers.put("_webview_getNobleType", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object arg, Responder responder) {
                if (PatchProxy.proxy(new Object[]{arg, responder}, this, changeQuickRedirect, false, 7694, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<SelectedNobleType> envelope = new Envelope<>();
                // As with shareApp, the argument is cast eagerly, so the target method always
                // receives a SelectedNobleType value or nothing at all.
                envelope.value = (SelectedNobleType) arg;
                envelope.callback = responder;
                dispatch("_webview_getNobleType", envelope);
            }
        });
        // Map each message name to the target's method annotated with @HandlerRegister
        Method[] methods = target.getClass().getMethods();
        // getMethods returns only public methods, inherited ones included, so annotated methods
        // must be public. If two methods share a value, the one seen last replaces the earlier
        // one, and that order is not fixed.
        for (Method method : methods) {
            HandlerRegister handlerRegister = method.getAnnotation(HandlerRegister.class);
            if (handlerRegister != null) {
                String key = handlerRegister.value();
                handlerMethods.put(key, method);
            }
        }
        // Handing the map over last means every method mapping already exists when the first
        // message can arrive.
        bridge.registerHandlers(handlers);
    }

    /**
     * Safe to call more than once: the shutdown and bridge steps are guarded, and the other steps
     * only clear or null fields.
     */
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTask = null;
        if (!executor.isShutdown()) {
            // If registration has not started, shutdownNow removes it from the queue. A
            // registration already running holds the lock, so release waits for it to finish.
            executor.shutdownNow();
        }
        // Once the map is cleared, dispatch finds it empty and ignores any message the bridge
        // still delivers.
        handlerMethods.clear();
        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
