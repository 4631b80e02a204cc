/*
 * Links named bridge messages to methods on a target object. A single worker thread fills a map of
 * listeners under eight fixed message names, collects the target's public methods marked with
 * HandlerRegister into a name-to-method map, and then registers the listeners with the Dispatcher.
 * When a message arrives, its listener wraps the payload and the Responder in an Envelope, and
 * invokeHandler calls the target method recorded under the same name by reflection. Registration
 * and release are both synchronized on this object.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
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

public class StreamBridgeHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds one listener per message name and is handed to the bridge at the end of
     * registerHandlers. release sets it to null, which registerHandlers checks in order to stop.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Maps each HandlerRegister value to its target method. A message whose name has no entry here
     * is dropped silently by invokeHandler.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();

    private Object target;
    private ExecutorService executor;
    private Dispatcher bridge;

    /**
     * Both arguments are later used without null checks, so bridge and target must be non-null by
     * the time registration runs.
     */
    public StreamBridgeHandler(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        this.executor = Executors.newFixedThreadPool(1);
        // registerTask is already assigned here even though it is declared further down, because
        // field initializers run before the constructor body. The constructor returns before
        // registration finishes, so messages sent right after construction can arrive before the
        // bridge knows these names.
        this.executor.execute(registerTask);
    }

    /**
     * Calls the target method registered under name, passing the envelope as its only argument.
     * That method must be public and take one parameter that an Envelope can be passed to.
     */
    private void invokeHandler(String name, final Envelope<?> envelope) {
        if (PatchProxy.proxy(new Object[]{name, envelope}, this, patchRedirect, false, 14124,
                new Class[]{String.class, Envelope.class}, void.class).isSupported) {
            return;
        }
        // After release has cleared the map, every later message stops here without touching the
        // nulled target.
        if (null == handlerMethods || handlerMethods.isEmpty() || !handlerMethods.containsKey(name)) {
            return;
        }
        try {
            Method handlerMethod = handlerMethods.get(name);
            if (null != handlerMethod) {
                handlerMethod.invoke(target, envelope);
            }
        } catch (IllegalAccessException e) {
            // An IllegalAccessException, or an exception thrown by the target method and wrapped
            // in InvocationTargetException, is printed and swallowed. The sender's Responder is
            // not called from here on failure.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Queued by the constructor. It only calls registerHandlers, so registration runs on the pool
     * thread while holding this object's lock.
     */
    private Runnable registerTask = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14127, new Class[0], void.class).isSupported) {
                return;
            }
            registerHandlers();
        }
    };

    /**
     * Synchronized with release. If release has already run, handlers is null and this returns
     * without registering. If release arrives during registration, it waits until the bridge has
     * the listeners and only then resets it.
     */
    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14125, new Class[0], void.class).isSupported) {
            return;
        }
        if (handlers == null) {
            return;
        }
        // 分享
        handlers.put("shareApp", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14128,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                // Each of the eight listeners wraps the payload and Responder in a fresh Envelope
                // and forwards it under its own key. This one and the
                // jumpToPageWithActionURLString one cast the payload, so a payload of another type
                // throws ClassCastException.
                Envelope<ShareModel> e = new Envelope<>();
                e.value = (ShareModel) object;
                e.callback = responder;
                // The name passed here must equal the key the listener was stored under; otherwise
                // the message reaches a different target method or none at all.
                invokeHandler("shareApp", e);
            }
        });
        // 跳转页面
        handlers.put("jumpToPageWithActionURLString", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14129,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<OpenUrl> e = new Envelope<>();
                e.value = (OpenUrl) object;
                e.callback = responder;
                invokeHandler("jumpToPageWithActionURLString", e);
            }
        });
        // 房间展开通知
        handlers.put("roomExpand", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14130,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> e = new Envelope<>();
                e.value = object;
                e.callback = responder;
                invokeHandler("roomExpand", e);
            }
        });
        // 关闭Room通知
        handlers.put("roomClose", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14131,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> e = new Envelope<>();
                e.value = object;
                e.callback = responder;
                invokeHandler("roomClose", e);
            }
        });
        // Share To
        handlers.put("shareTo", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14132,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> e = new Envelope<>();
                e.value = object;
                e.callback = responder;
                invokeHandler("shareTo", e);
            }
        });
        // 请求房间ID
        handlers.put("currentRoomID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14133,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> e = new Envelope<>();
                e.value = object;
                e.callback = responder;
                invokeHandler("currentRoomID", e);
            }
        });
        // 请求分区ID
        handlers.put("getCategoryID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14134,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> e = new Envelope<>();
                e.value = object;
                e.callback = responder;
                invokeHandler("getCategoryID", e);
            }
        });
        // 请求确认主播
        handlers.put("isAnchor", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object object, Responder responder) {
                if (PatchProxy.proxy(new Object[]{object, responder}, this, patchRedirect, false, 14135,
                        new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<Object> e = new Envelope<>();
                e.value = object;
                e.callback = responder;
                invokeHandler("isAnchor", e);
            }
        });

        // 收集目标对象上以 @HandlerRegister 标注的方法
        Method[] methods = target.getClass().getMethods();
        // getMethods returns only public methods, inherited ones included, and getAnnotation sees
        // HandlerRegister only if that annotation is retained at runtime.
        for (Method method : methods) {
            HandlerRegister hr = method.getAnnotation(HandlerRegister.class);
            if (null != hr) {
                String name = hr.value();
                // If two methods carry the same value, the one later in getMethods order wins, and
                // Java does not specify that order.
                handlerMethods.put(name, method);
            }
        }
        // The bridge receives the listeners only after the method map is filled, so no listener
        // can reach invokeHandler while the map is still being built.
        bridge.registerHandlers(handlers);
    }

    /**
     * Stops the worker, empties the method map, resets and drops the bridge, and drops the target
     * and the listener map. A second call finds the executor already shut down and the bridge
     * null, so it only clears the empty map again.
     */
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14126, new Class[0], void.class).isSupported) {
            return;
        }
        registerTask = null;
        if (!executor.isShutdown()) {
            // shutdownNow discards the registration task if it is still queued. A task that has
            // already started either finished before this method took the lock or will find
            // handlers null afterwards.
            executor.shutdownNow();
        }
        handlerMethods.clear();
        if (null != bridge) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
