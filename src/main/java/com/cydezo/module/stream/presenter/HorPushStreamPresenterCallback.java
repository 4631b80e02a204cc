package com.cydezo.module.stream.presenter;

/**
 * What StartTask starts once its delay is over.
 */
public interface HorPushStreamPresenterCallback {
    void start();
}
