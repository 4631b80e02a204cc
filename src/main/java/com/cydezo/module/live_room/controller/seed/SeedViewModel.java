/*
 * View model providing seed requests: each fetch method takes an Observable from the
 * SeedRepository singleton, attaches a subscribe hook that receives this view model, and delivers
 * results on the Android main thread. It also holds a seed-info LiveData.
 */
package com.cydezo.module.live_room.controller.seed;

import android.arch.lifecycle.MutableLiveData;

import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class SeedViewModel extends BaseViewModel {

    private MutableLiveData<SeedInfoModel> seedInfo;

    public MutableLiveData<SeedInfoModel> getSeedInfo() {
        // Created lazily on first access and reused afterwards; nothing in this class posts a
        // value to it.
        if (seedInfo == null) {
            seedInfo = new MutableLiveData<>();
        }
        return seedInfo;
    }

    /**
     * The returned Observable does nothing until subscribed; the doOnSubscribe hook runs at
     * subscription time with this view model.
     */
    public Observable<GeneralResponse<SeedInfoModel>> fetchSeedInfo() {
        return SeedRepository.getInstance().getSeedInfo2()
                .doOnSubscribe(new SeedDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<SeedFetchModel>> fetchSeedProgress() {
        return SeedRepository.getInstance().fetchSeed2()
                .doOnSubscribe(new SeedDisposableConsumer2(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
