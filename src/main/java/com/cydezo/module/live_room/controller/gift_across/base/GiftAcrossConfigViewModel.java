/*
 * Holds gift banner state for the gift-across UI: a lazily created LiveData for the banner list,
 * and a loader. The loader takes the banner response from the repository singleton, unwraps it to
 * a plain list through GiftListMapper, registers its subscription with this view model and
 * delivers results on the Android main thread.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.arch.lifecycle.MutableLiveData;

import com.dalnolia.live.tv.model.GiftBannerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

/**
 * <p>描述：礼物贯屏 ViewModel</p>
 */

public class GiftAcrossConfigViewModel extends BaseViewModel {

    private MutableLiveData<List<GiftBannerModel>> giftBanners;

    /**
     * Created on the first call and returned on every later call, so all observers share one
     * LiveData instance.
     */
    public MutableLiveData<List<GiftBannerModel>> getGiftBanners() {
        if (giftBanners == null) {
            giftBanners = new MutableLiveData<>();
        }
        return giftBanners;
    }

    /**
     * Nothing is fetched until a caller subscribes. A response whose list is null ends the stream
     * with onError instead of emitting.
     */
    public Observable<List<GiftBannerModel>> loadGiftBanners() {
        return GiftConfigRepository.getInstance()
            .fetchGiftBanners()
            .map(GiftListMapper.INSTANCE)
            .doOnSubscribe(new DisposableConsumer(this))
            .observeOn(AndroidSchedulers.mainThread());
    }

    // Unwraps the banner list and fails the stream when it is missing
    static final List<GiftBannerModel> extractBannerList(GeneralResponse<ListData<GiftBannerModel>> response)
            throws Exception {
        // If response.data is itself null, this line throws NullPointerException, and inside the
        // map step that also ends the stream with an error.
        List<GiftBannerModel> list = response.data.list;
        if (list == null) {
            throw new Exception("GiftBannerModel GeneralResponse.getData() is null");
        }
        return list;
    }
}
