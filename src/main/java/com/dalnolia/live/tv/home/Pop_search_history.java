/*
 * Shows the saved search keywords in a popup window and lets the user clear them or pick one. The
 * constructor reads every row of the search_history table, inflates the popup layout, sizes the
 * window and binds the rows to a list adapter. Tapping the clean text deletes all history rows and
 * refreshes the list. Tapping a row writes its text into the static SearchActivity.search_content
 * before calling the listener passed to the constructor, so that listener can read the picked
 * keyword from there.
 */
package com.dalnolia.live.tv.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ThePeopleTVApp;
import com.dalnolia.live.tv.adapter.Pop_search_history_Adapter;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.compment.helper.MySQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles both its own clicks and its list's item clicks, so the click handlers below must tell
 * the views apart by how they are registered.
 */
public class Pop_search_history extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
	// 显示的View
	private View conentView;
	private Context context;


	private TextView tv_search_pop_clean;
	private ListView lv_search_pop_history;
	private List<Map<String, Object>> list_history;
	private Pop_search_history_Adapter adapter;

	private MySQLiteOpenHelper helper;
	private ThePeopleTVApp application;
	
	/**
	 * Called after a history row is tapped, with the row view and its position in the history
	 * list.
	 */
	public  interface OnLoveItemClickListener {
		void OnLoveItemClick(View App,int postion);
	}
	private OnLoveItemClickListener loveItemClickListener;
	
	public Pop_search_history(Activity context,ThePeopleTVApp application,MySQLiteOpenHelper helper,OnLoveItemClickListener loveItemClickListener) {
		this.context = context;
		this.application = application;
		this.helper = helper;
		this.loveItemClickListener = loveItemClickListener;
		
		list_history = new ArrayList<Map<String, Object>>();
		// This query has no ORDER BY, so rows come back in whatever order SQLite returns them.
		list_history = this.helper.selectList("select * from search_history", null);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		conentView = inflater.inflate(R.layout.pop_search_history, null);
		// Measuring with zero specs (UNSPECIFIED) lets the content view work out its natural size
		// before the window is shown.
		conentView.measure(0, 0);

		// The popup takes the full display width and a third of its height, so a 1920-pixel-high
		// display gives a 640-pixel popup.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(w);
		this.setHeight(h / 3);
		// Focusable plus outside-touchable, together with the background drawable set below, lets
		// a touch outside the popup dismiss it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(context.getResources()
				.getColor(R.color.login_title_color));
		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.custom_dialog);

		
		
		
		tv_search_pop_clean = (TextView) conentView
				.findViewById(R.id.tv_search_pop_clean);
		lv_search_pop_history = (ListView) conentView
				.findViewById(R.id.lv_search_pop_history);
		adapter = new Pop_search_history_Adapter(list_history, context,helper);
		lv_search_pop_history.setAdapter(adapter);
		lv_search_pop_history.setOnItemClickListener(this);
		
		tv_search_pop_clean.setOnClickListener(this);
		
		
	}








	/**
	 * Only the clean text is registered for clicks, so any click here wipes the whole history;
	 * re-reading gives an empty list for the adapter.
	 */
	@Override
	public void onClick(View v) {
		helper.execData("delete from search_history");
		list_history = helper.selectList("select * from search_history", null);
		adapter.refresh(list_history);
	}
	
	public void setOnLoveItemClickListener(
			OnLoveItemClickListener loveItemClickListener) {
		this.loveItemClickListener = loveItemClickListener;
	}

	
	//当搜索历史记录时,搜索Activity显示所搜关键词的搜索结果
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The keyword is set before the callback so the listener sees the tapped text; the
		// listener is called without a null check.
		SearchActivity.search_content = ((TextView) BaseViewHolder.get(view, R.id.tv_item_pop_content)).getText().toString();
			loveItemClickListener.OnLoveItemClick(view,position);
	}
	
	 


}
