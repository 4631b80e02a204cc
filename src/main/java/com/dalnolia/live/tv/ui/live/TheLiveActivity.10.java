package com.dalnolia.live.tv.ui.live;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import com.dalnolia.live.tv.base.BaseFragmentActivity;
import com.dalnolia.live.tv.compment.widget.SlidingListView;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.popupwindow.HotPopWindow;
import com.dalnolia.live.tv.ui.popupwindow.PhotPopWindow;
import com.dalnolia.live.tv.utils.pixelsUtils;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TheLiveActivity extends BaseFragmentActivity implements View.OnClickListener,
		Animation.AnimationListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener, SlidingListView.OnCallBack, HotPopWindow.OnHotWordItemClickListener,
		NewLiveAdapter.CallBack, PhotPopWindow.OnHotWordItemClickListener, LiveShowEffectHelper.OnShowEffectCallBack, Constants {

	private float DANMU_TEXT_SIZE = 15;
	/**
	 * 手势相关
	 */
	private boolean is_gesture = false;

	/**
	 * 手势操作
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {

			float mOldX = e1.getX();
			float mOldY = e1.getY();
			int y = (int) e2.getRawY();
			Display disp = getWindowManager().getDefaultDisplay();
			int windowWidth = disp.getWidth();
			int windowHeight = disp.getHeight();
			// A drag starting in the right two fifths of the screen changes volume and one
			// starting in the left third changes brightness. Starting in the band between them
			// changes neither. The amount is three times the upward drag over the screen height,
			// so dragging up 360 px on a 1080 px display gives 1.0.
			if (mOldX > windowWidth * 3.0 / 5.0)// 右边滑动
				onVolumeSlide((mOldY - y) / windowHeight * 3);
			else if (mOldX < windowWidth / 3.0)// 左边滑动
				onBrightnessSlide((mOldY - y) / windowHeight * 3);
			// Set for any scroll, including one in the middle band.
			is_gesture = true;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	private class BackgroundCacheStuffer extends SpannedCacheStuffer {
		final TextPaint paint = new TextPaint();

		@Override
		public void measure(BaseDanmaku danmaku,
							TextPaint paint) {
			super.measure(danmaku, paint);
			// Fixed 21 dp padding, converted to pixels for the current display density.
			danmaku.padding = pixelsUtils.dp2pxConvertInt(TheLiveActivity.this, 21.0F);
		}

		@Override
		public void drawBackground(BaseDanmaku danmaku, Canvas canvas,
								   float left, float top) {
			// TextPaint sizes are in pixels.
			paint.setTextSize(DANMU_TEXT_SIZE);
		}

		/**
		 * Left empty, so no outline is drawn around danmaku text.
		 */
		@Override
		public void drawStroke(BaseDanmaku danmaku, String lineText,
							   Canvas canvas, float left, float top, Paint paint) {
		}

	}

}
