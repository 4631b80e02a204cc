/*
 * Loads a big action for a type and index through the activity's RoomViewModel and passes a
 * successful model back to the view. Only a model whose errno is 0 reaches showBigAction; load
 * failures are logged under this class's simple name.
 */
package com.cydezo.module.live_room.controller.big_action;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.BigActionModel;

import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class BigActionPresenter extends LifecyclePresenter<BigActionContract.BigActionView> implements BigActionContract.BigActionPresenterContract {

    private final String tag = getClass().getSimpleName();

    BigActionPresenter(@NonNull BigActionContract.BigActionView view) {
        super(view);
    }

    @Override
    public void onBigActionRequest(final int actionType, final int actionIndex) {
        ViewModelProviders.of(view.getActivityController()).get(RoomViewModel.class)
                .loadBigAction(actionType, actionIndex)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object data) {
                        // The subscriber is untyped, so the payload is cast here and must be a
                        // BigActionModel.
                        final BigActionModel actionModel = (BigActionModel) data;
                        handleBigAction(actionModel);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        Logger.logError(tag, e);
                    }

                    public void handleBigAction(@NonNull final BigActionModel model) {
                        // Any nonzero errno drops the model silently: nothing is shown and nothing
                        // is logged.
                        if (model.errno == 0) {
                            view.showBigAction(model);
                        }
                    }
                });
    }
}
