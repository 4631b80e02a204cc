/*
 * Popup that lists system hot phrases and posts a tapped phrase as a comment. A tap on a row
 * broadcasts ACTION_SEND_COMMENT with the phrase under live_comment and then dismisses the popup.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;

import java.util.List;
import com.dalnolia.live.tv.ui.adapter.HotwordsPopAdapter;

/**
 *系统热词列表
 *
 */
public class ShowHotwordPop extends  BasePopupWindow  {

	private ListView mListView;
	List<String> datalist;
	public ShowHotwordPop(Context context, View targetView,List<String> list) {
		super( context,  targetView);
		datalist=list;
		// Relies on initView having set mListView; the click listener reads datalist by position,
		// so the list and the adapter must hold the same entries.
		mListView.setAdapter(new HotwordsPopAdapter(getContext(), datalist));
	}

	@Override
	protected int getContentId() {
		return R.layout.pop_hotwords;
	}

	@Override
	protected void initView(View conentView) {
		mListView=(ListView) conentView.findViewById(R.id.listView);
		mListView.setBackgroundResource(R.drawable.rect_show_hotword_pop);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The comment is broadcast before dismiss, so it goes out from the tap itself
				// rather than from closing the popup.
				sendBarrageText(datalist.get(position));
				dismiss();
			}
		});
	}
	
	//直接发布
	private void sendBarrageText(String text) {
		Intent intent=new Intent("ACTION_SEND_COMMENT");
		 intent.putExtra("live_comment", text);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent); 
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected int getBackgroundColor() {
		return Color.TRANSPARENT;
	}

	@Override
	protected int getAnimStypeId() {
		return R.style.PopupHotAnimation;
	}

}
