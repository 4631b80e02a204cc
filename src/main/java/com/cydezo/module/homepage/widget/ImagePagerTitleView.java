/*
 * An AppCompatTextView that satisfies IPagerTitleView, so it can serve as a tab title inside the
 * indicator's navigator.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ImagePagerTitleView extends AppCompatTextView implements IPagerTitleView {public static ChangeQuickRedirect changeQuickRedirect;

	public ImagePagerTitleView(Context context) {
		super(context);
	}

	public ImagePagerTitleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ImagePagerTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * All four callbacks are empty, so selecting, deselecting or scrolling past this title leaves
	 * its text and look exactly as the caller set them.
	 */
	@Override
	public void onSelected(int index, int totalCount) {

	}

	@Override
	public void onDeselected(int index, int totalCount) {

	}

	@Override
	public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
	}

	@Override
	public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
	}
}
