/*
 * Runs user login over three third-party SSO platforms (WeChat, Weibo and QQ, through the Umeng
 * share SDK) and over mobile or password requests built by a LoginViewModel, and sends every
 * backend response down one handling path. When a caller supplies a toast message pair or a
 * ResponseCallback, the pair and callback are stored under an integer index in static SparseArrays
 * on LoginResponseObserver. That index travels with the SSO listener or observer, and the entries
 * are looked up and removed when the login completes, fails or is cancelled. A successful response
 * may finish at once or wait for a bind-mobile screen, so host activities must forward
 * onActivityResult to this singleton.
 */
package com.cydezo.module.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.LoginData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.nimlogin.NimLoginManager;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.RequestCodes;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.socket.SocketConnectionManager;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * @desc 登录参数处理
 */
public class LoginUtil {

    /**
     * Robust redirect read by the PatchProxy.proxy guards in LoginUtil's own methods; when a guard
     * reports isSupported, the method returns the patched result and skips its body.
     * requestSinaLogin, requestQqLogin, getTag and abandonSsoRequest have no guard.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Log tag prefix; nested classes append their simple names to it through getTag().
     */
    private static final String tag = "a";

    static String getTag() {
        return LoginUtil.tag;
    }

    /**
     * Builds the Weibo backend login from the auth map that the Umeng SDK hands to
     * SsoAuthListener.onComplete. It returns null when the id or the token under the given keys is
     * missing or empty, and onComplete treats null as a failed SSO. Otherwise it sends the push
     * token and the two vendor push ids along. The map is raw, so values are cast to String.
     */
    static final Observable requestSinaLogin(String idField, String tokenField, Map data) {
        String id = (String) data.get(idField);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String token = (String) data.get(tokenField);
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        // 微博
        return ApiFactory.getService(ApiServiceSY.class).loginWeibo(id, token, DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID,
                QmPushInstance.Constants.MEIZUPUSHID);
    }

    /**
     * Same null rules as requestSinaLogin, but calls the QQ endpoint, which also takes a fixed
     * app-id string ahead of the push identifiers.
     */
    static final Observable requestQqLogin(String idField, String tokenField, Map data) {
        String id = (String) data.get(idField);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String token = (String) data.get(tokenField);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return ApiFactory.getService(ApiServiceSY.class).loginQq(id, token, "YOUR_QQ_APP_ID", DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID,
                QmPushInstance.Constants.MEIZUPUSHID);
    }

    /**
     * WeChat builder, written as a typed anonymous LoginCall rather than a method reference, so it
     * carries its own patch guard. It returns null on a missing openid or token, like the Weibo
     * and QQ helpers.
     */
    private static final SsoRequest.LoginCall weixinCall = new SsoRequest.LoginCall() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Observable<GeneralResponse<LoginData>> request(@Nonnull String idField,
                                                      @Nonnull String tokenField,
                                                      @Nonnull Map<String, String> map) {
            // A patch for this method can supply the whole Observable; the unchecked cast trusts
            // the patch to return the right type.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{idField, tokenField, map}, this, patchRedirect, false, 12697, new Class[]{String.class, String.class, Map.class}, Observable.class);
            if (result.isSupported) {
                return (Observable<GeneralResponse<LoginData>>) result.result;
            }
            String openId = map.get(idField);
            if (TextUtils.isEmpty(openId)) {
                return null;
            }
            String token = map.get(tokenField);
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            return ApiFactory.getService(ApiServiceSY.class).loginWeixin(openId, token, DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID,
                    QmPushInstance.Constants.MEIZUPUSHID);
        }
    };

    /**
     * Method reference that adapts the raw-Map static helper to LoginCall; the helper itself has
     * no patch guard.
     */
    private static final SsoRequest.LoginCall sinaCall = LoginUtil::requestSinaLogin;

    /**
     * QQ counterpart of sinaCall, adapted the same way from requestQqLogin.
     */
    private static final SsoRequest.LoginCall qqCall = LoginUtil::requestQqLogin;

    /**
     * Eager singleton; the shareApi field below belongs to this one instance.
     */
    private static final LoginUtil INSTANCE = new LoginUtil();

    public static LoginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Written on each getSsoApi call; loginSso reads the field directly once getSsoApi has
     * returned non-null.
     */
    private UMShareAPI shareApi = null;

    private LoginUtil() {
    }

    /**
     * Host activities must forward their results here. The result first goes to the Umeng SDK so a
     * pending SSO authorization can reach its SsoAuthListener. It then goes to
     * dispatchActivityResult, which matches it against logins waiting on the bind-mobile screen.
     * If the SDK cannot be obtained, only the second step runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 12679, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        UMShareAPI api = getSsoApi();
        if (api != null) {
            api.onActivityResult(requestCode, resultCode, data);
        }
        LoginResponseObserver.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * For callers that subscribe to the response themselves. A success toast is prepared only in
     * debuggable builds; release builds pass null, so onLoginResponse shows nothing.
     */
    public static void onLoginSuccess(@Nonnull GeneralResponse<LoginData> response) {

        if (PatchProxy.proxy(new Object[]{response}, null, patchRedirect, true, 12680, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = BaseApplication.getContext();
        String string = null;
        if (AppEnv.isDebuggable()) {
            string = context.getString(R.string.login_success);
        }
        onLoginResponse(response, string);
    }

    /**
     * Same as onLoginSuccess, but the toast text always comes from the given string resource and
     * is shown unless it resolves to an empty string.
     */
    public static void onLoginSuccessRes(@Nonnull GeneralResponse<LoginData> response, @StringRes int id) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, null, patchRedirect, true, 12681, new Class[]{GeneralResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = BaseApplication.getContext();
        final String message = context.getString(id);
        onLoginResponse(response, message);
    }

    /**
     * Checks the response, then marks the user logged in with UserInfoCache.login. Unlike
     * LoginResponseObserver.onResponse, it skips saveLoginData, the bind-mobile check and
     * reportLoginSuccess (socket relink, IM auto-login, analytics sign-in). The message is toasted
     * only when it is non-empty, so null means silent.
     */
    public static void onLoginResponse(@Nonnull GeneralResponse<LoginData> response, String message) {
        if (PatchProxy.proxy(new Object[]{response, message}, null, patchRedirect, true, 12682, new Class[]{GeneralResponse.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiMigrater.checkResponse(response);
        Logger.info(LoginUtil.tag, ", [onLoginResponse], ok ...", new Object[0]);
        UserInfoCache.login(response.data);
        if (!TextUtils.isEmpty(message)) {
            final Context context = BaseApplication.getContext();
            ToastUtils.show(context, message);
        }
    }

    /**
     * Only logs and reports the failure; nothing is shown to the user. Use onLoginThrowableMsg or
     * onLoginThrowableRes to display an error.
     */
    public static void onLoginThrowable(@Nullable Throwable throwable) {

        if (PatchProxy.proxy(new Object[]{throwable}, null, patchRedirect, true, 12683, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.error(LoginUtil.tag, ", [onLoginThrowable], throwable: " +
                throwable, new Object[0]);
        ErrorReporter.getInstance().reportEventDetail(9007, "登陆异常", "LoginUtil $ onLoginThrowable()", throwable);
    }

    /**
     * Resolves the string resource and delegates, so the user sees that text through ErrorHandler.
     */
    public static void onLoginThrowableRes(@Nullable Throwable throwable, @StringRes int id) {
        if (PatchProxy.proxy(new Object[]{throwable, new Integer(id)}, null, patchRedirect, true, 12684, new Class[]{Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = BaseApplication.getContext();
        final String message = context.getString(id);
        onLoginThrowableMsg(throwable, message);
    }

    /**
     * Logs and reports with the message embedded in the detail text, then lets ErrorHandler show
     * the throwable together with the message.
     */
    public static void onLoginThrowableMsg(@Nullable Throwable throwable, String message) {
        if (PatchProxy.proxy(new Object[]{throwable, message}, null, patchRedirect, true, 12685, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.error(LoginUtil.tag, ", [onLoginThrowable], throwable: " +
                throwable, new Object[0]);
        ErrorReporter.getInstance().reportEventDetail(9007, "登陆异常", "LoginUtil $ onLoginThrowable() { " + message + " }", throwable);
        ErrorHandler.showError(throwable, message);
    }

    /**
     * WeChat SSO: the backend id is read from the SDK map under "openid", the token under
     * "access_token".
     */
    public void loginWeixin(@Nonnull FragmentActivity activity,
                            @Nullable Pair<String, String> msg,
                            @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                            @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback

    ) {
        if (PatchProxy.proxy(new Object[]{activity, msg, callback, r2callback}, this, patchRedirect, false, 12686, new Class[]{FragmentActivity.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        loginSso(activity, SHARE_MEDIA.WEIXIN,
                SsoRequest.OPEN_ID_KEY, SsoRequest.ACCESS_TOKEN_KEY,
                weixinCall, msg, callback, r2callback);
    }

    // 新浪微博登录
    public void loginSina(@Nonnull FragmentActivity activity,
                          @Nullable Pair<String, String> msg,
                          @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                          @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{activity, msg, callback, r2callback}, this, patchRedirect, false, 12687, new Class[]{FragmentActivity.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Weibo identifies the user under "uid" instead of "openid"; the token key is the same.
        loginSso(activity, SHARE_MEDIA.SINA,
                SsoRequest.UID_KEY, SsoRequest.ACCESS_TOKEN_KEY,
                sinaCall, msg, callback, r2callback);
    }

    // QQ登录
    public void loginQq(@Nonnull FragmentActivity activity,
                        @Nullable Pair<String, String> msg,
                        @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                        @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{activity, msg, callback, r2callback}, this, patchRedirect, false, 12688, new Class[]{FragmentActivity.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // QQ uses the same "openid"/"access_token" keys as WeChat but its own LoginCall.
        loginSso(activity, SHARE_MEDIA.QQ,
                SsoRequest.OPEN_ID_KEY, SsoRequest.ACCESS_TOKEN_KEY,
                qqCall, msg, callback, r2callback);
    }

    /**
     * Starts an SSO authorization, whose result arrives later on the SsoAuthListener. Optional
     * messages and r2callback are registered first, which yields the index used for later cleanup
     * (NO_INDEX when both are null). If the Umeng API cannot be obtained or doOauthVerify throws
     * synchronously, a toast is shown and the registered entries are abandoned. Asynchronous SDK
     * errors arrive through the listener's onError instead.
     */
    private void loginSso(@Nonnull FragmentActivity activity,
                          @Nonnull SHARE_MEDIA media,
                          @Nonnull String idField,
                          @Nonnull String tokenField,
                          @Nonnull SsoRequest.LoginCall call,
                          @Nullable Pair<String, String> msg,
                          @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                          @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{activity, media, idField, tokenField, call, msg, callback, r2callback}, this, patchRedirect, false, 12689, new Class[]{FragmentActivity.class, SHARE_MEDIA.class, String.class, String.class, SsoRequest.LoginCall.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SsoRequest request = new SsoRequest(media, idField, tokenField, call);
        // Registration must happen before any failure branch, so that abandonSsoRequest and the
        // listener can find the entries by this index.
        final int requestIndex = LoginResponseObserver.registerCallback(msg, r2callback);
        UMAuthListener listener = new SsoAuthListener(activity, request, callback, requestIndex);
        Logger.debug(LoginUtil.tag, "loginSso");
        // getSsoApi also assigns shareApi, which the try block below uses directly.
        if (null == getSsoApi()) {
            Logger.error(LoginUtil.tag, ", null == ssoApi ...", new Object[0]);
            ToastUtils.showRes(activity.getApplicationContext(), R.string.sso_exception);
            abandonSsoRequest(requestIndex, new ApiException(activity.getString(R.string.sso_exception)));
            return;
        }

        // Only exceptions thrown while starting the authorization are caught here; they get a
        // toast and a silent callback error, not the ErrorHandler dialog used by failLogin.
        try {
            shareApi.doOauthVerify(activity, media, listener);
        } catch (Throwable throwable) {
            Logger.exception(LoginUtil.tag, throwable);
            ErrorReporter.getInstance().reportEventDetail(9004, "Sso登陆", "LoginUtil $ loginSso() $ mSsoApi.deleteOauth() ",
                    throwable);
            ToastUtils.showRes(activity.getApplicationContext(), R.string.sso_exception);
            abandonSsoRequest(requestIndex, throwable);
        }
    }


    /**
     * Mobile plus verification-code login; the view model builds the request and "MOBILE" becomes
     * the source name used for logging and the analytics sign-in.
     */
    public void loginMobile(final LoginViewModel viewModel, @Nonnull Activity activity,
                            @Nonnull String mobile,
                            @Nonnull String code,
                            @Nullable Pair<String, String> msg,
                            @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                            @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{viewModel, activity, mobile, code, msg, callback, r2callback}, this, patchRedirect, false, 12690, new Class[]{LoginViewModel.class, Activity.class, String.class, String.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Observable<GeneralResponse<LoginData>> loginObservable = viewModel.loginByMobile(mobile, code);
        subscribeLogin(loginObservable, "MOBILE", activity, msg, callback, r2callback);
    }

    /**
     * Password login; the cookie image size, key and value fields are passed to the view model
     * unchanged, and the source name is "ACCOUNT".
     */
    public void loginAccount(final LoginViewModel viewModel, @Nonnull Activity activity,
                             @Nonnull String account,
                             @Nonnull String password,
                             @Nonnull String cookieImgHeight,
                             @Nonnull String cookieImgWidth,
                             @Nonnull String cookieKey,
                             @Nonnull String cookieValue,
                             @Nullable Pair<String, String> msg,
                             @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                             @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{viewModel, activity, account, password, cookieImgHeight, cookieImgWidth, cookieKey, cookieValue, msg, callback, r2callback}, this, patchRedirect, false, 12691, new Class[]{LoginViewModel.class, Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Observable<GeneralResponse<LoginData>> loginObservable =
                viewModel.loginByPassword(account, password, cookieImgHeight, cookieImgWidth, cookieKey, cookieValue);
        subscribeLogin(loginObservable, "ACCOUNT", activity, msg, callback, r2callback);
    }

    /**
     * Goes through registerByMobile, passing checkExist unchanged, and is handled exactly like a
     * mobile login, including the "MOBILE" source name.
     */
    public void loginMobileCode(final LoginViewModel viewModel, @Nonnull Activity activity,
                                @Nonnull String mobile,
                                @Nonnull String code,
                                @Nonnull String cookieImgHeight,
                                @Nonnull String cookieImgWidth,
                                @Nonnull String cookieKey,
                                int checkExist,
                                @Nullable Pair<String, String> msg,
                                @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                                @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{viewModel, activity, mobile, code, cookieImgHeight, cookieImgWidth, cookieKey, new Integer(checkExist), msg, callback, r2callback}, this, patchRedirect, false, 12692, new Class[]{LoginViewModel.class, Activity.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Observable<GeneralResponse<LoginData>> loginObservable =
                viewModel.registerByMobile(mobile, code, cookieImgHeight, cookieImgWidth, cookieKey, checkExist);
        subscribeLogin(loginObservable, "MOBILE", activity, msg, callback, r2callback);
    }

    /**
     * Registers the optional message pair and r2callback, then subscribes. A caller-supplied
     * callback replaces LoginResponseObserver entirely, so for such requests the bind-mobile
     * check, toasts and r2callback dispatch of this class do not run. No scheduler is set here;
     * threading depends on the Observable from the view model.
     */
    private void subscribeLogin(@Nonnull Observable<GeneralResponse<LoginData>>
                                        observable,
                                @Nonnull String from,
                                @Nonnull Activity activity,
                                @Nullable Pair<String, String> msg,
                                @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                                @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback
    ) {
        if (PatchProxy.proxy(new Object[]{observable, from, activity, msg, callback, r2callback}, this, patchRedirect, false, 12693, new Class[]{Observable.class, String.class, Activity.class, Pair.class, ApiSubscriber.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final int requestIndex = LoginResponseObserver.registerCallback(msg, r2callback);
        ApiSubscriber<GeneralResponse<LoginData>> subscriber;
        if (null != callback) {
            subscriber = callback;
        } else {
            subscriber = new LoginResponseObserver(activity, from, requestIndex);
        }
        observable.subscribe(subscriber);
    }

    /**
     * Fetches UMShareAPI.get again on every call and stores the result in shareApi. If the call
     * throws, the failure is reported and the field keeps its earlier value, which is null unless
     * a previous call succeeded.
     */
    private UMShareAPI getSsoApi() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12694, new Class[0], UMShareAPI.class);
        if (result.isSupported) {
            return (UMShareAPI) result.result;
        }
        try {
            final Context context = BaseApplication.getContext();
            shareApi = UMShareAPI.get(context);
        } catch (Throwable throwable) {
            Logger.error(LoginUtil.tag, ", [getSsoApiInstance], ignored: " + throwable, new Object[0]);
            ErrorReporter.getInstance().reportEventDetail(9002, "友盟分享", "LoginUtil $ getSsoApiInstance() ",
                    throwable);
        }
        return shareApi;
    }

    /**
     * Removes the entries registered for an SSO login that will not reach the backend and
     * dispatches the error to its r2callback, without showing anything.
     */
    private static void abandonSsoRequest(final int requestIndex, @Nullable Throwable throwable) {
        // The callback must be read before it is removed; removing it first would hand the
        // dispatcher null. For NO_INDEX nothing was registered, so both lookups find nothing.
        LoginResponseObserver.pairs.remove(requestIndex);
        new CallbackDispatcher<GeneralResponse<LoginData>>(LoginResponseObserver.callbacks.get(requestIndex)).dispatchError(throwable);
        LoginResponseObserver.callbacks.remove(requestIndex);
    }

    /**
     * Inner class bridging Umeng authorization callbacks into a backend login for one SsoRequest.
     * On completion it builds and subscribes the backend call; onError fails the login visibly
     * through failLogin; onCancel abandons it silently. The LoginResponseObserver is created up
     * front with the same index, so success and failure of the backend call share the registered
     * entries.
     */
    private final class SsoAuthListener implements UMAuthListener {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Log tag: the LoginUtil prefix followed by "SsoAuthListener".
         */
        private final String tag = LoginUtil.getTag() + SsoAuthListener.class .getSimpleName();
        private final Activity activity;
        private final SsoRequest request;
        private final ApiSubscriber<GeneralResponse<LoginData>> callback;
        private final int requestIndex;
        private final LoginResponseObserver observer;

        private SsoAuthListener(@Nonnull Activity activity,
                                @Nonnull SsoRequest request,
                                @Nullable ApiSubscriber<GeneralResponse<LoginData>> callback,
                                final int requestIndex) {
            this.activity = activity;
            this.request = request;
            this.callback = callback;
            this.requestIndex = requestIndex;
            // The platform enum's string form becomes the source name for logs and the analytics
            // sign-in.
            final String from = request.media.toString();
            observer = new LoginResponseObserver(activity, from, requestIndex);
        }

        /**
         * Nothing is tracked at the start of an authorization.
         */
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        /**
         * The map holds the SDK's auth data; the int action code is only logged.
         */
        @Override
        public void onComplete(SHARE_MEDIA type, int i, Map<String, String> map) {
            if (PatchProxy.proxy(new Object[]{type, new Integer(i), map}, this, patchRedirect, false, 12698, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.info(tag, ", [onComplete], type: " + type + ", i: " + i, new Object[0]);
            // Callbacks for a platform other than the one this listener was created for are
            // ignored.
            if (request.media != type) {
                return;
            }
            // For QQ this reads map.get("openid") and map.get("access_token"); for Weibo
            // map.get("uid") instead of openid.
            final Observable<GeneralResponse<LoginData>> loginObservable = request.call.request(request.idField, request.tokenField, map);
            // Null means the id or token was missing; only a toast is shown, and no callback is
            // dispatched on this path.
            if (null == loginObservable) {
                Logger.error(tag, ", [onComplete], null == request ...", new Object[0]);
                final Context context = BaseApplication.getContext();
                ToastUtils.showResMessage(context, R.string.sso_exception);
                return;
            }
            // A caller-supplied subscriber takes precedence over the internal observer, as in
            // subscribeLogin.
            ApiSubscriber<GeneralResponse<LoginData>> subscriber;
            if (null == callback) {
                subscriber = observer;
            } else {
                subscriber = callback;
            }
            loginObservable.subscribe(subscriber);
        }

        /**
         * An SDK authorization error is reported, then handed to failLogin under the platform's
         * name. failLogin shows the error with the registered failure text (or the default
         * message) and dispatches it to r2callback.
         */
        @Override
        public void onError(SHARE_MEDIA type, int i, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{type, new Integer(i), throwable}, this, patchRedirect, false, 12699, new Class[]{SHARE_MEDIA.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.error(tag, ", [onError], type: " + type + ", i: " + i + ", throwable" + throwable, new Object[0]);

            final String message = "type = " + type + ", i= " + i;
            ErrorReporter.getInstance().reportEventDetail(9005, "友盟认证监听", "LoginUtil $ AuthListener.class $ onError() { " + message + " }", throwable);
            final String from = type.toString();
            LoginResponseObserver.failLogin(from, requestIndex, throwable);
        }

        /**
         * User cancellation is not shown as an error; the entries are cleaned up and r2callback
         * receives an ApiException naming the platform.
         */
        @Override
        public void onCancel(SHARE_MEDIA type, int i) {
            if (PatchProxy.proxy(new Object[]{type, new Integer(i)}, this, patchRedirect, false, 12700, new Class[]{SHARE_MEDIA.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Logger.info(tag, ", [onCancel], type: " + type + ", i: " + i, new Object[0]);
            abandonSsoRequest(requestIndex, new ApiException("onCancel, type: " + type));
        }

    }

    /**
     * Immutable bundle of the platform, the two map keys to read, and the LoginCall that turns
     * them into a backend request.
     */
    static final class SsoRequest {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * Implementations return null when the map lacks a non-empty id or token;
         * SsoAuthListener.onComplete depends on that.
         */
        interface LoginCall {

            Observable<GeneralResponse<LoginData>> request(@Nonnull String idField,
                                                   @Nonnull String tokenField,
                                                   @Nonnull Map<String, String> map);
        }

        /**
         * Keys into the SDK auth map: "openid" for WeChat and QQ, "uid" for Weibo, "access_token"
         * for all three.
         */
        private static final String OPEN_ID_KEY = "openid";
        private static final String UID_KEY = "uid";
        private static final String ACCESS_TOKEN_KEY = "access_token";

        private final SHARE_MEDIA media;

        private final String idField;
        private final String tokenField;
        private final LoginCall call;


        private SsoRequest(@Nonnull SHARE_MEDIA media,
                           @Nonnull String idField,
                           @Nonnull String tokenField,
                           @Nonnull LoginCall call
        ) {
            this.media = media;
            this.idField = idField;
            this.tokenField = tokenField;
            this.call = call;
        }
    }

    /**
     * Default subscriber for backend login responses. It also owns the static registries, shared
     * by all logins and keyed by request index: r2callbacks, message pairs and LoginStates. It
     * extends the raw ApiSubscriber, so onSuccess receives Object and casts it.
     */
    public static final class LoginResponseObserver extends ApiSubscriber {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Returned when there is nothing to register; the counter starts at 0, so ordinary indices
         * never collide with it until the int range wraps.
         */
        private static final int NO_INDEX = -1;
        /**
         * Gives each registration its own increasing index, which also keeps SparseArray.append on
         * its fast append-at-end path.
         */
        private static final AtomicInteger counter = new AtomicInteger(0);
        /**
         * r2callbacks by index; failLogin, completeLogin and abandonSsoRequest each dispatch the
         * callback and then remove it.
         */
        private static final SparseArray<ResponseCallback<GeneralResponse<LoginData>>> callbacks = new SparseArray<>();
        /**
         * Message pairs by index: first is the success toast text, read by completeLogin; second
         * is the failure text, read by failLogin.
         */
        private static final SparseArray<Pair<String, String>> pairs = new SparseArray<>();
        /**
         * Written by onResponse and scanned by dispatchActivityResult to resume logins waiting on
         * the bind-mobile screen.
         */
        private static final SparseArray<LoginState> states = new SparseArray<>();

        /**
         * Snapshot of one successful response and its bind-mobile flags. It decides whether the
         * login completes at once or waits for the verify-mobile result, and keeps the request
         * code used to match that result.
         */
        public static class LoginState {

            public static ChangeQuickRedirect patchRedirect;
            private static final String TAG = LoginUtil.getTag() + LoginState.class .getSimpleName();
            /**
             * Preference key prefix; each user gets its own key with "_" and the uid appended.
             */
            private static final String DIRTY_KEY = TAG + "_Dirty";

            private final String from;
            /**
             * Held weakly because states live in a static array and must not keep the activity
             * alive.
             */
            private final WeakReference<Activity> activityRef;
            private final GeneralResponse<LoginData> response;
            /**
             * Taken from UserInfoCache.hasAuthFlag1 for the returned user; when true, login
             * completes without binding.
             */
            private final boolean hasMobile;
            private final boolean bindEnabled;
            private final boolean skipEnabled;
            /**
             * A fresh code from RequestCodes per state, so dispatchActivityResult can tell which
             * pending login an activity result belongs to.
             */
            private final int requestCode;
            /**
             * For uid 42 this is "aLoginState_Dirty_42": the TAG "aLoginState", then "_Dirty",
             * then "_42".
             */
            private final String userDirtyKey;


            /**
             * Reads response.data and response.data.userInfo directly, so both must be non-null. A
             * new request code is taken on every construction.
             */
            private LoginState(@Nonnull String from,
                               @Nonnull Activity activity,
                               @Nonnull GeneralResponse<LoginData> response) {
                this.from = from;
                this.activityRef = new WeakReference<>(activity);
                this.response = response;
                hasMobile = UserInfoCache.hasAuthFlag1(response.data.userInfo);
                bindEnabled = response.data.bindSwitch;
                skipEnabled = response.data.skipSwitch;
                requestCode = RequestCodes.getRequestCode();
                userDirtyKey = DIRTY_KEY + "_" + response.data.userInfo.uid;
            }

            /**
             * Returns true, letting onResponse finish the login, when binding is off, when the
             * user has a mobile, or when skipping is allowed and the user has already been
             * prompted. Otherwise it posts a CallbackRunnable for this state and returns false,
             * leaving completion to dispatchActivityResult. Example: binding on, no mobile, skip
             * on, first login: the dirty flag is false, so it returns false; after
             * startVerifyMobile has set the flag, the next login returns true.
             */
            private boolean canProceed() {

                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12713, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (!bindEnabled) {
                    return true;
                }
                if (hasMobile) {
                    return true;
                }
                // With skipping disabled, the dirty flag is never consulted, so every login
                // without a mobile goes through the waiting path.
                boolean dirty = false;
                if (skipEnabled) {       // 注意：只有当skip开启的情况下才会检查dirty
                    final PreferenceHelper helper = PreferenceHelper.of("com.dalnolia.live.tv");
                    dirty = helper.getBoolean(userDirtyKey, false);
                    if (dirty) {
                        return true;
                    }
                }

                Activity activity = null;
                if (null != activityRef) {
                    activity = activityRef.get();
                }
                // When the activity has been collected or is gone, nothing is posted and false is
                // returned, so onResponse does not complete this login.
                if (null == activity) {
                    return false;
                }
                if (isActivityGone()) {
                    return false;
                }
                activity.runOnUiThread(new CallbackRunnable(this, activity)); //在UI线程中执行回调
                return false;
            }

            /**
             * Opens the verify-mobile screen through ARouter with this state's request code, so
             * its result comes back through onActivityResult. Mode is 1 when skipping is allowed
             * and 2 otherwise; the type extra is always 1.
             */
            final void startVerifyMobile(Activity activity) {
                final int mode;
                if (skipEnabled) {
                    mode = 1;
                } else {
                    mode = 2;
                }
                ARouter.getInstance().build("/login/verify_mobile")
                        .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                        .withInt("VerifyMobileActivity:KEY_MODE", mode)
                        .withString("VerifyMobileActivity:KEY_TITLE", activity.getString(R.string.bind_mobile))
                        .navigation(activity, requestCode);

                // The flag is written right after navigation, whatever the screen's result. With
                // skipping enabled, that user's next login then passes canProceed without a
                // prompt.
                final PreferenceHelper helper = PreferenceHelper.of("com.dalnolia.live.tv");
                helper.putBoolean(userDirtyKey, true);
            }

            /**
             * True when the reference is cleared, the activity is finishing, or it is destroyed.
             * Activity.isDestroyed exists only from API 17, so older devices fall back to
             * BaseActivity's own flag; other activity types on those devices count as alive unless
             * finishing.
             */
            private boolean isActivityGone() {

                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12714, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                final Activity activity;
                if (null != activityRef) {
                    activity = activityRef.get();
                } else {
                    activity = null;
                }
                if (null == activity) {
                    return true;
                }
                if (activity.isFinishing()) {
                    Logger.error(TAG, ", activity is destroyed ...", new Object[0]);
                    ErrorReporter.getInstance().reportEvent(9003, "ActivityDestroyed", "LoginUtil $ isActivityDestroyed() { activity.isFinishing() }");
                    return true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        Logger.error(TAG, ", activity is destroyed ...", new Object[0]);
                        ErrorReporter.getInstance().reportEvent(9003, "ActivityDestroyed", "LoginUtil $ isActivityDestroyed() { activity.isDestroyed() }");
                        return true;
                    }
                } else if (activity instanceof BaseActivity) {
                    if (((BaseActivity) activity).isDestroyed()) {
                        Logger.error(TAG, ", activity is destroyed ...", new Object[0]);
                        ErrorReporter.getInstance().reportEvent(9003, "ActivityDestroyed", "LoginUtil $ isActivityDestroyed() { ((BaseActivity) activity).isDestroy() }");
                        return true;
                    }
                }
                return false;
            }
        }

        /**
         * Both null returns NO_INDEX without touching any array. Otherwise it takes the next
         * counter value and stores only the non-null items. Example: a first call with only a pair
         * returns 0; pairs then holds key 0 and callbacks has no entry.
         */
        static int registerCallback(@Nullable Pair<String, String> msg,
                                    @Nullable ResponseCallback<GeneralResponse<LoginData>> r2callback) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, r2callback}, null, patchRedirect, true, 12708, new Class[]{Pair.class, ResponseCallback.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int index = NO_INDEX;
            if (null == msg && null == r2callback) {
                return index;
            }
            index = counter.getAndIncrement();
            if (null != msg) {
                pairs.append(index, msg);
            }
            if (null != r2callback) {
                callbacks.append(index, r2callback);
            }
            return index;
        }

        /**
         * Shows the error with the registered failure text when it is non-empty, else with the
         * login_exception string. It then removes the pair, dispatches the error to the r2callback
         * (read before removal), and removes that callback. Example: a pair ("Welcome", "") falls
         * back to the default text.
         */
        static void failLogin(@Nonnull String from,
                              final int index,
                              @Nullable Throwable throwable) {

            if (PatchProxy.proxy(new Object[]{from, new Integer(index), throwable}, null, patchRedirect, true, 12707, new Class[]{String.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            final Context context = BaseApplication.getContext();
            final Pair<String, String> msg = pairs.get(index);
            String msginfo = null;
            if (null != msg) {
                msginfo = msg.second;
            }
            final String message = context.getString(R.string.login_exception);
            ErrorHandler.showError(throwable, !TextUtils.isEmpty(msginfo) ? msginfo : message);

            pairs.remove(index);
            CallbackDispatcher<GeneralResponse<LoginData>> dispatcher = new CallbackDispatcher<>(callbacks.get(index));
            dispatcher.dispatchError(throwable);
            callbacks.remove(index);
        }


        /**
         * The raw superclass delivers Object; anything other than a GeneralResponse fails the
         * cast.
         */
        @Override
        public void onSuccess(@NonNull Object response) {
            onResponse((GeneralResponse<LoginData>) response);
        }

        /**
         * Logs and reports with the source and index, then runs failLogin so the user sees the
         * error and r2callback is notified.
         */
        @Override
        public void onFail(Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 12702, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.error(LoginUtil.getTag(), ", [onThrowable], from: " + from + ", index: " + index + ", throwable: "
                    + throwable, new Object[0]);

            final String message = "from = " + from + ", index= " + index;
            ErrorReporter.getInstance().reportEventDetail(9006, "登陆响应", "LoginUtil $ LoginResponseObserver.class $ onFail() { " + message + " }", throwable);
            failLogin(from, index, throwable);
        }

        /**
         * Login data is saved before the bind check, so it persists even while a bind is pending.
         * The state is stored before canProceed, so dispatchActivityResult can find it by request
         * code later. The user is marked logged in and the login completed only when canProceed
         * allows it; otherwise dispatchActivityResult finishes the job.
         */
        public void onResponse(@NonNull GeneralResponse<LoginData> response) {

            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 12701, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs before anything is saved or logged as successful.
            ApiMigrater.checkResponse(response);
            Logger.info(LoginUtil.getTag(), ", [onResponse], from: " +
                    from + ", " +
                    "index: " + index + ", ok ...", new Object[0]);

            saveUserData(response);
            final LoginState state = new LoginState(from, activity, response);
            states.put(index, state);
            if (state.canProceed()) {
                saveUserInfo(response);
                completeLogin(from, index, response);
            }
        }

        /**
         * Created in this file only by subscribeLogin and by SsoAuthListener, each passing the
         * index from registerCallback.
         */
        private LoginResponseObserver(@Nonnull Activity activity, @Nonnull String from, final int index) {
            this.activity = activity;
            this.from = from;
            this.index = index;
        }

        private final Activity activity;
        private final String from;
        private final int index;

        /**
         * Stores the login data as soon as the response arrives, ahead of the bind decision;
         * UserInfoCache.login happens later in saveUserInfo.
         */
        private static void saveUserData(GeneralResponse<LoginData> response) {

            if (PatchProxy.proxy(new Object[]{response}, null, patchRedirect, true, 12703, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            UserInfoCache.saveLoginData(response.data);
        }

        /**
         * The step that marks the user logged in; it runs only once the login may complete.
         */
        private static void saveUserInfo(GeneralResponse<LoginData> response) {

            if (PatchProxy.proxy(new Object[]{response}, null, patchRedirect, true, 12704, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            UserInfoCache.login(response.data);
        }

        /**
         * Logs the user out through UserInfoCache; used when a required mobile bind is not
         * confirmed.
         */
        private static void clearUserData() {

            if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 12705, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UserInfoCache.logout();
        }

        /**
         * Runs the success side effects, then picks the toast. A registered pair supplies
         * msg.first; with no pair, debuggable builds show login_success and release builds show
         * nothing. A pair with an empty first shows nothing, even in debug. It then dispatches
         * success to the r2callback and removes the pair and the callback.
         */
        private static void completeLogin(@Nonnull String from,
                                          final int index,
                                          @Nonnull GeneralResponse<LoginData> response) {

            if (PatchProxy.proxy(new Object[]{from, new Integer(index), response}, null, patchRedirect, true, 12706, new Class[]{String.class, Integer.TYPE, GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            reportLoginSuccess(from, response);
            final Context context = BaseApplication.getContext();
            final Pair<String, String> msg = pairs.get(index);
            String msginfo = null;
            if (null != msg) {
                msginfo = msg.first;
            } else if (AppEnv.isDebuggable()) {
                msginfo = context.getString(R.string.login_success);
            }
            if (!TextUtils.isEmpty(msginfo)) {
                ToastUtils.show(context, msginfo);
            }

            pairs.remove(index);
            final CallbackDispatcher<GeneralResponse<LoginData>> dispatcher = new CallbackDispatcher<>(callbacks.get(index));
            dispatcher.dispatchSuccess(response);
            callbacks.remove(index);
        }

        /**
         * Reconnects the socket, starts the IM auto-login and records the analytics sign-in as
         * (source, uid as text). Example: "MOBILE" with uid 42 gives ("MOBILE", "42"). The try
         * block keeps an analytics failure from aborting completeLogin.
         */
        private static void reportLoginSuccess(@Nonnull String from, @Nonnull GeneralResponse<LoginData> response) {

            if (PatchProxy.proxy(new Object[]{from, response}, null, patchRedirect, true, 12709, new Class[]{String.class, GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            Logger.info(LoginUtil.getTag(), ", [onLogined] ...", new Object[0]);
            SocketConnectionManager.getInstance().relink();
            NimLoginManager.getInstance().autoLogin();
            try {
                MobclickAgent.onProfileSignIn(from, Integer.toString
                        (response.data
                                .userInfo.uid));
            } catch (Throwable throwable) {
                Logger.exception(LoginUtil.getTag(), throwable);
            }
        }


        /**
         * Finds the pending state whose request code matches. States with binding off or a mobile
         * already completed in canProceed, so they are skipped. With skipping allowed, the login
         * completes whatever resultCode is. Otherwise RESULT_OK completes it, and any other result
         * logs the user out and fails with the login_fail_mobile message.
         */
        private static void dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {

            if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, null, patchRedirect, true, 12710, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < states.size(); i++) {
                final int index = states.keyAt(i);
                final LoginState state = states.valueAt(i);
                if (requestCode != state.requestCode) {
                    continue;
                }
                if (!state.bindEnabled) {
                    break;
                }
                if (state.hasMobile) {
                    break;
                }
                if (state.skipEnabled) {
                    handleLoginSuccess(state.from, index, state.response);
                    break;
                }
                // 绑定帐号
                final Throwable throwable = new ApiException(BaseApplication.getContext().getString(R.string.login_fail_mobile));
                if (Activity.RESULT_OK == resultCode) {
                    handleLoginSuccess(state.from, index, state.response);
                } else {
                    handleLoginFailure(state.from, index, throwable);
                }
            }
        }

        /**
         * The same two steps onResponse runs when canProceed returns true: mark the user logged
         * in, then complete the login.
         */
        private static void handleLoginSuccess(String from, final int index, GeneralResponse<LoginData> response) {

            if (PatchProxy.proxy(new Object[]{from, new Integer(index), response}, null, patchRedirect, true, 12711, new Class[]{String.class, Integer.TYPE, GeneralResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            saveUserInfo(response);
            completeLogin(from, index, response);
        }

        /**
         * Logs the user out before failing, so the data saved in onResponse does not leave a
         * half-logged-in user after a declined bind.
         */
        private static void handleLoginFailure(String from, final int index, Throwable throwable) {

            if (PatchProxy.proxy(new Object[]{from, new Integer(index), throwable}, null, patchRedirect, true, 12712, new Class[]{String.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            clearUserData();
            failLogin(from, index, throwable);
        }
    }
}
