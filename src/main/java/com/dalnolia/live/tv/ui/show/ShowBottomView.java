/*
 * Bottom bar of a live room with chat, share, gift and praise buttons. Each click logs an
 * analytics event and sends a local broadcast that other room views react to. It also listens for
 * five local actions: it reappears when the keyboard hides, copies room info into the share model,
 * caches the gift list, shows a gift-count popup, and wiggles the praise icon. The gift button
 * does nothing until a gift list has arrived. The receiver is registered during construction and
 * released when the view leaves the window.
 */
package com.dalnolia.live.tv.ui.show;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sylarix.FrameApplication;
import com.sylarix.utils.KeyboardUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.VerShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowBottomView extends LinearLayout implements View.OnClickListener,
		OnReciverListener {

	ImageView ivSwitch, iv_praise;
	/**
	 * Filled in place by ACTION_ROOM_INFO_CHANGE; the share dialog gets this same instance.
	 */
	ShareModel mShareModel = new ShareModel();
	ListBroadCastReciver mReciver;
	/**
	 * Stays null until ACTION_SET_GIFT_DATA arrives, and until then a gift click only logs.
	 */
	ArrayList<NewGiftModel> mGiftList;
	ObjectAnimator mAnimator;

	private Interpolator linearInterpolator = new LinearInterpolator();

	public ShowBottomView(Context context) {
		super(context);
		init(context);
	}

	public ShowBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShowBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.layout_show_bottom, this);
		ivSwitch = (ImageView) findViewById(R.id.iv_switch);
		ivSwitch.setOnClickListener(this);
		iv_praise = (ImageView) findViewById(R.id.iv_praise);
		iv_praise.setOnClickListener(this);
		findViewById(R.id.iv_gift).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);

		// Rotates the praise icon through 0, -10, 0, 10 and 0 degrees over 500 ms at an even
		// speed, about 125 ms per step.
		mAnimator=ObjectAnimator.ofFloat(iv_praise, View.ROTATION, 0,-10,0,10,0);
		mAnimator.setInterpolator(linearInterpolator);
		mAnimator.setDuration(500);
		
		// Registered at construction and unregistered only in onDetachedFromWindow.
		mReciver = AndroidUtils.getLocalReciver(this,
				"ACTION_HIDE_KEYBORAD",
				"ACTION_ROOM_INFO_CHANGE",
				"ACTION_SHOW_GIFT_NUM_POP",
				"ACTION_SET_GIFT_DATA",
				"ACTION_ADD_MY_PRAISE");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_switch:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("7_RoomButtonClick", "聊天按钮");
			MobclickAgent.onEvent(getContext(),
					"7_RoomButtonClick", map);
			LoggerManager.onClick("room_vertical", "chat");
			// The bar hides itself for barrage input; ACTION_HIDE_KEYBORAD makes it visible again.
			setVisibility(View.GONE);
			AndroidUtils.sendLocalBroadcast("ACTION_SWITH_TO_SEND_BARRAGE");
			break;
		case R.id.iv_share:
			map = new HashMap<String, String>();
			map.put("7_RoomButtonClick", "分享按钮");
			MobclickAgent.onEvent(getContext(),
					"7_RoomButtonClick", map);
			LoggerManager.onClick("room_vertical", "share");
			ShowShareDialog sd = new ShowShareDialog(getContext(), mShareModel);
			sd.show();
			// The show and dismiss broadcasts come in pairs, so listeners can undo whatever they
			// did for the open dialog.
			sd.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					AndroidUtils
							.sendLocalBroadcast("ACTION_DISMISS_SHARE_POP");
				}
			});
			AndroidUtils.sendLocalBroadcast("ACTION_SHOW_SHARE_POP");
			break;
		case R.id.iv_gift:
			map = new HashMap<String, String>();
			map.put("7_RoomButtonClick", "送礼按钮");
			MobclickAgent.onEvent(getContext(),
					"7_RoomButtonClick", map);
			LoggerManager.onClick("room_vertical", "gift");
			if (mGiftList != null) {
				final ShowGiftPop pop = new ShowGiftPop(getContext(), this, mGiftList, 1);
				pop.show();
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						Intent intent1 = new Intent(
								"ACTION_DISMISS_GIFT_POP");
						// Same height as the show broadcast (100 + 112 = 212 dp), so listeners
						// move content by equal amounts each way.
						int hight = Utils.dip2px(212);
						intent1.putExtra("intent_data", hight);
						AndroidUtils.sendLocalBroadcast(intent1);
						KeyboardUtils.hideKeyboard(pop.getContentView());
					}
				});
				Intent intent = new Intent("ACTION_SHOW_GIFT_POP");
				int hight = Utils.dip2px(100 + 112);
				intent.putExtra("intent_data",hight);
				AndroidUtils.sendLocalBroadcast(intent);
			}
			break;
		case R.id.iv_praise:
			// When logged in, the broadcast also reaches this view's own receiver and starts the
			// wiggle. Otherwise the login screen opens, but only from a ShowActivity or a
			// VerShowActivity context.
			if (FrameApplication.getApp().getIsLogin()) {
				AndroidUtils
						.sendLocalBroadcast("ACTION_ADD_MY_PRAISE");
			} else {
				if (getContext() instanceof ShowActivity) {
					((ShowActivity) getContext()).to(LoginActivity.class);
				}
				
				if (getContext() instanceof VerShowActivity) {
					((VerShowActivity) getContext()).to(LoginActivity.class);
				}
			}
			break;
		}
	}

	@Override
	public void onReciver(String action, Intent intent) {
		if ("ACTION_HIDE_KEYBORAD".equals(action)) {
            setVisibility(View.VISIBLE);
        } else if ("ACTION_ROOM_INFO_CHANGE".equals(action)) {
			RoomInfoModel model = (RoomInfoModel) intent
					.getSerializableExtra("intent_data");
			setShareModel(model);
		} else if ("ACTION_SHOW_GIFT_NUM_POP".equals(action)) {
			int x = intent.getIntExtra("intent_gift_num_locx", 0);
			intent.getIntExtra("intent_gift_num_locy", 0);
			ShowGiftNumPop pop = new ShowGiftNumPop(AndroidUtils
					.getActivity(getContext()), this);
			// Measuring with spec 0 (UNSPECIFIED) gives the popup's natural height before it is
			// shown.
			pop.getContentView().measure(0, 0);
			int h = pop.getContentView().getMeasuredHeight();
			// Places the popup above the bar, 30 dp left of the sent x. For example, at density 2
			// and h=200 px the y offset is -200 - 60 = -260 px.
			pop.showAsDropDown(this, x - Utils.dip2px(30), -h - Utils.dip2px(30));
		} else if ("ACTION_SET_GIFT_DATA".equals(action)) {
			mGiftList = (ArrayList<NewGiftModel>) intent
					.getSerializableExtra("intent_data");
		} else if("ACTION_ADD_MY_PRAISE".equals(action)){
			// On that device model a praise sends the broadcast but no animation runs.
			if(!"OPPO R7s".equals(Build.MODEL)){
				mAnimator.start();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mReciver.unRegister();
	}

	/**
	 * String concatenation turns null fields into the text "null" rather than leaving them null.
	 */
	private void setShareModel(RoomInfoModel model) {
		mShareModel.setRoomID("" + model.roomid);
		mShareModel.setNick(model.plyernick + "");
		mShareModel.setTitle(model.roomtitle + "");
		mShareModel.setAvatar(model.plyeravatar + "");
		mShareModel.setThumb(model.thumb + "");
	}
}
