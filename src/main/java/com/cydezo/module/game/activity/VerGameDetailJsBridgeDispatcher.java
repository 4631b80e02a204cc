/*
 * Routes messages from a web page bridge to annotated methods of a target object. The constructor
 * starts registration on a single background thread. That registration installs one bridge handler
 * per fixed action name and indexes the target's @HandlerRegister methods by action. Each handler
 * wraps the incoming data and responder in an Envelope and passes it to dispatch, which invokes
 * the matching target method. release, synchronized with registration, stops the thread and drops
 * every reference.
 */
package com.cydezo.module.game.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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

public class VerGameDetailJsBridgeDispatcher {

    /**
     * Bridge handlers keyed by action name; handed to the bridge in one call at the end of
     * registration and set to null by release.
     */
    private Map<String, MessageHandler> handlers; // 消息管理

    private Map<String, Method> handlerMethods;

    private Dispatcher bridge;

    private Object target;

    private ExecutorService executor;

    public VerGameDetailJsBridgeDispatcher(Dispatcher bridge, Object target) {
        handlers = new HashMap<>();
        handlerMethods = new HashMap<>();
        this.target = target;
        this.bridge = bridge;
        // Registration runs off the calling thread, so handlers may not be registered yet when the
        // constructor returns. initTask is already set here because field initializers run before
        // the constructor body.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }
    };

    private void dispatch(String appAction, Envelope<?> param) {
        // Actions with no annotated method on the target are dropped without any response.
        if (handlerMethods != null && !handlerMethods.isEmpty() && handlerMethods.containsKey(appAction)) {
            try {
                Method method = handlerMethods.get(appAction);
                if (method != null) {
                    // The target method must accept a single Envelope argument; failures are only
                    // printed, so the responder gets no reply.
                    method.invoke(target, param);
                }
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private synchronized void registerHandlers() {
        // Returns early if release has already run, because release sets handlers and target to
        // null.
        if (handlers == null || target == null || bridge == null) {
            return;
        }

        // shareTo
        handlers.put("shareTo", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> param = new Envelope<>();
                param.value = data;
                param.callback = responder;
                dispatch("shareTo", param);
            }
        });

        //shareApp
        handlers.put("shareApp", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<ShareModel> param = new Envelope<>();
                // The bridge must deliver a ShareModel for this action, or the cast throws
                // ClassCastException.
                param.value = (ShareModel) data;
                param.callback = responder;
                dispatch("shareApp", param);
            }
        });

        //qmliveClosePage
        handlers.put("qmliveClosePage", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> param = new Envelope<>();
                param.value = data;
                param.callback = responder;
                dispatch("qmliveClosePage", param);
            }
        });

        //onCallNativePay
        handlers.put("onCallNativePay", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<Object> param = new Envelope<>();
                param.value = data;
                param.callback = responder;
                dispatch("onCallNativePay", param);
            }
        });

        //_webview_getNobleType
        handlers.put("_webview_getNobleType", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                Envelope<SelectedNobleType> param = new Envelope<>();
                param.value = (SelectedNobleType) data;
                param.callback = responder;
                dispatch("_webview_getNobleType", param);
            }
        });

        // map each @HandlerRegister action of the target to its method
        Method[] methods = target.getClass().getMethods();
        // getMethods covers only public methods, including inherited ones, so non-public annotated
        // methods are never found.
        for (Method method : methods) {
            HandlerRegister registerAnnotation = method.getAnnotation(HandlerRegister.class);
            if (registerAnnotation != null) {
                String action = registerAnnotation.value();
                handlerMethods.put(action, method);
            }
        }

        // Methods are indexed before the handlers are exposed, so a message arriving right after
        // registration can already find its method.
        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {
        initTask = null;

        // shutdownNow interrupts a registration that is still running.
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        // Once this map is empty, any handler call still pending reaches dispatch and does
        // nothing.
        handlerMethods.clear();
        if (bridge != null) {
            bridge.reset();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
