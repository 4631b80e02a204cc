/*
 * Lazily created singleton that exposes the history endpoints of ApiServiceSY as RxJava
 * Observables. Each method creates the service through ApiFactory on every call and returns its
 * Observable without subscribing to it.
 */
package com.cydezo.module.viewhistory.model;

import com.cydezo.module.viewhistory.ApiServiceSY;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class HistoryRepository {
    private static HistoryRepository mInstance;

    private HistoryRepository() {
    }

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static HistoryRepository getInstance() {
        if (mInstance == null) {
            synchronized (HistoryRepository.class) {
                if (mInstance == null) {
                    mInstance = new HistoryRepository();
                }
            }
        }
        return mInstance;
    }

    public Observable<GeneralResponse<History>> loadPage(int offset) {
        return ApiFactory.create(ApiServiceSY.class).getHistory(offset);
    }

    /**
     * params is passed to deleteHistory exactly as given, so building its format is left to the
     * caller.
     */
    public Observable<GeneralResponse<Object>> deleteHistories(String params) {
        return ApiFactory.create(ApiServiceSY.class).deleteHistory(params);
    }

    public Observable<GeneralResponse<Object>> clearHistories() {
        return ApiFactory.create(ApiServiceSY.class).clearHistory();
    }
}
