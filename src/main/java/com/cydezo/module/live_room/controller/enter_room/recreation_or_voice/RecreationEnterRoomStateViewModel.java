/*
 * Holds an activity-shared Boolean entry state. It is created on first access with true posted, so
 * observers start from true before any presenter update.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * 房间内进房ui：游戏、语音赛
 */

public class RecreationEnterRoomStateViewModel extends ViewModel {

    private MutableLiveData<Boolean> stateLiveData;

    public MutableLiveData<Boolean> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
            stateLiveData.postValue(true);
        }
        return stateLiveData;
    }
}
