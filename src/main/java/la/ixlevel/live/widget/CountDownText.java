/*
 * A TextView that starts a BroadcastCountDownTimer for one of four preset lengths chosen by index.
 * Starting a new countdown stops any running one.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydezo.biz.widget.timer.BroadcastCountDownTimer;

public class CountDownText extends TextView {

    int []  durations = {900,1800,3600,5400};

    /**
     * Static, so a single timer is shared by every CountDownText instance, and starting one
     * replaces any other's.
     */
    static BroadcastCountDownTimer countDownTimer;
    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownText(int index) {

        if (countDownTimer != null) {
            countDownTimer.stopTimer(true);
        }

        // Durations are held in seconds and converted to milliseconds, with a 1000 ms tick. Index
        // 2 gives 3600 × 1000 = 3,600,000 ms. An index outside 0–3 throws
        // ArrayIndexOutOfBoundsException.
        countDownTimer = new BroadcastCountDownTimer(getContext(), durations[index]*1000, 1000L);
        countDownTimer.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.stopTimer(true);
            countDownTimer = null;
        }
    }
}
