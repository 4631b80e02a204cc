/*
 * Connects native code and JavaScript running in one ScriptEvaluator. Outgoing native requests are
 * queued until flushPending runs, then formatted by NativeMessageFormatter and evaluated on the
 * main thread. When a reply is expected, a Responder is stored under a JAVA_CB_<id> key and looked
 * up again when the JS response arrives. Incoming JSON is parsed either into a request, which is
 * run by a registered MessageHandler on the main thread with a Responder answering the JS callback
 * id, or into a response for a stored callback. Parse, lookup and handler failures are answered
 * through error handlers instead of being thrown.
 */
package com.cydezo.bridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.bridge.callback.CallbackCache;
import com.cydezo.bridge.callback.CallbackRegistry;
import com.cydezo.bridge.callback.HashCallbackRegistry;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.script.ScriptEvaluator;
import com.cydezo.bridge.handler.HandlerRegistry;
import com.cydezo.bridge.handler.HashHandlerRegistry;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.bridge.handler.NotFoundHandler;
import com.cydezo.bridge.handler.ParamsErrorHandler;
import com.cydezo.bridge.msg.outbound.NativeMessageFormatter;
import com.cydezo.bridge.msg.model.MsgJs;
import com.cydezo.bridge.msg.model.MsgJsRequest;
import com.cydezo.bridge.msg.model.MsgJsResponse;
import com.cydezo.bridge.msg.model.MsgNative;
import com.cydezo.bridge.msg.model.MsgNativeRequest;
import com.cydezo.bridge.msg.model.MsgNativeResponse;
import com.cydezo.bridge.msg.parse.JsMessageParser;
import com.cydezo.bridge.msg.dispatch.MessageSender;
import com.cydezo.bridge.common.Logger;
import com.cydezo.bridge.util.MainThreadExecutor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bridge implementation
 */
public class NativeBridge implements Bridge, MessageSender {

    private static final String TAG = "--Bridge--";
    /**
     * callback id auto generate
     */
    private int callbackCounter = 0;
    /**
     * all handlers for requests coming from js are registered here
     */
    private HandlerRegistry handlerRegistry;
    /**
     * all callback of sending request to js are registered here
     */
    private CallbackRegistry callbackRegistry;
    /**
     * save native request when js is not ready
     */
    private List<MsgNativeRequest<?>> pendingRequests = new ArrayList<>();
    /**
     * true while native requests are queued; cleared by flushPending
     */
    private AtomicBoolean ready = new AtomicBoolean(true);
    /**
     * js bridge env
     */
    private ScriptEvaluator webView;
    /**
     * logger
     */
    private Logger logger;

    /**
     * @param webViewWrapper js bridge env
     */
    public NativeBridge(ScriptEvaluator webViewWrapper) {
        // The logger is read once from the global BridgeConfig at the end, so
        // BridgeConfigBuilder.build() must run before any bridge is created; a provider set later
        // does not reach this bridge.
        this.webView = webViewWrapper;
        this.handlerRegistry = new HashHandlerRegistry();

        initCallbackRegistry();
        //有一个logger的默认接口
        this.logger = BridgeConfig.BridgeConfigHolder.getInstance().getLoggerProvider().get();
    }

    /**
     * init callback
     */
    private void initCallbackRegistry() {
        this.callbackRegistry = new HashCallbackRegistry();

    }

    /**
     * native send message to js with an optional callback
     *
     * @param data     need to send message
     * @param <T>      message type
     * @param handler  handler name
     * @param callback called when js responds, may be null
     */
    @Override
    public <T> void send(String handler, T data, Responder callback) {
        //构建一个消息体(构建过程中会有callbackId)
        MsgNativeRequest<T> msg = new MsgNativeRequest<T>();
        msg.data = data;

        // Only calls that expect a reply get an id. For id 7 the responder is kept under
        // JAVA_CB_7, and CallbackCache maps 7 to the handler name.
        if (callback != null) {
            int callbackId = nextCallbackId();
            String callbackKey = callbackName(callbackId);
            //注册
            callbackRegistry.register(callbackKey, callback);
            //记录callbackId对应的handler名称
            CallbackCache.InstanceHolder.getInstance().put(callbackId, handler);
            msg.callbackId = callbackId;
        }

        if (!TextUtils.isEmpty(handler)) {
            msg.handlerName = handler;
        }

        // Checking the flag and queuing under the same lock that flushPending holds means a
        // message sent during a flush is either in the list before it drains or sent directly
        // after the flag is cleared, never left in the list. The flag stays true until
        // flushPending runs, so until then messages are queued.
        synchronized (pendingRequests) {
            if (!ready.get()) {//判断有没有准备好,不准备好就加入到缓存
                sendToJs(msg);
            } else {
                //这个时候js侧的bridge还没有全部初始化好,所以我们需要缓存我们需要发送给js侧的数据
                pendingRequests.add(msg);
            }
        }
    }

    /**
     * @param data need to send message
     * @param <T>  message type
     */
    @Override
    public <T> void send(String handler, T data) {
        // Follows the same queuing rule as the other send, but registers no callback and sets the
        // handler name even when it is empty.
        MsgNativeRequest<T> msg = new MsgNativeRequest<T>();
        msg.data = data;
        msg.handlerName = handler;
        synchronized (pendingRequests) {
            if (!ready.get()) {
                sendToJs(msg);
            } else {
                pendingRequests.add(msg);
            }
        }
    }


    private synchronized int nextCallbackId() {
        callbackCounter++;
        // Wraps to keep ids within 1..65535: after 65535 the counter reaches 65536 and is reset to
        // 1. The method is synchronized so two concurrent sends do not read the same increment.
        if (callbackCounter > 65535) {
            // if callbackCounter large than 65535, set callbackCounter 1
            callbackCounter = 1;
        }
        return callbackCounter;
    }

    /**
     * generate callback name in js
     */
    private String callbackName(Integer callbackId) {
        return String.format("JAVA_CB_%d", callbackId);
    }

    /**
     * @param msg encoder to send to js
     */
    
    private void sendToJs(@NonNull final MsgNative msg) {
        // Evaluation is posted to the main thread whatever thread sent the message; the webView
        // null check happens when the task runs, not when it is posted.
        MainThreadExecutor.InstanceHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (NativeBridge.this.webView != null) {
                //将元数据转换成一段js代码，发送给js执行
                String json = NativeMessageFormatter.format(msg);
                NativeBridge.this.webView.evaluate(json);
                NativeBridge.this.logger.debug(BridgeConfig.TAG, TAG + "load response js: " + json);
                }
            }
        });

    }

    @Override
    public void flushPending() {
        synchronized (pendingRequests) {
            // Clearing the flag first makes later send calls bypass the queue; queued messages are
            // posted in the order they were added.
            ready.set(false);
            for (MsgNativeRequest<?> msg : pendingRequests) {
                sendToJs(msg);
            }
            pendingRequests.clear();
        }
    }

    @Override
    public void handleJsMessage(final String json) {

        /*
        将json字符串转换成实体对象(类似的接口Json -> Pojo)
         */
        final MsgJs msgJs = parseJsMessage(json);

        // parseJsMessage returns null on failure after reporting the error itself, so nothing more
        // is done here; a message that is neither request nor response is ignored.
        if (msgJs == null) {
            return;
        }

        if (msgJs instanceof MsgJsRequest) {
            dispatchJsRequest((MsgJsRequest) msgJs);

        } else if (msgJs instanceof MsgJsResponse) {

            handleJsResponse((MsgJsResponse) msgJs);
        }
    }

    /**
     * Runs an error handler on the main thread, passing handlerName as the handler's data. The
     * responder carries the JS callback id, so the error goes back to the waiting JS call.
     */
    private void respondError(@NonNull final MessageHandler handler, @NonNull final String handlerName, final Integer callbackId) {
        MainThreadExecutor.InstanceHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handler.handle(handlerName, createCallback(callbackId));
            }
        });
    }


    private MsgJs parseJsMessage(final String json) {
        MsgJs res = null;
        try {
            res = JsMessageParser.parse(json);
            logger.debug(BridgeConfig.TAG, TAG + "msg from js parse success: " + res);
        } catch (final Exception e) {
            ThrowableExtension.printStackTrace(e);
            // The error handler gets a responder with a null callback id, because a message that
            // failed to parse has no id to answer.
            final Runnable t = new Runnable() {
                @Override
                public void run() {
                    ParamsErrorHandler.InstanceHolder.getInstance().handle(
                            e.getMessage() == null ? "message parse fail." : e.getMessage(),
                            createCallback(null));
                }
            };
            MainThreadExecutor.InstanceHolder.getInstance().execute(t);
            logger.error(BridgeConfig.TAG, TAG + "msg from js parse fail: " + e.getMessage());
        }
        return res;
    }

    private void dispatchJsRequest(final MsgJsRequest msgJs) {
        logger.debug(BridgeConfig.TAG, TAG + "dispatchJsRequest, msg: " + msgJs.toString());
        // Checks run in order: an empty name goes to ParamsErrorHandler, an unregistered name goes
        // to NotFoundHandler, and only then is the handler looked up.
        if (TextUtils.isEmpty(msgJs.handlerName)) {
            respondError(ParamsErrorHandler.InstanceHolder.getInstance(), TAG + "empty handlerName", msgJs.callbackIdJs);
            logger.error(BridgeConfig.TAG, TAG + "empty handlerName for request: " + msgJs);
            return;
        }

        if (!handlerRegistry.contains(msgJs.handlerName)) {
            respondError(NotFoundHandler.InstanceHolder.getInstance(), msgJs.handlerName, msgJs.callbackIdJs);
            logger.error(BridgeConfig.TAG, TAG + "no handler for request: " + msgJs);
            return;
        }

        //在这里有一个反向查找的过程。(根据tag在注册表里面查找对应的接口)
        MessageHandler h = handlerRegistry.get(msgJs.handlerName);
        // If get returns null, the request gets no reply.
        if (h != null) {
            logger.debug(BridgeConfig.TAG, TAG + "find one handler for handlerName: " + msgJs.handlerName);
            final MessageHandler handler = h;
            MainThreadExecutor.InstanceHolder.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Responder callback = createCallback(msgJs.callbackIdJs);
                    // An exception from the handler is answered with code 500 and null data and
                    // message, so the JS caller still receives a response.
                    try {
                        //这里会直接反向调回到java代码
                        handler.handle(msgJs.data, callback);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        callback.respond(null, 500, null);
                        logger.error(BridgeConfig.TAG, TAG + "error during handling: " + e.getMessage());
                    }
                }
            });
        }
    }

    private void handleJsResponse(final MsgJsResponse msgJs) {

        // Responses are matched by callbackIdNative, the id given out in send; a missing or
        // unknown id is only logged and the response is dropped.
        if (msgJs.callbackIdNative == null) {
            logger.error(BridgeConfig.TAG, TAG + "no callbackId");
            return;
        }

        if (!this.callbackRegistry.contains(callbackName(msgJs.callbackIdNative))) {
            logger.error(BridgeConfig.TAG,
                    String.format("msg, id= %s is not found", TAG + callbackName(msgJs.callbackIdNative)));
            return;
        }

        Responder callback = callbackRegistry.take(callbackName(msgJs.callbackIdNative));
        if (callback == null) {
            logger.error(BridgeConfig.TAG, TAG + "callback get fail");
            return;
        }

        callback.respond(msgJs.data, msgJs.code, msgJs.message);

    }

    /**
     * The responder sends a MsgNativeResponse tagged with the JS side's callback id. It goes
     * through sendToJs directly, so replies are never queued in pendingRequests, even before
     * flushPending. Codes above 200 are logged as errors: 500 is, 200 is not.
     */
    private Responder createCallback(final Integer callbackId) {
        Responder callback = new Responder() {
            @Override
            public <T> void respond(T data, int code, String message) {
                MsgNativeResponse<T> msg = new MsgNativeResponse<>();
                msg.callbackId = callbackId;
                msg.code = code;
                msg.data = data;
                msg.message = message;
                if(code > 200){
                    logger.error(BridgeConfig.TAG, TAG + "callback invoked, data: " + msg.toString());
                }else{
                    logger.debug(BridgeConfig.TAG, TAG + "callback invoked, data: " + msg.toString());
                }
                sendToJs(msg);
            }
        };
        return callback;
    }

    @Override
    public boolean isReady() {
        return ready.get();
    }

    @Override
    public HandlerRegistry getHandlerRegistry() {
        return this.handlerRegistry;
    }



    @Override
    public void registerTypes(@NonNull Map<String, Type> typeRegistry) {
         // Types go into the global BridgeConfig map, so they are shared by every bridge reading
         // that config rather than kept per bridge.
         BridgeConfig.BridgeConfigHolder.getInstance().addTypes(typeRegistry);
    }

    @Override
    public void registerType(@NonNull String typeName, @NonNull Type type) {
        BridgeConfig.BridgeConfigHolder.getInstance().addType(typeName, type);
    }
}
