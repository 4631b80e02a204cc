/*
 * Holds the message LiveData. getEvents creates it on the first call, so every caller of one
 * ViewModel shares a single stream.
 */
package com.cydezo.biz.shootscreen;

import android.arch.lifecycle.MutableLiveData;

import tv.fennevel.arch.BaseViewModel;

public class ShootScreenViewModel extends BaseViewModel {

    private MutableLiveData<ShootScreenMessage> events;

    public MutableLiveData<ShootScreenMessage> getEvents() {
        if (events == null) {
            events = new MutableLiveData<>();
        }
        return events;
    }
}
