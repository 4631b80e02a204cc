/*
 * Lazily creates an activity-shared Boolean LiveData saying whether the recreation across area is
 * in use, seeded by posting false.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import android.arch.lifecycle.MutableLiveData;

import tv.fennevel.arch.BaseViewModel;

public class RecreationGiftAcrossStateViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> acrossLiveData;

    public MutableLiveData<Boolean> getAcrossLiveData() {
        if (acrossLiveData == null) {
            acrossLiveData = new MutableLiveData<>();
            // Posted rather than set, so false arrives only when the main thread runs it. If true
            // is posted first, only the last value is delivered.
            acrossLiveData.postValue(false);
        }
        return acrossLiveData;
    }

}
