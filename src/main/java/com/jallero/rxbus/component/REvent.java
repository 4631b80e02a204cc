package com.jallero.rxbus.component;

import rx.functions.Action1;

/**
 * Action1 for RxBus
 */
public interface REvent extends Action1 {
}
