package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The face screen: the camera preview with a notice line at the top and a tip line at the bottom.
 * The whole view is the button that starts a detection.
 */
public class FaceDetectView extends FrameLayout {

    private final SurfaceView preview;
    private final TextView notice;
    private final TextView tip;
    private final Runnable clearTip = new Runnable() {
        @Override
        public void run() {
            tip.setText("");
        }
    };

    public FaceDetectView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        notice = line(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tip = line(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        notice.setText("请正对手机，点击屏幕开始识别");
    }

    private TextView line(Context context, int gravity) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setTextSize(18);
        t.setPadding(24, 48, 24, 48);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    /** Hears the preview surface come and go. */
    public void setSurfaceListener(SurfaceHolder.Callback listener) {
        preview.getHolder().addCallback(listener);
    }

    public SurfaceHolder getPreviewHolder() {
        return preview.getHolder();
    }

    /** The line at the top: what to do now. */
    public void showNotice(String text) {
        notice.setText(text);
    }

    /** The line at the bottom; unless forever, it clears after three seconds. */
    public void showTip(String text, boolean forever) {
        removeCallbacks(clearTip);
        tip.setText(text);
        if (!forever) {
            postDelayed(clearTip, 3000L);
        }
    }

    /** A detection is running: no tap starts another. */
    public void showDetecting() {
        setClickable(false);
        showNotice("正在识别，请保持不动");
    }

    /** A detection ended: a tap can start the next. */
    public void showIdle() {
        setClickable(true);
    }

    public void showError(String message) {
        showIdle();
        showTip(message, false);
    }

    public void showSuccess() {
        setClickable(false);
        showNotice("识别成功");
        tip.setText("");
    }
}
