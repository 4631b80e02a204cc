package com.obrora.argiftview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.obrora.ReceiveBroadFrameLayout;

import java.util.ArrayList;

/**
 * Shows one AR gift at a time. Other gifts wait in giftQueue by priority, and each display time is
 * run by a GiftCountDownTimer. Everything is driven by broadcasts.
 */
public class ArGiftDisplayView extends ReceiveBroadFrameLayout {
    public interface ArGiftCallback {
        void a(ArGiftItem item);

        void a();
    }

    ArrayList<NewGiftModel> giftList;
    GiftQueue giftQueue;
    DanmuModel danmuModel;
    GiftCountDownTimer countDownTimer;
    ArGiftCallback callback;

    public ArGiftDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initReceiver();
    }

    public ArGiftDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initReceiver();
    }

    public ArGiftDisplayView(Context context) {
        super(context);
        initReceiver();
    }

    /**
     * Only creates the queue. Broadcasts arrive only after registerActions is called.
     */
    public void initReceiver() {
        giftQueue = new GiftQueue();
    }

    public void registerActions() {
        sendAction("ACTION_SET_GIFT_DATA");
        sendAction("BROAD_DANMU_MODEL");
        sendAction("BROAD_ACTION_REDUCE_TIME_FINISH");
        sendAction("BROAD_ACTION_PLUS_TIME_FINISH");
        sendAction("BROAD_ACTION_START_FINISH");
        startReceiving();
    }

    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        // 接受礼物列表
        if (action.equals("ACTION_SET_GIFT_DATA")) {
            giftList = (ArrayList<NewGiftModel>) intent.getSerializableExtra("intent_data");
        } else if (action.equals("BROAD_DANMU_MODEL")) {
            danmuModel = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            try {
                // Danmu messages are ignored until a gift list has arrived. Any exception thrown
                // while matching is swallowed.
                if (giftList == null || giftList.size() == 0)
                    return;
                tryShow();
            } catch (Exception e) {
            }

            //接受减时结束广播
        } else if (action.equals("BROAD_ACTION_REDUCE_TIME_FINISH")) {
            ArGiftItem model = (ArGiftItem) intent.getSerializableExtra("reduce_time_model");
            if (model != null) {
                // The interrupted item is queued again as a copy, with allShowTime reset to
                // showTimeTotal.
                ArGiftItem item = new ArGiftItem();
                item.priority = model.priority;
                item.showTimeTotal = model.showTimeTotal;
                item.allShowTime = model.showTimeTotal;
                item.id = model.id;
                item.pic_link = model.pic_link;
                item.limitTime = model.limitTime;
                giftQueue.enqueue(item);

                if (callback != null)
                    callback.a();
            }
            // The incoming item always takes over, even when no model came with the broadcast.
            giftQueue.setCurrent(giftQueue.incomingItem);
            startTimer(giftQueue.currentItem);
            if (callback != null)
                callback.a(giftQueue.currentItem);
            //接受加时时间结束的广播
        } else if (action.equals("BROAD_ACTION_PLUS_TIME_FINISH")) {
            ArGiftItem model = (ArGiftItem) intent.getSerializableExtra("plus_time_model");
            // The item sent back becomes current, and its timer restarts from its showTimeTotal.
            giftQueue.setCurrent(model);
            startTimer(giftQueue.currentItem);
            //礼物已经展示完毕后的广播
        } else if (action.equals("BROAD_ACTION_START_FINISH")) {
            if (callback != null) callback.a();
            Log.i("modelFinish", "1");
            // After the current gift ends, the next queued item is promoted and removed from the
            // queue. If the queue is empty, nothing is shown, and only callback.a() has fired.
            giftQueue.finishCurrent();
            ArGiftItem model = giftQueue.peekNext();
            if (model != null) {
                giftQueue.setCurrent(model);

                startTimer(giftQueue.currentItem);
                giftQueue.remove(model);
                Log.i("modelRemove", model + " " + model.showTimeTotal + " " + model.priority);
                if (callback != null) {
                    callback.a(giftQueue.currentItem);
                }
            }

        }

    }

    /**
     * Requires both incomingItem and currentItem to be set. The three priority checks are mutually
     * exclusive. Equal priority with the same id extends the current gift, and equal priority with
     * another id queues a copy. Lower priority queues a copy. Higher priority replaces the current
     * gift at once when its priority is 0; otherwise it asks for a reduce timer.
     */
    public void checkPriority() {
        if (giftQueue.incomingItem.priority == giftQueue.currentItem.priority) {
            if (giftQueue.incomingItem.id.equals(giftQueue.currentItem.id)) {
                BroadcastHelper.send("BROAD_ACTION_START_PULS_TIMER");
            } else {
                ArGiftItem item = new ArGiftItem();
                item.priority = giftQueue.incomingItem.priority;
                item.showTimeTotal = giftQueue.incomingItem.showTimeTotal;
                item.allShowTime = giftQueue.incomingItem.showTimeTotal;
                item.id = giftQueue.incomingItem.id;
                item.pic_link = giftQueue.incomingItem.pic_link;
                item.limitTime = giftQueue.incomingItem.limitTime;
                //排队
                giftQueue.enqueue(item);

            }
        }
        if (giftQueue.incomingItem.priority < giftQueue.currentItem.priority) {
            ArGiftItem item = new ArGiftItem();
            item.priority = giftQueue.incomingItem.priority;
            item.showTimeTotal = giftQueue.incomingItem.showTimeTotal;
            item.allShowTime = giftQueue.incomingItem.showTimeTotal;
            item.id = giftQueue.incomingItem.id;
            item.pic_link = giftQueue.incomingItem.pic_link;
            item.limitTime = giftQueue.incomingItem.limitTime;
            giftQueue.enqueue(item);

        }
        if (giftQueue.incomingItem.priority > giftQueue.currentItem.priority) {
            if (giftQueue.currentItem.priority == 0) {
                giftQueue.setCurrent(giftQueue.incomingItem);
                startTimer(giftQueue.currentItem);
                //替换并且执行
                if (callback != null) {
                    callback.a(giftQueue.currentItem);
                }
            } else {
                BroadcastHelper.send("BROAD_ACTION_START_REDUCE_TIMER");
            }

        }
    }

    public void startTimer(ArGiftItem model) {
        // The previous timer is released first, so only one countdown runs.
        if (countDownTimer != null) {
            countDownTimer.release();
            countDownTimer = null;
        }
        // Seconds become milliseconds, ticking every second. For example, showTimeTotal 15 gives
        // 15000 ms with 15 ticks.
        countDownTimer = new GiftCountDownTimer(getContext(), model, model.showTimeTotal * 1000, 1000L);
        countDownTimer.init();
        countDownTimer.start();
    }

    public void tryShow() {
        if (!giftQueue.matchGift(danmuModel, giftList)) {
            return;
        }

        if (giftQueue.incomingItem == null) {
            return;
        }

        checkPriority();

    }

    public void setOnArGiftCallBack(ArGiftCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stops the timer and receiving, then fires callback.a(). giftQueue is null afterwards until
     * initReceiver creates a new one.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.release();
        }
        giftQueue = null;
        stopReceiving();
        if (callback != null) callback.a();
    }

}
