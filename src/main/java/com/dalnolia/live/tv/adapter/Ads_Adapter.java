/*
 * Adapter for a looping banner ViewPager. It reports Integer.MAX_VALUE pages and maps each page
 * onto a fixed array of image views by position modulo the array length, so the pages repeat in a
 * cycle. Tapping a banner logs two analytics events through MobclickAgent and opens
 * TheLiveActivity with the "uid" taken from recycle_list, using the same modulo index. That list
 * therefore needs at least as many entries as the image array, in the same order, and refresh
 * replaces both together.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnolia.live.tv.live.TheLiveActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ads_Adapter extends PagerAdapter {
	/**
	 * Views are shared across pages: with three images, positions 0, 3 and 6 all show view 0.
	 */
	private ImageView[] mImageViews;
	private List<Map<String, Object>> recycle_list;
	private Context context;

	public Ads_Adapter(ImageView[] mImageViews,
			List<Map<String, Object>> recycle_list, Context context) {
		this.mImageViews = mImageViews;
		this.recycle_list = recycle_list;
		this.context = context;
	}

	public void refresh(final ImageView[] mImageViews,
			final List<Map<String, Object>> recycle_list) {
		this.mImageViews = mImageViews;
		this.recycle_list = recycle_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A near-unbounded count lets the pager keep scrolling while the few real views repeat.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is its view, so identity is the match.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		for (ImageView imageview_item_vp : mImageViews) {
			if (imageview_item_vp != null) {
				((ViewPager) container).removeView(mImageViews[position
						% mImageViews.length]);
			}
		}

	}

	@Override
	public Object instantiateItem(View container, final int position) {

		// The view for this remainder may still be attached from another page with the same
		// remainder (positions 2 and 5 with three images). It is detached first because adding a
		// view that already has a parent throws IllegalStateException.
		if (mImageViews[position % mImageViews.length].getParent() != null) {
			((ViewGroup) mImageViews[position % mImageViews.length].getParent())
					.removeView(mImageViews[position % mImageViews.length]);
		}
		((ViewPager) container).addView(
				mImageViews[position % mImageViews.length], 0);

		// The listener is replaced on each instantiate so it captures the current position. For
		// example, position 7 with three images reads recycle_list entry 1.
		mImageViews[position % mImageViews.length]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// U-MENG统计事件
						MobclickAgent
								.onEvent(context, "Recomend_click_total");
						Map<String, String> mob_map = new HashMap<String, String>();
						mob_map.put("recomend_model", "banner");
						MobclickAgent.onEvent(context, "Recomend_model_click",
								mob_map);

						Intent intent = new Intent();
						intent.putExtra(
								"uid",
								recycle_list.get(
										position % mImageViews.length)
										.get("index_uid").toString());
						intent.setClass(context, TheLiveActivity.class);
						context.startActivity(intent);
					}
				});

		// The view itself is returned as the page key, matching the identity check in
		// isViewFromObject.
		return mImageViews[position % mImageViews.length];
	}

}
