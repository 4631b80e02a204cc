/*
 * Plays big-gift animations in a transparent web view. loadPage loads the animation page, using a
 * copy on disk when VerBigGiftManager reports one and the bundled asset otherwise, and then
 * registers for two broadcasts. After the first successful load the page gets setDebug(0) and then
 * start with the room id and os 1. Gift broadcasts then call pushAnimation with the parsed data,
 * and a destroy broadcast calls window.destroy. onDetachedFromWindow unregisters the receiver.
 */
package com.obrora.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.RoomScreenUtils;
import com.dalnolia.live.tv.utils.VerBigGiftManager;

public class VerBigGiftWebView extends QMWebview implements OnReciverListener {
	public VerBigGiftWebView(Context context) {
		super(context);
		init(context);
	}

	public VerBigGiftWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VerBigGiftWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Makes the start sequence run once, even if a later load also reports success.
	 */
	boolean mIsFirst = true;

	protected void init(Context context) {
		super.init(context);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(getResources().getColor(R.color.clear));

		// 恢复h5回调行为

		setJSCallListener(new JSCallListener() {
		});

	}

	private static final String URL_SUFFIX = "/starshow/index.html";
	ListBroadCastReciver mReciver;

	public void loadPage() {
		LogUtils.debug("loadPage()");
		loadUrl(getHtmlUrl());
		setOnLoadListener(new OnLoadListener() {

			@Override
			public void onSucces() {
				if (mIsFirst) {
					mIsFirst = false;
					int isDebug = 0;
					// setDebug is always passed 0.
					loadUrl("javascript:window.setDebug(" + isDebug + ");//");

					// The room id is concatenated without quotes, so the page evaluates it as a JS
					// expression, a number for a numeric id.
					loadUrl("javascript:window.start({roomId:" + RoomScreenUtils.getWebViewRoomId(getContext())
							+ ",os:1});//");

				}

			}

			@Override
			public void onError() {

			}
		});

		// The receiver is registered only here, so broadcasts sent before loadPage are not seen.
		mReciver = ListBroadCastReciver.registerContext(getContext(), this);
		mReciver.putFilter("ACTION_VER_BIG_GIFT");
		mReciver.putFilter("ACTION_DESTROY_BIG_GIFT");
		mReciver.commit();
	}

	@Override
	public boolean shouldAppendTimestamp() {
		return false;
	}

	public String getHtmlUrl() {
		VerBigGiftManager manager = new VerBigGiftManager();
		String url;
		if (manager.isH5FileExist()) {
			url = "file://" + "/" + manager.getHtmlPath() + URL_SUFFIX;
			LogUtils.debug("BigGiftWebView_url:" + url);
		} else {
			url = "file:///android_asset/html/h5plugin" + URL_SUFFIX;
		}
		return url;
	}

	@Override
	public void onReciver(String filter, Intent intent) {
		// The filters differ, so at most one branch runs per broadcast.
		if ("ACTION_VER_BIG_GIFT".equals(filter)) {
			push2WebView(intent.getStringExtra("intent_data"));
		}
		if ("ACTION_DESTROY_BIG_GIFT".equals(filter)) {
			jsDestroy();
		}
	}

	private void push2WebView(final String data) {
		post(new Runnable() {

			@Override
			public void run() {
				// A missing extra becomes JS null; otherwise the text is escaped and parsed back
				// into an object in the page.
				String arg = data == null ? "null" : "JSON.parse('" + escapeJs(data) + "')";
				loadUrl("javascript:window.pushAnimation(" + arg + ");//");
			}
		});
	}

	/**
	 * Same escaping as the other views: each non-alphanumeric char becomes backslash-u plus four
	 * hex digits. For example, a space, 0x20, becomes backslash-u-0020.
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

	@Override
	public void onDetachedFromWindow() {
		// Unregisters before the base detach runs.
		if (mReciver != null) {
			mReciver.unRegister();
		}
		super.onDetachedFromWindow();
	}

	public void jsDestroy() {
		// Also triggered by the destroy broadcast.
		loadUrl("javascript:window.destroy();//");
	}
}
