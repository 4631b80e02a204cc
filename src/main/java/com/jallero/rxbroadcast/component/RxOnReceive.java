package com.jallero.rxbroadcast.component;

import android.content.Intent;

import rx.functions.Action1;

/**
 * Action1 for BroadCastReceiver
 */
public interface RxOnReceive extends Action1<Intent> {
}
