package com.cydezo.module.homepage.widget;

import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;

/**
 * Set as the callback on a tab icon when its SVGA is loaded.
 */
public class HomepageBottomBar$2$1 extends SvgaCallbackAdapter {public static ChangeQuickRedirect changeQuickRedirect;
	final HomepageBottomBar$2 parent;

	HomepageBottomBar$2$1(HomepageBottomBar$2 this$1) {
		this.parent = this$1;
	}

	@Override
	public void onFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8461, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.parent.imageView.setPadding(this.parent.homepageBottomBar.padding, this.parent.homepageBottomBar.padding, this.parent.homepageBottomBar.padding, this.parent.homepageBottomBar.padding);
		if (this.parent.imageView == this.parent.homepageBottomBar.gameIcon) {
			this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
					.drawable.module_homepage_selector_tab_game));
		} else if (this.parent.imageView == this.parent.homepageBottomBar.recreationIcon) {
			this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
					.drawable.module_homepage_selector_tab_recreation));
		} else if (this.parent.imageView == this.parent.homepageBottomBar.findIcon) {
			this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
					.drawable.module_homepage_selector_tab_find));
		} else if (this.parent.imageView == this.parent.homepageBottomBar.meIcon) {
			this.parent.imageView.setImageDrawable(ContextCompat.getDrawable(this.parent.homepageBottomBar.getContext(), R
					.drawable.module_homepage_selector_tab_me));
		}
	}
}
