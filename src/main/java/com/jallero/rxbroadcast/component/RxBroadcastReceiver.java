package com.jallero.rxbroadcast.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A broadcast receiver that hands each broadcast to onReceived on the thread its subclass asks for
 * (BroadCastReceiveThreadMode).
 */
public abstract class RxBroadcastReceiver extends BroadcastReceiver {

    protected abstract int getThreadMode();

    /** Called with the broadcast on the chosen thread. */
    protected abstract void onReceived(Context context, Intent intent);

    @Override
    public final void onReceive(final Context context, Intent intent) {
        Scheduler scheduler;
        switch (getThreadMode()) {
            case BroadCastReceiveThreadMode.THREAD_IO:
                scheduler = Schedulers.io();
                break;
            case BroadCastReceiveThreadMode.THREAD_ASYNC:
                scheduler = Schedulers.newThread();
                break;
            case BroadCastReceiveThreadMode.THREAD_COMPUTION:
                scheduler = Schedulers.computation();
                break;
            case BroadCastReceiveThreadMode.THREAD_MAINTHREAD:
                scheduler = AndroidSchedulers.mainThread();
                break;
            default:
                onReceived(context, intent);
                return;
        }
        Observable.just(intent).observeOn(scheduler).subscribe(new RxOnReceive() {
            @Override
            public void call(Intent received) {
                onReceived(context, received);
            }
        });
    }
}
