/*
 * Shows a room's contribution ranking page from bundled assets, choosing the horizontal or
 * vertical page by the current screen orientation. loadRoomRank stores the room id and loads the
 * page. 700 ms after the load reports success, setRoomID gets the escaped id and a flag. The flag
 * is '1' only when a logged-in user's id equals the room id. The bridge is a JSCallListener with
 * no overrides.
 */
package com.obrora.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.utils.DensityUtil;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class RankWebView extends QMWebview implements OnReciverListener {

	public RankWebView(Context context) {
		super(context);
		init(context);
	}

	public RankWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RankWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Read by the success callback; an empty id skips the setRoomID call.
	 */
	String mRoomId = "";

	protected void init(Context context) {
		super.init(context);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(getResources().getColor(R.color.clear));

		setOnLoadListener(new OnLoadListener() {

			@Override
			public void onSucces() {
				postDelayed(new Runnable() {

					@Override
					public void run() {
						// Example: a logged-in user with id 42 viewing room 42 sends '1', while
						// room 43 or a logged-out user sends '0'.
						if (!TextUtils.isEmpty(mRoomId)) {
							if (UserInfoModel.getInstanse().isLogin()) {
								if (mRoomId.equals(UserInfoModel.getInstanse().id)) {
									loadUrl("javascript:setRoomID('" + escapeJs(mRoomId) + "','1');//");
								} else {
									loadUrl("javascript:setRoomID('" + escapeJs(mRoomId) + "','0');//");
								}
							} else {
								loadUrl("javascript:setRoomID('" + escapeJs(mRoomId) + "','0');//");
							}
						}
					}
				}, 700);

			}

			@Override
			public void onError() {

			}
		});
		setJSCallListener(new JSCallListener() {
		});
	}

	public void loadRoomRank(String rid) {
		// mRoomId must be set before loadUrl so the success callback reads the new id.
		mRoomId = rid;
		loadUrl(getHtmlUrl());
	}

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

	// 取得页面
	public String getHtmlUrl() {
		// isHor is evaluated on each call, so the page matches the orientation at load time.
		String fileName;
		if (isHor()) {
			fileName = "html/androidh5/AndroidHP/contributeListHP.html";
		} else {
			fileName = "html/androidh5/AndroidSP/contributeList.html";
		}
		return "file:///android_asset/" + fileName;
	}

	// 取得html
	private String getFromAssetsHtml() {
		String fileName = getHtmlUrl();
		String result = "";
		InputStream in = null;
		try {
			in = FrameApplication.getApp().getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	public boolean isHor() {
		return DensityUtil.isHorScreen(getContext());
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onReciver(String filter, Intent intent) {

	}
}
