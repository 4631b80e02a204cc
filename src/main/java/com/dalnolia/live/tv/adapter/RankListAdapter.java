/*
 * Draws a ranking in a ListView: each row shows a rank badge, the sender's icon, the nick and the
 * score. Items come from the CSadapter base class, and a fresh row view is inflated on every call
 * instead of reusing convertView.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RankModel;
import com.dalnolia.live.tv.utils.Urls;

import java.math.BigDecimal;
import java.util.List;

public class RankListAdapter extends CSadapter<RankModel.Rank> {

	public RankListAdapter(Context context, List<RankModel.Rank> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.rec_sliding_item, null);
		TextView tvPosition = (TextView) view.findViewById(R.id.tv_position);
		SimpleDraweeView img_icon = (SimpleDraweeView) view.findViewById(R.id.rank_icon);
		TextView tx_name = (TextView) view.findViewById(R.id.rank_tx);
		TextView tx_rank = (TextView) view.findViewById(R.id.hert_tx);

		setTvPosition(tvPosition, position);
		RankModel.Rank item = (RankModel.Rank) getItem(position);
		// item.icon is appended to Urls.getBaseJsonUrl() to form the image URL.
		FrescoUtils.displayUrl(img_icon, Urls.getBaseJsonUrl() + item.icon);
		tx_name.setText(item.send_nick);


		// Scores of 10000 or more are shown in units of 万 with one decimal, rounded half up: 12345
		// becomes 1.2万, 12500 becomes 1.3万 and 10000 becomes 1.0万, while 9999 is shown as is. A
		// score that does not parse as an int leaves the score text as the layout inflated it.
		try {
			int i = Integer.parseInt(item.score);
			if(i>=10000){
				BigDecimal b1 = new BigDecimal(Integer.parseInt(item.score));

				BigDecimal b2 = new BigDecimal(10000);
				tx_rank.setText(b1.divide(b2,1,BigDecimal.ROUND_HALF_UP).doubleValue()+"万");
			}else{
				tx_rank.setText(item.score);
			}
		}catch (Exception e) {}
		return view;
	}

	/**
	 * The first three positions get their own badge backgrounds and all later ones share
	 * rect_rank_four; the badge text is the 1-based rank.
	 */
	private void setTvPosition(TextView tv,int position){
		int resId;
		switch (position){
			case 0:
				resId = R.drawable.rect_rank_one;
				break;
			case 1:
				resId = R.drawable.rect_rank_two;
				break;
			case 2:
				resId = R.drawable.rect_rank_three;
				break;
			default:
				resId = R.drawable.rect_rank_four;
				break;
		}
		tv.setBackgroundResource(resId);
		tv.setText(String.valueOf(position + 1));
	}

}
