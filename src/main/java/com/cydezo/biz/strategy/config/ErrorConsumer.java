package com.cydezo.biz.strategy.config;

import io.reactivex.functions.Consumer;

/**
 * Forwards a red-packet download error to RedPacketCache.handleError.
 */
final class ErrorConsumer implements Consumer<Throwable> {
	static final ErrorConsumer INSTANCE = new ErrorConsumer();

	private ErrorConsumer() {
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		RedPacketCache.handleError(throwable);
	}
}
