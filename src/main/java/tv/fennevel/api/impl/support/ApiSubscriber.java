package tv.fennevel.api.impl.support;

import android.support.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * Observer for API calls. Each reply first goes through {@link #onAssert}; unless that returns
 * true (handled), {@link #onSuccess} receives it. Failures, including a failed assertion or an
 * exception thrown by onSuccess, go to the application's {@link ApiFactory.ErrorHandler} and then
 * to {@link #onFail}.
 */
public abstract class ApiSubscriber<T> implements Observer<T> {

    /**
     * Dispose the subscription itself once it has ended.
     */
    private final boolean autoDispose;
    /**
     * Holds the subscription so that it is cancelled when the screen's view model is cleared.
     */
    private final BaseViewModel viewModel;
    /**
     * Or holds it in an {@link ApiMigrater}, which cancels it when its owner is destroyed.
     */
    private ApiMigrater migrater;
    private Disposable disposable;
    private boolean done;

    public ApiSubscriber() {
        this(false, null);
    }

    public ApiSubscriber(boolean autoDispose) {
        this(autoDispose, null);
    }

    public ApiSubscriber(BaseViewModel viewModel) {
        this(false, viewModel);
    }

    public ApiSubscriber(ApiMigrater migrater) {
        this(false, null);
        this.migrater = migrater;
    }

    public ApiSubscriber(boolean autoDispose, BaseViewModel viewModel) {
        this.autoDispose = autoDispose;
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
        if (viewModel != null) {
            viewModel.add(d);
        }
        if (migrater != null) {
            migrater.addDisposable(d);
        }
        onBefore();
    }

    @Override
    public void onNext(@NonNull T value) {
        if (done) {
            return;
        }
        try {
            if (!onAssert(value)) {
                onSuccess(value);
            }
        } catch (Exception e) {
            done = true;
            if (disposable != null) {
                disposable.dispose();
            }
            ApiFactory.dispatchError(e);
            onFail(e);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (done) {
            return;
        }
        done = true;
        ApiFactory.dispatchError(e);
        onFail(e);
        release();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        release();
    }

    private void release() {
        if (autoDispose && disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Called once the request is subscribed, before any reply.
     */
    public void onBefore() {
    }

    /**
     * Checks a reply before onSuccess. Returns true when the reply was handled here and onSuccess
     * must not run. By default a {@link GeneralResponse} must carry a success code, otherwise an
     * ApiException with its code and message is thrown (and reaches the application's handler,
     * which logs out on code 2001).
     */
    public boolean onAssert(@NonNull T response) {
        if (response instanceof GeneralResponse) {
            ((GeneralResponse) response).assertSuccessful();
        }
        return false;
    }

    public abstract void onSuccess(@NonNull T data);

    /**
     * Shows the failure to the user through {@link ErrorHandler}.
     */
    public void onFail(Throwable e) {
        ErrorHandler.handleError(e);
    }
}
