/*
 * List adapter for search results that fills the same live-room card layout from maps with
 * "thumb", "nick", "view" and "title" entries. getView reuses the recycled row, fetches its
 * children through BaseViewHolder, and sets the text and cover for that position. Unlike the card
 * adapter above, it shows no live badge and prints the viewer count without any scaling. refresh
 * replaces the list and calls notifyDataSetChanged so the view redraws.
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

import java.util.List;
import java.util.Map;

public class Search_Result_Adapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list_info;
	private BitmapUtils bitmapUtils;

	public Search_Result_Adapter(Context context,
			List<Map<String, Object>> list_info, BitmapUtils bitmapUtils) {
		this.context = context;
		this.list_info = list_info;
		this.bitmapUtils = bitmapUtils;
	}

	public void refresh(List<Map<String, Object>> list_info) {
		this.list_info = list_info;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list yields zero rows, so getView is never called.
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
		// A new row is inflated only when there is no recycled view to reuse. Passing the parent
		// with attach false keeps the layout parameters without adding the row to the parent.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_live_adapter, parent,
					false);
		}

		LinearLayout layout_item_live = BaseViewHolder.get(convertView,
				R.id.layout_item_live);
		// Even positions pad 20 on the left and 10 on the right, and odd positions the reverse,
		// giving mirrored gaps for alternating items.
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

		// The placeholder is set on the shared BitmapUtils before each display, so both the
		// loading and the failed state show live_default.
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.live_default);

		bitmapUtils.configDefaultLoadingImage(R.mipmap.live_default);
		// A missing "thumb", "nick", "view" or "title" entry makes toString throw a
		// NullPointerException while the row is being bound.
		bitmapUtils.display(iv_item_live_cover, list_info.get(position)
				.get("thumb").toString());
		tv_live_hostname.setText(list_info.get(position).get("nick").toString());
		// The count is printed exactly as stored with no number parsing, so a value such as 123456
		// shows as "123456" and non-numeric text cannot throw here.
		tv_item_live_viewernum.setText(list_info.get(position).get("view")
				.toString());
		tv_item_live_title.setText(list_info.get(position).get("title")
				.toString());
		return convertView;
	}

}
