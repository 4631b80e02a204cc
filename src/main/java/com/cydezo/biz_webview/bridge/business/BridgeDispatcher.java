/*
 * Connects a bridge Dispatcher to a target object. The constructor queues a task on a
 * single-thread executor that builds two tables and then hands the first to the registry: bridge
 * handlers for ten fixed action names, and the target's public @HandlerRegister methods. When a
 * message arrives, its handler casts the payload, wraps it with the Responder in an Envelope, and
 * calls dispatch, which invokes the target method registered under the same name by reflection.
 * registerHandlers and release both lock this object, so release either waits for registration to
 * finish or turns it into a no-op.
 */
package com.cydezo.biz_webview.bridge.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps action name to bridge handler. release sets it to null, and registerHandlers reads that
     * null as "already released".
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();

    /**
     * Maps action name to the target's annotated method. release clears it rather than nulling it,
     * so dispatch's containsKey check drops every later message.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();

    /**
     * Receiver for every reflective call made by dispatch.
     */
    private Object target;

    private Dispatcher registry;

    /**
     * Single worker thread that runs registerTask once; it is shut down only by release.
     */
    private ExecutorService executor;

    private Runnable registerTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // If a patch is installed through PatchProxy for this method, it runs instead and the
            // body is skipped; the same check heads every method here.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6105, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            registerHandlers();
        }
    };


    /**
     * Returns before registration has run, so the registry learns of the handlers only when the
     * background task reaches registry.registerHandlers.
     */
    public BridgeDispatcher(Dispatcher registry, Object target) {
        this.target = target;
        this.registry = registry;
        // handler registration runs on a single background thread
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    /**
     * Looks up the method annotated with actionURL and calls it on target with the envelope as its
     * only argument.
     */
    private void dispatch(String actionURL, Envelope<?> param) {
        if (PatchProxy.proxy(new Object[]{actionURL, param}, this, changeQuickRedirect, false, 6102, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages arriving before registration has filled the map, after release, or for a name
        // no method claims are dropped without reply.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(actionURL)) {
            return;
        }
        try {
            Method method = handlerMethods.get(actionURL);
            if (method != null) {
                // The target method must be public and take one parameter that accepts an
                // Envelope; a mismatch throws IllegalArgumentException, which is not caught here.
                method.invoke(target, param);
            }
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException i) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(i);
        }

    }

    /**
     * Fills both tables, then registers the handlers with the registry; it runs on the executor
     * thread.
     */
    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // release() already ran, so there is nothing left to register.
        if (handlers == null) {
            return;
        }
        // Each handler follows one pattern: cast the payload, pair it with the Responder, and
        // dispatch under its own name. For example, startDownloadGame with a GameDownload becomes
        // an Envelope with value set to that object, handled by the method annotated
        // @HandlerRegister("startDownloadGame").
        handlers.put("startDownloadGame", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6108, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                // A payload that is not a GameDownload throws ClassCastException here, before
                // dispatch is reached.
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("startDownloadGame", envelope);
            }
        });
        handlers.put("pauseDownloadGame", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6109, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("pauseDownloadGame", envelope);
            }
        });
        handlers.put("cancelDownloadGame", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6110, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("cancelDownloadGame", envelope);
            }
        });
        handlers.put("deleteDownload", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6111, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<List<String>> envelope = new Envelope<>();
                // Unchecked cast: only a non-List payload fails here, because the element type is
                // not checked.
                envelope.value = (List<String>) message;
                envelope.callback = callback;
                dispatch("deleteDownload", envelope);
            }
        });
        handlers.put("installApk", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6112, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("installApk", envelope);
            }
        });
        handlers.put("playGame", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6113, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("playGame", envelope);
            }
        });
        handlers.put("playH5Game", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6114, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<UrlStr> envelope = new Envelope<>();
                // playH5Game is the one action whose payload is a UrlStr.
                envelope.value = (UrlStr) message;
                envelope.callback = callback;
                dispatch("playH5Game", envelope);
            }
        });
        handlers.put("getDownloadHistory", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6115, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<List<String>> envelope = new Envelope<>();
                envelope.value = (List<String>) message;
                envelope.callback = callback;
                dispatch("getDownloadHistory", envelope);
            }
        });
        handlers.put("getDownloadRecord", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6106, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("getDownloadRecord", envelope);
            }
        });
        handlers.put("getDownloadProgress", new MessageHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handle(Object message, Responder callback) {
                if (PatchProxy.proxy(new Object[]{message, callback}, this, changeQuickRedirect, false, 6107, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                    return;
                }
                Envelope<GameCenterBridge.GameDownload> envelope = new Envelope<>();
                envelope.value = (GameCenterBridge.GameDownload) message;
                envelope.callback = callback;
                dispatch("getDownloadProgress", envelope);
            }
        });

        // collect the target's @HandlerRegister methods, keyed by the annotation value
        Method[] methods = target.getClass().getMethods();
        // getMethods returns public methods only, inherited ones included. If two methods share an
        // annotation value, the later one in this unspecified order replaces the earlier.
        for (Method method : methods) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String key = annotation.value();
                handlerMethods.put(key, method);
            }
        }
        // Registration comes last so that the registry exposes handlers only once handlerMethods
        // is filled.
        registry.registerHandlers(handlers);
    }

    /**
     * Tears down in order: stop the executor, empty the method table, reset and drop the registry,
     * then drop target and handlers. A second call skips the shutdown and the reset.
     */
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerTask = null;
        if (!executor.isShutdown()) {
            // Drops the registration task if it has not started. If it is running, this
            // synchronized method could not be here until it finished.
            executor.shutdownNow();
        }
        // Cleared before target is nulled so that dispatch stops at its containsKey check instead
        // of invoking on null.
        handlerMethods.clear();
        if (registry != null) {
            registry.reset();
            registry = null;
        }
        target = null;
        // The null that registerHandlers checks, so a registration task starting late returns
        // without registering.
        handlers = null;
    }
}
