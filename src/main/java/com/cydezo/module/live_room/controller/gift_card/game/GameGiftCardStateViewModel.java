/*
 * Holds a lazily created Boolean LiveData.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

@Deprecated
public class GameGiftCardStateViewModel extends ViewModel {

    private MutableLiveData<Boolean> visibleLiveData;

    public MutableLiveData<Boolean> getVisibleLiveData() {
        if (visibleLiveData == null) {
            visibleLiveData = new MutableLiveData<>();
            // postValue delivers false on the main thread later, so getValue can still be null
            // right after the first call.
            visibleLiveData.postValue(false);
        }
        return visibleLiveData;
    }

}
