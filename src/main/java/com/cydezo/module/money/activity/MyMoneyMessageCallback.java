/*
 * Handler.Callback that passes each message to MyMoneyActivity.handleDelayedMessage; returning
 * true stops the Handler from also calling its own handleMessage.
 */
package com.cydezo.module.money.activity;

import android.os.Handler;
import android.os.Message;

/** {@link MyMoneyActivity#handleDelayedMessage(Message)} */
public final class MyMoneyMessageCallback implements Handler.Callback {

    private final MyMoneyActivity activity;

    MyMoneyMessageCallback(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override public boolean handleMessage(Message msg) {
        return activity.handleDelayedMessage(msg);
    }
}
