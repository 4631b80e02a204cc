/*
 * Shows a scrolling list of live-stream chat messages fed only by broadcasts: showDanmu sends a
 * model, and this view's own receiver takes it in onReceive, so configured startup messages take
 * the same path as live ones. While allowNotify is true, each message joins onScreenMessages, the
 * list the adapter renders. A downward drag sets it false, after which messages wait in
 * pendingMessages and a scheduled task reports state 1 to Callback2 once new ones arrive. Display
 * resumes only after setAllowNotify(true), when the next flushPending moves the buffer on screen.
 * Every message not merged into a join row is also kept in historyMessages until clearHistory.
 */
package com.cydezo.module.stream.widget.danmu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.AppConfigData;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.lib.widget.MItemAnimator;
import com.cydezo.lib.widget.SmoothLayoutManager;
import com.cydezo.module.stream.adapter.StreamDanmuAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HorBarrageRecyclerView extends RecyclerView implements BroadcastListener {
    public static ChangeQuickRedirect patchRedirect;
    private static final int MAX_MESSAGES = 200;
    private static final int MES_STATE_ON = 1;
    private static final int MIN_ACTIVE_SIZE = 7;
    private static final String TAG = "HorBarrageRecyclerView";
    private StreamDanmuAdapter adapter;
    private Callback2 callback;
    private int firstVisiblePosition;
    /**
     * Each message that is not merged into a join row lands here, whether shown or buffered; only
     * clearHistory empties it, and growth past scrollBaseCount signals new messages during a
     * pause.
     */
    final List<NewDanmuSocketModel> historyMessages = new ArrayList();
    ListBroadCastReceiver receiver;
    private boolean receiverRegistered;
    final List<NewDanmuSocketModel> onScreenMessages = new ArrayList();
    /**
     * Holds messages that arrive while allowNotify is false; once it reaches 200 entries the
     * oldest 100 are dropped.
     */
    final List<NewDanmuSocketModel> pendingMessages = new ArrayList();
    /**
     * Read on the broadcast path and written from touch handling and setAllowNotify; false means
     * new messages are buffered rather than shown.
     */
    volatile boolean allowNotify = true;
    /**
     * The size of historyMessages at the most recent downward move; the pause task compares the
     * current size against it.
     */
    int scrollBaseCount;
    /**
     * Created on the first downward drag and then reused; release and clearHistory shut it down
     * and null it, so a later drag makes a new one.
     */
    private ScheduledThreadPoolManager threadPool;
    private float touchStartY;
    private int totalCount;
    private int visibleCount;

    /**
     * onReachBottom2 fires from the scroll listener whenever the last item is visible; setMesState
     * receives 1 from the pause task when new messages are waiting.
     */
    public interface Callback2 {
        void onReachBottom2();

        void setMesState(int state);
    }

    public HorBarrageRecyclerView(Context context) {
        super(context);
        // In the layout editor initView is skipped, so the adapter and receiver stay null there.
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorBarrageRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorBarrageRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 15393, new Class[]{Context.class}, Void.TYPE).isSupported) {
            setLayoutManager(new SmoothLayoutManager(context));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setItemAnimator(new MItemAnimator());
            // With change animations off, the single-row refresh in onReceive redraws the join row
            // in place instead of cross-fading it.
            if (getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
            }
            this.adapter = new StreamDanmuAdapter(this.onScreenMessages, context);
            setAdapter(this.adapter);
            // The receiver is registered before the configured messages go out, so this view is
            // already listening when showDanmu broadcasts them.
            registerReceiver(context);
            try {
                //配置中的系统消息和活动消息
                AppConfigData.Massage anchorMessage = RoomAppConfig.getInstance().getAnchorMessage();
                if (anchorMessage != null) {
                    // The system list is copied, so appending the activity messages leaves the
                    // config object's list untouched; system messages come first.
                    List<String> list = anchorMessage.systemMsg != null ? new ArrayList<String>(anchorMessage.systemMsg) : new ArrayList<String>();
                    List<String> list2 = anchorMessage.activeMsg;
                    if (list2 != null && list2.size() != 0) {
                        list.addAll(list2);
                    }
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
                            String str = list.get(i);
                            if (TextUtils.isEmpty(str)) {
                                continue;
                            }
                            // An entry containing "[url]" is split into three parts: the text
                            // before the first "[", the text between the first "]" and the last
                            // "[", and the text after the last "]". For "Go [url]here[/url] now"
                            // this gives "Go ", "here" and " now".
                            if (str.contains("[url]")) {
                                newDanmuSocketModel.systemNotify(3, str.substring(0, str.indexOf("[")), str.substring(str.indexOf("]") + 1, str.lastIndexOf("[")), str.substring(str.lastIndexOf("]") + 1, str.length()));
                                showDanmu(newDanmuSocketModel);
                            } else {
                                newDanmuSocketModel.systemNotify(3, str);
                                showDanmu(newDanmuSocketModel);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop for the remaining entries, for example "[url]x",
                // whose middle range would run from 5 to 0. The scroll listener below is still
                // added.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 15404, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 15405, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrolled(recyclerView, dx, dy);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            HorBarrageRecyclerView.this.visibleCount = layoutManager.getChildCount();
                            HorBarrageRecyclerView.this.totalCount = layoutManager.getItemCount();
                            HorBarrageRecyclerView.this.firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            // The last item counts as visible when the child count plus the first
                            // visible position reaches the item count: 6 children from position 94
                            // of 100 gives 100 >= 100, and the callback fires on each scroll event
                            // while this holds.
                            if (HorBarrageRecyclerView.this.visibleCount + HorBarrageRecyclerView.this.firstVisiblePosition >= HorBarrageRecyclerView.this.totalCount) {
                                try {
                                    if (HorBarrageRecyclerView.this.callback != null) {
                                        HorBarrageRecyclerView.this.callback.onReachBottom2();
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The list is not touched here. The model goes out through BroadcastHelper and appears only
     * when onReceive handles it, which reads it back as a Serializable extra.
     */
    public void showDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        if (!PatchProxy.proxy(new Object[]{newDanmuSocketModel}, this, patchRedirect, false, 15394, new Class[]{NewDanmuSocketModel.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
            intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
            BroadcastHelper.sendIntent(intent);
        }
    }

    private void registerReceiver(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 15395, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.receiver = ListBroadCastReceiver.create(context, this);
            this.receiver.addAction("BROAD_NEW_DANMU_MODEL");
            this.receiver.addAction("BROAD_SET_ROOM_ID_TO_DANMU");
            this.receiver.register();
            this.receiverRegistered = true;
        }
    }

    /**
     * Keeps the list under 200 items. At 200 or more, the first 100 are dropped, so 230 becomes
     * 130. Either way the whole list is refreshed and it scrolls to the newest item.
     */
    private void trimAndScroll() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15396, new Class[0], Void.TYPE).isSupported) {
            if (this.onScreenMessages.size() >= 200) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < 100; i++) {
                    arrayList.add(this.onScreenMessages.get(i));
                }
                // removeAll matches by equals, so any later entry equal to one of the collected
                // 100 is removed as well.
                this.onScreenMessages.removeAll(arrayList);
            }
            // A full refresh is used because the trim and the rows appended by flushPending can
            // change many positions at once.
            this.adapter.notifyDataSetChanged();
            smoothScrollToPosition(this.onScreenMessages.size() - 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor receiver is null and this is skipped. Otherwise the flag prevents a
        // second registration on the first attach, because initView has already registered.
        if (this.receiver != null && !this.receiverRegistered) {
            this.receiver.register();
            this.receiverRegistered = true;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15397, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            if (this.adapter != null) {
                this.adapter.release();
            }
            this.receiver.unregister();
            // Clearing the flag lets onAttachedToWindow register again if the view is reattached.
            this.receiverRegistered = false;
        }
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, patchRedirect, false, 15398, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Up and any other action skip the pause check. Down records the start point and then
        // fails the check because the offset is 0.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
            default:
                return super.dispatchTouchEvent(motionEvent);
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Moving below the down point pauses display. For a down at y 300 and a move to 320, the
        // offset is 20 > 0, so allowNotify becomes false and the baseline is reset to the current
        // history size on each such move. A move to 280 gives -20 and changes nothing.
        if (motionEvent.getY() - this.touchStartY > 0.0f) {
            this.allowNotify = false;
            this.scrollBaseCount = this.historyMessages.size();
            // The pool is created once and kept until release or clearHistory, so repeated drags
            // start no extra tasks.
            if (this.threadPool == null) {
                try {
                    this.threadPool = new ScheduledThreadPoolManager(1);
                    this.threadPool.schedule(new TimerTask() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15406, new Class[0], Void.TYPE).isSupported) {
                                Log.d("Timer", HorBarrageRecyclerView.TAG);
                                // post moves the check onto the view's UI thread before it reads
                                // the lists and calls the listener.
                                HorBarrageRecyclerView.this.post(new Runnable() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void run() {
                                        // State 1 is sent only when at least 7 rows are shown and
                                        // history has grown past the baseline. With baseline 40,
                                        // history 43 and 12 rows shown, it fires; below 7 rows
                                        // flushPending shows new messages anyway.
                                        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15407, new Class[0], Void.TYPE).isSupported && HorBarrageRecyclerView.this.onScreenMessages.size() >= 7 && HorBarrageRecyclerView.this.historyMessages.size() > HorBarrageRecyclerView.this.scrollBaseCount) {
                                            synchronized (this) {
                                                if (HorBarrageRecyclerView.this.callback != null) {
                                                    HorBarrageRecyclerView.this.callback.setMesState(1);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }, 0, 100, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 15399, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            //弹幕的消息的显示
            if (action.equals("BROAD_NEW_DANMU_MODEL")) {
                // A missing extra gives null, and the danmuType read below would then throw.
                NewDanmuSocketModel newDanmuSocketModel = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
                // This shares the view's monitor with flushPending, so their list changes do not
                // interleave.
                synchronized (this) {
                    //最后一条是进场消息时只更新这一条
                    if ((newDanmuSocketModel.danmuType == 1000 || newDanmuSocketModel.danmuType == 2) && !this.onScreenMessages.isEmpty()) {
                        NewDanmuSocketModel item = this.adapter.getItem(this.onScreenMessages.size() - 1);
                        if (item.danmuType == 1000) {
                            item.roomJoinNotify = newDanmuSocketModel.roomJoinNotify;
                            this.adapter.notifyItemChanged(this.onScreenMessages.size() - 1);
                            return;
                        }
                    }
                    if (this.allowNotify) {
                        this.onScreenMessages.add(newDanmuSocketModel);
                    } else {
                        //暂停刷新时先缓存
                        this.pendingMessages.add(newDanmuSocketModel);
                        // At 200 buffered messages the oldest 100 are dropped, so the 200th
                        // arrival leaves 100 waiting.
                        if (this.pendingMessages.size() >= 200) {
                            ArrayList arrayList = new ArrayList();
                            for (int i = 0; i < 100; i++) {
                                arrayList.add(this.pendingMessages.get(i));
                            }
                            this.pendingMessages.removeAll(arrayList);
                        }
                    }
                }
                // History is updated outside the lock, for shown and buffered messages alike; the
                // pause task counts these entries.
                this.historyMessages.add(newDanmuSocketModel);
                // Because this runs after every arrival, each new message shown triggers a full
                // refresh and a scroll to the end.
                flushPending();
            } else if (action.equals("BROAD_SET_ROOM_ID_TO_DANMU") && this.adapter != null) {
                // The int extra defaults to 0 when absent and goes to the adapter's setLayoutMode;
                // this branch is skipped while the adapter is null.
                this.adapter.setLayoutMode(intent.getIntExtra("intent_set_room_id_to_danmu", 0));
            }
        }
    }


    //当用户已经重新回到最低部的时候就将所有的数据都添加到队列当中
    public void flushPending() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15400, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                // The condition reduces to allowNotify or fewer than 7 rows on screen, so a pause
                // never leaves the list nearly empty: while paused with 5 rows, buffered messages
                // are still moved over.
                if (this.allowNotify || (!this.allowNotify && this.onScreenMessages.size() < 7)) {
                    // Pending messages keep their arrival order and go after the current rows; the
                    // trim touches only the screen list, and the buffer is cleared afterwards.
                    this.onScreenMessages.addAll(this.pendingMessages);
                    //对当前的数据进行裁剪，当所有的数据都到达最底部的时候进行滑动
                    trimAndScroll();
                    this.pendingMessages.clear();
                }
            }
        }
    }

    /**
     * Stops the pause task and drops the pool so the next downward drag creates a new one.
     * allowNotify and the lists are left unchanged, and any exception is ignored.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15401, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.threadPool != null) {
                    this.threadPool.shutdown();
                    this.threadPool = null;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Does the same as release and also empties history, so the baseline set at the next drag
     * starts again from a smaller count.
     */
    public void clearHistory() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15402, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.threadPool != null) {
                    this.threadPool.shutdown();
                    this.threadPool = null;
                }
                if (this.historyMessages.size() != 0) {
                    this.historyMessages.clear();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * In this code, this is the only way to turn display back on after a drag; buffered messages
     * appear at the next flushPending, whether it is called directly or triggered by the next
     * arrival.
     */
    public void setAllowNotify(boolean allowNotify) {
        this.allowNotify = allowNotify;
    }

    public void setOnCallBackListener(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Requires initView to have run, because the adapter is null in the layout editor.
     */
    public void setRoomId(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 15403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.adapter.setTextSize(i);
        }
    }
}
