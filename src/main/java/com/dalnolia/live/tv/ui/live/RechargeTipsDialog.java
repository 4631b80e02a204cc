/*
 * Shows a two-button prompt to top up a balance. Cancel closes it. Confirm passes the current
 * activity, a recharge control flag, the NewRechargeActivity class and an event tag to
 * UserInfoModel.dealNoBindPhoneAuth. The caller must supply arguments with "is_land", which
 * decides the window size set in onStart.
 */
package com.dalnolia.live.tv.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.activity.NewRechargeActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;

/**
 * 用户余额不足充值提示Dialog
 */

public class RechargeTipsDialog extends DialogFragment implements View
		.OnClickListener {
	private boolean is_land = false;
	private TextView tv_recharge_cancle;
	private TextView tv_recharge_ok;

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null if no arguments were set, which makes this line throw.
		is_land = getArguments().getBoolean("is_land");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge_tips, null);
		tv_recharge_cancle = (TextView) view.findViewById(R.id.tv_recharge_cancle);
		tv_recharge_ok = (TextView) view.findViewById(R.id.tv_recharge_ok);
		tv_recharge_cancle.setOnClickListener(this);
		tv_recharge_ok.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_recharge_cancle:
				dismiss();
				break;
			case R.id.tv_recharge_ok:
                // The dialog stays open after this call; the context is cast to FragmentActivity,
                // so the host must be one.
                UserInfoModel.dealNoBindPhoneAuth((FragmentActivity)getContext(),
						AndroidUtils.getContorlBean().control_recharge,
						NewRechargeActivity.class,
						"nomoney_recharge_click");
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (is_land) {
			// Landscape uses half the width and half the height. Portrait uses three quarters of
			// the width and a quarter of the height; e.g. 1080×1920 gives 810×480.
			getDialog().getWindow().setLayout(dm.widthPixels * 1 / 2, dm.heightPixels * 1 / 2);
		} else {
			getDialog().getWindow().setLayout(dm.widthPixels * 3 / 4, dm.heightPixels * 1 / 4);
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// commitAllowingStateLoss lets the dialog be added after the host saved its state, where
		// commit would throw IllegalStateException; the added fragment can then be lost on
		// restore.
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}
	
}
