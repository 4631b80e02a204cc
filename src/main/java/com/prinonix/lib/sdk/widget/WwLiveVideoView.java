package com.prinonix.lib.sdk.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.constants.CamareDirection;

/**
 * Plays a room's two camera streams (front and side) and shows the one of the chosen camera. The
 * buffer view (e.g. the doll's picture) shows until the shown stream plays; the listener hears
 * which streams are ready (CameraStatusListener bits).
 */
public class WwLiveVideoView extends FrameLayout {
    private final VideoView frontView;
    private final VideoView rightView;
    private View bufferView;
    private CameraStatusListener listener;
    private CamareDirection direction = CamareDirection.Front;
    private int status;

    public WwLiveVideoView(Context context) {
        this(context, null);
    }

    public WwLiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WwLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frontView = new VideoView(context);
        rightView = new VideoView(context);
        addView(frontView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rightView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rightView.setVisibility(INVISIBLE);
    }

    public void setLoadBufferView(View view) {
        this.bufferView = view;
    }

    public void start(WwRoom room, CameraStatusListener listener) {
        this.listener = listener;
        status = 0;
        play(frontView, room.getFrontStream(), CameraStatusListener.FRONT_READY);
        play(rightView, room.getRightStream(), CameraStatusListener.RIGHT_READY);
        updateBuffer();
    }

    private void play(VideoView view, String url, final int readyBit) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setOnPreparedListener(mp -> {
            mp.setVolume(0f, 0f);
            status |= readyBit;
            updateBuffer();
            if (listener != null) {
                listener.onCameraStatusChange(status);
            }
        });
        view.setOnErrorListener((mp, what, extra) -> {
            status &= ~readyBit;
            updateBuffer();
            if (listener != null) {
                listener.onCameraStatusChange(status);
            }
            return true;
        });
        view.setVideoURI(Uri.parse(url));
        view.start();
    }

    private void updateBuffer() {
        if (bufferView == null) {
            return;
        }
        boolean ready = direction == CamareDirection.Right
                ? CameraStatusListener.rightReady(status) : CameraStatusListener.frontReady(status);
        bufferView.setVisibility(ready ? GONE : VISIBLE);
    }

    public void switchCamare(CamareDirection direction) {
        // Hiding a view released its player. Shown again, it prepares anew: its bit is cleared so
        // the buffer shows until then, and it is told to play once prepared.
        if (direction != this.direction) {
            status &= direction == CamareDirection.Right ? ~CameraStatusListener.RIGHT_READY : ~CameraStatusListener.FRONT_READY;
            (direction == CamareDirection.Right ? rightView : frontView).start();
        }
        this.direction = direction;
        frontView.setVisibility(direction == CamareDirection.Front ? VISIBLE : INVISIBLE);
        rightView.setVisibility(direction == CamareDirection.Right ? VISIBLE : INVISIBLE);
        updateBuffer();
    }

    public void onResume() {
        frontView.resume();
        rightView.resume();
    }

    public void onPause() {
        frontView.pause();
        rightView.pause();
    }

    public void onDestroy() {
        frontView.stopPlayback();
        rightView.stopPlayback();
        status = 0;
    }
}
