/*
 * Lists the quality options of one stream line as check boxes and reports choices through local
 * broadcasts. Each adapter holds one line model and that line's position among all lines. The
 * static currentSelRoad records the last chosen line and is shared by every adapter. A row is
 * shown checked only when its key equals main_road and its line is currentSelRoad. Checking a box
 * updates main_road, stores the key under SAVE_QUALITY and moves currentSelRoad to this line.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.LiveQualitModel;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.dalnolia.live.tv.utils.QMSharedPreferences;

public class LiveQualityAdapter extends RecyclerView.Adapter<LiveQualityAdapter.Hoder> {

	VideoRoadLineModel lineModel;

	int index;

	public LiveQualityAdapter(VideoRoadLineModel lineModel, int index) {
		this.lineModel = lineModel;
		this.index = index;
	}

	/**
	 * One reused object carrying the quality name and line name for the check broadcast; the
	 * instance initializer creates it before the constructor body runs.
	 */
	LiveQualitModel qualityModel;

	{
		if (qualityModel == null)
			qualityModel = new LiveQualitModel();
	}

	/**
	 * Index of the selected line; static, so every line's adapter compares against the same value.
	 */
	public static int currentSelRoad = 0;

	public static void saveQualtySel(int iQuality) {
		QMSharedPreferences qmSharedPreferences = new QMSharedPreferences();
		qmSharedPreferences.putInt("SAVE_QUALITY", iQuality);
		qmSharedPreferences.apply();
	}

	public static int getQualtySel() {
		QMSharedPreferences qmSharedPreferences = new QMSharedPreferences();
		return qmSharedPreferences.getInt("SAVE_QUALITY", 0);
	}

	@Override
	public Hoder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_live_video_quality, parent, false);
		return new Hoder(view);
	}

	@Override
	public int getItemCount() {
		return (lineModel == null || lineModel.qulityList == null)
				? 0 :
				lineModel.qulityList.size();
	}

	@Override
	public void onBindViewHolder(final Hoder holder, int position) {
		// Rows follow key order by position via keyAt, while the quality model is looked up by
		// key.
		final int key = lineModel.qulityList.keyAt(position);
		// The listener is removed before the state is reset, so the old listener on a recycled row
		// does not fire for the new binding.
		holder.txt_title.setOnCheckedChangeListener(null);
		holder.txt_title.setChecked(false);
		// Runs on every bind of the selected row, so the check broadcast repeats when that row is
		// rebound. The box is checked while no listener is attached, so no change broadcast is
		// sent.
		if (key == lineModel.main_road && index == currentSelRoad) {
			qualityModel.setName(lineModel.qulityList.get(key).name);
			qualityModel.setCdnName(lineModel.name);
			sendBroadcastCountModel(holder.txt_title.getContext(), qualityModel);
			holder.txt_title.setChecked(true);
		}
		final VideoQualityModel model = lineModel.qulityList.get(key);
		holder.txt_title.setText("" + model.name);
		holder.txt_title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Only checking acts; unchecking does nothing.
				if (b) {
					sendBroadcastModel(holder.txt_title.getContext(),
							model);
					lineModel.main_road = key;
					saveQualtySel(key);
					currentSelRoad = index;
				}
			}
		});
	}

	private void sendBroadcastModel(Context con, VideoQualityModel model) {
		Intent intent = new Intent("BROAD_CHANGE_VIDEO_QUALITY");
		intent.putExtra("qualitymodel", model);
		LocalBroadcastManager.getInstance(con).sendBroadcast(intent);
	}

	private void sendBroadcastCountModel(Context con, LiveQualitModel model) {
		Intent intent = new Intent("BROAD_CHANGE_CHECK_VIDEO_QUALITY");
		intent.putExtra("cdnmodel", model);
		LocalBroadcastManager.getInstance(con).sendBroadcast(intent);
	}

	class Hoder extends RecyclerView.ViewHolder {
		CheckBox txt_title;

		public Hoder(View itemView) {
			super(itemView);
			txt_title = (CheckBox) itemView.findViewById(R.id.txt_quality);
		}
	}

}
