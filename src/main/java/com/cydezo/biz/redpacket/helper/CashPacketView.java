/*
 * Shows the head of the shared cash red-packet queue in RedPacketCache. It first counts down each
 * second to the packet's start time, then shows a ready hint, with the queue size when more than
 * one packet waits. Start times are compared with server time, which is a local clock reading plus
 * a static offset synced on each onPacketSent. Removing a grabbed packet starts the countdown for
 * the next one or, when the queue is empty, fades the view out after a delay. release cancels the
 * timer and any pending hide.
 */
package com.cydezo.biz.redpacket.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.lib.util.ThreadUtils;

import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import la.ixlevel.live.proto.gateway.CashPacketSend;

public class CashPacketView {
    /**
     * Server seconds minus local seconds; it is static, so all instances share the last sync.
     */
    private static int timeOffset;

    private RelativeLayout container;
    private TextView countView;
    private TextView hintView;

    private CountDownTimer countDownTimer;
    private Disposable subscription;
    private boolean grabbing;
    /**
     * True while a CountDownTimer runs; while it is set, startCountdown only re-shows the view and
     * does not restart the timer.
     */
    private boolean countingDown;

    public CashPacketView(RelativeLayout container, TextView countView, TextView hintView) {
        this.container = container;
        this.countView = countView;
        this.hintView = hintView;
    }

    public void onPacketSent(CashPacketSend packet) {
        syncServerTime(packet.retetionAttr.nowTime);
        showFirstPacket();
    }

    private void showFirstPacket() {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        if (packets == null || packets.isEmpty()) {
            return;
        }
        startCountdown();
    }

    private void refreshPackets() {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        if (packets == null || packets.isEmpty()) {
            scheduleHide();
        } else {
            startCountdown();
        }
    }

    private static void syncServerTime(Integer serverTime) {
        // Example: the server sends 1000 while the local clock reads 990, so the offset is 10 and
        // getServerTime adds 10 to each later reading.
        timeOffset = serverTime - currentTimeSeconds();
    }

    private static int currentTimeSeconds() {
        // Adding 500 ms before the integer division rounds to the nearest second, so 1499 ms gives
        // 1 and 1500 ms gives 2.
        return (int) ((System.currentTimeMillis() + 500L) / 1000L);
    }

    private static int getServerTime() {
        return currentTimeSeconds() + timeOffset;
    }

    private void startCountdown() {
        // Cancelling a running fade-out restores full alpha through its cancel listener, and
        // visibility is set afterwards so the view ends up shown.
        container.animate().cancel();
        container.setVisibility(View.VISIBLE);
        container.setClickable(true);
        if (countingDown) {
            return;
        }

        countingDown = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Disposing a pending delayed hide keeps it from fading out the view that is now counting
        // down.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        final CashPacketSend packet = RedPacketCache.getInstance().getCashPackets().get(0);
        int current = getServerTime();
        final int pass = packet.starttime - current;

        if (pass <= 0) {
            countingDown = false;
            showReadyState(packet);
            return;
        }

        // The duration is pass*1000 + 100 ms. For pass = 5 the first tick sees about 5100 ms and
        // shows 5s, later ticks show 4 down to 1, and onFinish follows about 100 ms after the last
        // tick.
        countDownTimer = new CountDownTimer(pass *  1000 - 900 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每1s回调一次
                updateCountdown(packet, (int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The flag is cleared before the ready state so that a later startCountdown can
                // start a timer for the next packet.
                countingDown = false;
                showReadyState(packet);
            }
        };
        countDownTimer.start();
    }

    /**
     * Storing the delayed hide in subscription lets a new countdown or release dispose it. On the
     * main thread HideConsumer calls hideWithAnimation, and errors go to IgnoreErrorConsumer.
     */
    private void scheduleHide() {
        // 延迟隐藏
        subscription = ThreadUtils.timer(300)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HideConsumer(this), IgnoreErrorConsumer.INSTANCE);
    }

    final void hideWithAnimation(Long tick) throws Exception {
        // The view fades to transparent over 200 ms, and both listeners reset alpha to 1 so the
        // view is opaque the next time it is shown.
        container.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(View.GONE);
                container.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                container.setAlpha(1);
            }
        }).start();
        subscription = null;
    }

    private void updateCountdown(CashPacketSend packet, int seconds) {
        if (packet == null) {
            return;
        }
        showSecondsLeft(seconds);
    }

    private void showReadyState(CashPacketSend packet) {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        // The badge shows the queue size only when more than one packet waits; otherwise it is
        // emptied and made invisible, so it keeps its layout space.
        countView.setText(packets.size() > 1 ? String.format(Locale.getDefault(), "%d", packets.size()) : "");
        countView.setVisibility(packets.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        hintView.setText("红包可抢");
    }

    private void removePacket(CashPacketSend packet) {
        // The packet is removed by equality, then refreshPackets hides the view or counts down to
        // the new head; a timer that is still running is left untouched.
        RedPacketCache.getInstance().getCashPackets().remove(packet);
        refreshPackets();
    }

    @SuppressLint("DefaultLocale")
    private void showSecondsLeft(int left) {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        countView.setText(packets.size() > 1 ? String.format("%d", packets.size()) : "");
        countView.setVisibility(packets.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        hintView.setText(String.format("%ds", left));
    }

    public synchronized CashPacketSend getCurrentPacket() {
        List<CashPacketSend> packets = RedPacketCache.getInstance().getCashPackets();
        if (!packets.isEmpty()) {
            return packets.get(0);
        } else {
            return null;
        }
    }

    public void beginGrab() {
        grabbing = true;
    }

    public void onGrabbed(CashPacketSend packet) {
        grabbing = false;
        removePacket(packet);
    }

    public void onGrabCancelled(CashPacketSend packet) {
        grabbing = false;
        if (packet != null) {
            removePacket(packet);
        }
    }

    public void endGrab() {
        grabbing = false;
    }

    public boolean isGrabbing() {
        return grabbing;
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    public void release() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // errors of the hide timer are ignored
    static final void ignoreError(Throwable ignore) throws Exception {

    }

}
