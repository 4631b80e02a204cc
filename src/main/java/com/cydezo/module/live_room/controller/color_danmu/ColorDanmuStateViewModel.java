/*
 * Holds the across visibility flag that the controller posts into.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class ColorDanmuStateViewModel extends ViewModel {

    private MutableLiveData<Boolean> liveData;

    /**
     * Created lazily on first access with true posted as its initial value; postValue delivers
     * that value asynchronously.
     */
    public MutableLiveData<Boolean> getStateLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            liveData.postValue(true);
        }
        return liveData;
    }
}
