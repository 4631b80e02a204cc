/*
 * List adapter that turns maps with "status", "thumb", "nick", "view" and "title" entries into
 * live-room cards. getView reuses the recycled row when there is one, looks up its children
 * through BaseViewHolder, and fills each one from the map at that position. Even and odd positions
 * get mirrored padding. Viewer counts above 10000 are shown in units of ten thousand with a "W"
 * suffix. Covers load through the BitmapUtils passed in, with a default image shown while loading
 * and on failure. refresh swaps the whole list and redraws.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MyFocusOn_Adapter extends BaseAdapter {

	private List<Map<String, Object>> list_info;
	private com.lidroid.xutils.BitmapUtils bitmapUtils;
	private Context context;

	public MyFocusOn_Adapter(List<Map<String, Object>> list_info,
			Context context, BitmapUtils bitmapUtils) {
		this.list_info = list_info;
		this.bitmapUtils = bitmapUtils;
		this.context = context;
	}

	public void refresh(List<Map<String, Object>> list_info) {
		this.list_info = list_info;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_info.size();
	}

	@Override
	public Object getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_live_adapter, parent,
					false);
		}

		LinearLayout layout_item_live = BaseViewHolder.get(convertView,
				R.id.layout_item_live);
		// Even positions pad 20 on the left and 10 on the right, and odd positions the reverse, so
		// the two sides mirror each other.
		if (position % 2 == 0) {
			layout_item_live.setPadding(20, 20, 10, 0);
		} else if (position % 2 == 1) {
			layout_item_live.setPadding(10, 20, 20, 0);
		}
		ImageView iv_item_live_cover = BaseViewHolder.get(convertView,
				R.id.iv_item_live_cover);
		TextView tv_live_hostname = BaseViewHolder.get(convertView,
				R.id.tv_live_hostname);
		TextView tv_item_live_viewernum = BaseViewHolder.get(convertView,
				R.id.tv_item_live_viewernum);
		TextView tv_item_live_title = BaseViewHolder.get(convertView,
				R.id.tv_item_live_title);

		TextView iv_item_isLive = BaseViewHolder.get(convertView,
				R.id.iv_item_isLive);

		// Only the string "1" shows the live badge. Both branches set visibility because a
		// recycled row keeps whatever state it had last.
		if (list_info.get(position).get("status").toString().equals("1")) {
			iv_item_isLive.setVisibility(View.VISIBLE);
		} else {
			iv_item_isLive.setVisibility(View.GONE);
		}

		// These defaults are set on the BitmapUtils instance passed in, so they also apply to any
		// other display made with that same instance.
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.live_default);

		bitmapUtils.configDefaultLoadingImage(R.mipmap.live_default);
		bitmapUtils.display(iv_item_live_cover, list_info.get(position)
				.get("thumb").toString());
		tv_live_hostname.setText(list_info.get(position).get("nick").toString());

		// parseInt throws NumberFormatException if "view" is not plain integer text, and toString
		// throws if the entry is missing.
		int view = Integer.parseInt(list_info.get(position).get("view")
				.toString());
		// Exactly 10000 still shows "10000". 123456 divides to 12.3456, rounds half-up to 12.3 and
		// shows "12.3W". 10050 gives 1.005, which rounds to 1.0 and shows "1.0W".
		if (view > 10000) {

			BigDecimal b1 = new BigDecimal(view);
			BigDecimal b2 = new BigDecimal(10000);

			tv_item_live_viewernum.setText(b1.divide(b2, 1,
					BigDecimal.ROUND_HALF_UP).doubleValue() + "W");

		} else {
			tv_item_live_viewernum.setText("" + view);
		}

		tv_item_live_title.setText(list_info.get(position).get("title")
				.toString());
		return convertView;
	}

}
