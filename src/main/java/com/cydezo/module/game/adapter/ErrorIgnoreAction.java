/*
 * Error handler that discards the throwable. The private constructor keeps IGNORE_ERROR as the
 * only instance.
 */
package com.cydezo.module.game.adapter;

import rx.functions.Action1;

public final class ErrorIgnoreAction implements Action1 {
	static final Action1 IGNORE_ERROR = new ErrorIgnoreAction();

	private ErrorIgnoreAction() {
	}

	@Override
	public void call(Object throwable) {
		DownloadAdapter.ViewHolder2.ignoreError((Throwable) throwable);
	}
}
