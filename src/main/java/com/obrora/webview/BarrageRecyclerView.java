/*
 * Shows live chat messages in a RecyclerView that is fed by broadcasts. Every message, including
 * system notices built from cached config, is sent as a BROAD_NEW_DANMU_MODEL intent and comes
 * back through onReceive. There it is appended to the shown list, or held in a buffer while
 * updates are paused. A downward drag pauses updates and starts a 100 ms timer, which tells the
 * callback when more messages have arrived since that drag. setAllowNotify turns updates back on.
 * Three lists capped at MAX_MESSAGES share this state: messages backs the adapter,
 * bufferedMessages holds arrivals while paused, and allMessages records every accepted message.
 */
package com.obrora.webview;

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
import com.cydezo.module.stream.adapter.StreamDanmuAdapter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.lib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import la.ixlevel.live.cache.CacheManager;
import com.dalnolia.live.tv.model.AppConfigData;
import com.cydezo.lib.widget.MItemAnimator;
import la.ixlevel.live.widget.SmoothLayoutManager;

public class BarrageRecyclerView extends RecyclerView implements BroadcastListener {
    private static final String TAG = BarrageRecyclerView.class.getSimpleName();
    /**
     * Each of the three lists drops its oldest entry before adding once it holds this many.
     */
    private static final int MAX_MESSAGES = 10000; // 缓冲消息最大数量
    /**
     * While paused, buffered messages are still flushed if fewer than this many are shown, so a
     * nearly empty list keeps filling.
     */
    private static final int MIN_MESSAGES = 10; // 弹幕过多不阻塞最小数量

    private float touchStartY;
    private StreamDanmuAdapter adapter;
    private String roomId;
    private Timer refreshTimer;
    /**
     * Size of allMessages at the latest downward move. The timer compares against it to detect new
     * arrivals.
     */
    int pausedSize;
    private final static int STATE_ONE =1;
    OnBarrageCallback callback;
    ListBroadCastReceiver receiver;
    /**
     * Backing list handed to the adapter. Every change to it is followed by a matching notify
     * call.
     */
    final LinkedList<NewDanmuSocketModel> messages = new LinkedList<>();
    final LinkedList<NewDanmuSocketModel> bufferedMessages = new LinkedList<>();
    /**
     * Accepted messages whether shown or buffered. Only its size is read, against pausedSize.
     */
    final LinkedList<NewDanmuSocketModel> allMessages = new LinkedList<>();
    /**
     * Cleared by a downward drag. Only setAllowNotify sets it back to true.
     */
    boolean allowNotify = true;
    /**
     * 监听到达指定位置接口
     */
    public interface OnBarrageCallback {
        /**
         * 到达底部
         */
        void onScrollToEnd();

        void setMesState(int state);
    }

    public void setOnCallBackListener(OnBarrageCallback callback) {
        this.callback = callback;
    }

    public BarrageRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public BarrageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BarrageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SmoothLayoutManager layoutManager = new SmoothLayoutManager(context);
        setLayoutManager(layoutManager);

        setItemAnimator(new MItemAnimator());
        // Change animations are turned off, so the in-place updates from notifyItemChanged
        // (welcome merge, scrollToLatest) redraw without a crossfade. The instanceof check guards
        // the cast.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }


        adapter = new StreamDanmuAdapter(messages, context);
        setAdapter(adapter);
        // Receivers are registered before system messages are broadcast, so this view is already
        // subscribed to the action those broadcasts use.
        registerReceivers(context);
        loadSystemMessages();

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
                    // 最后一个可见项 大于等于总数量时 ，到达底部
                    if (visibleCount + firstVisible >= totalCount) {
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

    int firstVisible, visibleCount, totalCount;


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    /**
     * 收到弹幕
     *
     * @param model
     */
    public void broadcastDanmu(NewDanmuSocketModel model) {
        // The model goes out as a broadcast rather than straight into the list, so it reaches
        // onReceive here and any other receiver of this action.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastSender.send(intent);
    }

    private void registerReceivers(Context context) {

        receiver = ListBroadCastReceiver.create(context, this);
        receiver.addAction("BROAD_NEW_DANMU_MODEL");
        receiver.addAction("BROAD_CHANGE_ROOM");
        receiver.addAction("BROAD_BARRAGE_FAST_SCROLL");
        receiver.register();
    }

    public void scrollToLatest() {
        adapter.notifyItemChanged(messages.size() - 1);
        smoothScrollToPosition(messages.size() - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            adapter.release();
        }
        // Registration happens only in initView, so after detaching the view stops getting all
        // three actions.
        receiver.unregister();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 加载系统消息
     */
    public void loadSystemMessages() {
        try {
            AppConfigData.Massage massage = CacheManager.getInstance().getMassage();
            if (massage != null) {
                // Copies systemMsg, so the addAll below does not change the cached list. Active
                // messages follow the system ones.
                List systemMsg = massage.systemMsg != null ? new ArrayList(massage.systemMsg) : new ArrayList();
                List<String> activeMsg = massage.activeMsg;
                if (activeMsg != null && activeMsg.size() != 0) {
                    systemMsg.addAll(activeMsg);
                }
                if (systemMsg != null && systemMsg.size() != 0) {
                    for (int i = 0; i < systemMsg.size(); i++) {
                        NewDanmuSocketModel model = new NewDanmuSocketModel();
                        String mMsg = (String) systemMsg.get(i);
                        if (TextUtils.isEmpty(mMsg)) {
                            continue;
                        }
                        // Splits at the first '[', the first ']', the last '[' and the last ']'.
                        // For example, "go[url]abc[/url]ok" yields "go", "abc" and "ok".
                        if (mMsg.contains("[url]")) {
                            model.systemNotify(3, mMsg.substring(0, mMsg.indexOf("[")),
                                    mMsg.substring(mMsg.indexOf("]") + 1, mMsg.lastIndexOf("[")),
                                    mMsg.substring(mMsg.lastIndexOf("]") + 1, mMsg.length())
                            );
                            broadcastDanmu(model);
                        } else {
                            model.systemNotify(3, mMsg);
                            broadcastDanmu(model);
                        }

                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("BROAD_NEW_DANMU_MODEL")) {
            // While DisplayUtil reports blocked, incoming messages are dropped entirely.
            if (!DisplayUtil.isBlocked()) {
                NewDanmuSocketModel newDanmuModel =
                        (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");

                // 不显示多次欢迎语
                if ((newDanmuModel.danmuType == 1000 || newDanmuModel.danmuType == 2) && !messages.isEmpty()) {
                    // A merged notice returns here, before the caps and allMessages, so it is
                    // neither buffered nor counted as a new arrival.
                    NewDanmuSocketModel lastMessage = adapter.getItem(messages.size() - 1);
                    if (lastMessage.danmuType == 1000) {
                        lastMessage.roomJoinNotify = newDanmuModel.roomJoinNotify;
                        adapter.notifyItemChanged(messages.size() - 1);
                        return;
                    }
                }

                if (allowNotify) {
                    // The removal is notified before the insert so adapter positions stay in step.
                    // At 10000 items, index 0 goes and the new item lands at 9999.
                    if (messages.size() >= MAX_MESSAGES) {
                        messages.removeFirst();
                        adapter.notifyItemRemoved(0);
                    }

                    messages.add(newDanmuModel);
                    adapter.notifyItemInserted(messages.size() - 1);
                } else {
                    if (bufferedMessages.size() >= MAX_MESSAGES) {
                        bufferedMessages.removeFirst();
                    }
                    bufferedMessages.add(newDanmuModel);
                }
                if (allMessages.size() >= MAX_MESSAGES) {
                    allMessages.removeFirst();
                }
                allMessages.add(newDanmuModel);
                // Runs after every accepted message. When updates are on, it also moves anything
                // buffered earlier into view and scrolls to the end.
                flushBuffered();
            }
        } else if (action.equals("BROAD_CHANGE_ROOM")) {

            String roomId = intent.getStringExtra("intent_change_room_id");
            // Clears only when the id differs from the current room id.
            if (roomId != null && !roomId.equals(this.roomId)) {
                this.roomId = roomId;
                // allMessages is left intact, so pausedSize comparisons carry on across the room
                // change.
                bufferedMessages.clear();
                messages.clear();
                adapter.notifyDataSetChanged();
                loadSystemMessages();
            }

        } else if (action.equals("BROAD_BARRAGE_FAST_SCROLL")) {

            // Jumps to the last item without animation, unlike scrollToLatest.
            scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares against the Y recorded on ACTION_DOWN. A positive difference means the
                // finger moved down the screen.
                boolean scrollDown = (ev.getY() - touchStartY) > 0;
                if (scrollDown) {
                    allowNotify = false;
                    // This is reset on every downward move event, so arrivals are counted from the
                    // latest one.
                    pausedSize = allMessages.size();
                    // Only one timer is ever created. Later drags reuse it until detach or
                    // clearMessages cancels it.
                    if (refreshTimer == null) {
                        refreshTimer = new Timer();
                        refreshTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer thread only posts, so the list reads and the callback
                                // run on the UI thread.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messages.size() >= MIN_MESSAGES) {
                                            if (allMessages.size() > pausedSize) {
                                                synchronized (this) {
                                                    if (callback != null) {
                                                        callback.setMesState(STATE_ONE);
                                                    }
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
        // The event is always passed on, so pausing never stops the list from scrolling.
        return super.dispatchTouchEvent(ev);
    }

    public void flushBuffered() {
        // Equivalent to allowNotify || messages.size() < MIN_MESSAGES. For example, if the list is
        // paused with 4 shown, the buffer is still flushed.
        if (allowNotify || (!allowNotify && messages.size() < MIN_MESSAGES)) {
            int start = messages.size();
            messages.addAll(bufferedMessages);
            adapter.notifyItemRangeInserted(start, bufferedMessages.size());
            scrollToLatest();
            bufferedMessages.clear();
        }
    }

    /**
     * 清除messsage
     */
    public void clearMessages() {
        try {
            // Stops the paused-arrival polling along with the clear.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            if (allMessages.size() != 0) {
                // Only allMessages is cleared. The shown list and the buffer keep their contents.
                allMessages.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置是否更新
     *
     * @param allowNotify
     */
    public void setAllowNotify(boolean allowNotify) {
        this.allowNotify = allowNotify;
    }
}
