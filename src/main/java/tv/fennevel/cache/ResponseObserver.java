/*
 * Sorts LiveData responses into success and error callbacks based on the BaseResponse status
 * field.
 */
package tv.fennevel.cache;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Lifecycle && status aware.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    @Override
    public void onChanged(@Nullable T response) {
        if (response instanceof BaseResponse) {
            BaseResponse resp = (BaseResponse) response;
            if (1 == resp.status) {
                if (response instanceof GeneralResponse) {
                    if (ApiMigrater.isSuccess((GeneralResponse) response)) {
                        onSuccess(response);
                    } else if (!isFiltered(response)) {
                        onSuccess(response);
                    }
                } else {
                    onSuccess(response);
                }
            } else {
                onError(resp.throwable);
            }
        } else {
            onError(new ApiException("I know you know what happened..."));
        }
    }

    /**
     * Returning false, as here, lets every status-1 response through to onSuccess.
     */
    public boolean isFiltered(@NonNull T success) {
        return false;
    }

    public abstract void onSuccess(@NonNull T success);

    public void onError(Throwable throwable) {
    }

}
