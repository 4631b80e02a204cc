/*
 * Shared ApiFactory error handler that forwards every API error to TestApplication.handleApiError;
 * the private constructor leaves instance as its only object.
 */
package com.cydezo.module.viewhistory.test;

import tv.fennevel.api.impl.ApiFactory;

public final class ApiErrorHandler implements ApiFactory.ErrorHandler {

    private ApiErrorHandler() {
    }

    @Override
    public void onError(Throwable e) {
        TestApplication.handleApiError(e);
    }

    static final ApiFactory.ErrorHandler instance = new ApiErrorHandler();
}
