package com.cydezo.biz.strategy.config;

import io.reactivex.functions.Action;

/**
 * Runs when a red-packet download completes: checks the zip against its md5 and installs it.
 */
final class LogRunnable implements Action {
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
}
