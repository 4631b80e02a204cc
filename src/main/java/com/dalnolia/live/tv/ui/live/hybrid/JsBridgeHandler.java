/*
 * Routes named messages from a web bridge Dispatcher to public methods of a target object marked
 * with @HandlerRegister. The constructor queues registerHandlers on a one-thread executor, so
 * registration happens off the caller's thread and after the constructor returns. registerHandlers
 * builds a MessageHandler for each supported message name. Each one wraps the payload and
 * responder in an Envelope and calls invokeHandler. It then scans the target for annotated methods
 * and hands the wrapper map to the dispatcher. invokeHandler looks the name up and calls the
 * matching method by reflection. release holds the same lock as registerHandlers; it stops the
 * executor and drops the target, the dispatcher and the handler tables.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.model.PlayerPosition;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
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
    public static ChangeQuickRedirect patchRedirect;

    private Object target;
    /**
     * Dispatcher that is given the handlers map at the end of registerHandlers and is reset and
     * dropped by release.
     */
    private Dispatcher bridge;
    /**
     * Message name to wrapper handler; filled on the executor thread and null after release, which
     * registerHandlers checks for.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    private Map<String, Method> handlerMethods = new HashMap<>();
    private Runnable initTask = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            // When PatchProxy reports the call as handled by a patch, registration is skipped
            // here; most methods in this class start with the same check.
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            registerHandlers();
        }
    };
    /**
     * Single-thread pool used only for the one registration task; release shuts it down.
     */
    private ExecutorService executor;

    /**
     * Registration is asynchronous: when the constructor returns, the dispatcher has not been
     * given any handlers yet, and invokeHandler finds an empty method table until the executor
     * thread finishes registerHandlers.
     */
    public JsBridgeHandler(Dispatcher dispatcher, Object target) {
        this.target = target;
        this.bridge = dispatcher;
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    /**
     * Looks up the target method registered for the message name and calls it with the envelope as
     * its single argument; nothing is returned, so any reply must go through the envelope's
     * callback.
     */
    private void invokeHandler(final String method, final Envelope<?> envelope) {
        if (PatchProxy.proxy(new Object[]{method, envelope}, this, patchRedirect, false, 292, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty table means registration has not finished or release has cleared it; a name
        // with no @HandlerRegister method on the target is dropped with no reply.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(method)) {
            return;
        }
        try {
            Method m = handlerMethods.get(method);
            if (m != null) {
                // Method.invoke needs the target method to take exactly one parameter that accepts
                // an Envelope; otherwise it throws IllegalArgumentException, which is not caught
                // here and reaches the caller.
                m.invoke(target, envelope);
            }
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs on the executor thread. Sharing a lock with release means that if release runs first,
     * this returns at the handlers null check instead of registering against a cleared object.
     */
    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // handlers becomes null only in release, so this catches a task that started running but
        // waited for the lock while release ran.
        if (handlers == null) {
            return;
        }
        // Each wrapper packs the raw payload and the bridge's responder into an Envelope and
        // forwards it under the same name used as the map key; that name must match a
        // @HandlerRegister value on the target or the message is dropped. Here the payload is cast
        // to UrlStr, so a payload of another type throws ClassCastException before invokeHandler
        // runs, while null passes the cast.
        handlers.put("play", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 301, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<UrlStr> message = new Envelope<>();
                message.value = (UrlStr) data;
                message.callback = responder;
                invokeHandler("play", message);
            }
        });
        // Untyped payload: whatever the dispatcher supplies is passed through as an Object without
        // any cast.
        handlers.put("pause", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 302, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("pause", message);
            }
        });
        handlers.put("requestFullScreen", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 303, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("requestFullScreen", message);
            }
        });
        handlers.put("exitFullScreen", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 304, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("exitFullScreen", message);
            }
        });

        // The payload is cast to PlayerPosition before forwarding, with the same
        // ClassCastException rule as play.
        handlers.put("setPosition", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 305, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<PlayerPosition> message = new Envelope<>();
                message.value = (PlayerPosition) data;
                message.callback = responder;
                invokeHandler("setPosition", message);
            }
        });
        // Same UrlStr cast as play.
        handlers.put("navigateTo", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 306, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<UrlStr> message = new Envelope<>();
                message.value = (UrlStr) data;
                message.callback = responder;
                invokeHandler("navigateTo", message);
            }
        });
        handlers.put("showKeyboard", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 307, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("showKeyboard", message);
            }
        });
        handlers.put("hideKeyboard", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 308, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("hideKeyboard", message);
            }
        });

        // shareApp and invokeNativeShare both carry a ShareModel and differ only in the name used
        // to look up the target method.
        handlers.put("shareApp", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 296, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<ShareModel> message = new Envelope<>();
                message.value = (ShareModel) data;
                message.callback = responder;

                invokeHandler("shareApp", message);
            }
        });
        handlers.put("invokeNativeShare", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 297, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<ShareModel> message = new Envelope<>();
                message.value = (ShareModel) data;
                message.callback = responder;
                invokeHandler("invokeNativeShare", message);
            }
        });

        // The responder is passed through unchanged, so a query like this can only be answered by
        // the target method through the envelope's callback.
        handlers.put("currentRoomID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 298, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("currentRoomID", message);
            }
        });
        handlers.put("showPlayer", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 299, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("showPlayer", message);
            }
        });
        handlers.put("hidePlayer", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, patchRedirect, false, 300, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<Object> message = new Envelope<>();
                message.value = data;
                message.callback = responder;
                invokeHandler("hidePlayer", message);
            }
        });
        // Collect the target's @HandlerRegister methods, keyed by message name.
        Method[] methods = target.getClass().getMethods();
        // getMethods returns only public methods, inherited ones included, so a private or
        // protected annotated method is never registered. Its order is unspecified, so when two
        // methods share one annotation value, the one visited last wins.
        for (Method method : methods) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String msgType = annotation.value();
                handlerMethods.put(msgType, method);
            }
        }
        // The wrappers are handed over only after handlerMethods is filled, so by the time this
        // dispatcher holds them the method table is already complete.
        bridge.registerHandlers(handlers);
    }

    /**
     * Tears down in a fixed order under the same lock as registerHandlers: it stops the executor,
     * clears the method table, resets and drops the dispatcher, then drops the target and
     * handlers. A second call finds the executor already shut down and the dispatcher already
     * null, so it only clears an empty map.
     */
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTask = null;
        if (!executor.isShutdown()) {
            // Because registerHandlers holds the same lock while it runs, this is reached only
            // before registration starts or after it ends; a task still queued is dropped without
            // running.
            executor.shutdownNow();
        }
        // Any later invokeHandler call then returns at the empty-table check before touching
        // target, which is nulled below.
        handlerMethods.clear();
        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
