/*
 * Drives a video view and the layout of its parent container. Bounds are kept in dp as left, top,
 * width and height. The constructor posts a task that fills them from the measured size unless
 * setBounds stored values first. applyLayout later writes them as pixel margins and size of the
 * parent FrameLayout. setFullscreen switches the parent between filling its container and a 16:9
 * ratio, and release detaches, stops and drops the view.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.FixProportionFrameLayout;

/**
 * 视频处理
 */
public class VideoController implements PlayerControl {
    private static final String TAG = "VideoController";

    private QMVideoView videoView;
    private int[] bounds;
    private String playUrl;

    public VideoController(QMVideoView videoView) {
        this.videoView = videoView;
        videoView.post(new InitLayoutTask(this, videoView));
    }

    final void captureSize(QMVideoView videoView) {
        // Bounds already given through setBounds are kept.
        if (bounds != null) {
            return;
        }
        bounds = new int[4];
        bounds[0] = 0;
        bounds[1] = 0;
        // Bounds are held in dp, so the measured pixels are converted.
        float density = videoView.getResources().getDisplayMetrics().density;
        // For example, 1920 by 1080 measured pixels at density 2.0 give bounds of 0, 0, 960, 540.
        bounds[2] = Math.round(videoView.getMeasuredWidth() / density);
        bounds[3] = Math.round(videoView.getMeasuredHeight() / density);
    }

    @Override
    public void setUrl(String urlString) {
        // TextUtils.equals treats two nulls as equal; a repeated URL toggles playback instead of
        // reloading it.
        if (!TextUtils.equals(playUrl, urlString)) {
            playUrl = urlString;
            if (videoView != null) {
                videoView.setPlayUrl(playUrl);
            }
        } else {
            if (videoView != null) {
                videoView.togglePlayback();
            }
        }
    }

    @Override
    public void setBounds(int left, int top, int width, int height) {
        if (bounds == null || bounds.length != 4) {
            bounds = new int[4];
        }
        // Identical values leave the bounds untouched; in either case the player does not move
        // until applyLayout is called.
        if (left == bounds[0] && top == bounds[1] && width == bounds[2] && height == bounds[3])
            return;
        bounds[0] = left;
        bounds[1] = top;
        bounds[2] = width;
        bounds[3] = height;
    }

    @Override
    public void applyLayout() {
        // Without cached bounds there is nothing to lay out.
        if (bounds == null || bounds.length != 4) {
            return;
        }
        Logger.info(TAG, "changPlayerLayout invoked");
        ThreadUtils.runOnUiThread(new ApplyLayoutTask(this));
    }

    final void applyParentLayout() {
        if (videoView == null)
            return;
        videoView.setVideoLayout(1);
        // The parent must be a FrameLayout with FrameLayout parameters, or the casts throw
        // ClassCastException.
        FrameLayout parent = (FrameLayout) videoView.getParent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parent.getLayoutParams();
        // Cached dp values become pixel margins and size, e.g. 960 by 540 dp at density 2.0 gives
        // 1920 by 1080 pixels.
        lp.leftMargin = DensityUtilsAliases.dp2px(bounds[0]);
        lp.topMargin = DensityUtilsAliases.dp2px(bounds[1]);
        lp.width = DensityUtilsAliases.dp2px(bounds[2]);
        lp.height = DensityUtilsAliases.dp2px(bounds[3]);
        parent.setLayoutParams(lp);
    }

    @Override
    public void release() {
        // 从父容器移除
        ((ViewGroup) videoView.getParent()).removeView(videoView);
        // After being detached the view is paused, barred from playing and stopped; the null field
        // then makes setUrl and applyParentLayout do nothing.
        videoView.pause();
        videoView.setPlayAllowed(false);
        videoView.stop();
        videoView = null;
    }

    @Override
    public void resetPlayer() {
        ThreadUtils.runOnUiThread(new ResetVideoTask(this));
    }

    final void stopVideo() {
        videoView.pause();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        FixProportionFrameLayout parent = (FixProportionFrameLayout) videoView.getParent();
        if (fullscreen) {
            parent.setEnableRatio(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(lp);
        } else {
            // Leaving fullscreen restores the 16:9 ratio and reapplies the cached bounds, which
            // does nothing if none are cached.
            parent.setRatio((double) 16 / 9);
            applyLayout();
        }
        videoView.setVideoLayout(1);
    }

    @Override
    public void showPlayer() {
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayer() {
        videoView.setVisibility(View.GONE);
    }
}
