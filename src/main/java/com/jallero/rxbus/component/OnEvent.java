/*
 * Delivers one recorded event to its subscriber method by wrapping the event in a single-item
 * Observable and subscribing on the scheduler chosen by the method's ThreadMode. The resulting
 * Subscription is handed back to the caller of event.
 */
package com.jallero.rxbus.component;

import com.jallero.rxbus.exception.REventIsNullException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 事件响应
 */
public class OnEvent {

    RxSubscriberMethod mRxSubscriberMethod;

    public OnEvent(RxSubscriberMethod onEv) {
        this.mRxSubscriberMethod = onEv;
    }

    protected ThreadMode getThreadMode() {
        return mRxSubscriberMethod.threadMode;
    }

    /**
     * 处理事件回调
     */
    public Subscription event() {
        // A null method record is rejected here, although the constructor accepts one.
        if (mRxSubscriberMethod == null) throw new REventIsNullException();
        Observable obs = Observable.just(mRxSubscriberMethod.event);
        REvent rEvent = new REvent() {
            @Override
            public void call(Object event) {
                // The emitted value is ignored; invokeSubscriber is called with no arguments.
                mRxSubscriberMethod.invokeSubscriber();
            }
        };
        Subscription subscription;
        switch (getThreadMode()) {
            case IO:
                subscription = obs.subscribeOn(Schedulers.io()).subscribe(rEvent);
                break;
            case MAIN:
                subscription = obs.subscribeOn(AndroidSchedulers.mainThread()).subscribe(rEvent);
                break;
            case BACKGROUND:
                subscription = obs.subscribeOn(Schedulers.newThread()).subscribe(rEvent);
                break;
            case ASYNC:
                subscription = obs.subscribeOn(Schedulers.computation()).subscribe(rEvent);
                break;
            // POSTING lands here: the immediate scheduler runs the subscriber on the calling
            // thread before event returns.
            default:
                subscription = obs.subscribeOn(Schedulers.immediate()).subscribe(rEvent);
        }
        return subscription;
    }
}
