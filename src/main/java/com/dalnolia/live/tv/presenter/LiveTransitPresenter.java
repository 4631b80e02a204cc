/*
 * Resolves a live room id from the launching intent, fetches that room's info over HTTP, and then
 * opens one of two room screens. The id comes from the "live" query parameter of a VIEW deep link,
 * or otherwise from the "uid" extra with "live" as a fallback. initData posts the request message,
 * and the response returns through handMsg as a RoomInfoResMsg in msg.obj. A screen value of 1
 * preloads the cover and opens ShowActivity after 800 ms. Any other value opens HorLiveActivity at
 * once, and isClose stops navigation once set.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.msg.RoomInfoReqMsg;
import com.dalnolia.live.tv.msg.RoomInfoResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.view.LiveTransitView;

public class LiveTransitPresenter extends BaseCommPresenter<LiveTransitView> {

	private static final int REQ_ROOMINFO_MSG = 4744483;
	private static final int RES_ROOMINFO_MSG = 3414423;

	/**
	 * Checked before each navigation; nothing in this class sets it, so the owning view is
	 * expected to.
	 */
	public boolean isClose = false;
	RoomInfoModel mRoomInfoModel;
	String mRoomId;

	@Override
	public void handMsg(Message msg) {
		switch (msg.what){
			case REQ_ROOMINFO_MSG: {
				// An empty id sends no request, so no response message ever arrives.
				if(!TextUtils.isEmpty(mRoomId)){
					RoomInfoReqMsg req = new RoomInfoReqMsg(mRoomId);
					RoomInfoResMsg res = new RoomInfoResMsg(RES_ROOMINFO_MSG);
					sendHttpGet(req, res);
				}
				break;
			}
			case RES_ROOMINFO_MSG: {
				if(msg.obj != null && msg.obj instanceof RoomInfoResMsg){
					RoomInfoResMsg res = (RoomInfoResMsg)msg.obj;
					// The model is stored even when the screen is already closed.
					mRoomInfoModel = res.getData();
					if (isClose) {
						break;
					}
					if (mRoomInfoModel!=null){
						// Only a screen value of exactly 1 takes this branch; 0 or any other value
						// falls to the horizontal player.
						if (1 == mRoomInfoModel.screen){
							// preload the cover, then open the show room after a short delay
							FrescoUtils.fetchToBitmapCache(mRoomInfoModel.thumb);
							new Handler().postDelayed(() ->{
								// Checked again because the screen may close during the 800 ms
								// wait.
								if(isClose) return;
								getActivity().startActivity(new Intent(getActivity(), ShowActivity.class)
										.putExtra("uid", mRoomId)
										.putExtra("INTENT_COVER",mRoomInfoModel.thumb));
								iView.clearResource();
								// The fade only applies when called right after startActivity.
								getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
							},800);
						}else
						{
							getActivity().startActivity(new Intent(getActivity(), HorLiveActivity.class)
									.putExtra("uid", mRoomId));
							iView.clearResource();
							getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
						}
					}else {
						iView.toast("请求房间信息失败");
					}
				}
				break;
			}
		}
	}

	@Override
	public void initData(Bundle saveInstnce) {
		AndroidUtils.sendLocalBroadcast("ACTION_LIVE_TRANSIT");
		// Appending "" turns a null action into "null", so the equals check below cannot throw.
		String action = iView.getViewIntent().getAction() + "";
		if(Intent.ACTION_VIEW.equals(action)){
			Uri uri = iView.getViewIntent().getData();
			if(uri != null){
				mRoomId = uri.getQueryParameter("live");
			}

		}else{
			mRoomId = iView.getViewIntent().getStringExtra("uid");
			if(mRoomId == null){
				mRoomId = iView.getViewIntent().getStringExtra("live");
			}
		}

		// Also catches a deep link that lacks the "live" parameter, where getQueryParameter
		// returned null.
		if(TextUtils.isEmpty(mRoomId)){
			iView.toast("房间信息有误");
			iView.clearResource();
		}else{
			getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LoggerManager.view("live_transition");
	}

	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave("live_transition");
	}

	@Override
	public void onDestory() {
		super.onDestory();
	}
}
