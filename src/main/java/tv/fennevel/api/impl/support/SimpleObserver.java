/*
 * Provides an ApiSubscriber whose success callback does nothing, so callers override only
 * onSuccess. Each constructor passes its arguments unchanged to the matching ApiSubscriber
 * constructor.
 */
package tv.fennevel.api.impl.support;

import android.support.annotation.NonNull;

import tv.fennevel.arch.BaseViewModel;

/**
 * 简单的观察者,只需按需重写onSuccess()
 */
public class SimpleObserver<T> extends ApiSubscriber<T> {

    public SimpleObserver() {
        super();
    }

    public SimpleObserver(boolean autoDispose) {
        super(autoDispose);
    }

    public SimpleObserver(BaseViewModel viewModel) {
        super(viewModel);
    }

    public SimpleObserver(boolean autoDispose, BaseViewModel viewModel) {
        super(autoDispose, viewModel);
    }

    /**
     * 请求成功,默认不做处理
     *
     * @param data 解析成功后返回的实体
     */
    @Override
    public void onSuccess(@NonNull T data) {

    }
}
