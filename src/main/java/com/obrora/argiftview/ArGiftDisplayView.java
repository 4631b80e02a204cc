/*
 * Shows AR gifts one at a time, with every state change arriving as a broadcast handled in
 * onReceive. A gift list arrives first. Each danmu model is then checked by tryShow, and when it
 * qualifies, checkPriority compares giftQueue.singleItem with the displayed giftQueue.disItem to
 * extend it, queue the newcomer, replace it or ask for a reduce timer. Each display runs an
 * ArGiftTime countdown, whose finish broadcasts bring in the next pooled item. The constructors do
 * not call registerActions, so the owner must call it to start receiving; release stops receiving.
 */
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
 * Shows one AR gift at a time. Other gifts wait in giftQueue (an ArGiftModel) by priority, and each display time is
 * run by an ArGiftTime. Everything is driven by broadcasts.
 */
public class ArGiftDisplayView extends ReceiveBroadFrameLayout {
    /**
     * a(item) is called with the item that has just started showing. a() is called when a
     * cut-short item is re-pooled, when a display finishes, and on release.
     */
    public interface ArGiftCallback {
        void a(ArGiftItem item);

        void a();
    }

    ArrayList<NewGiftModel> giftList;
    ArGiftModel giftQueue;
    DanmuModel danmuModel;
    ArGiftTime countDownTimer;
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
     * Only creates the queue model; registering for broadcasts is left to registerActions.
     */
    public void initReceiver() {
        giftQueue = new ArGiftModel();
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
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // 接受礼物列表
        if (action.equals("ACTION_SET_GIFT_DATA")) {
            giftList = (ArrayList<NewGiftModel>) intent.getSerializableExtra("intent_data");
        } else if (action.equals("BROAD_DANMU_MODEL")) {
            // The extra key must match the sender exactly. Any exception from the priority check
            // is caught, so a bad message skips only that gift.
            danmuModel = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            try {
                if (giftList == null || giftList.size() == 0)
                    return;
                tryShow();
            } catch (Exception e) {
            }

            //接受减时结束广播
        } else if (action.equals("BROAD_ACTION_REDUCE_TIME_FINISH")) {
            // The item whose time was cut returns to the pool as a fresh copy, with allShowTime
            // reset to showTimeTotal. The pending singleItem then takes over the display with a
            // new timer. The takeover happens even when no model came with the intent.
            ArGiftItem model = (ArGiftItem) intent.getSerializableExtra("reduce_time_model");
            if (model != null) {
                ArGiftItem item = new ArGiftItem();
                item.priority = model.priority;
                item.showTimeTotal = model.showTimeTotal;
                item.allShowTime = model.showTimeTotal;
                item.id = model.id;
                item.pic_link = model.pic_link;
                item.limitTime = model.limitTime;
                giftQueue.putArGiftIntoPool(item);

                if (callback != null)
                    callback.a();
            }
            giftQueue.putItemtoShowItem(giftQueue.singleItem);
            startTimer(giftQueue.disItem);
            if (callback != null)
                callback.a(giftQueue.disItem);
            //接受加时时间结束的广播
        } else if (action.equals("BROAD_ACTION_PLUS_TIME_FINISH")) {
            // Replaces the displayed item with the extended model and restarts the timer. No
            // callback fires on this path.
            ArGiftItem model = (ArGiftItem) intent.getSerializableExtra("plus_time_model");
            giftQueue.putItemtoShowItem(model);
            startTimer(giftQueue.disItem);
            //礼物已经展示完毕后的广播
        } else if (action.equals("BROAD_ACTION_START_FINISH")) {
            // Recycles the finished item and promotes the next pooled one, if any. That item is
            // removed from the pool only after it is on display and its timer has started.
            if (callback != null) callback.a();
            Log.i("modelFinish", "1");
            giftQueue.recycleShowItem();
            ArGiftItem model = giftQueue.getArGiftFromPool();
            if (model != null) {
                giftQueue.putItemtoShowItem(model);

                startTimer(giftQueue.disItem);
                giftQueue.removeItem(model);
                Log.i("modelRemove", model + " " + model.showTimeTotal + " " + model.priority);
                if (callback != null) {
                    callback.a(giftQueue.disItem);
                }
            }

        }

    }

    /**
     * Expects both singleItem and disItem to be non-null. Equal priority with the same id asks the
     * timer to extend; equal priority with a different id, or a lower priority, queues a copy. A
     * higher priority replaces the display at once when the displayed priority is 0, the
     * ArGiftItem default. Otherwise it requests a reduce timer. For example, with priority 2
     * showing and 5 arriving, the reduce broadcast goes out; its finish broadcast later re-pools
     * the priority-2 item and shows the priority-5 one.
     */
    public void checkPriority() {
        if (giftQueue.singleItem.priority == giftQueue.disItem.priority) {
            if (giftQueue.singleItem.id.equals(giftQueue.disItem.id)) {
                BroadcastHelper.sendAction("BROAD_ACTION_START_PULS_TIMER");
            } else {
                ArGiftItem item = new ArGiftItem();
                item.priority = giftQueue.singleItem.priority;
                item.showTimeTotal = giftQueue.singleItem.showTimeTotal;
                item.allShowTime = giftQueue.singleItem.showTimeTotal;
                item.id = giftQueue.singleItem.id;
                item.pic_link = giftQueue.singleItem.pic_link;
                item.limitTime = giftQueue.singleItem.limitTime;
                //排队
                giftQueue.putArGiftIntoPool(item);

            }
        }
        if (giftQueue.singleItem.priority < giftQueue.disItem.priority) {
            ArGiftItem item = new ArGiftItem();
            item.priority = giftQueue.singleItem.priority;
            item.showTimeTotal = giftQueue.singleItem.showTimeTotal;
            item.allShowTime = giftQueue.singleItem.showTimeTotal;
            item.id = giftQueue.singleItem.id;
            item.pic_link = giftQueue.singleItem.pic_link;
            item.limitTime = giftQueue.singleItem.limitTime;
            giftQueue.putArGiftIntoPool(item);

        }
        if (giftQueue.singleItem.priority > giftQueue.disItem.priority) {
            if (giftQueue.disItem.priority == 0) {
                giftQueue.putItemtoShowItem(giftQueue.singleItem);
                startTimer(giftQueue.disItem);
                //替换并且执行
                if (callback != null) {
                    callback.a(giftQueue.disItem);
                }
            } else {
                BroadcastHelper.sendAction("BROAD_ACTION_START_REDUCE_TIMER");
            }

        }
    }

    /**
     * Recycles any running countdown first, so only one timer drives the display. showTimeTotal is
     * in seconds: 8 gives 8000 ms with 1000 ms ticks. The timer's broadcasts are registered before
     * start.
     */
    public void startTimer(ArGiftItem model) {
        if (countDownTimer != null) {
            countDownTimer.recycle();
            countDownTimer = null;
        }
        countDownTimer = new ArGiftTime(getContext(), model, model.showTimeTotal * 1000, 1000L);
        countDownTimer.registBroadCast();
        countDownTimer.start();
    }

    public void tryShow() {
        if (!giftQueue.isArGift(danmuModel, giftList)) {
            return;
        }

        if (giftQueue.singleItem == null) {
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
     * Nulls giftQueue after recycling the timer, so onReceive must not run again afterwards;
     * stopReceiving follows to end delivery.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.recycle();
        }
        giftQueue = null;
        stopReceiving();
        if (callback != null) callback.a();
    }

}
