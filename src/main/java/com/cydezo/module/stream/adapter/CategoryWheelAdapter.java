/*
 * Supplies a wheel picker with one row per live category, showing each category's name in the text
 * view of a shared item layout. The wheel reports its position through setSelectedIndex, and
 * getItem colors that row's text with one color and every other row with another.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.lib.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.cydezo.module.stream.R;

import java.util.List;

import la.ixlevel.live.models.LiveCategory;

public class CategoryWheelAdapter extends AbstractWheelTextAdapter {

	private Context context;
	/**
	 * Starts at 0, so the first row is drawn in the selected color until the wheel reports a
	 * position.
	 */
	private int selectedIndex;
	private List<LiveCategory> categories;

	public CategoryWheelAdapter(Context context, List<LiveCategory> categories) {
		super(context, R.layout.item_gag_time);
		this.context = context;
		this.categories = categories;
		// Points the base class at the text view that receives getItemText; getItem looks up the
		// same id to recolor it.
		setItemTextResource(R.id.tv_time);
	}

	@Override
	public CharSequence getItemText(int index) {
		return categories.get(index).getName();
	}

	@Override
	public int getItemsCount() {
		return categories.size();
	}

	@Override
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	};

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View v = super.getItem(index, cachedView, parent);
		v.setId(index);
		if (v != null) {
			TextView tv= ((TextView) v.findViewById(itemTextResourceId));
			if (selectedIndex == index) {
				tv.setTextColor(context.getResources().getColor(R.color.text_01));
			} else {
				tv.setTextColor(context.getResources().getColor(R.color.text_02));
			}
		}
		return v;
	}

}
