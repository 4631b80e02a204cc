/*
 * A button with five display states, each set by one method that posts a background drawable, a
 * label and an enabled flag to the view's message queue. Callers may switch states from any
 * thread, and the last post applied wins. Only the start and stop states leave the button enabled;
 * the other three block taps.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalnolia.live.tv.R;

public class RecorderButton extends Button {

    public RecorderButton(Context context) {
        super(context);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only setShowStart writes this label, so isShowStart turns true once that post has run.
     */
    private final String STR_START = "开始直播";

    /**
     * Reads the label applied so far; a state change still waiting in the queue is not yet seen.
     */
    public boolean isShowStart() {
        return getText().toString().equals(STR_START);
    }

    public void setOnInit() {
        post(() -> {
            setBackgroundResource(R.drawable.btn_block_streaming);
            // Padding is zeroed after each background change because the drawable's own padding
            // would otherwise be applied to the view.
            setPadding(0, 0, 0, 0);
            setText("启动中");
            setEnabled(false);
        });
    }

    public void setShowProgress() {
        post(() -> {
            setBackgroundResource(R.drawable.btn_block_streaming);
            setPadding(0, 0, 0, 0);
            setText("连接中");
            setEnabled(false);
        });
    }

    public void setShowStop() {
        post(() -> {
            setBackgroundResource(R.drawable.btn_stop_streaming);
            setPadding(0, 0, 0, 0);
            setText("停止直播");
            setEnabled(true);
        });
    }

    public void setShowStart() {
        post(() -> {
            setBackgroundResource(R.drawable.btn_start_streaming);
            setPadding(0, 0, 0, 0);
            setText(STR_START);
            setEnabled(true);
        });
    }

    public void setShowReConnect() {
        post(() -> {
            setBackgroundResource(R.drawable.btn_block_streaming);
            setPadding(0, 0, 0, 0);
            setText("正在重连");
            setEnabled(false);
        });
    }

}
