/*
 * Builds the table of named message handlers that a WebView JavaScript bridge dispatches to. A
 * Builder creates one instance and injects providers and executors through setters. build() then
 * runs initialize(), which registers argument model types with the shared BridgeConfig, fills the
 * handlers map, and publishes the object through InstanceHolder. The handleX methods beside each
 * registration check input or dependencies and mostly answer through the Responder with a code:
 * 200 on success, 300 for missing or wrong-typed data, and 500 when a dependency is absent or
 * yields nothing. Handlers that need injected state get this instance; the rest are shared
 * INSTANCE objects with static handle methods.
 */
package com.cydezo.biz_webview.bridge.business;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.common.Logger;
import com.cydezo.bridge.handler.MessageHandler;
import com.cydezo.bridge.util.ValueProvider;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz_webview.bridge.business.model.AppLoginInfo;
import com.cydezo.biz_webview.bridge.business.model.BindPhoneModel;
import com.cydezo.biz_webview.bridge.business.model.Download;
import com.cydezo.biz_webview.bridge.business.model.Money;
import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.PlayerPosition;
import com.cydezo.biz_webview.bridge.business.model.PostAppeal;
import com.cydezo.biz_webview.bridge.business.model.RecommStatus;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.bridge.business.model.UidModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.biz_webview.bridge.business.model.Wangsu;
import com.cydezo.biz_webview.bridge.business.param.AlertRequest;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.lib.util.AppUtilsAliases;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册和生成 Handler 的工厂类
 */

public class JsBridgeHandlers {
    /**
     * Robust redirect slot checked at the top of most methods. When a patch answers with
     * isSupported, the method returns early with the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared fallback taken from SupplierHandler.INSTANCE. The constructor installs it for the
     * user-info, login-status and device-info providers, so those handlers have something to call
     * before any setter runs.
     */
    private static ValueProvider defaultProvider = SupplierHandler.INSTANCE;

    private ValueProvider<?> userInfoProvider;
    private ValueProvider<Integer> loginStatusProvider;
    private ValueProvider<String> deviceInfoProvider;
    /**
     * Unlike the three providers above, this one has no default. It stays null until
     * setUmengDeviceInfoProvider is called, and until then handleUmengDeviceInfo answers 500.
     */
    private ValueProvider<String> umengDeviceInfoProvider;
    /**
     * The executors and emitters below start null and are filled only by Builder setters;
     * handleToast and handleHttpParam answer 500 while theirs is missing.
     */
    private BridgeHandler<String> toastExecutor;
    private BridgeHandler<AlertRequest<String>> stringEmitter;
    private BridgeHandler<BridgeParam<Integer>> integerEmitter;
    private BridgeHandler<BridgeParam> httpParamExecutor;
    private BridgeHandler<AlertRequest<ShareModel>> shareEmitter;

    /**
     * Maps a bridge method name to its handler. The map is created in initialize, so it is null
     * before build(). Some names share one handler object, such as deviceString and getDeviceId.
     */
    private Map<String, MessageHandler> handlers;
    /**
     * Logger read once from BridgeConfig's logger provider; handleUserInfo uses it to log a
     * missing provider.
     */
    private Logger bridge;

    /**
     * Only Builder can construct this. Builder's field initializer calls this constructor, so
     * BridgeConfig's holder and logger provider are read as soon as a Builder is created.
     */
    private JsBridgeHandlers() {
        userInfoProvider = defaultProvider;
        loginStatusProvider = defaultProvider;
        deviceInfoProvider = defaultProvider;
        bridge = BridgeConfig.BridgeConfigHolder.getInstance().getLoggerProvider().get();
    }

    /**
     * The order matters: the map must exist before any registerX call puts into it, and argument
     * types are registered with BridgeConfig before the handlers. Inside this class, only
     * Builder.build calls this method.
     */
    private void initialize() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers = new HashMap<>();
        registerArgTypes();
        registerHandlers();
    }

    /**
     * Each call puts one or more names. A repeated name would replace the earlier entry, but the
     * fifteen names registered here are all distinct.
     */
    private void registerHandlers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerToastHandler();
        registerDeviceHandlers();
        registerUmengHandler();
        registerUserInfoHandlers();
        registerLoginHandler();
        registerWangsuHandler();
        registerKingCardHandler();
        registerHttpParamHandler();
        registerFollowHandler();
        registerAppInfoHandler();
        registerBindPhoneHandler();
        registerNobleDescHandler();
        registerRoomHandler();
    }

    /**
     * Tells the shared BridgeConfig which model class to parse each named call's arguments into;
     * for example, a toast payload becomes the StringModel that handleToast casts. Several names
     * share one class, and these entries go to BridgeConfig, not to the argTypes field.
     */
    private void registerArgTypes() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BridgeConfig.BridgeConfigHolder.getInstance().addType("downloadAPK_new", Download.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("downloadFile", Download.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("shareApp", ShareModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("shareTo", ShareModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("alert", StringModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("showAlert", StringModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("toast", StringModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("openUrl", OpenUrl.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("appLoginInfo", AppLoginInfo.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("invokeNativePay", Money.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("followNotification", UidModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("invokeNativeShare", ShareModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("_webview_getNobleType", SelectedNobleType.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("jumpToPageWithActionURLString", OpenUrl.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("toWangsuPage", Wangsu.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("bindPhoneWithType", BindPhoneModel.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("setPosition", PlayerPosition.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("toNobleDesc", NobleDescNavigation.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("changeSubscribeStatus", RecommStatus.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("postAppeal", PostAppeal.class);
        BridgeConfig.BridgeConfigHolder.getInstance().addType("play", UrlStr.class);
    }

    /**
     * Returns the live map, not a copy. It is null until build() has run initialize.
     */
    public Map<String, MessageHandler> getHandlers() {
        return handlers;
    }

    private void registerToastHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("toast", new ToastHandler(this));
    }

    /**
     * Answers 300 when the argument is missing, is not a StringModel, or has an empty message, and
     * 500 when no toastExecutor is set. Otherwise it passes the message to the executor and
     * answers 200.
     */
    final void handleToast(Object obj, Responder responder) {
        StringModel stringModel = null;
        try {
            // A wrong argument type throws ClassCastException here. The exception is swallowed, so
            // stringModel stays null and the 300 branch answers.
            stringModel = (StringModel) obj;
        } catch (Exception e) {
        }
        if (stringModel == null || TextUtils.isEmpty(stringModel.message)) {
            responder.respond(null, 300, "data empty or message empty");
        } else if (toastExecutor == null) {
            responder.respond(null, 500, "toastExecutor is null");
        } else {
            toastExecutor.handle(stringModel.message);
            responder.respond(null, 200, "success");
        }
    }

    private void registerDeviceHandlers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One object serves both names, so deviceString and getDeviceId return the same string.
        DeviceInfoHandler deviceInfoHandler = new DeviceInfoHandler(this);
        handlers.put("deviceString", deviceInfoHandler);
        handlers.put("getDeviceId", deviceInfoHandler);
    }

    /**
     * Ignores the argument. It answers 500 when there is no provider or the provider returns null
     * or empty, and otherwise answers 200 with the string.
     */
    final void handleDeviceInfo(Object obj, Responder responder) {
        if (deviceInfoProvider == null) {
            responder.respond(null, 500, "deviceInfoProvider is null");
            return;
        }
        String str = deviceInfoProvider.get();
        if (TextUtils.isEmpty(str)) {
            responder.respond(null, 500, "device info get fail");
        } else {
            responder.respond(str, 200, "success");
        }
    }

    private void registerUmengHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("umengDeviceString", new UmengDeviceInfoHandler(this));
    }

    /**
     * Follows the same pattern as handleDeviceInfo but reads the separate umeng provider, which
     * has no default.
     */
    final void handleUmengDeviceInfo(Object obj, Responder responder) {
        if (umengDeviceInfoProvider == null) {
            responder.respond(null, 500, "umengDeviceInfoProvider is null");
            return;
        }
        String str = umengDeviceInfoProvider.get();
        if (TextUtils.isEmpty(str)) {
            responder.respond(null, 500, "umeng device info get fail");
        } else {
            responder.respond(str, 200, "success");
        }
    }

    private void registerUserInfoHandlers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoHandler userInfoHandler = new UserInfoHandler(this);
        handlers.put("appUserInfo", userInfoHandler);
        handlers.put("getUserInfo", userInfoHandler);
    }

    /**
     * Unlike the device handlers, this one sends the provider's value with 200 even when the value
     * is null. Only a missing provider is logged and answered with 500.
     */
    final void handleUserInfo(Object obj, Responder responder) {
        if (userInfoProvider == null) {
            bridge.error("Common", "no userInfo provider!");
            responder.respond(null, 500, "no userInfo provider");
            return;
        }
        responder.respond(userInfoProvider.get(), 200, null);
    }

    private void registerLoginHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("isLogin", new LoginStatusHandler(this));
    }

    final void handleLoginStatus(Object obj, Responder responder) {
        if (loginStatusProvider == null) {
            responder.respond(null, 500, "loginStatusProvider is null");
            return;
        }
        // The concatenation turns the Integer into text: 1 becomes "1", and a null value becomes
        // "null".
        responder.respond("" + loginStatusProvider.get(), 200, null);
    }

    private void registerWangsuHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This and the other INSTANCE registrations pair with static handle methods, which use no
        // injected state.
        handlers.put("toWangsuPage", WangsuPageHandler.INSTANCE);
    }

    /**
     * Answers 300 for null or wrong-typed data. Otherwise it opens the /app/free/flow route with a
     * load action and answers 200.
     */
    static final void handleWangsu(Object obj, Responder responder) {
        if (obj == null) {
            responder.respond(null, 300, "empty data");
        } else if (!(obj instanceof Wangsu)) {
            responder.respond(null, 300, "data type error");
        } else {
            Wangsu wangsu = (Wangsu) obj;
            // The action is 1003 only when type is exactly "2". Any other value, including null,
            // keeps 1001, because "2".equals(null) is false.
            int i = 1001;
            if ("2".equals(wangsu.type)) {
                i = 1003;
            }
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/free/flow").withInt("flow_wangsu_load_action", i).navigation();
            responder.respond(null, 200, null);
        }
    }

    private void registerKingCardHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("isKingCard", KingCardHandler.INSTANCE);
    }

    static final void handleKingCard(Object obj, Responder responder) {
        BridgeConfig.BridgeConfigHolder.getInstance().getConfig().get("is_king_card", 0);
    }

    private void registerFollowHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("followNotification", FollowNotificationHandler.INSTANCE);
    }

    /**
     * Ignores the argument, asks UserInfoCache to fetch followed users, and answers 200 as soon as
     * that call returns.
     */
    static final void handleFollow(Object obj, Responder responder) {
        UserInfoCache.fetchFollowedUsers();
        responder.respond(null, 200, null);
    }

    private void registerHttpParamHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("getHttpParam", new HttpParamHandler(this));
    }

    /**
     * The Responder travels inside a fresh BridgeParam to httpParamExecutor, so any reply on that
     * path comes from the executor. This method answers on its own only with 500 when no executor
     * is set.
     */
    final void handleHttpParam(Object obj, Responder responder) {
        if (httpParamExecutor == null) {
            responder.respond(null, 500, "httpParamExecutor is null");
            return;
        }
        BridgeParam bridgeParam = new BridgeParam();
        bridgeParam.callback = responder;
        httpParamExecutor.handle(bridgeParam);
    }


    /**
     * Hands out the injected emitter; no handler in this class calls it.
     */
    public BridgeHandler<AlertRequest<String>> getStringEmitter() {
        return stringEmitter;
    }


    /**
     * A public, mutable map. registerArgTypes writes to BridgeConfig rather than here, so this map
     * holds only what callers put into it.
     */
    public Map<String, Type> argTypes = new HashMap();

    public Map<String, Type> getArgTypes() {
        return argTypes;
    }

    /**
     * Copies every entry of argTypes into the caller's map; putAll overwrites keys the caller
     * already has.
     */
    public void copyArgTypesInto(@NonNull Map<String, Type> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchRedirect, false, 5996, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        map.putAll(argTypes);
    }

    private void registerAppInfoHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("getAppInfo", AppInfoHandler.INSTANCE);
    }

    /**
     * Replies with the app's channel and version, e.g. "official_2.3.0", with no empty check.
     */
    static final void handleAppInfo(Object obj, Responder responder) {
        responder.respond(com.cydezo.biz.core.base.BaseApplication.getChannel() + "_" + AppUtilsAliases.getVersionName(), 200, null);
    }

    private void registerBindPhoneHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("bindPhoneWithType", BindPhoneHandler.INSTANCE);
    }

    /**
     * Answers 300 for null or wrong-typed data. Otherwise it opens /login/verify_mobile with the
     * model's type, mode 0 and a null title, then answers 200.
     */
    static final void handleBindPhone(Object obj, Responder responder) {
        if (obj == null) {
            responder.respond(null, 300, "empty data");
        } else if (!(obj instanceof BindPhoneModel)) {
            responder.respond(null, 300, "data type error");
        } else {
            BindPhoneModel bindPhoneModel = (BindPhoneModel) obj;
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/verify_mobile").withInt("VerifyMobileActivity:KEY_TYPE", bindPhoneModel.type).withInt("VerifyMobileActivity:KEY_MODE", 0).withString("VerifyMobileActivity:KEY_TITLE", (String) null).navigation();
            responder.respond(null, 200, null);
        }
    }

    private void registerNobleDescHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("toNobleDesc", NobleDescHandler.INSTANCE);
    }

    /**
     * Checks run in this order. When the user is not logged in, it opens /login/on and answers 500
     * before looking at the data. Then null or wrong-typed data gives 300. Then a null anchorID or
     * an empty anchorNo or anchorName gives 300.
     */
    static final void handleNobleDesc(Object obj, Responder responder) {
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/on").navigation();
            responder.respond(null, 500, "not logged in");
        } else if (obj == null) {
            responder.respond(null, 300, "data empty");
        } else if (!(obj instanceof NobleDescNavigation)) {
            responder.respond(null, 300, "data type error");
        } else {
            NobleDescNavigation nobleDescNavigation = (NobleDescNavigation) obj;
            Integer num = nobleDescNavigation.anchorID;
            String str = nobleDescNavigation.anchorNo;
            String str2 = nobleDescNavigation.anchorName;
            if (num == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                responder.respond(null, 300, "rid, no, or nickname is empty");
                return;
            }
            // The anchor ID is concatenated into a string (123 becomes "123") and passed with the
            // name and number to build the noble description URL. That URL opens in the common
            // webview with the right button flag set.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("title", "星河贵族").withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, num + "", str2, str, null)).withBoolean("noble_h5_right_btn", true).navigation();
            responder.respond(null, 200, null);
        }
    }

    public BridgeHandler<BridgeParam<Integer>> getIntegerEmitter() {
        return integerEmitter;
    }

    private void registerRoomHandler() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlers.put("currentRoomID", CurrentRoomHandler.INSTANCE);
    }

    /**
     * Answers 200 with the room id read from AnalyticsClient, whatever the argument.
     */
    static final void handleCurrentRoom(Object obj, Responder responder) {
        AnalyticsClient.getInstance().getRid();
        responder.respond(AnalyticsClient.getInstance().getRid(), 200, null);
    }

    static final Object nullValue() {
        return null;
    }

    /**
     * Holds the instance published by Builder.build. getInstance returns null until some build has
     * run, and each later build replaces the held object.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static JsBridgeHandlers instance;

        public static JsBridgeHandlers getInstance() {
            return instance;
        }
    }

    /**
     * Each Builder wraps one fresh JsBridgeHandlers. Setters write straight into it and return
     * this for chaining, so when a setter is called twice the last value wins.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private final JsBridgeHandlers bridge = new JsBridgeHandlers();

        public Builder setToastExecutor(@NonNull BridgeHandler<String> yVar) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{yVar}, this, patchRedirect, false, 6015, new Class[]{BridgeHandler.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.toastExecutor = yVar;
            return this;
        }

        /**
         * Replaces the SupplierHandler default installed by the constructor, as
         * setLoginStatusProvider and setDeviceInfoProvider also do.
         */
        public Builder setUserInfoProvider(@NonNull ValueProvider<?> valueProvider) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueProvider}, this, patchRedirect, false, 6016, new Class[]{ValueProvider.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.userInfoProvider = valueProvider;
            return this;
        }

        public Builder setLoginStatusProvider(@NonNull ValueProvider<Integer> valueProvider) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueProvider}, this, patchRedirect, false, 6017, new Class[]{ValueProvider.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.loginStatusProvider = valueProvider;
            return this;
        }

        public Builder setIntegerEmitter(BridgeHandler<BridgeParam<Integer>> bridgeParamX) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bridgeParamX}, this, patchRedirect, false, 6018, new Class[]{BridgeHandler.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.integerEmitter = bridgeParamX;
            return this;
        }

        public Builder setDeviceInfoProvider(@NonNull ValueProvider<String> valueProvider) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueProvider}, this, patchRedirect, false, 6019, new Class[]{ValueProvider.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.deviceInfoProvider = valueProvider;
            return this;
        }

        public Builder setUmengDeviceInfoProvider(@NonNull ValueProvider<String> valueProvider) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueProvider}, this, patchRedirect, false, 6020, new Class[]{ValueProvider.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.umengDeviceInfoProvider = valueProvider;
            return this;
        }

        public Builder setStringEmitter(@NonNull BridgeHandler<AlertRequest<String>> yVar) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{yVar}, this, patchRedirect, false, 6021, new Class[]{BridgeHandler.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.stringEmitter = yVar;
            return this;
        }

        public Builder setHttpParamExecutor(@NonNull BridgeHandler<BridgeParam> yVar) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{yVar}, this, patchRedirect, false, 6022, new Class[]{BridgeHandler.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.httpParamExecutor = yVar;
            return this;
        }

        public Builder setShareEmitter(@NonNull BridgeHandler<AlertRequest<ShareModel>> yVar) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{yVar}, this, patchRedirect, false, 6023, new Class[]{BridgeHandler.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            bridge.shareEmitter = yVar;
            return this;
        }

        /**
         * initialize runs before publishing, so InstanceHolder never hands out an object whose
         * handlers map is still null. Calling build again on the same Builder creates a new map
         * and republishes the same object.
         */
        public void build() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6024, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            bridge.initialize();
            InstanceHolder.instance = bridge;
        }
    }
}
