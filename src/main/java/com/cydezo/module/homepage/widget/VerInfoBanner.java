/*
 * An UltraViewPager that passes taps through but keeps finger drags from reaching the pager or its
 * pages, so a drag never moves them by hand.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * 功能点：ACTION_MOVE 事件直接消费，不再分发
 */
public class VerInfoBanner extends UltraViewPager {public static ChangeQuickRedirect changeQuickRedirect;


	public VerInfoBanner(Context context) {
		super(context);
	}

	public VerInfoBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerInfoBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8462, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// getAction() is compared unmasked, so a second finger's pointer-down or pointer-up
		// carries its index in the upper bits and falls to default, which dispatches normally.
		// Moves carry no index and always match ACTION_MOVE.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return super.dispatchTouchEvent(ev);
			case MotionEvent.ACTION_MOVE:
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				return super.dispatchTouchEvent(ev);
			default:
				return super.dispatchTouchEvent(ev);
		}
	}
}
