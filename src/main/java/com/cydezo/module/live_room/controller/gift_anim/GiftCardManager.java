/*
 * Keeps a first-in-first-out queue of gift notifications and times how long each one stays at the
 * head. Each card gets an absolute expiry when queued, and the head is scheduled on a main-looper
 * handler for that moment. When the timer fires, the head is removed, announced with a
 * DanmuConfigEvent, and the next head is scheduled. A running sum of queued show times sets later
 * cards' expiries and shrinks as cards leave. When the queue empties it posts a
 * GiftQueueStateEvent and tells the listener; one lock object guards the queue.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydezo.biz.core.event.DanmuConfigEvent;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.event.GiftQueueStateEvent;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import la.ixlevel.live.proto.gateway.GiftNotify;

import org.greenrobot.eventbus.EventBus;

/**
 * gift card show order manager
 */

public class GiftCardManager {
    private static final String TAG = "ARGiftCardManger";
    private static final int MSG_SHOW_NEXT = 100;
    /**
     * Added to every expiry, so even a card queued alone stays ten seconds at the head.
     */
    private static final int EXTRA_DELAY_MS = 10000;

    private final Object lock = new Object();
    /**
     * LinkedHashMap insertion order gives FIFO order; values are absolute expiry times in epoch
     * milliseconds.
     */
    private volatile LinkedHashMap<GiftNotify, Long> queue;
    private CardHandler handler;
    /**
     * Sum of timeShow, in milliseconds, for cards still queued.
     */
    private long totalDurationMs;
    /**
     * True while a head card has a pending timer; enqueueCard starts scheduling only when this is
     * false.
     */
    private boolean isShowing;
    private CardQueueListener listener;
    /**
     * Head entry captured when its timer was scheduled; the handler removes this key when that
     * timer fires.
     */
    private Map.Entry<GiftNotify, Long> currentEntry;

    public GiftCardManager() {
        queue = new LinkedHashMap<>();
        handler = new CardHandler(this);
    }

    public void enqueueCard(GiftNotify gift) {
        synchronized (lock) {
            // each card expires after the show time of all queued cards plus an extra delay
            queue.put(gift, System.currentTimeMillis() + totalDurationMs + EXTRA_DELAY_MS);
            // timeShow is in seconds. Example: with an empty queue at time T, a 5 s card expires
            // at T+10000 and the sum becomes 5000; a 3 s card added at T+1000 then expires at
            // T+16000.
            totalDurationMs += gift.timeShow * 1000;
            Logger.log(TAG, totalDurationMs);
            if (!isShowing) {
                showNextCard();
            }
        }
    }

    public void removeCardByMsgId(long msgId) {
        synchronized (lock) {
            for (Map.Entry<GiftNotify, Long> entry : queue.entrySet()) {
                if (entry.getKey().msgId != msgId) {
                    continue;
                }

                GiftNotify notify = entry.getKey();
                // Clears every pending message, including the head's timer, so the head is
                // rescheduled below even when a different card was removed.
                handler.removeCallbacksAndMessages(null);
                queue.remove(notify);
                Logger.log(TAG, (Object) ("plaCard0-msgID" + msgId));
                removeCard(notify);
                isShowing = false;
                showNextCard();
                break;
            }
        }
    }

    /**
     * Announces the card's removal and takes its show time out of the running sum.
     */
    private synchronized void removeCard(GiftNotify notify) {
        EventBus.getDefault().post(new DanmuConfigEvent(notify));
        totalDurationMs -= (notify.timeShow * 1000);
    }

    private void showNextCard() {
        synchronized (lock) {
            if (!queue.isEmpty()) {
                isShowing = true;
                currentEntry = queue.entrySet().iterator().next();
                // A non-positive delay, such as a head already past its expiry, fires on the next
                // main-loop turn.
                long delay = currentEntry.getValue() - System.currentTimeMillis();
                if (delay > 0) {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT, delay);
                } else {
                    handler.sendEmptyMessage(MSG_SHOW_NEXT);
                }
            } else {
                // Reached only with an empty queue, so the event carries true and the listener
                // gets false.
                EventBus.getDefault().post(new GiftQueueStateEvent(queue.isEmpty()));
                notifyQueueState(!queue.isEmpty());
            }
        }
    }

    private void notifyQueueState(boolean show) {
        if (listener != null) {
            listener.onQueueStateChanged(show);
        }
    }

    //order completed
    private static class CardHandler extends Handler {
        private final WeakReference<GiftCardManager> managerRef;

        private CardHandler(GiftCardManager manager) {
            // Runs on the main thread; the weak reference keeps pending messages from holding the
            // manager alive.
            super(Looper.getMainLooper());
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (managerRef == null) {
                return;
            }
            GiftCardManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            if (msg.what == MSG_SHOW_NEXT) {
                // Cleared before showNextCard so that it can mark the next head as showing.
                manager.isShowing = false;
                synchronized (manager.lock) {
                    GiftNotify notify = manager.currentEntry.getKey();
                    manager.queue.remove(notify);
                    manager.removeCard(notify);
                    if (!manager.queue.isEmpty()) {
                        manager.showNextCard();
                    } else {
                        EventBus.getDefault().post(new GiftQueueStateEvent(manager.queue.isEmpty()));
                        manager.notifyQueueState(!manager.queue.isEmpty());
                    }
                }
            }
        }
    }

    /**
     * Cancels timers, empties the queue, resets the sum and drops the listener; a later
     * enqueueCard would start scheduling again, but no listener would be told.
     */
    public void clearQueue() {
        synchronized (lock) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            isShowing = false;
            if (queue != null) {
                queue.clear();
                totalDurationMs = 0;
            }
            listener = null;
        }
    }

    public void setQueueListener(CardQueueListener listener) {
        this.listener = listener;
    }

    public interface CardQueueListener {
        void onQueueStateChanged(boolean show);
    }

}
