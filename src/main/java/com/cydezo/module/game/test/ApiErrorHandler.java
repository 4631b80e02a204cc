/*
 * Singleton that routes every API error to the application's static handler.
 */
package com.cydezo.module.game.test;

import tv.fennevel.api.impl.ApiFactory;

public final class ApiErrorHandler implements ApiFactory.ErrorHandler {

	private ApiErrorHandler() {
	}

	static final ApiFactory.ErrorHandler instance = new ApiErrorHandler();

	@Override
	public void onError(Throwable t) {
		// There, only an ApiException with code 2001 for a logged-in user leads to a logout.
		TestApplication.handleApiError(t);
	}
}
