/*
 * Stateless singleton that ApiFactory uses as its error handler; it routes every API error to
 * TestApplication.handleApiError.
 */
package com.cydezo.module.login.test;

import tv.fennevel.api.impl.ApiFactory;

public final class ApiErrorHandler implements ApiFactory.ErrorHandler {

    static final ApiFactory.ErrorHandler instance = new ApiErrorHandler();

    private ApiErrorHandler() {}

    @Override
    public void onError(Throwable t) {
        TestApplication.handleApiError(t);
    }
}
