/*
 * Single shared RxJava consumer that casts each emitted value to Boolean and passes it to
 * PermissionPresenter.onPermissionGranted.
 */
package com.dalnolia.live.tv.presenter;

import io.reactivex.functions.Consumer;

final class PermissionConsumer implements Consumer {

    static final Consumer INSTANCE = new PermissionConsumer();

    private PermissionConsumer() {
    }

    @Override
    public void accept(Object arg) throws Exception {
        PermissionPresenter.onPermissionGranted((Boolean) arg);
    }

}
