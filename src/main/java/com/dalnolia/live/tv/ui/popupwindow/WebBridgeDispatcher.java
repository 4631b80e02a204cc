/*
 * Connects a web bridge Dispatcher to annotated methods of a target object. The constructor starts
 * a one-thread executor that fills a map from six message names to MessageHandler objects, scans
 * the target's public methods for @HandlerRegister, and registers the handler map with the bridge.
 * When a message arrives, its handler wraps the payload and responder in an Envelope, and dispatch
 * invokes the target method whose annotation value matches. registerHandlers and release are
 * synchronized on this instance, and release stops the executor and drops the bridge, the target
 * and both maps.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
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

public class WebBridgeDispatcher {
    public static ChangeQuickRedirect patchRedirect;
    private Dispatcher bridge;
    /**
     * Message name to handler, handed to the bridge. release sets it to null, and registerHandlers
     * checks for that to skip its work.
     */
    private Map<String, MessageHandler> handlers = new HashMap();
    /**
     * Annotation value to target method, filled by registerHandlers on the executor thread and
     * read by dispatch.
     */
    private Map<String, Method> handlerMethods = new HashMap();
    private ExecutorService executor;
    private Object target;
    private Runnable registerTask = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 364, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            registerHandlers();
        }
    };

    public WebBridgeDispatcher(Dispatcher bridgeInterface, Object target) {
        this.target = target;
        this.bridge = bridgeInterface;
        // Registration runs on this single worker thread, so the bridge receives the handlers only
        // after the task has run, not by the time the constructor returns.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    private void dispatch(String key, Envelope<?> envelope) {
        if (PatchProxy.proxy(new Object[]{key, envelope}, this, patchRedirect, false, 361, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unknown keys are dropped silently. For example, if the target has no
        // @HandlerRegister("isAnchor") method, dispatch returns and never touches the responder.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(key)) {
            return;
        }
        try {
            Method handler = handlerMethods.get(key);
            if (handler != null) {
                // The envelope is the only argument, so each annotated method must be public and
                // take a single parameter that accepts an Envelope. A method with another
                // signature makes invoke throw IllegalArgumentException, which neither catch
                // handles.
                handler.invoke(target, envelope);
            }
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null map means release has already run.
        if (handlers == null) {
            return;
        }
        handlers.put("shareApp", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object o, Responder responder) {
                if (PatchProxy.proxy(new Object[]{o, responder}, this, patchRedirect, false, 365, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<ShareModel> envelope = new Envelope<>();
                // The payload must be a ShareModel, or this cast throws inside the handler. The
                // other five handlers pass the payload through untyped.
                envelope.value = (ShareModel) o;
                envelope.callback = responder;
                dispatch("shareApp", envelope);
            }
        });
        handlers.put("roomClose", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object o, Responder responder) {
                if (PatchProxy.proxy(new Object[]{o, responder}, this, patchRedirect, false, 366, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope envelope = new Envelope();
                envelope.value = o;
                envelope.callback = responder;
                dispatch("roomClose", envelope);
            }
        });
        handlers.put("shareTo", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object o, Responder responder) {
                if (PatchProxy.proxy(new Object[]{o, responder}, this, patchRedirect, false, 367, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope envelope = new Envelope();
                envelope.value = o;
                envelope.callback = responder;
                dispatch("shareTo", envelope);
            }
        });
        handlers.put("currentRoomID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object o, Responder responder) {
                if (PatchProxy.proxy(new Object[]{o, responder}, this, patchRedirect, false, 368, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope envelope = new Envelope();
                envelope.value = o;
                envelope.callback = responder;
                dispatch("currentRoomID", envelope);
            }
        });
        handlers.put("getCategoryID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object o, Responder responder) {
                if (PatchProxy.proxy(new Object[]{o, responder}, this, patchRedirect, false, 369, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope envelope = new Envelope();
                envelope.value = o;
                envelope.callback = responder;
                dispatch("getCategoryID", envelope);
            }
        });
        handlers.put("isAnchor", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object o, Responder responder) {
                if (PatchProxy.proxy(new Object[]{o, responder}, this, patchRedirect, false, 370, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope envelope = new Envelope();
                envelope.value = o;
                envelope.callback = responder;
                dispatch("isAnchor", envelope);
            }
        });
        // getMethods returns public methods, inherited ones included. If two methods share an
        // annotation value, the one met later in the array wins, and the order of that array is
        // unspecified.
        Method[] methods = target.getClass().getMethods();

        for (Method m : methods) {
            HandlerRegister funcName = m.getAnnotation(HandlerRegister.class);
            if (funcName != null) {
                String key = funcName.value();
                handlerMethods.put(key, m);
            }
        }
        // Registered last, so handlerMethods is already filled before the bridge can call any
        // handler.
        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerTask = null;
        // If registration has not started, shutdownNow discards the queued task. If registration
        // is running, this synchronized method waits for it to finish first.
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        // Cleared rather than set to null, so a dispatch arriving after release hits the isEmpty
        // check and returns.
        handlerMethods.clear();
        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        // Setting handlers to null makes any later registerHandlers call return early.
        handlers = null;
    }
}
