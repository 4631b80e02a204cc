package com.cydezo.module.homepage.widget;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Parse result handler for loadSvga, tied to one icon.
 */
public class HomepageBottomBar$2 implements SVGAParser.ParseCompletion {public static ChangeQuickRedirect changeQuickRedirect;
	final HomepageBottomBar homepageBottomBar;
	final SVGAImageView imageView;

	HomepageBottomBar$2(HomepageBottomBar this$0, SVGAImageView imageView) {
		this.homepageBottomBar = this$0;
		this.imageView = imageView;
	}

	/**
	 * Parse errors are ignored, and the icon keeps its current drawable.
	 */
	@Override
	public void onError() {
	}

	@Override
	public void onComplete(@NonNull SVGAVideoEntity videoItem) {
		if (PatchProxy.proxy(new Object[]{videoItem}, this, changeQuickRedirect, false, 8460, new Class[]{SVGAVideoEntity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Plays once with zero padding. HomepageBottomBar$2$1 restores the padding and the static
		// drawable.
		this.imageView.setImageDrawable(new SVGADrawable(videoItem));
		this.imageView.setLoops(1);
		this.imageView.setCallback(new HomepageBottomBar$2$1(this));
		this.imageView.setPadding(0, 0, 0, 0);
		this.imageView.startAnimation();
	}
}
