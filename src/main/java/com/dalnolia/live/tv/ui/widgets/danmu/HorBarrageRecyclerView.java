/*
 * Shows a message list that receives messages as local broadcasts and either shows them at once or
 * holds them. While allowNotify is true, new messages go to displayList, the adapter's backing
 * list; while it is false they go to pendingList. flushPending moves pending into displayed, trims
 * it and scrolls to the bottom. A downward drag clears allowNotify and starts a 100 ms timer that
 * signals the callback when messages arrived after the drag began. The caller restores allowNotify
 * with setAllowNotify and stops the timer with stopTimer. At construction, cached config messages
 * are broadcast so they come in through the same path.
 */
package com.dalnolia.live.tv.ui.widgets.danmu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.adapter.DanmuAdapter;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import la.ixlevel.live.cache.CacheManager;
import com.dalnolia.live.tv.model.AppConfigData;
import com.cydezo.lib.widget.MItemAnimator;
import la.ixlevel.live.widget.SmoothLayoutManager;

public class HorBarrageRecyclerView extends RecyclerView implements BroadcastListener {
    private static final String TAG = HorBarrageRecyclerView.class.getSimpleName();
    /**
     * When a list reaches this size, its oldest 100 entries are dropped.
     */
    private static final int MAX_DANMU_COUNT = 200;
    /**
     * With fewer than this many messages shown, held messages are flushed anyway, and the scroll
     * timer does not signal.
     */
    private static final int MIN_DANMU_COUNT = 7;
    private DanmuAdapter danmuAdapter;
    /**
     * Value passed to ScrollCallback.setMesState when newer messages are waiting during a drag.
     */
    private static final int MES_STATE_SCROLLING = 1;
    private ScrollCallback callback;
    private Timer scrollTimer;
    private int firstVisible;
    private int visibleCount;
    private int totalCount;
    private float touchStartY;
    /**
     * 现在显示列表
     */
    final List<NewDanmuSocketModel> displayList = new ArrayList<NewDanmuSocketModel>();
    /**
     * 新过来但现在不显示的列表
     */
    final List<NewDanmuSocketModel> pendingList = new ArrayList<NewDanmuSocketModel>();
    /**
     * 开始向下滑动时historyList大小的快照
     */
    int snapshotSize;
    /**
     * 收到的全部弹幕，stopTimer时清空
     */
    final List<NewDanmuSocketModel> historyList = new ArrayList<NewDanmuSocketModel>();
    /**
     * 是否允许更新列表数据
     */
    volatile boolean allowNotify = true;
    /**
     * Null from onDetachedFromWindow until the next onAttachedToWindow, which is how reattaching
     * knows to register again.
     */
    ListBroadCastReceiver broadcastReceiver;

    public HorBarrageRecyclerView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorBarrageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public HorBarrageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    private void initView(Context mContext) {
        setLayoutManager(new SmoothLayoutManager(mContext));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setItemAnimator(new MItemAnimator());
        // With change animations off, the in-place update of a merged join notice rebinds the row
        // without a crossfade.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) this.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        danmuAdapter = new DanmuAdapter(displayList, mContext);
        setAdapter(danmuAdapter);
        // Registered here and again in onAttachedToWindow, and unregistered in onDetachedFromWindow.
        registerReceiver(mContext);
        // The receiver is registered before the cached messages are broadcast, so this view can
        // take them in through onReceive. The labeled block lets a missing cache entry skip
        // straight to the scroll listener setup.
        cachedMessages:
        try {
            AppConfigData.Massage massage = CacheManager.getInstance().getMassage();
            if (massage == null) {
                break cachedMessages;
            }
            // System messages are copied so that appending the active messages leaves the cached
            // list unchanged.
            List<String> systemMsg = massage.systemMsg != null ? new ArrayList<String>(massage.systemMsg) : new ArrayList<String>();
            List<String> activeMsg = massage.activeMsg;
            if (activeMsg != null && activeMsg.size() != 0) {
                systemMsg.addAll(activeMsg);
            }
            if (systemMsg == null) {
                break cachedMessages;
            }
            if (systemMsg.size() != 0) {
                for (int i = 0; i < systemMsg.size(); i++) {
                    NewDanmuSocketModel model = new NewDanmuSocketModel();
                    String systemNotify = systemMsg.get(i);
                    if (TextUtils.isEmpty(systemNotify)) {
                        continue;
                    }
                    // Text containing [url] is split at the first '[', first ']', last '[' and
                    // last ']', so "A[url]B[/url]C" gives "A", "B" and "C". Any other text becomes
                    // a single-text notice, and both kinds use type 3.
                    if (systemNotify.contains("[url]")) {
                        model.systemNotify(3, systemNotify.substring(0, systemNotify.indexOf("[")),
                                systemNotify.substring(systemNotify.indexOf("]") + 1, systemNotify.lastIndexOf("[")),
                                systemNotify.substring(systemNotify.lastIndexOf("]") + 1, systemNotify.length()));
                        sendDanmuBroadcast(model);
                    } else {
                        model.systemNotify(3, systemNotify);
                        sendDanmuBroadcast(model);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // For example, 5 attached children, first visible at 15 and 20 items gives 20
                    // ≥ 20, so the callback is told the end was reached; errors from the callback
                    // are ignored.
                    if ((visibleCount + firstVisible) >= totalCount) {
                        try {
                            if (callback != null) {
                                callback.onScrollToEnd();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送弹幕广播
     */
    public void sendDanmuBroadcast(NewDanmuSocketModel danmuModel) {
        // The model is sent as a Serializable extra and read back in onReceive with
        // getSerializableExtra.
        Intent mIntent = new Intent("BROAD_NEW_DANMU_MODEL");
        mIntent.putExtra("intent_new_danmu_model", danmuModel);
        BroadcastSender.send(mIntent);
    }

    private void registerReceiver(Context mContext) {
        broadcastReceiver = ListBroadCastReceiver.create(mContext, this);
        broadcastReceiver.addAction("BROAD_NEW_DANMU_MODEL");
        broadcastReceiver.addAction("BROAD_SET_ROOM_ID_TO_DANMU");
        broadcastReceiver.register();
    }

    /**
     * At 200 or more items, the oldest 100 are removed (205 leaves 105). Either way the whole
     * list is notified and then scrolls to the end.
     */
    private void trimAndScroll() {
        if (displayList.size() >= MAX_DANMU_COUNT) {
            List<NewDanmuSocketModel> needRemove = new ArrayList<NewDanmuSocketModel>();
            for (int i = 0; i < 100; i++) {
                NewDanmuSocketModel danmuModel = displayList.get(i);
                needRemove.add(danmuModel);
            }
            displayList.removeAll(needRemove);
        }
        danmuAdapter.notifyDataSetChanged();
        smoothScrollToPosition(displayList.size() - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (danmuAdapter != null) {
            danmuAdapter.release();
        }
        broadcastReceiver.unregister();
        broadcastReceiver = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (broadcastReceiver == null && !isInEditMode()) {
            registerReceiver(getContext());
        }
    }

    public interface ScrollCallback {
        void onScrollToEnd();

        void setMesState(int state);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN has no break, so it records the start point and then runs the move check,
        // which sees zero movement and does nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved down from where it first touched. Each
                // such move holds new messages and resets the snapshot to the current history
                // size. The timer is created once and not again until stopTimer clears it.
                if (ev.getY() - touchStartY > 0) {
                    allowNotify = false;
                    snapshotSize = historyList.size();
                    if (scrollTimer == null) {
                        scrollTimer = new Timer();
                        scrollTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Every 100 ms on the main thread, once at least 7
                                        // messages are shown and more have arrived since the
                                        // snapshot, the callback gets state 1. The timer keeps
                                        // running after the finger lifts.
                                        if (displayList.size() >= MIN_DANMU_COUNT && historyList.size() > snapshotSize) {
                                            synchronized (this) {
                                                if (callback != null) {
                                                    callback.setMesState(MES_STATE_SCROLLING);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 0, 100);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("BROAD_NEW_DANMU_MODEL")) {
            NewDanmuSocketModel newDanmuModel = (NewDanmuSocketModel) intent
                    .getSerializableExtra("intent_new_danmu_model");
            synchronized (this) {
                // A type 1000 or type 2 message arriving after a trailing type 1000 row is merged
                // into it. Only roomJoinNotify is replaced and just that row is rebound, and the
                // return skips historyList and the flush.
                if ((newDanmuModel.danmuType == 1000 || newDanmuModel.danmuType == 2)
                        && !displayList.isEmpty()) {
                    NewDanmuSocketModel danmuModel = danmuAdapter.getItem(displayList.size() - 1);

                    if (danmuModel.danmuType == 1000) {
                        danmuModel.roomJoinNotify = newDanmuModel.roomJoinNotify;
                        danmuAdapter.notifyItemChanged(displayList.size() - 1);
                        return;
                    }
                }
                if (allowNotify) {
                    displayList.add(newDanmuModel);
                } else {
                    pendingList.add(newDanmuModel);
                    // Held messages are bounded the same way as shown ones: at 200, the oldest 100
                    // are removed.
                    if (pendingList.size() >= MAX_DANMU_COUNT) {
                        List<NewDanmuSocketModel> needRemove = new ArrayList<NewDanmuSocketModel>();
                        for (int i = 0; i < 100; i++) {
                            NewDanmuSocketModel danmuModel = pendingList.get(i);
                            needRemove.add(danmuModel);
                        }
                        pendingList.removeAll(needRemove);
                    }
                }
            }
            // Messages are counted even while they are held, which is what lets the timer see new
            // arrivals.
            historyList.add(newDanmuModel);
            // While notifications are allowed, this causes a full refresh and scroll for each
            // message. While they are held, it only shows pending items when fewer than 7 are
            // displayed.
            flushPending();
        } else if (action.equals("BROAD_SET_ROOM_ID_TO_DANMU")) {
            if (danmuAdapter != null) {
                int roomId = intent.getIntExtra("intent_set_room_id_to_danmu", 0);
                danmuAdapter.setDanmuRoomId(roomId);
            }
        }
    }

    /**
     * 刷新数据容器，展示pendingList的数据
     */
    public void flushPending() {
        synchronized (this) {
            // The condition reduces to allowNotify or fewer than 7 shown. Example: while holding,
            // with 3 shown and 10 pending, all 10 move over. With 7 shown they stay pending until
            // notifications are allowed and another message arrives.
            if (allowNotify || (!allowNotify && displayList.size() < MIN_DANMU_COUNT)) {
                displayList.addAll(pendingList);
                trimAndScroll();
                pendingList.clear();
            }
        }
    }

    public void stopTimer() {
        try {
            // Setting the timer to null lets the next downward drag start a fresh one, and
            // clearing history restarts the arrival count.
            if (scrollTimer != null) {
                scrollTimer.cancel();
                scrollTimer = null;
            }
            if (historyList.size() != 0) {
                historyList.clear();
            }
        } catch (Exception e) {
        }
    }

    public void setAllowNotify(boolean allowNotify) {
        // This does not flush; held messages appear when the next message is received.
        this.allowNotify = allowNotify;
    }

    public void setOnCallBackListener(ScrollCallback callback) {
        this.callback = callback;
    }

    public void setRoomId(int roomId) {
        danmuAdapter.setRoomId(roomId);
    }
}
