// Stand-in for CountdownView 2.x (cn.iwgang.countdownview, not served): shows the time left (e.g. 01:59), counts it down each
// second on the main looper, and calls the end listener when it reaches zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private boolean showDay = false;
    private boolean showHour = false;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond = false;
    private long remainTime;
    private long endTime;
    private boolean running;
    private OnCountdownEndListener onCountdownEndListener;
    private OnCountdownIntervalListener onCountdownIntervalListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remainTime = Math.max(0, endTime - SystemClock.elapsedRealtime());
            updateShow(remainTime);
            if (onCountdownIntervalListener != null) {
                onCountdownIntervalListener.onInterval(CountdownView.this, remainTime);
            }
            if (remainTime == 0) {
                running = false;
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            } else {
                postDelayed(this, Math.min(remainTime, showMillisecond ? 10 : 1000));
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            return;
        }
        remainTime = millisecond;
        restart();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void pause() {
        stop();
    }

    public void restart() {
        if (running || remainTime <= 0) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remainTime;
        updateShow(remainTime);
        removeCallbacks(tick);
        postDelayed(tick, Math.min(remainTime, showMillisecond ? 10 : 1000));
    }

    public void allShowZero() {
        stop();
        updateShow(0);
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void updateShow(long ms) {
        remainTime = ms;
        long day = ms / (1000L * 60 * 60 * 24);
        long hour = showDay ? (ms % (1000L * 60 * 60 * 24)) / (1000L * 60 * 60) : ms / (1000L * 60 * 60);
        long minute = showHour || showDay ? (ms % (1000L * 60 * 60)) / (1000L * 60) : ms / (1000L * 60);
        long second = showMinute ? (ms % (1000L * 60)) / 1000 : ms / 1000;
        StringBuilder text = new StringBuilder();
        if (showDay) {
            text.append(day).append(':');
        }
        if (showHour) {
            text.append(String.format(Locale.US, "%02d:", hour));
        }
        if (showMinute) {
            text.append(String.format(Locale.US, "%02d", minute));
        }
        if (showSecond) {
            text.append(text.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02d", second));
        }
        if (showMillisecond) {
            text.append(String.format(Locale.US, ".%02d", (ms % 1000) / 10));
        }
        setText(text);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config == null) {
            return;
        }
        if (config.isShowDay() != null) {
            showDay = config.isShowDay();
        }
        if (config.isShowHour() != null) {
            showHour = config.isShowHour();
        }
        if (config.isShowMinute() != null) {
            showMinute = config.isShowMinute();
        }
        if (config.isShowSecond() != null) {
            showSecond = config.isShowSecond();
        }
        if (config.isShowMillisecond() != null) {
            showMillisecond = config.isShowMillisecond();
        }
        if (config.getTimeTextSize() != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTimeTextSize());
        }
        if (config.getTimeTextColor() != null) {
            setTextColor(config.getTimeTextColor());
        }
        updateShow(remainTime);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.onCountdownIntervalListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
