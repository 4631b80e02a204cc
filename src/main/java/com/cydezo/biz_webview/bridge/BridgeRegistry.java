/*
 * Connects the web-view JavaScript bridge to app services, and holds the static helpers that the
 * small singleton providers and handlers in this package forward to. register installs the core
 * bridge config first: the outgoing JSON serializer, a Gson deserializer, a preference-backed
 * key-value store, URL patterns and a logger provider. It then builds JsBridgeHandlers from those
 * singleton instances. None of the singletons holds state; each get or handle call lands in a
 * static method here, which reads UserInfoCache, device utilities or preferences. Request handlers
 * answer through request.callback with an HTTP-style status code, and a login request also leaves
 * a message in MessageQueue for later consumers.
 */
package com.cydezo.biz_webview.bridge;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydezo.bridge.common.BridgeLogger;
import com.cydezo.bridge.common.KeyValueStore;
import com.cydezo.bridge.BridgeConfigBuilder;
import com.cydezo.bridge.msg.json.JsonDeserializer;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz_webview.message.WebViewMessage;
import com.cydezo.biz_webview.message.MessageQueue;
import com.cydezo.biz_webview.bridge.business.JsBridgeHandlers;
import com.cydezo.biz_webview.bridge.business.param.AlertRequest;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.biz_webview.bridge.business.model.AppUserInfo;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.callback.UserInfoCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import la.ixlevel.live.models.User;

@SuppressWarnings("unchecked")
public class BridgeRegistry {

    /**
     * Entry point that sets up both the bridge core and its business handlers, then logs how long
     * setup took.
     */
    public static void register() {
        // Start time in milliseconds; only the elapsed-time log at the end reads it.
        final long now = System.currentTimeMillis();

        final Set<Pattern> patterns = new HashSet<>();
        patterns.add(Pattern.compile(""));

        // Core configuration is built and installed before the handler builder runs, so both share
        // the same serializer, store and logger.
        new BridgeConfigBuilder()
                .setJsMsgParser(ObjectSerializer.INSTANCE)
                .setJsonDeserializer(new JsonDeserializer() {
                    @Override
                    public <T> T deserialize(Class<T> type, String json) {
                        return new Gson().fromJson(json, type);
                    }

                    @Override
                    public <T> T deserialize(Type typeOfT, String json) {
                        return new Gson().fromJson(json, typeOfT);
                    }
                })
                .setConfig(new StorageBridge())
                .setPatterns(patterns)
                .setLoggerProvider(LoggerProvider.INSTANCE)
                .build()
                .install();

        // Initialize the js bridge handlers.
        new JsBridgeHandlers.Builder()
                .setToastExecutor(ToastHandler.INSTANCE)
                .setUserInfoProvider(AppUserInfoProvider.INSTANCE)
                .setLoginStatusProvider(LoginStatusProvider.INSTANCE)
                .setIntegerEmitter(LoginHandler.INSTANCE)
                .setDeviceInfoProvider(DeviceIdProvider.INSTANCE)
                .setUmengDeviceInfoProvider(ConfigProvider.INSTANCE)
                .setHttpParamExecutor(CommonParamsHandler.INSTANCE)
                .setStringEmitter(DialogHandler.INSTANCE)
                .build();

        // Logs the milliseconds spent in register, for example 35 when setup started at t and
        // finished at t+35.
        Logger.info("Casey", "bridge initialization spend: " + (System.currentTimeMillis() - now));
    }

    /**
     * Returns a new adapter on every call, and LoggerProvider calls this on each get, so callers
     * never share one instance.
     */
    static final BridgeLogger createLogger() {
        return new BridgeLogger() {
            @Override
            public void verbose(String tag, String content) {
                Logger.warn(tag, content);
            }

            @Override
            public void verbose(String tag, String content, Throwable t) {
                Logger.warn(tag, content, t);
            }

            @Override
            public void debug(String tag, String content) {
                Logger.verbose(tag, content);
            }

            @Override
            public void debug(String tag, String content, Throwable t) {
                Logger.verbose(tag, content, new Object[]{});
            }

            @Override
            public void info(String tag, String content) {
                Logger.info(tag, content);
            }

            @Override
            public void info(String tag, String content, Throwable t) {
                Logger.info(tag, content, t);
            }

            @Override
            public void warn(String tag, String content) {
                Logger.error(tag, content);
            }

            @Override
            public void warn(String tag, String content, Throwable t) {
                Logger.error(tag, content, t);
            }

            @Override
            public void verbose(String tag, Throwable t) {
                Logger.error(tag, t);
            }

            @Override
            public void error(String tag, String content) {
                Logger.debug(tag, content);
            }

            @Override
            public void error(String tag, String content, Throwable t) {
                Logger.debug(tag, content, t);
            }
        };
    }

    /**
     * Copies the cached user into a new AppUserInfo on each call. Numeric fields become strings by
     * concatenation with an empty string; for example, uid 42 gives "42" for both id and uid, and
     * score 7 gives "7".
     */
    static final Object createUserInfo() {
        User cached = UserInfoCache.getCurrentUser();
        AppUserInfo o = new AppUserInfo();
        o.id = cached.uid + "";
        o.uid = cached.uid + "";
        o.nick = cached.nickname;
        // The medium portrait Uri is turned into its string form, so the page receives a URL
        // string rather than an object.
        o.avatar = cached.getMediumPortraitUri().toString();
        o.mobile = cached.mobile;
        o.score = cached.score + "";
        // Session and token come from UserInfoCache directly, not from the User object, so they
        // match the cache at call time.
        o.sid = UserInfoCache.getSession();
        o.token = UserInfoCache.getToken();

        return o;
    }

    /**
     * Maps the logged-in flag to 1 or 0, so the page receives an integer rather than a boolean.
     */
    static final Integer getLoginStatus() {
        return UserInfoCache.isLoggedIn() ? 1 : 0;
    }

    /**
     * 跳转登录
     *
     * @param request 登录请求
     */
    static final void handleLogin(final BridgeParam<Integer> request) {
        // Opens the login route first; the steps below run right away and do not wait for the
        // login screen to return.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();

        // Queues a base-type message whose code is the Integer the page sent, so a later reader of
        // MessageQueue can match it to this request. A null data value fails when it is unboxed to
        // int.
        WebViewMessage message = new WebViewMessage(WebViewMessage.TYPE_BASE, request.data);
        MessageQueue.getInstance().enqueue(message);

        // Answers 200 as soon as the route is opened and the message is queued, not when login
        // finishes.
        request.callback.respond(null, 200, null);
    }

    static final String getDeviceId() {
        return com.cydezo.lib.util.DeviceUtils.getDeviceId();
    }

    /**
     * Answers three ways. When logged out, it returns an empty map with 401. When logged in, it
     * returns the built parameters with 200. If building them throws any Exception, it returns an
     * empty map with 500.
     */
    static final void getCommonParams(final BridgeParam request) {
        if (BaseApplication.getApplication().isLoggedIn()) {
            try {
                Map<String, String> params = CommonParams.buildCommonParams(BaseApplication.getContext());
                request.callback.respond(params, 200, null);
            } catch (Exception e) {
                request.callback.respond(new HashMap<>(), 500, null);
            }
        } else {
            request.callback.respond(new HashMap<>(), 401, null);
        }
    }

    /**
     * Shows a confirm dialog built from the request's context, using request.data cast to
     * CharSequence as the message. It answers 200 right after show returns, without waiting for
     * the user's choice.
     */
    static final void showDialog(final AlertRequest request) {
        android.app.Dialog dialog = AwesomeDialog.newConfirmBuilder(request.context)
                .setMessage((CharSequence) request.data)
                .build();
        dialog.show();
        request.callback.respond(null, 200, null);
    }

    /**
     * 判断当前 activity 是否在横屏模式下
     */
    public static boolean isLandscape(Activity activity) {
        // Only ORIENTATION_LANDSCAPE counts as true; portrait and undefined orientations both
        // return false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Backs the bridge's key-value store with the PreferenceHelper singleton; every typed put and
     * get forwards its key and value or default unchanged.
     */
    private static class StorageBridge implements KeyValueStore {
        @Override
        public void put(@NonNull String key, @NonNull String value) {
            PreferenceHelper.getInstance().put(key, value);
        }

        @Override
        public void put(@NonNull String key, int value) {
            PreferenceHelper.getInstance().put(key, value);
        }

        @Override
        public void put(@NonNull String key, long value) {
            PreferenceHelper.getInstance().put(key, value);
        }

        @Override
        public void put(@NonNull String key, float value) {
            PreferenceHelper.getInstance().put(key, value);
        }

        @Override
        public void put(@NonNull String key, boolean value) {
            PreferenceHelper.getInstance().put(key, value);
        }

        @Override
        public void put(String key, Object value) {
            PreferenceHelper.getInstance().put(key, value);
        }

        @Override
        public int get(@NonNull String key, int defaultValue) {
            return PreferenceHelper.getInstance().get(key, defaultValue);
        }

        @Override
        public long get(@NonNull String key, long defaultValue) {
            return PreferenceHelper.getInstance().get(key, defaultValue);
        }

        @Override
        public String get(@NonNull String key, @NonNull String defaultValue) {
            return PreferenceHelper.getInstance().get(key, defaultValue);
        }

        @Override
        public boolean get(@NonNull String key, boolean defaultValue) {
            return PreferenceHelper.getInstance().get(key, defaultValue);
        }

        @Override
        public float get(@NonNull String key, float defaultValue) {
            return PreferenceHelper.getInstance().get(key, defaultValue);
        }

        /**
         * Reads a JSON string stored under the key with "Object" put in front of it (for example,
         * key "cfg" reads "Objectcfg") and parses it with Gson into the requested type.
         */
        @Override
        public <T> T getObject(String key, Type type) {
            String json = PreferenceHelper.getInstance().get("Object" + key, (String) null);
            // Missing or empty entries return null without any parsing.
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            T t = null;
            try {
                // If Gson throws JsonParseException, t keeps its initial null, so the caller sees
                // the same result as for a missing entry.
                t = new Gson().fromJson(json, type);
            } catch (JsonParseException e) {
                // a stored value that cannot be parsed is treated as missing
            }
            return t;
        }
    }
}
