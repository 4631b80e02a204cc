/*
 * Shows a red packet message whose text comes from the "title" argument, using a portrait or
 * landscape layout picked by "isScreenChange". onCreate reads both arguments before onCreateView
 * inflates the layout. onStart then makes the window background transparent and sizes it to two
 * thirds of the screen in each direction.
 */
package com.dalnolia.live.tv.ui.live;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * 直播间红包提示Dialog
 */

public class RedPacketsDialog extends DialogFragment {

	private boolean isScreenChange;
	private String red_packets_title;
	private TextView tv_red_packets_dialog;

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		red_packets_title = getArguments().getString("title");
		isScreenChange = getArguments().getBoolean("isScreenChange");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both branches use the same window animation; only the layout and the text view id
		// differ, so initView and initHView each expect their own layout in view.
		if (!isScreenChange) {
			getDialog().getWindow().setWindowAnimations(R.style.main_menu_animstyle);
			view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_packets, null);
			initView();
		} else {
			getDialog().getWindow().setWindowAnimations(R.style.main_menu_animstyle);
			view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_h_red_packets, null);
			initHView();
		}

		return view;
	}

	private void initView() {
		tv_red_packets_dialog = (TextView) view.findViewById(R.id.tv_red_packets_dialog);
		tv_red_packets_dialog.setText(red_packets_title);
	}

	private void initHView() {
		tv_red_packets_dialog = (TextView) view.findViewById(R.id.tv_h_redpackets_dialog);
		tv_red_packets_dialog.setText(red_packets_title);
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
		// Example: a 1080×1920 screen gives a 720×1280 window.
		getDialog().getWindow().setLayout(dm.widthPixels * 2 / 3, dm.heightPixels * 2 / 3);
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// Delegates unchanged and returns the transaction's commit id.
		return super.show(transaction, tag);
	}
}
