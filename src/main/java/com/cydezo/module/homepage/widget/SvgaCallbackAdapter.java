/*
 * Gives every SVGACallback method an empty body, so subclasses such as IconRestoreCallback
 * override only the events they use.
 */
package com.cydezo.module.homepage.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.opensource.svgaplayer.SVGACallback;

public abstract class SvgaCallbackAdapter implements SVGACallback {public static ChangeQuickRedirect changeQuickRedirect;
	public SvgaCallbackAdapter() {
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onStep(int frame, double percentage) {

	}


	@Override
	public void onRepeat() {

	}
}
