/*
 * Grid view that creates its Item_Recommend_List_Adapter on the first setData call and then hands
 * every later list to that adapter's refresh.
 */
package com.dalnolia.live.tv.compment;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnolia.live.tv.adapter.Item_Recommend_List_Adapter;
import com.dalnolia.live.tv.ui.widgets.ExpandableHeightGridView;

import java.util.List;

public class MyExpandableHeightGridView extends ExpandableHeightGridView {

	public MyExpandableHeightGridView(Context context) {
		super(context);
	}
	/**
	 * Stays null until setData is first called, because no constructor calls init.
	 */
	public Item_Recommend_List_Adapter mAdapter;

	public MyExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyExpandableHeightGridView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		mAdapter = new Item_Recommend_List_Adapter();
		setAdapter(mAdapter);
	}
	/**
	 * The first call builds and attaches the adapter; every call, including the first, passes the
	 * list to refresh.
	 */
	public void setData(List list){
		if (null == mAdapter){
			init();
		}
		mAdapter.refresh(list);
		
	}
	
}
