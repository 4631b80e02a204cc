/*
 * Single shared handler that forwards each API error the factory reports to
 * TestApplication.handleApiError.
 */
package com.cydezo.module.setting.test;

import tv.fennevel.api.impl.ApiFactory;

final class ApiErrorHandler implements ApiFactory.ErrorHandler {
    private ApiErrorHandler(){}

    final static ApiFactory.ErrorHandler instance = new ApiErrorHandler();

    @Override
    public void handleError(Throwable e) {
        TestApplication.handleApiError(e);
    }
}
