/*
 * Routes messages from a web page's bridge to annotated methods of a target object. The
 * constructor queues a setup task on a one-thread executor. Setup registers a shareApp handler
 * with the Dispatcher and maps each @HandlerRegister value to the target's public method. When
 * that handler fires, it wraps the data and responder in an Envelope, and dispatch invokes the
 * mapped method by reflection. Setup and release hold the same lock, so they never interleave.
 * Release clears the maps and drops the bridge, target and handlers.
 */
package com.cydezo.module.h5;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dispatcher bridge;
    /**
     * Set to null by release, which makes any later setup run return at its first check.
     */
    private Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Keyed by annotation value, so if two methods share a value, only the one found later is
     * kept.
     */
    private Map<String, Method> handlerMethods = new HashMap<>();

    private Object target;
    private ExecutorService executor;


    public BridgeDispatcher(Dispatcher dispatcher, Object target) {
        this.target = target;
        this.bridge = dispatcher;
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7105, new Class[0], Void.TYPE).isSupported)
                return;
            registerHandlers();
        }
    };

    private void dispatch(String name, Envelope<?> envelop) {
        if (PatchProxy.proxy(new Object[]{name, envelop}, this, changeQuickRedirect, false, 7102, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported)
            return;
        // Names with no mapped method are ignored, as is every message once release has cleared
        // this map.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(name)) {
            return;
        }

        try {
            Method method = handlerMethods.get(name);
            if(method != null){
                // The Envelope is the only argument, so an annotated method must take one
                // compatible parameter. Reflective failures are printed, not rethrown.
                method.invoke(target, envelop);
            }
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // 在后台线程执行，与 release() 互斥
    private synchronized void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Void.TYPE).isSupported)
            return;
        if (handlers == null || target == null || bridge == null) {
            return;
        }
        /*
         * shareApp 请放在Java 层， 使用注解， 具体可查看 @HandlerRegister 中的用法 。 以下作为示例
         */
        handlers.put("shareApp", new MessageHandler() {
            @Override
            public void handle(Object data, Responder responder) {
                if (PatchProxy.proxy(new Object[]{data, responder}, this, changeQuickRedirect, false, 7106, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported)
                    return;
                Envelope<ShareModel> envelope = new Envelope<>();
                envelope.value = (ShareModel) data;
                envelope.callback = responder;
                // With HorAdsWebActivity as target, this reaches its handleShareApp, which the
                // scan below finds.
                dispatch("shareApp", envelope);

            }
        });
        /**
         * 通过注解， 寻找对应的注册函数
         */
        Method[] methods = target.getClass().getMethods();
        // getMethods returns public methods only, inherited ones included.
        for (Method method : methods){
            HandlerRegister register = method.getAnnotation(HandlerRegister.class);
            if(register != null){
                String name = register.value();
                handlerMethods.put(name, method);
            }
        }


        bridge.registerHandlers(handlers);
    }

    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], Void.TYPE).isSupported)
            return;
        // shutdownNow drops setup if it has not started yet. If setup is running, this method
        // waits on the lock until it ends.
        initTask = null;
        if (!executor.isShutdown()) {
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
