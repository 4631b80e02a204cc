/*
 * Single shared ApiFactory error callback that passes each reported API failure to
 * TestApplication.handleApiError.
 */
package com.cydezo.module.money.test;

import tv.fennevel.api.impl.ApiFactory;

final class ApiErrorHandler implements ApiFactory.ErrorCallback {
    static final ApiFactory.ErrorCallback INSTANCE = new ApiErrorHandler();

    private ApiErrorHandler() {
    }

    @Override
    public void handleError(Throwable throwable) {
        TestApplication.handleApiError(throwable);
    }
}
