/*
 * Feeds a wheel picker with category names and draws each one in the tv_time text of the
 * item_gag_time layout. The stored selection decides which item gets the highlight colour text_01,
 * while the rest use text_02.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.api.wheel.adapter.AbstractWheelTextAdapter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.CategoryDataModel;

import java.util.List;

public class PushPickLayoutAdapter extends AbstractWheelTextAdapter {
	private List<CategoryDataModel> mList;
	private Context mContext;
	private int mSelectPosition;
	public PushPickLayoutAdapter(Context context, List<CategoryDataModel> list) {
		super(context, R.layout.item_gag_time);
		mContext = context;
		mList = list;
		setItemTextResource(R.id.tv_time);
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mList.get(index).name;
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}

	@Override
	public void setSelectPosition(int position) {
		// Only stores the index. Item views built after this call pick up the new colours, and
		// until it is called index 0 counts as selected.
		mSelectPosition = position;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = super.getItem(index, convertView, parent);
		if (view != null) {
			view.setId(index);
			TextView textView = (TextView) view.findViewById(itemTextResourceId);
			if (mSelectPosition == index) {
				textView.setTextColor(mContext.getResources().getColor(R.color.text_01));
			} else {
				textView.setTextColor(mContext.getResources().getColor(R.color.text_02));
			}
		}
		return view;
	}
}
