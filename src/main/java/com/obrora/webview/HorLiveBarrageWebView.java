/*
 * Shows live chat barrage in a transparent web view that loads a bundled chat page and feeds it in
 * batches. Danmu JSON objects arriving by broadcast are queued in listLeftWating. A one-second
 * timer asks pushHandler to flush, and push2WebView serializes the queue, clears it and hands it
 * to window.onReceive in the page. A gift list from a second broadcast goes to setGiftInfo, and is
 * held until the page reports a successful load if it arrives earlier. Taps on barrage rows come
 * back through the bridge and may open a gag dialog; loadPage starts all of this and
 * onDetachedFromWindow stops it.
 */
package com.obrora.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.activity.BaseCommActivity;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.dialog.NewGagDialog;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.RoomScreenUtils;
import com.dalnolia.live.tv.utils.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HorLiveBarrageWebView extends QMBaseWebview implements OnReciverListener {

	private static final int MS_TIME_DELAY_REFRESH = 1000; // 刷新间隔
	private static final int MSG_REFRESH_LIST = 1191954; // 隔1秒刷一下
	private static final int MSG_FLUSH_LIST = 19071813;
	/**
	 * A queue that reaches this many entries (200) is pushed at once from onReciver instead of
	 * waiting for the next timer tick.
	 */
	private static final int MAX_LEN = 200;
	ListBroadCastReciver listBroadCastReciver;

	/**
	 * Pending danmu objects. onReciver fills it and only the runnable posted by push2WebView
	 * empties it.
	 */
	final JSONArray listLeftWating = new JSONArray();// 待处理
	/**
	 * Uses the looper of the thread that built the view, so timer ticks from the Timer thread
	 * reach handleMsg on that thread.
	 */
	final Handler pushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleMsg(msg);
		}
	};
	final Timer refreshTimer = new Timer();
	/**
	 * Runs on the Timer's own thread every MS_TIME_DELAY_REFRESH ms and asks for a flush only when
	 * the queue is non-empty. In a HorLiveActivity that happens only while DensityUtil reports a
	 * non-horizontal screen, and in a HorPushStreamActivity it always happens. Other hosts never
	 * flush on the timer. handleMsg acts only on MSG_REFRESH_LIST.
	 */
	final TimerTask refreshTask = new TimerTask() {
		@Override
		public void run() {
			if (getContext() != null && getContext() instanceof HorLiveActivity) {
				if (listLeftWating.size() > 0 && !DensityUtil.isHorScreen(getContext())) {
					pushHandler.sendEmptyMessage(MSG_REFRESH_LIST);
					pushHandler.sendEmptyMessage(MSG_FLUSH_LIST);
				}
			}
			
			if(getContext() != null && getContext() instanceof HorPushStreamActivity){
				if (listLeftWating.size() > 0) {
					pushHandler.sendEmptyMessage(MSG_REFRESH_LIST);
					pushHandler.sendEmptyMessage(MSG_FLUSH_LIST);
				}
			}

		}
	};

	public HorLiveBarrageWebView(Context context) {
		super(context);
		init(context);
	}

	public HorLiveBarrageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorLiveBarrageWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public static String getHtmlUrl(boolean isPush) {
		String fileName;
		if(isPush){
			fileName = "html/androidh5/chat2.2/chat.html";
		}else{
			fileName = "html/androidh5/chat/chat.html";
		}
		return "file:///android_asset/" + fileName;
	}

	/**
	 * Read in loadPage; clickItem compares a tapped danmu's room against it.
	 */
	String currentRoomId = "";
	/**
	 * Kept so onSucces can still send a list that arrived before the page finished loading.
	 */
	String giftListJson = "";
	/**
	 * Stays false until the page reports success, and while false onReciver stores gift lists
	 * without sending them.
	 */
	private boolean mIsFinish = false;

	public static void setIsUseWebView(boolean isUseWebView) {

	}

	public static boolean isUseWebView() {
		return true;
	}

	protected void init(Context context) {
		super.init(context);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(getResources().getColor(R.color.clear));

		setOnLoadListener(new OnLoadListener() {

			@Override
			public void onSucces() {
				mIsFinish = true;
				// Replays the stored gift list, so one received before load is not lost.
				if (!TextUtils.isEmpty(giftListJson)) {
					loadUrl("javascript:try{setGiftInfo('" + escapeJs(giftListJson) + "');}catch(e){};//");
				}
			}

			@Override
			public void onError() {

			}
		});

	}

	/**
	 * The size check runs under the queue lock, so a tick with nothing pending pushes nothing.
	 */
	private void handleMsg(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH_LIST:
			synchronized (listLeftWating) {
				if(listLeftWating.size() > 0){
					LogUtils.debug("handleMsg_push2WebView");
					push2WebView();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the view's queue so loadUrl runs on the UI thread. The snapshot and clear happen
	 * together inside the runnable, so entries added after it runs wait for the next flush.
	 */
	private void push2WebView() {

		post(new Runnable() {

			@Override
			public void run() {
				String listJson = listLeftWating.toString();
				listLeftWating.clear();

				loadUrl("javascript:try{window.onReceive(JSON.parse('" + escapeJs(listJson) + "'));}catch(e){};//");
			}
		});
	}

	/**
	 * Turns every char that is not an ASCII letter or digit into backslash-u plus four hex digits,
	 * so no quote, backslash or line break can end the single-quoted JS literal, and JSON.parse
	 * still sees the original text. Example: the quote 0x27 gives toHexString "27", the loop pads
	 * two zeros, and the output is backslash-u-0027. Each char yields at most six output chars,
	 * hence the capacity.
	 */
	private static String escapeJs(String value) {
		StringBuilder builder = new StringBuilder(value.length() * 6);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				builder.append(c);
			} else {
				String hex = Integer.toHexString(c);
				builder.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					builder.append('0');
				}
				builder.append(hex);
			}
		}
		return builder.toString();
	}

	/**
	 * Call this once per view. Scheduling the same TimerTask again, or on a Timer already
	 * cancelled by onDetachedFromWindow, throws IllegalStateException. The bridge is bound before
	 * the page URL is loaded because addJavascriptInterface only applies to pages loaded after it.
	 */
	public void loadPage(boolean isPush) {
		LogUtils.debug("loadPage()");
		// 开启刷新
		refreshTimer.schedule(refreshTask, MS_TIME_DELAY_REFRESH, MS_TIME_DELAY_REFRESH);

		currentRoomId = RoomScreenUtils.getWebViewRoomId(getContext());

		// 注册广播监听器，接受消息
		listBroadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
		listBroadCastReciver.putFilter("BROAD_DANMU_HTML");
		listBroadCastReciver.putFilter("BROAD_ACTION_GIFTLIST_TO_WEBVIEW");
		listBroadCastReciver.commit();

		// 恢复h5回调行为
		JSCallListener listener = new JSCallListener() {
			@Override
			@JavascriptInterface
			public void barrageListCellDidTouch(String barrageInfo) {
				clickItem(barrageInfo);
			}

		};
		listener.bindInterface(this);

		loadUrl(HorLiveBarrageWebView.getHtmlUrl(isPush));

	}

	/**
	 * Stops all three sources of pushes (broadcasts, the timer and queued handler messages), so
	 * none reach the detached view.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (listBroadCastReciver != null) {
			listBroadCastReciver.unRegister();
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}

		pushHandler.removeCallbacksAndMessages(null);
	};

	@Override
	public void onReciver(String filter, Intent intent) {
		// Danmu objects are only queued here; the timer or the 200-entry limit pushes them.
		if ("BROAD_DANMU_HTML".equals(filter)) {
			JSONObject obj = (JSONObject) intent.getSerializableExtra("danmu_HTMl");

			if (obj != null) {
				Log.d(getClass().getSimpleName(), "DANMU_HTML");

				listLeftWating.add(obj);
				if (listLeftWating.size() >= MAX_LEN) {
					push2WebView();
				}
			}
		}else if ("BROAD_ACTION_GIFTLIST_TO_WEBVIEW".equals(filter)) {

			// Stored even before the page is ready so onSucces can send it later; an empty list is
			// stored but never sent.
			giftListJson = intent.getStringExtra("intent_GIFT_LIST");
			if (!TextUtils.isEmpty(giftListJson) && mIsFinish) {
				Log.d(getClass().getSimpleName(), "GIFT_LIST");

				loadUrl("javascript:try{setGiftInfo('" + escapeJs(giftListJson) + "');}catch(e){};//");

			}
		}
	}

	// 点击行为
	private void clickItem(String json) {
		// Parse failures and any other exception, a null room included, are caught and logged, so
		// a malformed tap does nothing.
		try {
			QMJSONHelper helper = new QMJSONHelper(json);
			DanmuModel danmuModel = helper.parse2Model(DanmuModel.class);
			if (danmuModel != null) {
				if (danmuModel.room.equals(currentRoomId)) {
					danmuModel.setCurrentRoom(true);
				} else {
					danmuModel.setCurrentRoom(false);
				}
				// Only type 0 has an action, the gag dialog.
				switch (danmuModel.getType()) {
				case 0:

					showGadDialog(danmuModel);
					break;

				default:
					break;
				}

			}
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "clickItem", e);
		}

	}

	private void showGadDialog(final DanmuModel danmuModel) {
		// Posted because bridge calls arrive off the UI thread. auth is the presenter's mAuth in a
		// HorLiveActivity, 2 in a HorPushStreamActivity, otherwise 0. The cast needs the context
		// to be a BaseCommActivity.
		post(new Runnable() {
			@Override
			public void run() {
				int auth = 0;
				if(context instanceof HorLiveActivity){
					HorLiveActivity activity = (HorLiveActivity) context;
					auth = activity.getPresenter().mAuth;
				}
				if(context instanceof HorPushStreamActivity){
					auth = 2;
				}
				new NewGagDialog((BaseCommActivity) context, danmuModel,auth).show();
			}
		});
	}
}
