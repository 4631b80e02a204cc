/*
 * Runs the room screen for both the viewer (ShowActivity) and the push-stream host, using the
 * Handler as a request/response loop. handMsg sends a request for each REQ_* code, and each
 * response object is built with the matching RES_* code so it returns in handMsg as msg.obj.
 * Results are stored in fields such as room info, gift lists, auth and focus state, and sent to
 * other UI parts as local broadcasts. The first stored room info binds NewShowSocketService, whose
 * binder then receives sent barrages. initData must run before firstShow, and onDestory cancels
 * the refresh timer and unbinds.
 */
package com.dalnolia.live.tv.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.ResponseMsg;
import com.sylarix.FrameApplication;
import com.sylarix.utils.FastJSONHelper;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.NewUpdataModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomTabModel;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;
import com.dalnolia.live.tv.model.TabsModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.AddHistoryReqMsg;
import com.dalnolia.live.tv.msg.AddHistoryResMsg;
import com.dalnolia.live.tv.msg.AddPraiseReqMsg;
import com.dalnolia.live.tv.msg.AddPraiseResMsg;
import com.dalnolia.live.tv.msg.AppointResMsg;
import com.dalnolia.live.tv.msg.GagResMsg;
import com.dalnolia.live.tv.msg.GetAuthReqMsg;
import com.dalnolia.live.tv.msg.GetAuthResMsg;
import com.dalnolia.live.tv.msg.GetChatHintReqMsg;
import com.dalnolia.live.tv.msg.GetChatHintResMsg;
import com.dalnolia.live.tv.msg.GetFocusStateReqMsg;
import com.dalnolia.live.tv.msg.GetFocusStateResMsg;
import com.dalnolia.live.tv.msg.GetHotwordReqMsg;
import com.dalnolia.live.tv.msg.GetHotwordResMsg;
import com.dalnolia.live.tv.msg.GetRecommendRoomListReqMsg;
import com.dalnolia.live.tv.msg.GetRecommendRoomListResMsg;
import com.dalnolia.live.tv.msg.GetRoomTabReqMsg;
import com.dalnolia.live.tv.msg.GetRoomTabResMsg;
import com.dalnolia.live.tv.msg.GetShowRoomInfoReqMsg;
import com.dalnolia.live.tv.msg.GetShowRoomInfoResMsg;
import com.dalnolia.live.tv.msg.GetUserInfoReqMsg;
import com.dalnolia.live.tv.msg.GetUserInfoResMsg;
import com.dalnolia.live.tv.msg.GetVerBigGiftReqMsg;
import com.dalnolia.live.tv.msg.GetVerBigGiftResMsg;
import com.dalnolia.live.tv.msg.GiftListReqMsg;
import com.dalnolia.live.tv.msg.GiftListResMsg;
import com.dalnolia.live.tv.msg.RemindReqMsg;
import com.dalnolia.live.tv.msg.RemindResMsg;
import com.dalnolia.live.tv.msg.RoomFocusReqMsg;
import com.dalnolia.live.tv.msg.RoomFocusResMsg;
import com.dalnolia.live.tv.msg.RoomInfoReqMsg;
import com.dalnolia.live.tv.msg.RoomInfoResMsg;
import com.dalnolia.live.tv.msg.SendBarrageReqMsg;
import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.service.NewShowSocketService;
import com.dalnolia.live.tv.service.ShowSocketBinder;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.ShowUpdateActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.ui.dialog.PushRemindDialog;
import com.cydezo.module.awesome.activity.LiveTransitActivity;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DanmuJSUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UIutils;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.VerBigGiftManager;
import com.dalnolia.live.tv.view.IVerPushStreamView;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.obrora.PushPersonalDialog;
import com.obrora.slidgift.SlidGiftModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShowPresenter extends BaseCommPresenter<IVerPushStreamView> {
	/**
	 * Used as both the first delay and the period of mRefreshtimer, so room info is re-requested
	 * 60,000 ms after start and every 60,000 ms after that.
	 */
	private static final int LOOP_REFRESH_ROOMINFO_DELAY = 60 * 1000;
	/**
	 * addHistoryToUser waits this long before sending, so a visit is recorded only after a full
	 * minute in the room.
	 */
	private static final int ADD_HISTORY_TIME_MS = 60 * 1000;
	/**
	 * Every REQ_/RES_ code in this class shares the one Handler's what values, so a new code must
	 * differ from all the others here.
	 */
	private static final int REQ_GET_GIFTLIST_MSG = 99138;// 礼物
	/**
	 * Replaced as a whole on each gift-list response. refreshData skips the gift request while it
	 * holds anything.
	 */
	final ArrayList<NewGiftModel> mGiftList = new ArrayList<NewGiftModel>();
	/**
	 * The same gifts keyed by model.id; a later gift with a repeated id overwrites the earlier
	 * one. showGiftCard looks up a danmu's type here as a gift id.
	 */
	final SparseArray<NewGiftModel> mSparseGiftList = new SparseArray<>(); // 礼物列表

	protected static final int RES_GET_GIFTLIST_MSG = 555942804;// 礼物

	/**
	 * Handled by finishing the screen, or by opening mJumpRoomId first when a recommended room is
	 * known.
	 */
	private static final int REQ_OVER_JUMP_ROOM = 4120;
	private static final int RES_GET_FOCUS_STATE_MSG = 29441;// 关注
	private static final int REQ_GET_FOCUS_STATE_MSG = 156179;// 关注
	private static final int RES_DO_FOCUS_MSG = 137642787;// 关注

	private static final int REQ_ROOMINFO_MSG = 4744483;// 房间信息
	private static final int RES_ROOMINFO_MSG = 3414423;// 房间信息

	private static final int REQ_REMIND_STATE_MSG_LIST = 143891;
	private static final int RES_REMIND_STATE_MSG_LIST = 143892;

	private static final int DAHU_TYPE = -1;// 大虎
	private static final int RES_DAHU_MSG = 620659;// 大虎

	private static final int REQ_GET_TIME_MSG = 156485;
	
	private static final int RES_GET_TIME_MSG = 273945345;
	
	/**
	 * mTotal counts praise taps in the current three-second batch. isTouchOffSendPraise stays true
	 * while a SEND_PRAISE_TO_SERVER message is pending.
	 */
	int mTotal;
	boolean isTouchOffSendPraise;
	private static final int SEND_PRAISE_TO_SERVER = 4121;
	
	private static final int REQ_REDBAGINFO_MSG = 1193555;// 红包
	private static final int RES_REDBAGINFO_MSG = 52565619;// 红包
	
	private static final int REQ_USERINFO_MSG = 21843; // 个人信息
	private static final int RES_USERINFO_MSG = 19093107; // 个人信息

	/**
	 * Null until onServiceConnected. Every forward of a successful barrage response checks it
	 * first.
	 */
	ShowSocketBinder mBinder;
	/**
	 * Overwritten by each room-info response, including a null result. refreshData issues its
	 * request batch only while this is null.
	 */
	private RoomInfoModel mRoomInfoModel;
	private UserInfoModel mUserInfoModel;
	
	
	private static final int RES_GIFT_BARAGE_MSG = 611956; // 礼物弹幕
	private static final int RES_TEXTBARAGE_MSG = 151191908; // 文字弹幕
	
	private static final int RES_REMIND_MSG = 1131333;  // 开播提醒
	
	private static final int REQ_GET_HOTWORD = 4097;  // 获取热词
	private static final int RES_GET_HOTWORD = 4098;  // 获取热词
	
	private static final int REQ_GET_CHAT_HINT = 4099;  // 获取弹幕提示
	private static final int RES_GET_CHAT_HINT = 4100;  // 获取弹幕提示
	
	
	
	
	private static final int REQ_GET_AUTH = 4101;  // 获取权限信息
	private static final int RES_GET_AUTH = 4102;  // 获取权限信息
	private static final int RES_ADD_HISTORY = 1194612775;  // 添加历史记录
	public static final int RES_APPOINT = 4103; // 任命房管 -2
	public static final int RES_CANCLE_APPOINT = 4104; // 取消房管 -3
	public static final int RES_GAG = 4105; // 禁言 -4
	
	private static final int REQ_GET_SHOW_ROOM_INFO = 4113;  // 直播间信息pop
	private static final int RES_GET_SHOW_ROOM_INFO = 4114;  // 直播间信息pop
	
	private static final int REQ_ADD_PRAISE = 4115;// 赞
	private static final int RES_ADD_PRAISE = 4116;// 赞
	private static final int REQ_GET_RECOMMEND_ROOM_LIST = 4117;// 推荐列表
	private static final int RES_GET_RECOMMEND_ROOM_LIST = 4118;// 返回
	
	private static final int REQ_START_VIDEO = 4128;// 请求开始


	/**
	 * uid of the first recommended room, or null when the list was empty or failed to parse.
	 */
	String mJumpRoomId;
	
	/**
	 * Its task runs on the Timer's own thread, so it only posts REQ_ROOMINFO_MSG and leaves the
	 * work to the Handler.
	 */
	Timer mRefreshtimer;
	
	private static final int REQ_GET_VER_BIG_GIFT = 4129;// 大礼物资源
	private static final int RES_GET_VER_BIG_GIFT = 4130;// 大礼物资源
	
	private static final int REQ_LOGIN_GET_FOCUS = 4131;
	private static final int RES_LOGIN_GET_FOCUS = 4132;
	
	private static final int REQ_ROOM_TAB = 4133;
	private static final int RES_ROOM_TAB = 4134;
	
	/**
	 * Room id for every request. It comes from the "uid" intent extra, or from saved state after
	 * recreation.
	 */
	public String mRoomId;
	/**
	 * Room permission from RES_GET_AUTH. Appoint and cancel danmu that name the current user's
	 * nick set it to 1 or 0.
	 */
	public int mAuth;
	/**
	 * Last focus state passed through sendBroadFocusChange, from either a state query or a
	 * follow/unfollow result.
	 */
	public boolean mIsFocus;
	private ServiceConnection mConnection;
	/**
	 * Set on the first praise tap, so REQ_ADD_PRAISE is sent at most once per presenter. Later
	 * taps only feed the batch counter.
	 */
	boolean isPraise;
	/**
	 * True from onServiceConnected until onServiceDisconnected or unBindService. It gates
	 * disconnecting, resuming on network return, and sending gifts.
	 */
	boolean mIsServiceRun = false;
	/**
	 * save_room and save_user hold the raw response text of the last room-info and user-info
	 * responses, stored next to the parsed models.
	 */
	private String save_room = "";
	private String save_user = "";
	/**
	 * Created on the first room-info pop on the push screen, then reused with setModel for later
	 * pops.
	 */
	private PushPersonalDialog dialog;


	/**
	 * Sets room and category ids, then logs the view path "room/<id>" on the viewer screen or
	 * "push/<id>" otherwise; for example, room 123 on ShowActivity logs "room/123". It runs once
	 * after the first room info, then on each later resume, because onPause resets both ids to
	 * "-1".
	 */
	private void loggerView() {
		LoggerManager.setRoomId(mRoomId);
		if(null != mRoomInfoModel) {
			LoggerManager.setCategoryId(mRoomInfoModel.category_id + "");
		}
		if (isShowActivity()) {
			LoggerManager.view("room/" + mRoomId);
		}else {
			LoggerManager.view("push/" + mRoomId);
		}
	}

	@Override
	public void initData(Bundle saveInstnce) {
		// Broadcasts the danmu-service shutdown action before this screen sets anything else up.
		sendBroadFilter("ACTION_SHUTDOWN_DANMU_SERVICE");
		// On the viewer screen only, when the update flag and model are present, the first update
		// entry's version is parsed as an int and compared with the installed code. For example,
		// "120" against 118 opens ShowUpdateActivity with the link and finishes the screen. An
		// empty list or a non-numeric version is caught, and setup continues. Setup also continues
		// after finish().
		if (isShowActivity() && AndroidUtils.mShowUpdateOn && null != AndroidUtils.mNewUpdataModel) {
			try {
				NewUpdataModel.NewUpdata newUpdata = AndroidUtils.mNewUpdataModel.data.get(0);
				if (Integer.parseInt((newUpdata.version)) > AndroidUtils.getVersionCode()) {
					Intent intent = new Intent(getActivity(),ShowUpdateActivity.class);
					intent.putExtra("intent_data", newUpdata.link);
					getActivity().startActivity(intent);
					getActivity().finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		CustomProgressDialog dialog = new CustomProgressDialog(getActivity(), R.style.Translucent_NoTitle);
        // The progress dialog is handed to the social library's Config.
        Config.dialog = dialog;
		// A null bundle means a fresh launch, so the id comes from the intent. Otherwise it comes
		// from the "uid" key written by onSaveInstanceState.
		if (saveInstnce == null) {
			mRoomId = iView.getViewIntent().getStringExtra("uid");
		} else {
			mRoomId = saveInstnce.getString("uid");
		}
		
		if(!TextUtils.isEmpty(mRoomId)) {
			LoggerManager.setRoomId(mRoomId);
		}
		// Global copy of the current room, reset to "-1" in onDestory.
		AndroidUtils.mRoomId = mRoomId;
		
		// All filters are put first and committed together afterwards.
		registerBroadCast();
		commitBroadCast();
		
		
		// Cancelled in onDestory. Until then it keeps requesting room info even while paused.
		mRefreshtimer = new Timer();
		mRefreshtimer.schedule(new TimerTask() { //间隔执行
			@Override
			public void run() {
				getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG); // 房间信息
			}
		}, LOOP_REFRESH_ROOMINFO_DELAY, LOOP_REFRESH_ROOMINFO_DELAY);
		// History is recorded only for viewers, not for the push screen.
		if(getActivity() instanceof ShowActivity) {
			addHistoryToUser();
		}
	}

	/**
	 * Adds each action through putBroadFilter. reciver compares the delivered filter string
	 * against these same names, including the system connectivity action.
	 */
	protected void registerBroadCast() {
		putBroadFilter("ACTION_SEND_COMMENT");
		putBroadFilter("ACTION_DO_FOCUS");
		putBroadFilter("ACTION_SHOW_ROOMINFO_POP");
		putBroadFilter("ACTION_ADD_MY_PRAISE");
		putBroadFilter("ACTION_POP_SEND_GIFT");
		putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
		putBroadFilter("BROAD_ACTION_LOGIN");
		putBroadFilter("BROAD_ACTION_DAHU_ENTERROOM");
		putBroadFilter("BROAD_DANMU_MODEL");
		putBroadFilter("BROAD_ACTION_SHOW_REMINDDIALOG");
		putBroadFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		putBroadFilter("ACTION_LIVE_TRANSIT");
		putBroadFilter("BROAD_ACTION_jUMP_CMD");
		putBroadFilter("broad_camera_cam");
		putBroadFilter("BROAD_VER_PUSH_MIRROR_CHECK");
		putBroadFilter("BROARD_CLOSE_DIALOG");
		putBroadFilter("BROAD_VER_PUSH_MODEL");
		putBroadFilter("BROARD_PUSH_FINISH");
		putBroadFilter("BROAD_ACTION_BALANCE_MODEL");
		putBroadFilter("ACTION_SWITH_TO_SEND_BARRAGE");
	}

	@Override
	public void onSaveInstanceState(Bundle saveInstnce) {
		super.onSaveInstanceState(saveInstnce);
		// Written under "uid", the key initData reads back when the screen is recreated.
		saveInstnce.putString("uid", mRoomId);
	}


	@Override
	public void firstShow() {
		super.firstShow();
		String cover = iView.getViewIntent().getStringExtra("INTENT_COVER");

		iView.setCover(cover);
		iView.showDialogFragment();

		refreshData();

		if (NetworkHttpUtils.checkNetState(getActivity()) && !NetworkHttpUtils.isWifiConnected(getActivity()) && FrameApplication.getApp().getToggle()){
			if (isShowActivity()) {
				new NewRemindNetworkDialog().show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
			} else {
				new PushRemindDialog().show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
			}
		}
		getHandler().sendEmptyMessage(REQ_GET_VER_BIG_GIFT);
	}
	
	

	
	/**
	 * Queues every start-up request on the Handler, but only while no room info is stored. Once
	 * the first room-info response lands, later calls from network changes send nothing. The gift
	 * list is skipped when already loaded.
	 */
	private void refreshData () {
		if(null == getRoomInfoModel()) {
			getHandler().sendEmptyMessage(REQ_ROOM_TAB);// 房间tab
			getHandler().sendEmptyMessage(REQ_USERINFO_MSG);// 个人信息
			getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG); // 房间信息
			getHandler().sendEmptyMessage(
					REQ_GET_FOCUS_STATE_MSG);// 个人是否关注当前主播
			getHandler().sendEmptyMessage(REQ_GET_AUTH);// 个人在房间的权限
			if(mGiftList == null || mGiftList.size() == 0) {
				getHandler().sendEmptyMessage(REQ_GET_GIFTLIST_MSG);// 礼物列表
			}
			
			getHandler().sendEmptyMessage(REQ_GET_RECOMMEND_ROOM_LIST); // 推荐列表
		}
	}

	/**
	 * Login and finishing are checked when the task runs, not when it is scheduled, so logging out
	 * or leaving within the minute sends nothing.
	 */
	public void addHistoryToUser () {
		 getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AddHistoryReqMsg req = new AddHistoryReqMsg(mRoomId);
				AddHistoryResMsg res = new AddHistoryResMsg(RES_ADD_HISTORY);
				if(FrameApplication.getApp().getIsLogin() && !getActivity().isFinishing()) {
					sendHttpPostJson(req, res);
				}
				
			}
		}, ADD_HISTORY_TIME_MS);
	}

	public RoomInfoModel getRoomInfoModel() {
		return mRoomInfoModel;
	}

	public String getRoomId() {
		return mRoomId;
	}

	@Override
	public void handMsg(Message msg) {
		String str_hint;
		switch (msg.what) {
		case REQ_GET_HOTWORD:{ // 获取热词
			GetHotwordReqMsg req = new GetHotwordReqMsg();
			GetHotwordResMsg res = new GetHotwordResMsg(RES_GET_HOTWORD);
			sendHttpGet(req, res);
			break;
		}
		case RES_GET_HOTWORD:{
			// sendHotWord also ignores a null list, so an empty result sends no broadcast.
			if (null != msg.obj) {
				sendHotWord(((GetHotwordResMsg) msg.obj).getData());
			}
			break;
		}
		case REQ_GET_CHAT_HINT:{ // 获取弹幕提示
			GetChatHintReqMsg req = new GetChatHintReqMsg();
			GetChatHintResMsg res = new GetChatHintResMsg(RES_GET_CHAT_HINT);
			sendHttpGet(req, res);
			break;
		}
		// The hint text goes out as ACTION_BARRAGE_HINT for the comment input.
		case RES_GET_CHAT_HINT:{
			if (null != msg.obj) {
				str_hint = ((GetChatHintResMsg) msg.obj).getData();
				Intent intent = new Intent("ACTION_BARRAGE_HINT");
				intent.putExtra("live_comment_intent_hint", str_hint);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
			break;
		}
		
		// Requested in refreshData and again on every onResume, so permission changes made while
		// away are picked up.
		case REQ_GET_AUTH:{
			GetAuthReqMsg req = new GetAuthReqMsg(mRoomId);
			GetAuthResMsg res = new GetAuthResMsg(RES_GET_AUTH);
			sendHttpPostJson(req, res);
			break;
		}
		case RES_GET_AUTH:{
			if (null != msg.obj) {
				mAuth = ((GetAuthResMsg) msg.obj).getData();
			}
			break;
		}
		case REQ_GET_SHOW_ROOM_INFO:{
			GetShowRoomInfoReqMsg req = new GetShowRoomInfoReqMsg(mRoomId);
			GetShowRoomInfoResMsg res = new GetShowRoomInfoResMsg(
					RES_GET_SHOW_ROOM_INFO);
			sendHttpPostJson(req, res);
			break;
		}
		// The viewer screen shows the data through the view. The push screen uses its own reusable
		// PushPersonalDialog. Failed or empty responses show nothing.
		case RES_GET_SHOW_ROOM_INFO:{
			if (null != msg.obj) {
				GetShowRoomInfoResMsg res = (GetShowRoomInfoResMsg) msg.obj;
				if (res.isSuc()) {
					ShowRoomInfoModel model = res.getData();
					if (model != null) {
						if (isShowActivity()) {
							iView.showRoomInfoDialog(model);
						} else {
							if (dialog == null) {
								dialog = new PushPersonalDialog(getActivity(), model);
							} else {
								dialog.setModel(model);
							}
							dialog.show();
						}
					}
				}
			}
			break;
		}
		// After success the result is also posted to the room as a barrage of type -2 naming the
		// target. Cancel uses -3 and gag uses -4. Those barrage responses come back under
		// RES_TEXTBARAGE_MSG.
		case RES_APPOINT:{
			if (null != msg.obj) {
				AppointResMsg res = (AppointResMsg) msg.obj;
				if(res.isSuc()) {
					ToastUtil.showToast("任命房管成功");
					sendAppointGagMsg(-2, res.mNick);
				}
				
			}
			break;
		}
		
		case RES_CANCLE_APPOINT:{
			if (null != msg.obj) {
				AppointResMsg res = (AppointResMsg) msg.obj;
				if(res.isSuc()) {
					ToastUtil.showToast("取消房管成功");
					sendAppointGagMsg(-3, res.mNick);
				}
				
			}
			break;
		}
		
		case RES_GAG:{
			if (null != msg.obj) {
				GagResMsg res = (GagResMsg) msg.obj;
				if(res.isSuc()) {
					ToastUtil.showToast("禁言成功");
					sendAppointGagMsg(-4, res.mNick);
				}
				
			}
			break;
		}
		
		case REQ_ADD_PRAISE: {
			AddPraiseReqMsg req = new AddPraiseReqMsg(mRoomId);
			AddPraiseResMsg res = new AddPraiseResMsg(RES_ADD_PRAISE);
			sendHttpPostJson(req, res);
			break;
		}

		// A successful first praise posts the fixed praise text as a barrage of type -5. The
		// batched counts use -6.
		case RES_ADD_PRAISE: {
			if (null != msg.obj && ((AddPraiseResMsg) msg.obj).isSuc()) {
					String text = "赞了主播";
					sendPraiseMsg(text, -5);
			}
			break;
		}
		case REQ_USERINFO_MSG:{
			GetUserInfoReqMsg req = new GetUserInfoReqMsg();
			GetUserInfoResMsg res = new GetUserInfoResMsg(RES_USERINFO_MSG);
			sendHttpPostJson(req, res);
			break;
		}
		case RES_USERINFO_MSG:{
			// The raw data string is kept even when the call fails. A not-logged-in reply clears
			// the login flag. A special account shows the tips dialog and clears it too. Other
			// failures change nothing.
			if (msg.obj != null && msg.obj instanceof GetUserInfoResMsg) {
				GetUserInfoResMsg res = (GetUserInfoResMsg) msg.obj;
				save_user = res.getDataStr();
				if(res.isSuc()) {
					mUserInfoModel = res.getData();
					UserInfoModel.saveModel(mUserInfoModel,true);
				} else {
					if(res.isNotLogin()) {
						FrameApplication.getApp().setIsLogin(false);
					}else if(res.isSpecialAccount()){
						Utils.initSpecialTipsDialog(iView.getActivity());
						FrameApplication.getApp().setIsLogin(false);
					}
				}
			}

			break;
		}

		case REQ_GET_GIFTLIST_MSG: {
			GiftListReqMsg req = new GiftListReqMsg(mRoomId);
			GiftListResMsg res = new GiftListResMsg(RES_GET_GIFTLIST_MSG);
			sendHttpPostJson(req, res);
			break;
		}
		
		case REQ_GET_VER_BIG_GIFT:{
			GetVerBigGiftReqMsg req = new GetVerBigGiftReqMsg();
			GetVerBigGiftResMsg res = new GetVerBigGiftResMsg(RES_GET_VER_BIG_GIFT);
			sendHttpGet(req, res);
			break;
		}
		
		// The download starts only for a non-empty URL whose file, named by getServerFileName, is
		// not complete yet, so repeated calls do not download again.
		case RES_GET_VER_BIG_GIFT:{
			if(msg.obj instanceof GetVerBigGiftResMsg) {
				GetVerBigGiftResMsg res = (GetVerBigGiftResMsg) msg.obj;
				String url = res.getData();
				if(!TextUtils.isEmpty(url)) {
					LogUtils.debug("show_get_ver_big_gift_url:" + url);
					VerBigGiftManager manager = new VerBigGiftManager();
					if(!manager.isFileDownloadComplete(manager.getServerFileName(url))) {
						manager.download(url);
					}
				}
			}
			
			break;
		}
		
		case RES_GET_GIFTLIST_MSG: {
			// 更新礼物列表
			if (msg.obj instanceof GiftListResMsg) {
				List<NewGiftModel> list = ((GiftListResMsg) msg.obj).getData();
				if (list != null) {
					mGiftList.clear();
					mGiftList.addAll(list);

					mSparseGiftList.clear();
					for(NewGiftModel model : list) {
						mSparseGiftList.put(model.id, model);
					}
					
					
					Intent intent = new Intent("ACTION_SET_GIFT_DATA");
					intent.putExtra("intent_data", getNormalGiftList(mGiftList));
					AndroidUtils.sendLocalBroadcast(intent);
				}
			}
			break;
		}
		case REQ_GET_FOCUS_STATE_MSG: {
			GetFocusStateReqMsg reqMsg = new GetFocusStateReqMsg(mRoomId);
			GetFocusStateResMsg resMsg = new GetFocusStateResMsg(
					RES_GET_FOCUS_STATE_MSG);
			sendHttpPostJson(reqMsg, resMsg);
			break;
		}
		// Only a successful reply changes mIsFocus and broadcasts the state.
		case RES_GET_FOCUS_STATE_MSG: {
			if (null != msg.obj && msg.obj instanceof GetFocusStateResMsg) {
				GetFocusStateResMsg res = (GetFocusStateResMsg) msg.obj;
				if (res.isSuc()) {
					sendBroadFocusChange(res.getData());
				}
			}
			break;
		}
		
		case REQ_ROOM_TAB:{
			GetRoomTabReqMsg req = new GetRoomTabReqMsg(mRoomId);
			GetRoomTabResMsg res = new GetRoomTabResMsg(
					RES_ROOM_TAB);
			sendHttpPostJson(req, res);
			break;
		}
		
		// Only the first tab is broadcast. A null or empty tab list sends nothing.
		case RES_ROOM_TAB:{
			if (null != msg.obj && msg.obj instanceof GetRoomTabResMsg) {
				GetRoomTabResMsg res = (GetRoomTabResMsg) msg.obj;
				if (res.getData() != null) {
					RoomTabModel model = res.getData();
					if(null != model.data && model.data.size() > 0) {
						TabsModel tabsModel = model.data.get(0);

						Intent intent = new Intent("ACTION_VER_SEND_ADVERTISE_DATA");
						intent.putExtra("intent_data", tabsModel);
						AndroidUtils.sendLocalBroadcast(intent);
					}
				}
			}
			break;
		}
		
		// The follow path asks for the current state first, so an already-followed room is not
		// followed again.
		case REQ_LOGIN_GET_FOCUS:{
			GetFocusStateReqMsg reqMsg = new GetFocusStateReqMsg(mRoomId);
			GetFocusStateResMsg resMsg = new GetFocusStateResMsg(
					RES_LOGIN_GET_FOCUS);
			sendHttpPostJson(reqMsg, resMsg);
			break;
		}
		
		case RES_LOGIN_GET_FOCUS:{
			if (null != msg.obj && msg.obj instanceof GetFocusStateResMsg) {
				GetFocusStateResMsg res = (GetFocusStateResMsg) msg.obj;
				if (res.isSuc()) {
					// Follows only when the server says not yet following. If already followed,
					// nothing more happens: no toast and no state broadcast.
					if(!res.getData()) {
						RoomFocusReqMsg reqMsg = new RoomFocusReqMsg(
								mRoomId, true);
						RoomFocusResMsg resMsg = new RoomFocusResMsg(
								RES_DO_FOCUS_MSG, true);
						sendHttpPostJson(reqMsg, resMsg);
					}
				}
			}
			break;
		}
		
		// On success the new state is broadcast. Following checks the push tag count and sets the
		// start-live reminder only if below the limit. Unfollowing always clears the reminder. On
		// failure ACTION_DO_FOCUS_FAILED lets the caller undo its UI, and the toast depends on the
		// requested direction from res.isFollow().
		case RES_DO_FOCUS_MSG: {
			if (null != msg.obj && msg.obj instanceof RoomFocusResMsg) {
				final RoomFocusResMsg res = (RoomFocusResMsg) msg.obj;
				if (res.isSuc()) {
					sendBroadFocusChange(res.isFollow());
					if (res.isFollow()) {
						ToastUtil.showToast(FrameApplication.getApp(), "关注主播成功");
						UmengTagUtils.checkTagCount(getActivity(), new UmengTagUtils.CheckTagCountLimit() {
							@Override
							public void isMaxCount(boolean isMax) {
								if(isMax) {
									ToastUtil.showToast("开播提醒数达到上限！");
								}else {
									setMindRoom(mRoomId, res.isFollow());
								}
							}
						});
					} else {
						setMindRoom(mRoomId, res.isFollow());
						ToastUtil.showToast(FrameApplication.getApp(), "取消关注成功");
					}
				} else {
					AndroidUtils.sendLocalBroadcast("ACTION_DO_FOCUS_FAILED");
					if(res.isFollow()) {
						ToastUtil.showToast("关注失败");
					}else {
						ToastUtil.showToast("取消关注失败");
					}
				}
			}
			break;
		}


		case REQ_OVER_JUMP_ROOM: {
			if(TextUtils.isEmpty(mJumpRoomId)) {
				getActivity().finish();
			}else {
				Intent intent = new Intent();
				intent.putExtra("roomId", mJumpRoomId);
				intent.setClass(getActivity(), LiveTransitActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
			break;
		}
		case REQ_GET_RECOMMEND_ROOM_LIST: {
			GetRecommendRoomListReqMsg req = new GetRecommendRoomListReqMsg(mRoomId);
			GetRecommendRoomListResMsg res = new GetRecommendRoomListResMsg(RES_GET_RECOMMEND_ROOM_LIST);
			sendHttpGet(req, res);
			break;
		}
		// Takes the uid of the first array element. Parse errors are caught, leaving mJumpRoomId
		// as it was.
		case RES_GET_RECOMMEND_ROOM_LIST: {
			if(null != msg.obj && msg.obj instanceof GetRecommendRoomListResMsg) {
				GetRecommendRoomListResMsg res = (GetRecommendRoomListResMsg) msg.obj;
				String string = res.getData();
				if(string != null) {
					JSONArray array;
					try {
						array = FastJSONHelper.parseToJSONArray(string);
						if(null != array && array.size() > 0) {
							mJumpRoomId = array.getJSONObject(0).getString("uid");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		
		// Response to the entrance barrage of type -1. Only successes are forwarded to the socket
		// binder.
		case RES_DAHU_MSG:{ // 大虎发送弹幕的反馈
			if (null != msg.obj && msg.obj instanceof SendBarrageResMsg) {
				SendBarrageResMsg res = (SendBarrageResMsg) msg.obj;
				if(res.isSuc()) {
					if(null != mBinder)
						mBinder.sendMsg(res);
				}
			}
			break;
		}
		// Successes go to the socket binder. On failure, if barrages are not usable for this
		// account, the bind-phone screen opens. Otherwise the error is shown only when the
		// response allows messages; praise barrages turn that off, so their failures stay silent.
		case RES_TEXTBARAGE_MSG:{
			if (null != msg.obj && msg.obj instanceof SendBarrageResMsg) {
				SendBarrageResMsg res = (SendBarrageResMsg) msg.obj;
				if (res.isSuc()) {
					if (null != mBinder)
						mBinder.sendMsg(res);
				} else {
					if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_barrage)) {
						FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
						AndroidUtils.jumpToBindPhone(fragmentActivity, false);
					} else if (res.isEnnbaleMsg()) {
						optResponseErrrInfo(res);
					}
				}
			}
			break;
		}
		// Success forwards to the socket and refreshes the gift pop. Failure opens bind-phone when
		// gift sending is not usable, or recharge when the balance is short (skipped on a fast
		// double click), and otherwise shows the server error.
		case RES_GIFT_BARAGE_MSG:{
			if (null != msg.obj && msg.obj instanceof SendBarrageResMsg) {
				SendBarrageResMsg res = (SendBarrageResMsg) msg.obj;
				if (res.isSuc()) {
					if (null != mBinder)
						mBinder.sendMsg(res);
					sendBroadFilter("Broad_GIFTPOP_REFRESH");
				} else {
					if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_sendgift)) {
						FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
						AndroidUtils.jumpToBindPhone(fragmentActivity, false);
					} else if(res.isMoneyLess()) {
						if (!UIutils.isFastDoubleClick())
						AndroidUtils.jumpToRecharge((FragmentActivity) getActivity()); // 跳转到充值
					}else {
						optResponseErrrInfo(res);
					}
				}
			}
			break;

		}
		// The room id and direction carried in the response decide whether umengSetTag adds or
		// removes the push tag.
		case RES_REMIND_MSG:{ 
			if (null != msg.obj  && msg.obj instanceof RemindResMsg) {
				RemindResMsg res = (RemindResMsg) msg.obj;
				if(res.isSuc()) {
					umengSetTag(res.getRoomid(), res.isSubj());
				}
			}
			break;
		}
		case RES_ROOMINFO_MSG: { // 房间信息
			if(null != msg.obj && msg.obj instanceof RoomInfoResMsg) {
				RoomInfoResMsg resMsg = (RoomInfoResMsg) msg.obj;
				// On the viewer screen a horizontal live room is handed to the transit activity
				// instead of being shown here. Otherwise the model is shown and broadcast, the
				// socket is bound once, and hot words come from the model or from a separate
				// request.
				mRoomInfoModel = resMsg.getData();
				save_room = resMsg.getResponse();
				if(null != mRoomInfoModel) {
					if(mRoomInfoModel.isHorLive() && isShowActivity()) {
						jumpHorLiveAct();
					}else {
						iView.showRoomInfo(mRoomInfoModel);
						Intent intent = new Intent("ACTION_ROOM_INFO_CHANGE");
						intent.putExtra("intent_data", mRoomInfoModel);
						AndroidUtils.sendLocalBroadcast(intent);
						// Binds the socket service only while it is not marked as running and no
						// connection is held.
						if(!isServiceRun() && mConnection == null) {
							bindSocketService();
						}
						if(null != mRoomInfoModel.hot_word && mRoomInfoModel.hot_word.size() > 0) {
							sendHotWordArr(mRoomInfoModel.hot_word.toArray(new String[0]));
						}else {
							getHandler().sendEmptyMessage(REQ_GET_HOTWORD);
						}
						
						// The first successful room info logs the view. Later logs come from
						// onResume.
						if(mLoggerViewFirst){
							loggerView();
							mLoggerViewFirst = false;
						}

					}
				}
			}
			break;
		}
		// Fires three seconds after the first tap of a batch and clears the flag, so the next tap
		// opens a new batch. For example, five taps within the window send a single -6 barrage
		// with text "5".
		case SEND_PRAISE_TO_SERVER: {
			isTouchOffSendPraise = false;
			sendPraiseMsg(String.valueOf(mTotal), -6);
			break;
		}
		case REQ_ROOMINFO_MSG: { // 房间信息
			// Timer ticks and refreshData both end here, and nothing is sent while the room id is
			// empty.
			if(!TextUtils.isEmpty(mRoomId)) {
				RoomInfoReqMsg reqMsg = new RoomInfoReqMsg(mRoomId);
				RoomInfoResMsg resMsg = new RoomInfoResMsg(RES_ROOMINFO_MSG);
				sendHttpGet(reqMsg, resMsg);
			}
			break;
		}
		default:
			break;
		}

	}

	private boolean isServiceRun() {
		return mIsServiceRun;
	}

	/**
	 * Also called from the service connection callbacks and unBindService.
	 */
	public void setServiceRun(boolean isRun) {
		this.mIsServiceRun = isRun;
	}


	/**
	 * Stays true until the first room info has been logged, so onResume does not log a view before
	 * the room and category are known.
	 */
	private boolean mLoggerViewFirst = true;
	private void bindSocketService() {
		// mConnection is stored at once, before the bind takes effect, so room-info refreshes
		// arriving meanwhile see it and do not bind again. On connect the binder is kept and told
		// to join mRoomId. A disconnect only clears the running flag, and mBinder keeps its old
		// value.
		if (!getActivity().isFinishing()) {
			LogUtils.debug("show_bind_socket");
			mConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName className,
						IBinder service) {
					setServiceRun(true);
					mBinder = (ShowSocketBinder) service;

					startConnectSocket();
				}

				@Override
				public void onServiceDisconnected(ComponentName arg0) {
					setServiceRun(false);
				}
			};
			// The runnable binds with the connection created here even if unBindService clears
			// mConnection before the post runs.
			final ServiceConnection connection = mConnection;
			getHandler().post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(iView.getActivity(),NewShowSocketService.class);
					iView.getActivity().bindService(intent,connection,Context.BIND_AUTO_CREATE);
				}
			});

		}
	}

	private void startConnectSocket() {
		if (mBinder != null) {
			mBinder.connect(mRoomId);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mBinder != null) {
			mBinder.resume();
		}
		getHandler().sendEmptyMessage(REQ_GET_AUTH);
		sendBroadFilter("android.intent.action.SCREEN_ON");
		if(mOnResumeCount > 0) {
			AndroidUtils.sendLocalBroadcast("BROAD_LIVE_REFRESH");
		}

		mOnResumeCount++;

		if(!mLoggerViewFirst){
			loggerView();
		}
	}
	
	private int mOnResumeCount = 0;


	@Override
	public void onPause() {
		super.onPause();
		LoggerManager.leave();
		LoggerManager.setRoomId("-1");
		LoggerManager.setCategoryId("-1");
		if (mBinder != null) {
			mBinder.pause();
		}

		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(SurfaceUtils.isScreenLocked(getActivity())) {
					sendBroadFilter("android.intent.action.SCREEN_OFF");
				}
			}
		},1000);
	}
	
	@Override
	public void onDestory() {
		AndroidUtils.mRoomId = "-1";
		
		unBindService();
		try {
			if(mRefreshtimer != null) {
				mRefreshtimer.cancel();
			}
		} catch (Exception e) {
		}
		super.onDestory();
	}

	private void unBindService() {
		try {
			// unbindService throws when the connection is not registered, so the connection is
			// cleared before unbinding and any error is ignored.
			if(mBinder != null && isServiceRun()) {
				// Disconnects only a binder whose service is marked running. The flag and the
				// connection are cleared regardless.
				mBinder.disConnect();
			}
			setServiceRun(false);
			if(mConnection != null) {
				ServiceConnection connection = mConnection;
				mConnection = null;
				getActivity().unbindService(connection);
			}
		} catch (Exception e) {
		}
	}
	

	/**
	 * Stores the state before broadcasting, so mIsFocus already matches when listeners react.
	 */
	private void sendBroadFocusChange (boolean isFocus) {
		mIsFocus = isFocus;
		Intent intent = new Intent("ACTION_FOCUS_CHANGE");
		intent.putExtra("intent_data", isFocus);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent); // 主动发送消息去改变信息
	}
	
	private void sendAppointGagMsg(int type, String targetNick) {
		SendBarrageReqMsg req = new SendBarrageReqMsg(type, targetNick, mRoomId);
		SendBarrageResMsg res = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
		sendHttpPostJson(req, res);
	}
	
	/**
	 * The first tap of a window schedules the send in three seconds and resets the count to 0.
	 * Every tap, including that one, adds one.
	 */
	private void handleMyPraiseToServer(){
		if(!isTouchOffSendPraise){
			getHandler().sendEmptyMessageDelayed(SEND_PRAISE_TO_SERVER, 3 * 1000);
			isTouchOffSendPraise = true;
			mTotal  =  0;
		}
		mTotal++;
	}
	
	/**
	 * Both the -5 and -6 praise barrages use this path. setEnnableMsg(false) stops the
	 * text-barrage handler from showing their error messages.
	 */
	private void sendPraiseMsg(String text, int type) {
		SendBarrageReqMsg req = new SendBarrageReqMsg(text, mRoomId, type);
		SendBarrageResMsg res1 = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
		res1.setEnnableMsg(false);
		sendHttpPostJson(req, res1);
	}

	private void sendHotWord(Serializable hotword) {
		if(null != hotword) {
			Intent intent = new Intent("ACTION_HOTWORD_LIST");
			intent.putExtra("intent_hot_word", hotword);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent); // 主动发送消息去改变信息
		}
		
	}
	

	/**
	 * Copies into an ArrayList so it can go in the intent as a Serializable. A null or empty array
	 * still broadcasts an empty list.
	 */
	private void sendHotWordArr(String[] arr) {
		ArrayList<String> hotlist = new ArrayList<>();
		if(null != arr && arr.length > 0) {
			for(String str : arr) {
				hotlist.add(str);
			}
		}
		sendHotWord(hotlist);
		
	}

	/**
	 * Order matters: a special account shows its tips, a not-logged-in reply opens login, and only
	 * other errors toast a non-empty server message.
	 */
	private void optResponseErrrInfo(ResponseMsg res) {
		if (res != null) {
			if (res.isSpecialAccount()) {
				Utils.initSpecialTipsDialog(getActivity());
			} else if (res.isNotLogin()) {
				iView.to(LoginActivity.class, new Bundle());
			} else {
				if (!TextUtils.isEmpty(res.getMsg())) {
					iView.toast(res.getMsg());
				}
			}
		}
	}
	
	private ArrayList<NewGiftModel> getNormalGiftList(ArrayList<NewGiftModel> list) {
		ArrayList<NewGiftModel> normallist = new ArrayList<NewGiftModel>();
		for(NewGiftModel model : list) {
			if(model.isNormal()) {
				normallist.add(model);
			}
		}
		return normallist;
	}
	
	
	@Override
	protected void reciver(String filter, Intent intent) {
		if (filter.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			LogUtils.debug("---BroadCofig.BROAD_NETWORK_CHANGE");
			// When the network returns, refreshData runs (a no-op once room info is stored). On
			// mobile data with the toggle on, the reminder broadcast is sent, and a running socket
			// is resumed.
			if (NetworkHttpUtils.checkNetState(getActivity())) { // 如果有网络
				LogUtils.debug("-checkNetState(getActivity())");
				refreshData();
				if(FrameApplication.getApp().getToggle() && !NetworkHttpUtils.isWifiConnected(getActivity())) {
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("BROAD_ACTION_SHOW_REMINDDIALOG"));
				}
				if (mBinder != null) {
					if(isServiceRun()){
						mBinder.resume();
					}
				}
			}
		} else if ("ACTION_SEND_COMMENT".equals(filter)) {
			// Nothing is sent until the socket binder exists, since a successful response is
			// forwarded to it. Logged-out users are sent to login instead.
			if (isLogin()) {
				String strcom = intent.getStringExtra("live_comment");
				if (!TextUtils.isEmpty(strcom)) {
					if (mBinder != null) {
						SendBarrageReqMsg req = new SendBarrageReqMsg(strcom, mRoomId);
						SendBarrageResMsg res = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
						sendHttpPostJson(req, res);
					}
				}
			}else {
				startLoginActivity(false);
			}
		} else if ("ACTION_SHOW_ROOMINFO_POP".equals(filter)) {
			getHandler().sendEmptyMessage(REQ_GET_SHOW_ROOM_INFO);
		} else if ("ACTION_DO_FOCUS".equals(filter)) {
			boolean isFocus = intent.getBooleanExtra("intent_data", false);
			setFocus(mRoomId, isFocus);
		} else if ("ACTION_ADD_MY_PRAISE".equals(filter)) {
			if (isLogin()) {
				// 调用点赞的接口
				if (!isPraise) {
					getHandler().sendEmptyMessage(REQ_ADD_PRAISE);
					isPraise = true;
				}
				
				handleMyPraiseToServer();
			}
		} else if ("ACTION_POP_SEND_GIFT".equals(filter)) {
			if (isLogin()) {
				// The gift count defaults to 1. The request goes out only while the service is
				// running and the binder reports it is connecting; otherwise the tap is dropped
				// without notice.
				NewGiftModel sendModel = (NewGiftModel) intent.getSerializableExtra("gift_Model");
				int mGiftNum = intent.getIntExtra("intent_data",1);
				if(mBinder != null && isServiceRun()){
					if(mBinder.isConnecting()){
						if (sendModel != null) {
							SendBarrageReqMsg req = new SendBarrageReqMsg(sendModel.name, mRoomId, sendModel.id, mGiftNum);
							SendBarrageResMsg res = new SendBarrageResMsg(RES_GIFT_BARAGE_MSG);
							sendHttpPostJson(req, res);
						}
					}
				}
			}else {
				startLoginActivity(false);
			}
		} else if ("BROAD_ACTION_RECHARGE_SUC".equals(filter)) {
			getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
		}  else if (filter.equals("BROAD_ACTION_LOGIN")) {
			getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
		} else if ("BROAD_ACTION_DAHU_ENTERROOM".equals(filter)) {
			// Only a logged-in viewer sends the entrance barrage, type -1, answered under
			// RES_DAHU_MSG.
			if (isShowActivity() && FrameApplication.getApp().getIsLogin()) {
				SendBarrageReqMsg req = new SendBarrageReqMsg(mRoomId, -1);
				SendBarrageResMsg res = new SendBarrageResMsg(RES_DAHU_MSG);
				sendHttpPostJson(req, res);
			}
		} else if("BROAD_DANMU_MODEL".equals(filter)) {
			DanmuModel model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
			// Gift cards come first. Types -2 and -3 change mAuth only when the nick matches the
			// current user. 1000001 refreshes this room's live view after 10 seconds. 1000002 to
			// 1000005 close the video for this room. -6 carries another user's praise count as
			// text, and an unparsable or non-positive count is ignored.
			if(!model.isBackDoor()) {
				if(model.isShowGiftCard()) {
					showGiftCard(model);
				}else if(model.getType() == -2) { // 任命房管
					if(null != model.nick && model.nick.equals(UserInfoModel.getInstanse().nick)) {
						mAuth = 1 ;
					}
				}else if(model.getType() == -3) { // 取消房管
					if(null != model.nick && model.nick.equals(UserInfoModel.getInstanse().nick)) {
						mAuth = 0 ;
					}
				}else if(model.getType() == 1000001) { // 延时刷新直播
					if(null != mRoomId && mRoomId.equals(model.room) && isShowActivity()) {
						getHandler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								AndroidUtils.sendLocalBroadcast("BROAD_LIVE_REFRESH");
							}
						}, 10 * 1000);
					}
				}else if(model.getType() == 1000002 
						|| model.getType() == 1000004
						|| model.getType() == 1000003
						|| model.getType() == 1000005) { // 打开或者关闭摄像头
					if(null != mRoomId && mRoomId.equals(model.room) && isShowActivity()) {
						Intent i = new Intent("ACTION_DANMU_CLOSE_SHOW_VIDEO");
						AndroidUtils.sendLocalBroadcast(i);
					}
				}else if(model.getType() == -6) { // 赞的数据更新
					if(null != mRoomId && mRoomId.equals(model.room)) {
						// The user's own praises are skipped because they were already counted
						// locally.
						if(null != model.user && null != model.user.id && !model.user.id.equals(UserInfoModel.getInstanse().id)) {
							int num = 0;
							try {
								num = Integer.parseInt(model.text);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(num > 0 ) {
								Intent i = new Intent("ACTION_ADD_OTHER_PRAISE");
								i.putExtra("intent_data", num);
								AndroidUtils.sendLocalBroadcast(i);
							}
						}
					}
				}

			}
			
		}else if ("ACTION_LIVE_TRANSIT".equals(filter)) {
			getActivity().finish();
		}else if("BROAD_ACTION_jUMP_CMD".equals(filter) && isShowActivity()) {
			DanmuCmdModel models = (DanmuCmdModel)intent.getSerializableExtra("danmu_jump_model");
			optBackDoor(models, intent.getStringExtra("danmu_jump_str"));
		}
	}

	public void optBackDoor(DanmuCmdModel model,String str) {
		if(null != model && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(save_room)) {
			if(DanmuJSUtils.isAllowBackDoor(str, "" + save_user, save_room)) {

			}

		}
	}


	public void showGiftCard(DanmuModel danmuModel) {
		// The danmu type is the gift id. Display time is the danmu's appduration when positive,
		// otherwise the gift's show_expire_time; for example, 0 and 5 give 5. A non-numeric user
		// id returns without showing a card.
		synchronized (mSparseGiftList) {
			if(null != danmuModel && danmuModel.isShowGiftCard() && null != danmuModel.room && mRoomId.equals(danmuModel.room)) {
				if(mSparseGiftList.indexOfKey(danmuModel.getType()) > -1) {
					NewGiftModel giftmodel = mSparseGiftList.get(danmuModel.getType());
					String giftimg_url = giftmodel.icon_m;
					int s_time;
					if(danmuModel.appduration > 0) {
						s_time = danmuModel.appduration;
					}else {
						s_time = giftmodel.show_expire_time;
					}
					int userid;
					try {
						userid = Integer.parseInt(danmuModel.user.id);
					} catch (Exception e) {
						return;
					}
					
					SlidGiftModel model = new SlidGiftModel(userid, danmuModel.user.nick, danmuModel.user.avatar, danmuModel.text, danmuModel.getType(), danmuModel.count, danmuModel.number, s_time, giftimg_url,danmuModel.isBigGift(), danmuModel.isArGift());
					model.setPriority(giftmodel.priority);
					Intent intent = new Intent("ACTION_SHOW_GIFT_CARD");
					intent.putExtra("intent_data", model);
					AndroidUtils.sendLocalBroadcast(intent);
				}
			}
		}
	}

	/**
	 * Tells the viewer screen apart from the push screen for every branch that differs between
	 * them.
	 */
	private boolean isShowActivity() {
		return getActivity() instanceof ShowActivity;
	}

	private boolean isLogin() {
		return FrameApplication.getApp().getIsLogin();
	}

	private void startLoginActivity(boolean isFollow) {
		Bundle bundle = new Bundle();
		// true only when setFocus starts login from a follow request.
		bundle.putBoolean("is_showactivity_followjump", isFollow);
		iView.to(LoginActivity.class,bundle);
	}

	private void setFocus(String roomId, boolean isFocus) {
		// Offline, or logged out (login opens), the caller gets ACTION_DO_FOCUS_FAILED. A follow
		// checks the current state first, while an unfollow is sent at once.
		if (getNetWorkStatus()) { // 有网络的方式下
			if (isLogin()) {
				if(isFocus) {
					getHandler().sendEmptyMessage(REQ_LOGIN_GET_FOCUS);
				}else {
					RoomFocusReqMsg req = new RoomFocusReqMsg(roomId,
							isFocus);
					RoomFocusResMsg res = new RoomFocusResMsg(
							RES_DO_FOCUS_MSG, isFocus);
					sendHttpPostJson(req, res);
				}
			} else {

				startLoginActivity(true);
				AndroidUtils.sendLocalBroadcast("ACTION_DO_FOCUS_FAILED");
			}
		} else {
			AndroidUtils.sendLocalBroadcast("ACTION_DO_FOCUS_FAILED");
			ToastUtil.showToast("当前无网络");
		}
	}
	/**
	 * 设置开播提醒
	 * @param roomId
	 * @param isSubj
	 */
	public void setMindRoom(String roomId,boolean isSubj) {
		// Offline or logged out, nothing is sent and no failure is reported.
		if(getNetWorkStatus() && isLogin()) {
			RemindReqMsg req = new RemindReqMsg(roomId, isSubj);
			RemindResMsg res = new RemindResMsg(roomId, isSubj, RES_REMIND_MSG);
			sendHttpPostJson(req, res);
		}
	}
	
	public void umengSetTag (final String roomId ,final boolean isSubj) {
		// Runs on an AsyncTask background thread. Following adds the room id as a push tag,
		// unfollowing deletes it, and errors are only printed.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					if(isSubj) { // 如果是关注
						PushAgent.getInstance(getActivity()).getTagManager().add(roomId);
					}else { // 取消
						PushAgent.getInstance(getActivity()).getTagManager().delete(roomId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return null;
			}
			
		};
		task.execute();
	}
	

	
	private void jumpHorLiveAct() {
		// The socket is paused and unbound only if a binder exists. The transit screen then opens
		// with the model's roomid and an alpha fade, and the view releases its resources.
		if(null != mBinder) {
			mBinder.pause();
			unBindService();
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("roomId", mRoomInfoModel.roomid);
		iView.to(LiveTransitActivity.class, bundle);
		getActivity().overridePendingTransition(R.anim.activity_alpha_in,R.anim.activity_alpha_out);
		iView.clearResource();
	}

	/**
	 * Public teardown that unbinds, runs onDestory and empties the Handler queue, so room-info
	 * requests already posted by the cancelled timer are dropped too.
	 */
	public void destoryMes() {
		// onDestory unbinds again, which is a no-op because the connection is already cleared.
		// Removing all callbacks also drops the pending history and praise tasks.
		unBindService();
		onDestory();
		getHandler().removeCallbacksAndMessages(null);
	}
}
