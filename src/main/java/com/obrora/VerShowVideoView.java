/*
 * Hosts the live video player with a big-gift web page and a watermark layered on it, and turns
 * the player's load states into broadcast actions. ShowBaseVideoView reports its state through
 * changeLoadState, which broadcasts loading, cancel-loading or finish for VideoCoverView to show
 * or hide its cover and spinner. Once registBroadCast has run, incoming broadcasts hide the
 * watermark around the show-over dialog and ask the player to load again when the cover is ready.
 */
package com.obrora;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.show.ShowBaseVideoView;
import com.dalnolia.live.tv.ui.show.ShowOverDialog;
import com.dalnolia.live.tv.utils.helper.SPUtil;
import com.obrora.webview.VerBigGiftWebView;

/**
 * 直播画面与动画
 */
public class VerShowVideoView extends ReceiveBroadFrameLayout implements ShowBaseVideoView.OnStateListener {

	private ShowBaseVideoView videoView;
	ShowOverDialog mShowOverDialog;
	ImageView mIvWater;

	public VerShowVideoView(Context context) {
		super(context);
		initView(context);
	}

	public VerShowVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VerShowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void initView(Context context) {
		View view = View.inflate(context, R.layout.layout_video_view, null);
		videoView = (ShowBaseVideoView) view.findViewById(R.id.showBaseVideoView);
		// Setting this view as the listener is what routes the player's states into
		// changeLoadState.
		videoView.setOnChangeStateListener(this);

		//大礼物
		LinearLayout ll_webview_container = (LinearLayout) view.findViewById(R.id.ll_webview_container);
		VerBigGiftWebView webView = new VerBigGiftWebView(getContext());
		webView.loadPage();
		ll_webview_container.addView(webView);
		mIvWater = (ImageView) view.findViewById(R.id.iv_watermark);
		// A missing need_watermark value falls back to "1", so the watermark is visible unless
		// another value was stored.
		String needWatermark = SPUtil.takeString("need_watermark", "1");
		if(!"1".equals(needWatermark))
			mIvWater.setVisibility(GONE);
		
		addView(view);
	}

	/**
	 * The three names passed here are the ones onReceive tests, and startReceiving is called only
	 * after all of them.
	 */
	public void registBroadCast() {
		sendAction("ACTION_SHOW_SHOW_OVER_DIALOG");
		sendAction("ACTION_DISMISS_SHOW_OVER_DIALOG");
		sendAction("ACTION_VIDEO_COVER");
		startReceiving();
	}

	@Override
	public void changeLoadState(int state) {
		// Only states 1, 2 and 3 produce a broadcast, and any other state is ignored.
		// VideoCoverView shows its spinner on loading, hides cover and spinner on cancel-loading,
		// and shows the cover on finish.
		switch (state) {
		case 1:
			BroadcastHelper.sendAction("ACTION_VIDEO_LOADING");
			dismissShowOverDialog();
			break;
		case 2:
			BroadcastHelper.sendAction("ACTION_VIDEO_CANCEL_LOADING");
			break;
		case 3:
			BroadcastHelper.sendAction("ACTION_VIDEO_FINISH");
			break;
		default:
			break;
		}

	}

	@Override
	public void onReceive(String filter, Intent intent) {
		super.onReceive(filter, intent);
		if (filter.equals("ACTION_SHOW_SHOW_OVER_DIALOG")) {
			mIvWater.setVisibility(GONE);
		}else if ("ACTION_DISMISS_SHOW_OVER_DIALOG".equals(filter)) {
			// The preference is read again here, so the watermark returns only if need_watermark
			// is still "1" when the dialog closes.
			String needWatermark = SPUtil.takeString("need_watermark", "1");
			if("1".equals(needWatermark))
				mIvWater.setVisibility(VISIBLE);
		} else if (filter.equals("ACTION_VIDEO_COVER")) {
			// VideoCoverView sends ACTION_VIDEO_COVER after it sets a blurred cover, so the player
			// is asked to load once the cover appears.
			videoView.performloading(1);
		}
	}

	public void dismissShowOverDialog() {
		// The null check lets state 1 call this even when no dialog has been assigned.
		if (mShowOverDialog != null)
			mShowOverDialog.dismiss();
	}

	public ShowBaseVideoView getVideoView() {
		return videoView;
	}
}
