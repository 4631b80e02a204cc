/*
 * Connects named JavaScript bridge messages to methods on a target object. The constructor starts
 * a one-thread executor that runs registerHandlers. That method puts one MessageHandler per
 * message name into callbacks, fills handlerMethods from the target's public methods that carry
 * @HandlerRegister, and then gives callbacks to the Dispatcher. When the bridge calls a handler,
 * the handler wraps the data and the Responder in an Envelope, and dispatch invokes the matching
 * target method by reflection with that Envelope. release tears this down; it and registerHandlers
 * are both synchronized on this object, so one finishes before the other starts.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz_webview.bridge.business.model.BindPhoneModel;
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

import la.ixlevel.live.models.ShareInfo;

public class BrowserJsBridgeDispatcher {
    public static ChangeQuickRedirect redirector;
    /**
     * Set to null by release after reset has been called on it.
     */
    private Dispatcher bridge;
    /**
     * Maps a message name to its handler; registerHandlers fills it before passing it to the
     * bridge. release sets it to null, which turns any later registerHandlers run into a no-op.
     */
    private Map<String, MessageHandler> callbacks = new HashMap();
    /**
     * Single worker thread that only ever runs registerTask, so registration happens off the
     * thread that built this object.
     */
    private ExecutorService executor;
    private Map<String, Method> handlerMethods = new HashMap();
    /**
     * Exists only to submit registerHandlers to the executor; the redirector declared inside
     * belongs to this Runnable, not to the outer class.
     */
    private Runnable registerTask = new Runnable() {
        public static ChangeQuickRedirect redirector;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7078, new Class[0], Void.TYPE).isSupported) {
                BrowserJsBridgeDispatcher.this.registerHandlers();
            }
        }
    };
    /**
     * Object whose annotated public methods receive each Envelope through reflection; release sets
     * it to null.
     */
    private Object target;

    /**
     * Registration is only queued when this returns; the bridge gets the handlers once the worker
     * has finished registerHandlers.
     */
    public BrowserJsBridgeDispatcher(Dispatcher bridge, Object handler) {
        this.target = handler;
        this.bridge = bridge;
        this.executor = Executors.newFixedThreadPool(1);
        this.executor.execute(this.registerTask);
    }

    /**
     * Looks up message in handlerMethods and invokes that method on target with env as its single
     * argument; for example, a "share" message runs the target method annotated with the value
     * "share". Unknown names and an empty map return without effect. Access and invocation
     * failures are printed and not rethrown, so nothing here reports them to the caller.
     */
    private void dispatch(String message, Envelope<?> env) {
        if (PatchProxy.proxy(new Object[]{message, env}, this, redirector, false, 7075, new Class[]{String.class, Envelope.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check and the empty check cover a map that release may already have cleared.
        if (this.handlerMethods == null || this.handlerMethods.isEmpty() || !this.handlerMethods.containsKey(message)) {
            return;
        }
        try {
            Method m = this.handlerMethods.get(message);
            if (m != null) {
                // Wrapping env in an Object[] makes it a single argument. If the method's
                // parameter cannot accept an Envelope, invoke throws IllegalArgumentException,
                // which the catch list below does not handle.
                m.invoke(this.target, new Object[]{env});
            }
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e2) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
        }
    }

    /**
     * Runs on the executor thread. The callbacks null check makes it skip everything once release
     * has run, so a late worker never registers against a torn-down object.
     */
    private synchronized void registerHandlers() {
        if (this.callbacks != null && !PatchProxy.proxy(new Object[0], this, redirector, false, 7076, new Class[0], Void.TYPE).isSupported) {
            // Each handler below follows one pattern: wrap the raw data and the responder in an
            // Envelope, casting data where a model type is named, then call dispatch with the same
            // name it was registered under. A failed cast throws ClassCastException inside handle,
            // before dispatch is reached.
            this.callbacks.put("onCallNativePay", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7081, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        // Untyped messages such as this one and the two close-page messages pass
                        // data through as a plain Object.
                        Envelope<Object> envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("onCallNativePay", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("qmliveClosePage", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7082, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<Object> envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("qmliveClosePage", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("onZmxyAuthAppInfo_new", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7083, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<BrowserActivity.ZmxyAuthResponse> envelope = new Envelope<>();
                        envelope.value = (BrowserActivity.ZmxyAuthResponse) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("onZmxyAuthAppInfo_new", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("setShareImage", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7084, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<UrlStr> envelope = new Envelope<>();
                        envelope.value = (UrlStr) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("setShareImage", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("syliveBindPhone", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7085, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<BindPhoneModel> envelope = new Envelope<>();
                        envelope.value = (BindPhoneModel) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("syliveBindPhone", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("openNewWeb", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7086, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<UrlStr> envelope = new Envelope<>();
                        envelope.value = (UrlStr) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("openNewWeb", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("syliveClosePage", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7087, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<Object> envelope = new Envelope<>();
                        envelope.value = data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("syliveClosePage", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("openAppStore", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7088, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<UrlStr> envelope = new Envelope<>();
                        envelope.value = (UrlStr) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("openAppStore", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("onAlipayAuthAppInfo", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7079, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<BrowserActivity.AlipayAuthResponse> envelope = new Envelope<>();
                        envelope.value = (BrowserActivity.AlipayAuthResponse) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("onAlipayAuthAppInfo", (Envelope<?>) envelope);
                    }
                }
            });
            this.callbacks.put("share", new MessageHandler() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void handle(Object data, Responder responder) {
                    if (!PatchProxy.proxy(new Object[]{data, responder}, this, redirector, false, 7080, new Class[]{Object.class, Responder.class}, Void.TYPE).isSupported) {
                        Envelope<ShareInfo> envelope = new Envelope<>();
                        envelope.value = (ShareInfo) data;
                        envelope.callback = responder;
                        BrowserJsBridgeDispatcher.this.dispatch("share", (Envelope<?>) envelope);
                    }
                }
            });
            // Map each handler name to the target's method annotated with it
            for (Method method : this.target.getClass().getMethods()) {
                // getMethods returns public methods, including inherited ones, in no guaranteed
                // order; if two methods share one annotation value, the one put later replaces the
                // earlier one.
                HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
                if (annotation != null) {
                    this.handlerMethods.put(annotation.value(), method);
                }
            }
            // This step comes last, so by the time the bridge can invoke any handler,
            // handlerMethods is already filled.
            this.bridge.registerHandlers(this.callbacks);
        }
    }

    /**
     * If registration is still queued, shutdownNow removes it; if registration is running, the
     * lock makes release wait until it finishes. A second call does no harm: the isShutdown check,
     * the bridge null check and clear on an empty map all allow it.
     */
    public synchronized void release() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7077, new Class[0], Void.TYPE).isSupported) {
            // Nulling the field does not cancel a task that is already submitted; shutdownNow does
            // that when the task has not started.
            this.registerTask = null;
            if (!this.executor.isShutdown()) {
                this.executor.shutdownNow();
            }
            this.handlerMethods.clear();
            if (this.bridge != null) {
                this.bridge.reset();
                this.bridge = null;
            }
            this.target = null;
            this.callbacks = null;
        }
    }
}
