/*
 * Pops up a list of preset chat phrases in a live room. Tapping one sends it as a comment through
 * a local broadcast, logs the tap and closes the list. In landscape it also asks the room to hide
 * its horizontal container.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.adapter.HotwordsPopAdapter;
import com.dalnolia.live.tv.utils.DensityUtil;

import java.util.List;

public class HotwordsPopWindow extends BasePopupWindow{
	
	private ListView mListView;
	List<String> datalist;

	/**
	 * Sets the adapter after super returns, because mListView is only bound in initView.
	 */
	public HotwordsPopWindow(Context context, View parent,List<String> list) {
		super(context, parent);
		datalist = list;
		mListView.setAdapter(new HotwordsPopAdapter(getContext(), datalist));
	}

	@Override
	protected int getContentId() {
		return R.layout.pop_hotwords;
	}

	@Override
	protected void initView(View conentView) {
		mListView = (ListView) conentView.findViewById(R.id.listView);
		if(DensityUtil.isHorScreen(getContext())){
			mListView.setBackgroundResource(R.drawable.rect_live_hor_hotword);
			// In landscape the background is 80% opaque: 255 * 0.8 gives an alpha of 204.
			mListView.getBackground().setAlpha((int) (255*0.8));
		}else{
			mListView.setBackgroundResource(R.drawable.rect_live_ver_hotword);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes datalist directly, so the adapter must show exactly this
				// list in this order.
				LoggerManager.onClick("room", "sendhot", datalist.get(position));
				sendBarrageText(datalist.get(position));
				dismiss();
				// Only landscape asks the room to hide its horizontal container; portrait just
				// closes this popup.
				if(DensityUtil.isHorScreen(parent.getContext())){
					sendBroadCastFilter("BROAD_ACTION_HIDE_HOR_CONTAINER");
				}
			}
		});
	}
	/**
	 * The phrase travels as the live_comment extra of BROAD_LIVE_SEND_COMMENT on the app-local
	 * broadcast bus.
	 */
	private void sendBarrageText(String text) {
		Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
		intent.putExtra("live_comment", text);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected int getBackgroundColor() {
		return 0;
	}

	@Override
	protected int getAnimStypeId() {
		return R.style.PopupHotAnimation;
	}
}
