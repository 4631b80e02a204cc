/*
 * Passes each success item from a download stream to RedPacketCache.handlePair after casting it to
 * android.util.Pair.
 */
package com.cydezo.biz.strategy.config;

import android.util.Pair;

import io.reactivex.functions.Consumer;

public final class RedPacketPairConsumer implements Consumer {
	static final Consumer INSTANCE = new RedPacketPairConsumer();

	private RedPacketPairConsumer() {
	}

	@Override
	public void accept(Object o) throws Exception {
		RedPacketCache.handlePair((Pair) o);
	}
}
