/*
 * Connects named Dispatcher messages to public @HandlerRegister methods of a target object. The
 * constructor runs registerHandlers on a one-thread pool. That method builds a MessageHandler for
 * each of nine fixed names, indexes the target's annotated methods by annotation value, and only
 * then registers the handlers with the Dispatcher. Each handler wraps the data and Responder in an
 * Envelope for dispatchToHandler, which invokes the matching method reflectively. registerHandlers
 * and release are synchronized, so they never interleave.
 */
package com.cydezo.module.stream.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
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

public class WebBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This reference is set to null by release after reset has been called on it.
     */
    private Dispatcher bridge;
    private Runnable initTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13798, new Class[0], Void.TYPE).isSupported) {
                WebBridge.this.registerHandlers();
            }
        }
    };
    /**
     * Maps an annotation value to the target method to invoke. It is empty before registration and
     * after release, so lookups in those windows find nothing.
     */
    private Map<String, Method> mAnnotatedMethods = new HashMap<>();
    /**
     * Maps each bridge message name to its handler. It becomes null after release, and that null
     * is what stops a late registerHandlers run.
     */
    private Map<String, MessageHandler> mHandlers = new HashMap<>();
    private Object target;
    private ExecutorService threadPool;

    public WebBridge(Dispatcher dispatcher, Object target) {
        this.target = target;
        this.bridge = dispatcher;
        // Registration runs off the constructing thread, so the constructor returns before any
        // handler is registered with the Dispatcher.
        this.threadPool = Executors.newFixedThreadPool(1);
        this.threadPool.execute(this.initTask);
    }

    private void dispatchToHandler(String name, Envelope<?> envelope) {
        // Returns without invoking when no annotated method carries the name. For example, a
        // roomClose message does nothing if the target has no @HandlerRegister("roomClose")
        // method.
        if (!PatchProxy.proxy(new Object[]{name, envelope}, this, changeQuickRedirect, false, 13795, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported && this.mAnnotatedMethods != null && !this.mAnnotatedMethods.isEmpty() && this.mAnnotatedMethods.containsKey(name)) {
            try {
                Method method = this.mAnnotatedMethods.get(name);
                if (method != null) {
                    // The method receives the single Envelope argument. A different parameter list
                    // makes invoke throw IllegalArgumentException, which is not caught here.
                    method.invoke(this.target, envelope);
                }
            } catch (IllegalAccessException e) {
                // Access errors and exceptions thrown by the target method are printed and
                // swallowed, not passed to the Dispatcher's caller.
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    // Registers the bridge handlers and collects the target's @HandlerRegister methods
    private synchronized void registerHandlers() {
        // Does nothing if release already ran, because release nulls mHandlers under the same
        // lock.
        if (this.mHandlers != null && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13796, new Class[0], Void.TYPE).isSupported) {
            // Every handler wraps data and the Responder in a new Envelope and dispatches under
            // its own name, so the target method finds the Responder in envelope.callback.
            this.mHandlers.put("shareApp", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13800, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        // Data that is not a ShareModel fails here with ClassCastException. Of the
                        // other handlers, only jumpToPageWithActionURLString casts its data.
                        envelope.value = (ShareModel) data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("shareApp", envelope);
                    }
                }
            });
            this.mHandlers.put("jumpToPageWithActionURLString", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13801, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = (OpenUrl) data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("jumpToPageWithActionURLString", envelope);
                    }
                }
            });
            this.mHandlers.put("roomExpand", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13802, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("roomExpand", envelope);
                    }
                }
            });
            this.mHandlers.put("roomClose", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13803, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("roomClose", envelope);
                    }
                }
            });
            this.mHandlers.put("shareTo", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13804, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("shareTo", envelope);
                    }
                }
            });
            // currentRoomID and getCurrentRoomId are separate keys; each reaches the target only
            // if a method is annotated with that exact value.
            this.mHandlers.put("currentRoomID", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13805, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("currentRoomID", envelope);
                    }
                }
            });
            this.mHandlers.put("getCurrentRoomId", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13806, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("getCurrentRoomId", envelope);
                    }
                }
            });
            this.mHandlers.put("getCategoryID", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13807, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("getCategoryID", envelope);
                    }
                }
            });
            this.mHandlers.put("isAnchor", new MessageHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 13799, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        WebBridge.this.dispatchToHandler("isAnchor", envelope);
                    }
                }
            });
            // getMethods lists public methods, inherited ones included. When two of them carry the
            // same value, the one seen last wins, and that order is unspecified.
            for (Method method : this.target.getClass().getMethods()) {
                HandlerRegister handlerRegister = method.getAnnotation(HandlerRegister.class);
                if (handlerRegister != null) {
                    String value = handlerRegister.value();
                    this.mAnnotatedMethods.put(value, method);
                }
            }
            // Registering after the scan means any message the Dispatcher delivers finds
            // mAnnotatedMethods already filled.
            this.bridge.registerHandlers(this.mHandlers);
        }
    }

    /**
     * Shuts down the pool, empties the method index, resets and drops the Dispatcher, and clears
     * the target and handlers. It waits for a running registration or makes a later one exit
     * early. Calling it again is harmless because each step is guarded or repeatable.
     */
    public synchronized void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13797, new Class[0], Void.TYPE).isSupported) {
            this.initTask = null;
            if (!this.threadPool.isShutdown()) {
                // shutdownNow discards initTask if it has not started; if it already started, the
                // null mHandlers check ends it.
                this.threadPool.shutdownNow();
            }
            this.mAnnotatedMethods.clear();
            if (this.bridge != null) {
                this.bridge.reset();
                this.bridge = null;
            }
            // With the target null and the method map empty, dispatchToHandler returns early and
            // never invokes on a null target.
            this.target = null;
            this.mHandlers = null;
        }
    }
}
