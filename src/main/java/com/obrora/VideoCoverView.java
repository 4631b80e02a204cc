/*
 * Layers a blurred cover image, a frame-animation loading spinner and an over panel above the
 * video, and switches them on broadcast actions. VerShowVideoView sends the loading,
 * cancel-loading and finish actions from the player's states. setCover sends ACTION_VIDEO_COVER
 * itself after blurring the image. registBroadCast must run before onReceive gets any of these,
 * and setView must supply the layout before a cancel-loading action arrives.
 */
package com.obrora;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.utils.FastBlurUtil;

/**
 * 视频封面与loading视图
 */
public class VideoCoverView extends ReceiveBroadFrameLayout {
	private ImageView conver_img;
	private LinearLayout loading_view;

	ImageView iv_anim;
	public AnimationDrawable anim;
	private LinearLayout ll_over;

	FrameLayout layout;

	public VideoCoverView(Context context) {
		super(context);
		initView(context);
	}

	public VideoCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void initView(Context context) {
		View view = View.inflate(context, R.layout.layout_cover_view, null);
		conver_img = (ImageView) view.findViewById(R.id.iv_cover);
		loading_view = (LinearLayout) view.findViewById(R.id.ll_loading);

		iv_anim = (ImageView) view.findViewById(R.id.iv_anim);
		iv_anim.setImageResource(R.drawable.show_loading_animations);
		// anim holds the drawable set on the line above, so show and dismiss start and stop the
		// same frames.
		anim = (AnimationDrawable) iv_anim.getDrawable();

		ll_over = (LinearLayout) view.findViewById(R.id.ll_over);
		addView(view);
	}

	@Override
	public void onReceive(String filter, Intent intent) {
		super.onReceive(filter, intent);
		if (filter.equals("ACTION_VIDEO_CANCEL_LOADING")) {
			// The cover is hidden only when the supplied layout already has a child; otherwise
			// cover and spinner stay as they are. layout is dereferenced here, so setView must
			// have been called first.
			if (layout.getChildCount() != 0) {
				conver_img.setVisibility(View.GONE);
				dismissVideoLoading();
			}
		} else if (filter.equals("ACTION_VIDEO_LOADING")) {
			showVideoLoading();
		} else if (filter.equals("ACTION_VIDEO_FINISH")) {
			conver_img.setVisibility(View.VISIBLE);
			dismissVideoLoading();
			// Once playback ends, BROAD_VER_DIALOG_END is broadcast to other receivers.
			BroadcastHelper.sendAction("BROAD_VER_DIALOG_END");
		} else if (filter.equals("ACTION_VIDEO_COVER")) {
			conver_img.setVisibility(View.VISIBLE);
			dismissVideoLoading();
		}
	}

	private void dismissVideoLoading() {
		// Visibility and the animation change together in both helpers, so the spinner never shows
		// without running.
		loading_view.setVisibility(View.GONE);
		anim.stop();
	}

	public void showVideoLoading() {
		loading_view.setVisibility(View.VISIBLE);
		anim.start();
	}

	public void registBroadCast() {
		sendAction("ACTION_VIDEO_CANCEL_LOADING");
		sendAction("ACTION_VIDEO_LOADING");
		sendAction("ACTION_VIDEO_FINISH");
		sendAction("ACTION_VIDEO_COVER");
		startReceiving();
	}

	public void setCover(final String cover) {
		// A null or empty cover leaves the current image unchanged.
		if(!TextUtils.isEmpty(cover)){
			FrescoUtils.loadBitmapNotCopy(cover, new FrescoUtils.BitmapLoadCallback() {
				
				@Override
				public void onSucceed(Bitmap bitmap) {
					final Bitmap b = FastBlurUtil.toBlur(bitmap, 2);
					// View.post runs the update on the UI thread, whatever thread the callback
					// arrives on.
					conver_img.post(new Runnable() {
						
						@Override
						public void run() {
							conver_img.setImageBitmap(b);
							// If registered, this view's own onReceive gets this action, shows the
							// cover and hides the spinner, and VerShowVideoView asks the player to
							// load.
							BroadcastHelper.sendAction("ACTION_VIDEO_COVER");
						}
					});
				}
				
				@Override
				public void onError() {
					
				}
			});
		}
	}

	/**
	 * The container given here decides, by its child count, whether cancel-loading hides the
	 * cover.
	 */
	public void setView(FrameLayout layout) {
		this.layout = layout;
	}
}
