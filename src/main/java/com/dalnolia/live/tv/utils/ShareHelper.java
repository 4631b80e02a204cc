/*
 * Shares a live room link through the UMeng social SDK on a chosen platform. Each share builds a
 * ShareAction with an image taken from a URL or a bundled fallback, a text, and a target URL made
 * from the room ID. The shared listener logs the outcome, and on success it records a click event
 * and sends a local broadcast that other components can observe.
 */
package com.dalnolia.live.tv.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;

import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.widget.ShareView;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Random;

public class ShareHelper implements Constants {

	public Activity mActivity;
	/**
	 * Five invitation texts; configSettingPlatforms picks one with nextInt(5), so the bound must
	 * stay equal to the array length.
	 */
	private String[] shareContent = { "像我长得好看的人已经开始直播了,快来瞅瞅",
			"我在直播中提到了你,去看一下", "我正在全民直播,有点不矜持",
			"我正在全民直播,邀请你一起嗨", "来不及了，快上车，我已经开始直播了" };
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			LogUtils.debug("h_share_result");
			// Records the success with the platform's enum name as the event value.
			LoggerManager.onClick("room", "sharesuccess", platform.name());// 分享成功
			Intent localIntent = new Intent("BROAD_ACTION_SHARE_SUCESS");
			// Uses mActivity as the context, so it must still be set when the callback fires.
			LocalBroadcastManager.getInstance(mActivity)
					.sendBroadcast(localIntent);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			LogUtils.debug("h_share_error");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			LogUtils.debug("h_share_cancel");
		}
	};
	private ShareView shareView;

	public void CoyMes() {
		// shareView is set only by the two-argument constructor, so this needs that constructor.
		shareView.CopyMessage();
	}

	public ShareHelper(Activity activity) {
		this.mActivity = activity;
	}

	public ShareHelper(Activity activity, ShareView shareView) {
		this.mActivity = activity;
		this.shareView = shareView;
	}

	public void configPlatforms(SHARE_MEDIA platfrom, String loadImg,
			ShareModel snsData) {
		UMImage umImage;
		// loadImg must be non-null; an empty string uses the bundled mipmap image instead.
		if (loadImg.length() > 0) {
			// 分享链接 小图
			umImage = new UMImage(mActivity, loadImg);
		} else {
			umImage = new UMImage(mActivity, BitmapFactory.decodeResource(
					mActivity.getResources(), R.mipmap.fennevel));// 加载mipmap中的默认图片
		}

		// The shown text embeds the streamer's nick from the ShareModel.
		String shareContent = "我正在全民直播看【" + snsData.getNick() + "】的直播,一起来引爆弹幕吧!";
		new ShareAction(mActivity)
				.setPlatform(platfrom)
				.setCallback(umShareListener)
				.withText(shareContent)
				.withTitle(snsData.getTitle())
				.withTargetUrl("http://m.share.example/v/" + snsData.getRoomID() + "?from=android")
				.withMedia(umImage).share();
	}

	public void configSettingPlatforms(SHARE_MEDIA platfrom, String loadImg,
			ShareModel snsData) {
		UMImage umImage;
		if (loadImg.length() > 0) {
			umImage = new UMImage(mActivity, loadImg);
		} else {
			umImage = new UMImage(mActivity, BitmapFactory.decodeResource(
					mActivity.getResources(), R.mipmap.fennevel));
		}

		// nextInt(5) yields 0 to 4, giving a random message from the array on each share.
		String shareContent = this.shareContent[new Random().nextInt(5)];
		new ShareAction(mActivity)
				.setPlatform(platfrom)
				.setCallback(umShareListener)
				.withText(shareContent)
				.withTargetUrl("http://m.share.example/v/" + snsData.getRoomID() + "?from=android")
				.withMedia(umImage).share();
	}

}
