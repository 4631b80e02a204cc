/*
 * Turns a failure into a toast. In debuggable builds every call shows one debug toast holding the
 * default message and the throwable. Otherwise the throwable's type picks a fixed string resource,
 * tested in this order: no network, connection or unknown-host failure, socket timeout, then HTTP
 * or JSON parse errors. After those comes an ApiException's own message, and defaultMsg is the
 * last fallback. The int and no-default overloads resolve to the String forms, using
 * network_request_error when no default is given. showError differs from handleError only in using
 * showMessage for messages and in also showing the message of any other RuntimeException with a
 * non-empty message.
 */
package tv.fennevel.api.impl;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.cydezo.biz.core.R;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

import retrofit2.HttpException;

public class ErrorHandler {
    private ErrorHandler() {

    }

    public static void handle(@Nullable Throwable throwable) {
        handleError(throwable);
    }

    public static void handleError(@Nullable Throwable throwable) {
        handleError(throwable, R.string.network_request_error);
    }

    public static void handleError(@Nullable Throwable throwable, @StringRes int defaultMsgRes) {
        // The string is read from BaseApplication's context right here, so that context must
        // already exist when this is called.
        handleError(throwable, BaseApplication.getContext().getString(defaultMsgRes));
    }

    /**
     * 处理错误结果
     *
     * @param throwable  throwable
     * @param defaultMsg 默认提示信息
     */
    public static void handleError(@Nullable Throwable throwable, String defaultMsg) {
        if (AppEnv.isDebuggable()) {
            showDebugError(throwable, defaultMsg);
        } else {
            // The first matching branch wins. A null throwable matches no instanceof test, so it
            // falls through to defaultMsg.
            if (throwable instanceof NetworkUnAvailableException) { // 网络不可用异常
                ToastUtils.showRes(R.string.toast_net_unavailable);
            } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) { // 服务器连接异常
                ToastUtils.showRes(R.string.toast_service_connect_fail);
            } else if (throwable instanceof SocketTimeoutException) { // 网络超时异常
                ToastUtils.showRes(R.string.toast_response_time_out);
            } else if (throwable instanceof HttpException || throwable instanceof JsonParseException) {
                ToastUtils.showRes(R.string.toast_service_error);
            } else if (throwable instanceof ApiException && !TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.show(throwable.getMessage());
            } else {
                ToastUtils.showWithDuration(defaultMsg, 1);
            }
        }
    }

    public static void showError(@Nullable Throwable throwable) {
        showError(throwable, R.string.network_request_error);
    }

    public static void showError(@Nullable Throwable throwable, @StringRes int defaultMsgRes) {
        showError(throwable, BaseApplication.getContext().getString(defaultMsgRes));
    }

    public static void showError(@Nullable Throwable throwable, String defaultMsg) {
        if (AppEnv.isDebuggable()) {
            showDebugError(throwable, defaultMsg);
        } else {
            if (throwable instanceof NetworkUnAvailableException) {
                ToastUtils.showRes(R.string.toast_net_unavailable);
            } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                ToastUtils.showRes(R.string.toast_service_connect_fail);
            } else if (throwable instanceof SocketTimeoutException) {
                ToastUtils.showRes(R.string.toast_response_time_out);
            } else if (throwable instanceof HttpException || throwable instanceof JsonParseException) {
                ToastUtils.showRes(R.string.toast_service_error);
            } else if (throwable instanceof ApiException && !TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.showMessage(throwable.getMessage());
            } else if (throwable instanceof java.lang.RuntimeException && !TextUtils.isEmpty(throwable.getMessage())) {
                ToastUtils.showMessage(throwable.getMessage());
            } else {
                ToastUtils.showWithDuration(defaultMsg, 1);
            }
        }
    }

    private static void showDebugError(@Nullable Throwable throwable, @StringRes int defaultMsg) {
        showDebugError(throwable, BaseApplication.getContext().getString(defaultMsg));
    }

    /**
     * 仅用于调试
     *
     * @param throwable  throwable
     * @param defaultMsg 默认提示信息
     */
    private static void showDebugError(@Nullable Throwable throwable, String defaultMsg) {
        // Shows the default message followed by the throwable's toString, or the word null when
        // there is none.
        ToastUtils.showWithContext(BaseApplication.getContext(),
                ">>> Don't be Confused, Debug ONLY <<<\n\n" +
                        "message: " + defaultMsg + "\n\n" +
                        "throwable: " + (throwable == null ? "null" : throwable), 1);
    }
}
