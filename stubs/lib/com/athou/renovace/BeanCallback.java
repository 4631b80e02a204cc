// Stand-in for Renovace's envelope callback (obfuscated renovace.i in the callers): parses the envelope B and hands its result to the wrapped callback.
package com.athou.renovace;

import com.athou.renovace.bean.RenovaceBean;
import com.athou.renovace.config.ResponseCode;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscription;

/** Subclass it anonymously ({@code new BeanCallback<Envelope<R>, R>(callback) {}}) so the envelope class can be read. */
public abstract class BeanCallback<B extends RenovaceBean<R>, R> implements RenovaceCallback<B> {
    private final RenovaceCallback<R> callback;
    private boolean failed;

    public BeanCallback(RenovaceCallback<R> callback) {
        this.callback = callback;
    }

    @Override
    public void setTag(String tag) {
        callback.setTag(tag);
    }

    @Override
    public void setSubscription(Subscription subscription) {
        callback.setSubscription(subscription);
    }

    @Override
    public Type getType() {
        Type envelope = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<?> raw = envelope instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) envelope).getRawType() : (Class<?>) envelope;
        Type result = callback.getType();
        return raw.getTypeParameters().length == 1 ? TypeToken.getParameterized(raw, result).getType() : raw;
    }

    @Override
    public void onStart() {
        failed = false;
        callback.onStart();
    }

    @Override
    public void onProgress(long current, long total) {
        callback.onProgress(current, total);
    }

    @Override
    public void onSuccess(B bean) {
        if (bean == null) {
            failed = true;
            callback.onError(new RenovaceException(ResponseCode.PARSE_ERROR, "empty reply"));
        } else if (bean.getCode() != ResponseCode.SUCCESS) {
            failed = true;
            callback.onError(new RenovaceException(bean.getCode(), bean.getError()));
        } else {
            callback.onSuccess(bean.getResult());
        }
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onCompleted() {
        if (!failed) {
            callback.onCompleted();
        }
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }
}
