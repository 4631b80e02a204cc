/*
 * Asks whether to keep watching over mobile data, replacing the layout's text with this question
 * and two button labels. Either button dismisses the dialog and calls the OnYesListener if one is
 * set. The stop button also finishes the hosting activity.
 */
package com.dalnolia.live.tv.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * 使用手机网络观看提醒Dialog
 */

public class RemindNetWorkDialog extends DialogFragment implements View
		.OnClickListener {


	private TextView tv_recharge_cancle;
	private TextView tv_recharge_ok;

	private View view;
	OnYesListener listener;

	public void setOnYesListener(OnYesListener lis) {
		listener = lis;
	}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_network_remind_tips, null);

		TextView txt_details=(TextView)view.findViewById(R.id.txt_details);
		txt_details.setText("您正在使用手机网络，是否继续观看视频?");

		tv_recharge_cancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
		tv_recharge_ok = (TextView) view.findViewById(R.id.tv_recharge_ok);
		tv_recharge_cancle.setOnClickListener(this);
		tv_recharge_ok.setOnClickListener(this);

		tv_recharge_cancle.setText("暂停观看");
		tv_recharge_ok.setText("继续观看");
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The activity is finished before dismiss and the callback; changeState takes no
			// argument and runs for both buttons.
			case R.id.tv_recharge_cancle:
				if (getActivity() != null) {
					getActivity().finish();
				}
				dismiss();
				if (listener != null)
					listener.changeState();
				break;
			case R.id.tv_recharge_ok:
				// Any exception from dismiss or the listener is swallowed here.
				try {
					dismiss();
					if (listener != null) {
						listener.changeState();
					}
				} catch (Exception ignored) {

				}
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

	}


	/**
	 * A single callback, run after either button closes the dialog.
	 */
	public interface OnYesListener {
		void changeState();
	}
	
}
