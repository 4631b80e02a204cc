/*
 * Builds one list row per stream line, numbered from 1, each holding a horizontal RecyclerView of
 * that line's quality options.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.CSadapter;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.VideoRoadLineModel;

import java.util.List;

public class LiveRoadAdapter extends CSadapter<VideoRoadLineModel> {

	public LiveRoadAdapter(Context context, List<VideoRoadLineModel> list) {
		super(context, list);
	}

	@Override public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_new_live_video_road, parent, false);
		}
		VideoRoadLineModel item = (VideoRoadLineModel) getItem(position);
		TextView tv_live_title = BaseViewHolder.get(convertView, R.id.txt_chirty_title);
		// Example: position 0 shows 线路1.
		tv_live_title.setText("线路" + (position + 1));
		RecyclerView recycler_quality =
				(RecyclerView) convertView.findViewById(R.id.recycler_quality);
		recycler_quality.setLayoutManager(new LinearLayoutManager(parent.getContext(),
				LinearLayoutManager.HORIZONTAL, false));
		// A new layout manager and LiveQualityAdapter are set on every bind, even for a recycled
		// row. The position is passed as the line index that LiveQualityAdapter compares with
		// currentSelRoad.
		recycler_quality.setAdapter(new LiveQualityAdapter(item, position));
		return convertView;
	}
}
