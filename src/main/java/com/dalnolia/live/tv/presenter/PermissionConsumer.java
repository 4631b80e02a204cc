package com.dalnolia.live.tv.presenter;

import io.reactivex.c.g;

final class PermissionConsumer implements g {

    /**
     * Shared stateless instance. accept casts to Boolean, so any other type throws.
     */
    static final g INSTANCE = new PermissionConsumer();

    private PermissionConsumer() {
    }

    @Override
    public void accept(Object arg) throws Exception {
        PermissionPresenter.onPermissionGranted((Boolean) arg);
    }

}
