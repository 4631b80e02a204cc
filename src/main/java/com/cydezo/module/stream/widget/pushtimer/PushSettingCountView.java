/*
 * Hosts a countdown label. Each constructor inflates layout_setting_count_time and keeps its
 * tx_setting TextView. startCountdown then runs a PushCountDownTimer on that label, and only one
 * such timer is kept at a time.
 */
package com.cydezo.module.stream.widget.pushtimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;

public class PushSettingCountView extends ReceiveBroadFrameLayout {
    CountDownTimer countDownTimer;
    private TextView countText;
    public static ChangeQuickRedirect patchRedirect;

    public PushSettingCountView(Context context) {
        super(context);
        onReachBottom2();

    }

    public PushSettingCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onReachBottom2();
    }

    public PushSettingCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onReachBottom2();
    }

    public void onReachBottom2() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs from every constructor, so countText is set before startCountdown can use it.
        // The view is inflated without a parent and then added as a child of this layout.
        View view = View.inflate(getContext(), R.layout.layout_setting_count_time, null);
        countText = (TextView) view.findViewById(R.id.tx_setting);
        addView(view);
    }

    public void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling the previous timer stops two countdowns from writing to the same label, so
        // calling this again mid-count restarts from the top.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs 4000 ms in 1000 ms steps, and the label text comes from
        // PushCountDownTimer.onTick as whole seconds left.
        PushCountDownTimer pushCountDownTimer = new PushCountDownTimer(getContext(), countText, 4000, 1000);
        countDownTimer = pushCountDownTimer;
        pushCountDownTimer.start();

    }
}
