/*
 * Base callback for requests made through HttpApi; it gathers every failure into one ErrorInfo.
 * onStart resets that ErrorInfo and onError maps the throwable into it and consults the error
 * filters. Both onCompleted and onError end by passing it to onFinish, the one hook subclasses
 * override to see the outcome.
 */
package com.cydezo.http;

import com.athou.renovace.RenovaceException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.core.ActivityHost;
import com.cydezo.core.error.ErrorInfo;

import java.lang.reflect.Type;

import rx.Subscription;

/**
 * 扩展Renovace的请求回调，统一处理错误信息
 */
public abstract class HttpRequestCallback<P> implements com.athou.renovace.RenovaceCallback<P> {
    private String tag; // 请求的TAG
    private Subscription subscription; // 用于Subscription的反向引用

    // Common Fields
    private ErrorInfo error = null;
    private ActivityHost activity = null;


    public HttpRequestCallback() {
        error = new ErrorInfo();
    }

    public HttpRequestCallback(ActivityHost activity) {
        this.activity = activity;
        this.error = new ErrorInfo();
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public Subscription getSubscription() {
        return this.subscription;
    }

    @Override
    public Type getType() {
        // Reads P from the superclass of the runtime class, so a callback must be created as a
        // subclass that fixes P, such as new HttpRequestCallback<String>() {...}.
        return com.athou.renovace.util.TypeUtil.getSuperclassTypeArgument(getClass());
    }

    @Override
    public void onStart() {
        // Clears what a previous request left behind, so isSuccess stays true until an error
        // arrives.
        error.reset();
    }

    @Override
    public void onProgress(long current, long total) {
        // empty inside
    }

    @Override
    public void onCompleted() {
        onFinish(error);
    }

    @Override
    public void onCancel() {
        // nothing here
    }

    @Override
    public void onError(Throwable exception) {
        if (exception != null) {

            ThrowableExtension.printStackTrace(exception);

            if (exception instanceof RenovaceException) {
                // Server codes go through CustomException so that ErrorInfo keeps them; a code of
                // 0 is stored as 1.
                error.withError(((RenovaceException) exception).getCode(), exception.getMessage());
            } else {
                error.setCause(exception);
            }

            // The ActivityErrorHandler sees the code only when the first filter does not claim it;
            // it is built from the activity field, which is null with the no-argument constructor,
            // and its return value is ignored.
            if (!isHandled(error.getCode2())) {
                // 未被过滤器处理的错误交给默认的错误处理
                new ActivityErrorHandler(activity).shouldHandle(error.getCode2());
            }
        }

        // 最后尝试调用onFinish
        onFinish(error);
    }

    private boolean isHandled(int errorCode) {
        // Returns false when init has not run or when no filter is registered.
        if (HttpApi.getFilters() != null && HttpApi.getFilters().size() > 0) {
            // 只取第一个过滤器的结果
            for (ErrorFilter filter : HttpApi.getFilters().items) {
                return filter.shouldHandle(errorCode);
            }
        }
        return false;
    }

    public ErrorInfo getError() {
        return error;
    }

    public ErrorInfo setErrorMessage(String message) {
        // A plain Exception falls through to mapThrowable's last branch, which gives code 1 and
        // this message.
        error.setCause(new Exception(message));
        return error;
    }

    public ErrorInfo setErrorCause(Throwable throwable) {
        error.setCause(throwable);
        return error;
    }

    public ErrorInfo setError(ErrorInfo error) {
        // Replaces the ErrorInfo object itself, so later onStart and onError calls work on the new
        // one.
        this.error = error;
        return this.error;
    }

    public void onFinish(ErrorInfo error) {

    }
}
