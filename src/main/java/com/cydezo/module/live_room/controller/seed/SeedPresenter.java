/*
 * Loads seed data through an activity-scoped SeedViewModel and forwards each result to the view.
 * loadSeedFetch asks for progress and falls back to loadSeedInfo on any failure. loadSeedInfo is
 * also rerun on every AnchorEvent and on RoomStateEvent of type 1. The EventBus subscription lasts
 * from create to destroy.
 */
package com.cydezo.module.live_room.controller.seed;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;

import com.cydezo.biz.core.event.AnchorEvent;
import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class SeedPresenter extends LifecyclePresenter<SeedContract.SeedView> implements SeedContract.SeedPresenterApi {

    private SeedViewModel viewModel;

    public SeedPresenter(@NonNull SeedContract.SeedView view) {
        super(view);
        // view.getActivity() must already return an activity here, because the view model is
        // fetched during construction.
        viewModel = ViewModelProviders.of(view.getActivity()).get(SeedViewModel.class);
    }

    @Override
    public void loadSeedFetch() {
        viewModel.fetchSeedProgress().subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleSeedFetch((GeneralResponse<SeedFetchModel>) o);
            }

            public void handleSeedFetch(@NonNull GeneralResponse<SeedFetchModel> response) {
                // A response without data shows nothing and triggers no fallback.
                if (response.data != null) {
                    SeedPresenter.this.view.showSeedFetch(response.data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // After the base handling and the global ErrorHandler, the presenter tries
                // loadSeedInfo, so a progress failure still ends in a seed-info request.
                super.onFail(e);
                ErrorHandler.handleError(e);
                SeedPresenter.this.loadSeedInfo();
            }
        });
    }

    @Override
    public void loadSeedInfo() {
        viewModel.fetchSeedInfo().subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleSeedInfo((GeneralResponse<SeedInfoModel>) o);
            }

            public void handleSeedInfo(@NonNull GeneralResponse<SeedInfoModel> response) {
                // Unlike the progress path, data is passed on even when null, so showSeedInfo must
                // accept null.
                SeedPresenter.this.view.showSeedInfo(response.data);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // The error message must equal this one fixed string exactly; any other failure
                // gets only the base onFail handling.
                if ("当日已领完".equals(e.getMessage())) {
                    SeedPresenter.this.view.showAlreadyClaimed();
                }
            }
        });
    }

    @Override
    public void create() {
        super.create();
        // Paired with the unregister in destroy, so events arrive for the whole presenter
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorEvent anchorEvent) {
        loadSeedInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent roomStateEvent) {
        // Only type 1 reloads seed info; every other type is ignored.
        switch (roomStateEvent.type) {
            case 1:
                loadSeedInfo();
                break;
            default:
                break;
        }
    }

}
