package tv.fennevel.api.impl.support;

import android.support.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.arch.BaseViewModel;

/**
 * Plain observer whose subscription is handed to a view model, so it ends with the screen.
 * Errors go to {@link ErrorHandler} unless onError is overridden; values are ignored unless onNext
 * is.
 */
public class ApiObserver<T> implements Observer<T> {

    private final BaseViewModel viewModel;

    public ApiObserver() {
        this(null);
    }

    public ApiObserver(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (viewModel != null) {
            viewModel.add(d);
        }
    }

    /**
     * Values are ignored unless overridden.
     */
    @Override
    public void onNext(@NonNull T value) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ErrorHandler.handleError(e);
    }

    @Override
    public void onComplete() {
    }
}
