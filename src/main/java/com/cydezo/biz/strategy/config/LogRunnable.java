package com.cydezo.biz.strategy.config;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runs when a red-packet download completes or fails: checks the zip against its md5 and installs
 * it (a failed download leaves no zip, so its stored version is cleared instead).
 */
final class LogRunnable implements Action, Consumer<Throwable> {
	private final String savePath;
	private final String md5;
	private final String installPath;

	LogRunnable(String savePath, String md5, String installPath) {
		this.savePath = savePath;
		this.md5 = md5;
		this.installPath = installPath;
	}

	@Override
	public void run() throws Exception {
		RedPacketCache.installZip(savePath, md5, installPath);
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		run();
	}
}
