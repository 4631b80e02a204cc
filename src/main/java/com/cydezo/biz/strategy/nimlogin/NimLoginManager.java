/*
 * Keeps the user signed in to the NetEase NIM messaging SDK through one shared manager. autoLogin
 * fetches NIM credentials from the app-config API, caches accountId and accountToken, and passes
 * them to the NimLoginService found by router path; that service reports back through
 * NimLoginCallbackImpl. Failures along the way schedule the RetryScheduler, and every one of its
 * three steps calls runKeepAlive, while a successful login cancels it. runKeepAlive does nothing
 * if the SDK already reports LOGINED. Otherwise it reuses the cached credentials when both are
 * present, or fetches them again without toasts.
 */
package com.cydezo.biz.strategy.nimlogin;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.NimLoginCallback;
import com.cydezo.biz.core.base.service.NimLoginService;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.AppConfigApi;
import com.cydezo.biz.strategy.R;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.retry.RetryScheduler;

import javax.annotation.Nonnull;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.NimInfo;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class NimLoginManager {

    private static final String LOG_TAG = "a";

    private static final NimLoginManager INSTANCE = new NimLoginManager();

    /**
     * Credentials from the last successful fetch. They are cleared on server code 2001, on the
     * kick code and on logout, which makes the next keep-alive fetch them again.
     */
    private String accountId = null;
    private String accountToken = null;

    private final RetryScheduler retryScheduler;

    public static NimLoginManager getInstance() {
        return INSTANCE;
    }

    private NimLoginManager() {
        RetryScheduler.Builder scheduler = RetryScheduler.Builder.create();
        // All three steps run the same recovery through runKeepAliveTask; only their arguments
        // differ.
        scheduler.addStep(30000, 30, new KeepAliveTask(this), false);
        scheduler.addStep(90000, 10, new RetryLoginTask(this), false);
        scheduler.addStep(180000, 5, new DelayedKeepAliveTask(this), true);
        retryScheduler = new RetryScheduler(scheduler);
    }

    public void autoLogin() {
        // Nothing is attempted unless the app user is logged in; this first attempt shows toasts
        // on failure.
        if (!UserInfoCache.isLoggedIn()) return;
        fetchNimInfo(true);
    }

    private void fetchNimInfo(final boolean showToast) {
        AppConfigApi api = ApiFactory.create(AppConfigApi.class);
        api.getNimInfo().subscribe(new ApiSubscriber<GeneralResponse<NimInfo>>() {
            @Override
            public boolean onAssert(@NonNull GeneralResponse<NimInfo> response) {
                // 2001: 服务端返回私信登录异常，清空账号信息并停止重试
                if (2001 == response.code) {
                    if (showToast) {
                        ToastUtils.showRes(R.string.login_exception_nim);
                    }
                    resetLogin();
                    return true;
                }
                return super.onAssert(response);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<NimInfo> response) {
                NimInfo data = response.data;
                // Unusable NIM data counts as a failure and schedules a retry; the cached
                // credentials are left as they were.
                if (!NimInfo.isAvailable(data)) {
                    if (showToast) {
                        ToastUtils.showRes(R.string.login_exception_nim);
                    }
                    retryScheduler.schedule();
                    return;
                }
                Logger.info(LOG_TAG, ", [getData-getNimInfo], succeeded ...");

                accountId = data.accid;
                accountToken = data.acctoken;
                // Credentials are cached before the login so that retries can skip the network
                // fetch.
                loginNim(accountId, accountToken, showToast);
            }

            @Override
            public void onFail(Throwable e) {
                Logger.error(LOG_TAG, ", [getData-getNimInfo], throwable: " + e);
                if (showToast) {
                    ErrorHandler.showError(e, R.string.login_exception_nim);
                }
                // A failed request also starts the retry schedule; with showToast false the error
                // appears only in the log.
                retryScheduler.schedule();
            }
        });
    }

    private void loginNim(@Nonnull String accountId, @Nonnull String accountToken, boolean showToast) {
        // The login service is looked up by route on every call. If none is registered, the call
        // does nothing and no retry is scheduled.
        NimLoginService service = (NimLoginService) ARouter.getInstance().build("/nim/login/service").navigation();
        if (service != null)
            service.onLogin(accountId, accountToken, new NimLoginCallbackImpl("doNimLogin", showToast));
    }

    /**
     * Feeds the login result into the retry schedule: success cancels it, while a failure or
     * exception schedules it again. showToast is copied from the attempt, so retries started by
     * keep-alive stay silent.
     */
    public class NimLoginCallbackImpl implements NimLoginCallback {
        private static final int KICK_CODE = 302;
        private final String tag;
        private final boolean showToast;

        private NimLoginCallbackImpl(String tag, boolean showToast) {
            this.tag = tag;
            this.showToast = showToast;
        }

        @Override
        public void onSuccess(String accountInfo, String token) {
            Logger.info(LOG_TAG, ", [" + tag + "], [onSuccess] ...");
            // A confirmed login cancels the retry schedule.
            retryScheduler.cancel();
        }

        @Override
        public void onFailed(int code) {
            Logger.error(LOG_TAG, ", [" + tag + "], [onFailed], code: " + code);
            if (showToast) {
                ToastUtils.showRes(BaseApplication.getContext(), R.string.login_exception_nim);
                ErrorReporter.getInstance()
                        .reportEvent(9015, "私信模块登录异常", "NimLoginUtil $ INimLoginCallback.class $ onFailed() { tag = " + tag + " code = " + code + " }");
            }
            // On code 302 the cached credentials are dropped but the retry is still scheduled, so
            // the next keep-alive fetches fresh credentials instead of reusing the rejected ones.
            if (KICK_CODE == code) {
                clearCredentials();
            }
            retryScheduler.schedule();
        }

        @Override
        public void onException(Throwable throwable) {
            Logger.error(LOG_TAG, ", [" + tag + "], [onException], throwable: " + throwable);
            if (showToast) {
                ToastUtils.showRes(BaseApplication.getContext(), R.string.login_exception_nim);
                ErrorReporter.getInstance()
                        .reportEventDetail(9015, "私信模块登录异常", "NimLoginUtil $ INimLoginCallback.class $ onException() { tag = " + tag + " }", throwable);
            }
            retryScheduler.schedule();
        }
    }

    public void logout() {
        // Clears the credentials and cancels retries before telling the service to log out.
        resetLogin();
        NimLoginService service = (NimLoginService) ARouter.getInstance().build("/nim/login/service").navigation();
        if (service != null)
            service.onLogout();
    }

    /**
     * Public keep-alive check, guarded by the app login state; the retry tasks skip this guard by
     * going through runKeepAliveTask.
     */
    public void keepAlive() {
        if (!UserInfoCache.isLoggedIn()) return;

        runKeepAlive();
    }

    private void runKeepAlive() {
        // Already connected: nothing to do, and the retry schedule is left unchanged.
        if (StatusCode.LOGINED == NIMClient.getStatus()) return;

        Logger.warn(LOG_TAG, ", [keep], oops ...");
        // Both cached values must be non-empty to be reused; otherwise the credentials are fetched
        // again. Toasts are off in both branches.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountToken)) {
            loginNim(accountId, accountToken, false);
        } else {
            fetchNimInfo(false);
        }
    }

    /**
     * Full reset used for server code 2001 and on logout; unlike clearCredentials alone, it also
     * cancels the retry schedule.
     */
    private void resetLogin() {
        clearCredentials();
        retryScheduler.cancel();
    }

    private void clearCredentials() {
        accountId = null;
        accountToken = null;
    }

    /**
     * Package-private hook for the retry Runnables; it skips the app-login check that keepAlive
     * performs.
     */
    final void runKeepAliveTask() {
        runKeepAlive();
    }

}
