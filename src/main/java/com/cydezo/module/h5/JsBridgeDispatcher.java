/*
 * Routes messages from a Dispatcher to methods on a target object that carry the HandlerRegister
 * annotation. The constructor hands registerHandlers to a single-thread executor. That method
 * fills handlers with one MessageHandler per event name, scans the public methods of target for
 * the annotation into annotatedMethods, and then gives the handler map to the bridge. Each handler
 * wraps the incoming data and its Responder in an Envelope and calls invokeHandler, which finds
 * the method by event name and invokes it reflectively on target. release tears this down, and
 * both release and registerHandlers lock this instance, so neither can run while the other holds
 * it.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.RecommStatus;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.module.h5.model.NativeShareConfig;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import la.ixlevel.live.models.User;

/**
 * DESC:   JsBridge事件分发者
 */
public class JsBridgeDispatcher {
    /**
     * Patch redirect checked by PatchProxy at the start of each method of the dispatcher itself;
     * the anonymous classes below each have their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Maps each event name to its MessageHandler; it is filled by registerHandlers and passed
     * whole to bridge.registerHandlers. release sets it to null, and registerHandlers checks for
     * that before it puts anything.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Maps each event name from a HandlerRegister value to the target method that carries it; if
     * two methods declare the same value, whichever comes later in the order getMethods returns
     * replaces the first. It is written on the executor thread and emptied by release.
     */
    private Map<String, Method> annotatedMethods = new HashMap<>();

    /**
     * {@link HandlerRegister}注解的方法将会被收集
     */
    private Object target;
    /**
     * Receives the handler map once registration finishes; release resets it and then drops it.
     */
    private Dispatcher bridge;

    /**
     * 异步执行注册
     */
    private Runnable registerTask = new Runnable() { // strongly reference
        // Patch redirect for this anonymous task's own run method.
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7164, new Class[0], void.class).isSupported) {
                return;
            }
            // Runs registration on the executor thread, so building the map and scanning methods
            // by reflection stay off the thread that constructed the dispatcher.
            JsBridgeDispatcher.this.registerHandlers();
        }
    };
    /**
     * Single-thread pool owned by this dispatcher; the only task it is given is registerTask, and
     * release shuts it down.
     */
    private ExecutorService executor;

    /**
     * Returns before registration is done, so the bridge may not have the handlers yet when the
     * constructor finishes; target must be non-null, because registerHandlers calls
     * target.getClass().
     */
    public JsBridgeDispatcher(Dispatcher bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // One thread is enough, because only the single registration task is ever submitted.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(registerTask);
    }

    /**
     * 若target中有注解值为event的方法则调用该方法。
     */
    private void invokeHandler(final String event, final Envelope<?> envelope) {
        // A patch that handles invokeHandler replaces the lookup and the reflective call below.
        if(PatchProxy.proxy(new Object[]{event, envelope}, this, patchRedirect, false, 7161, new Class[]{String.class, Envelope.class}, void.class).isSupported) {
            return;
        }
        // An event with no annotated method on target is ignored, and the Envelope's Responder is
        // not called here; after release the map is empty, so late messages stop here before the
        // nulled target is used.
        if (annotatedMethods != null && !annotatedMethods.isEmpty() && annotatedMethods.containsKey(event)) {
            try {
                Method method = annotatedMethods.get(event);
                if (method != null) {
                    // The target method gets the Envelope as its only argument, so an annotated
                    // method must take exactly one parameter that accepts an Envelope; any value
                    // it returns is discarded.
                    method.invoke(target, envelope);
                }
            } catch (IllegalAccessException e) {
                // Reflective failures are printed and then swallowed, so an exception thrown by
                // the target method, which arrives wrapped in InvocationTargetException, does not
                // reach the bridge that called handle.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The lock is shared with release: a release that arrives during registration waits until the
     * map has been handed to the bridge, and a registration that runs after release finds handlers
     * null.
     */
    private synchronized void registerHandlers() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7162, new Class[0], void.class).isSupported) {
            return;
        }
        // release sets handlers to null, and stopping here keeps a task that runs late from
        // calling getClass on the target that release cleared.
        if (handlers == null) {
            return;
        }
        // Every handler below follows one pattern: it wraps data and the Responder in a new
        // Envelope and passes them to invokeHandler under a name equal to its map key, and the
        // HandlerRegister value on target must match that name exactly, or the message is ignored.
        handlers.put("shareApp", new MessageHandler() {
            // Each anonymous handler has its own static patchRedirect, so a patch can replace one
            // handler without touching the others.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7171, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                Envelope<ShareModel> callbackWrap = new Envelope<>();
                // The cast assumes the bridge has already turned the payload into a ShareModel; a
                // non-null payload of any other type throws ClassCastException here, before
                // invokeHandler runs.
                callbackWrap.value = (ShareModel) data;
                callbackWrap.callback = callback;
                // The enclosing dispatcher's annotatedMethods and target are read when the message
                // arrives, not when the handler was created.
                JsBridgeDispatcher.this.invokeHandler("shareApp", callbackWrap);
            }
        });

        handlers.put("shareTo", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7172, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Object> callbackWrap = new Envelope<>();
                // shareTo passes the payload on as a plain Object, so the annotated method must
                // work out its type itself.
                callbackWrap.value = data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("shareTo", callbackWrap);
            }
        });

        /**
         * 调用原生支付
         */
        handlers.put("onCallNativePay", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7173, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Object> callbackWrap = new Envelope<>();
                callbackWrap.value = data;
                callbackWrap.callback = callback;
                // The payment payload reaches the annotated method uncast, just as for shareTo.
                JsBridgeDispatcher.this.invokeHandler("onCallNativePay", callbackWrap);
            }
        });
        handlers.put("qmliveClosePage", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if(PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7174, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Object> callbackWrap = new Envelope<>();
                callbackWrap.value = data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("qmliveClosePage", callbackWrap);
            }
        });
        // The leading underscore is part of the event name, both in the map key and in the name
        // passed to invokeHandler.
        handlers.put("_webview_getNobleType", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if(PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7175, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<SelectedNobleType> callbackWrap = new Envelope<>();
                callbackWrap.value = (SelectedNobleType) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("_webview_getNobleType", callbackWrap);
            }
        });
        /**
         * 购买
         */
        handlers.put("invokeNativePay", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7176, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Money> callbackWrap = new Envelope<>();
                // The payload must already be a Money instance; a different type fails at this
                // cast.
                callbackWrap.value = (Money) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("invokeNativePay", callbackWrap);
            }
        });
        /**
         * 改变预约状态
         */
        handlers.put("changeSubscribeStatus", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7177, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<RecommStatus> callbackWrap = new Envelope<>();
                // The payload must already be a RecommStatus instance when the bridge calls
                // handle.
                callbackWrap.value = (RecommStatus) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("changeSubscribeStatus", callbackWrap);
            }
        });

        /**
         * 获取房间号
         */
        handlers.put("currentRoomID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7178, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Object> callbackWrap = new Envelope<>();
                // Although this event asks for a value, nothing is answered here; any reply must
                // come from the annotated method through the Envelope's callback.
                callbackWrap.value = data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("currentRoomID", callbackWrap);
            }
        });
        /**
         * 获取直播间类型
         */
        handlers.put("getCategoryID", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7165, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Object> callbackWrap = new Envelope<>();
                callbackWrap.value = data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("getCategoryID", callbackWrap);
            }
        });

        /**
         * 跳转链接
         */
        handlers.put("openUrl", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7166, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<OpenUrl> callbackWrap = new Envelope<>();
                // The payload must already be an OpenUrl instance, for example one that the bridge
                // built from the page's JSON.
                callbackWrap.value = (OpenUrl) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("openUrl", callbackWrap);
            }
        });
        /**
         * 展示神秘人弹窗
         */
        handlers.put("showMysteryDialog", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7167, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<User> callbackWrap = new Envelope<>();
                // The payload is cast to the live User model, so the bridge must deliver that type
                // for this event.
                callbackWrap.value = (User) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("showMysteryDialog", callbackWrap);
            }
        });

        handlers.put("toFansDescPage", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7168, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<Object> callbackWrap = new Envelope<>();
                callbackWrap.value = data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("toFansDescPage", callbackWrap);
            }
        });

        handlers.put("toNobleDesc", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7169, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<NobleDescNavigation> callbackWrap = new Envelope<>();
                // The payload must already be a NobleDescNavigation instance, or the cast throws
                // before any method is looked up.
                callbackWrap.value = (NobleDescNavigation) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("toNobleDesc", callbackWrap);
            }
        });


        /**
         * 原生分享配置
         */
        handlers.put("setNativeShareConfig", new MessageHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handle(Object data, Responder callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, patchRedirect, false, 7170, new Class[]{Object.class, Responder.class}, void.class).isSupported) {
                    return;
                }
                final Envelope<NativeShareConfig> callbackWrap = new Envelope<>();
                // The payload must already be a NativeShareConfig instance when it reaches this
                // cast.
                callbackWrap.value = (NativeShareConfig) data;
                callbackWrap.callback = callback;
                JsBridgeDispatcher.this.invokeHandler("setNativeShareConfig", callbackWrap);
            }
        });

        /*
         * 收集所有需要annotated的方法
         */
        Method[] methods = target.getClass().getMethods();
        // getMethods returns public methods only, inherited ones included, so a method carrying
        // HandlerRegister must be public to be collected; private and protected methods are
        // skipped without any error.
        for (Method method : methods) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                // The annotation value is the event name; for example, a public method annotated
                // with openUrl receives the Envelope built by the openUrl handler above.
                String event = annotation.value();
                annotatedMethods.put(event, method);
            }
        }

        // The map goes to the bridge only after annotatedMethods has been filled, so the first
        // message the bridge routes here can already find its method.
        bridge.registerHandlers(handlers);
    }

    /**
     * Shuts the dispatcher down and drops its references to bridge and target; a second call finds
     * the executor already shut down and bridge null, and changes nothing more.
     */
    public synchronized void release() {
        if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7163, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops the dispatcher's reference to the anonymous task, which itself holds a reference
        // back to this dispatcher.
        registerTask = null;
        if (!executor.isShutdown()) {
            // shutdownNow discards the registration task if it has not started; if it has started
            // and is waiting on this lock, it later finds handlers null and returns.
            executor.shutdownNow();
        }
        // Emptying the map makes invokeHandler ignore every later event, and this happens before
        // target is set to null below.
        annotatedMethods.clear();
        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        // The field is set to null rather than cleared, so the map object already handed to
        // bridge.registerHandlers is left untouched.
        handlers = null;
    }
}
