/*
 * Rx error consumer shared through one static instance; it casts whatever it receives to Throwable
 * and passes it to Logger.logError.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.cydezo.lib.util.log.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

     static final Consumer errorHandler = new ErrorLogConsumer();

     private ErrorLogConsumer() {
     }

    @Override
    public void accept(Object throwable) {
        Logger.logError((Throwable) throwable);
    }
}
