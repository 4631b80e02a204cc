package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sylarix.utils.DateUtils;
import com.dalnolia.live.tv.R;

public class BalanceCommView extends BalanceFrameLayout {

	private TextView tx_common_num;
	private TextView tx_time;
	private TextView mTx_common_focus;
	private TextView tx_month_time;
	private TextView tx_common_niubi;

	public BalanceCommView(Context context) {
		super(context);
		initView(context);
	}

	public BalanceCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BalanceCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Overloads, not overrides, the base initView(), so the base constructor still registers the
	 * broadcasts before this inflation runs.
	 */
	public void initView(Context mContext) {
		View view = View.inflate(mContext, R.layout.layout_balance_common, null);
		tx_common_num = (TextView) view.findViewById(R.id.tx_common_num);
		tx_time = (TextView) view.findViewById(R.id.tx_time);
		mTx_common_focus = (TextView) view.findViewById(R.id.tx_common_add_num);
		tx_month_time = (TextView) view.findViewById(R.id.tx_month_time);
		tx_common_niubi = (TextView) view.findViewById(R.id.tx_common_niubi);
		this.addView(view);
	}

	public void initReceiver() {
		super.initReceiver();
		// An exception is swallowed: fields set so far keep their new values, the rest keep their
		// old ones.
		try {
			if (this.balanceModel != null) {
				// Only an empty or missing top list makes the view visible; with entries,
				// visibility is left unchanged.
				if (balanceModel.top == null || balanceModel.top.size() == 0) {
					this.setVisibility(View.VISIBLE);
				}
				tx_common_num.setText(balanceModel.view);// 人次
				tx_time.setText(DateUtils.secToTime(balanceModel.length));// 总时长
				mTx_common_focus.setText(balanceModel.follow);// 关注
				tx_month_time.setText(DateUtils.secToTime(balanceModel.month_length));// 本月时长
				tx_common_niubi.setText(balanceModel.coin);// 累计牛币
			} else {
				this.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
}
