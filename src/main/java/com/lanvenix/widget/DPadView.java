package com.lanvenix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameOperate;

/**
 * The four arrow keys of the claw. A key reports its press (onTouchStart), release (onTouchEnd)
 * and a tap (onClick). The keys follow the camera in use: seen from the side camera, screen up is
 * the machine's left, and so on round.
 */
public class DPadView extends FrameLayout {

    public interface DPadCallback {
        void onClick(View view, GameOperate direction);

        void onTouchStart(View view, GameOperate direction);

        void onTouchEnd(View view, GameOperate direction);
    }

    private DPadCallback callback;
    private CamareDirection direction = CamareDirection.Front;
    private final Button[] keys = new Button[4];

    public DPadView(Context context) {
        this(context, null);
    }

    public DPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String[] labels = {"上", "下", "左", "右"};
        int[] gravities = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.START | Gravity.CENTER_VERTICAL, Gravity.END | Gravity.CENTER_VERTICAL};
        final GameOperate[] screenKeys = {GameOperate.Up, GameOperate.Down, GameOperate.Left, GameOperate.Right};
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            Button key = new Button(context);
            key.setText(labels[i]);
            addView(key, new LayoutParams(size, size, gravities[i]));
            keys[i] = key;
            listen(key, screenKeys[i]);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listen(final Button key, final GameOperate screenKey) {
        key.setOnTouchListener((v, event) -> {
            if (!isEnabled() || callback == null) {
                return false;
            }
            GameOperate operate = toMachine(screenKey);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    callback.onTouchStart(v, operate);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    callback.onTouchEnd(v, operate);
                    callback.onClick(v, operate);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    callback.onTouchEnd(v, operate);
                    return true;
                default:
                    return true;
            }
        });
    }

    private GameOperate toMachine(GameOperate screenKey) {
        if (direction != CamareDirection.Right) {
            return screenKey;
        }
        switch (screenKey) {
            case Up:
                return GameOperate.Left;
            case Down:
                return GameOperate.Right;
            case Left:
                return GameOperate.Down;
            case Right:
                return GameOperate.Up;
            default:
                return screenKey;
        }
    }

    public void setCallback(DPadCallback callback) {
        this.callback = callback;
    }

    public void setDirection(CamareDirection direction) {
        this.direction = direction;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Button key : keys) {
            key.setEnabled(enabled);
        }
    }
}
