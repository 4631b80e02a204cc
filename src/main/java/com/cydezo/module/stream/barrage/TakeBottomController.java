/*
 * Runs the chat message list of a live room. On creation it sets up the list and registers itself
 * with the socket controller under the room uid, so its annotated onMessage overloads receive room
 * notifications; each overload filters its message, wraps it as a list item and scrolls to the
 * newest entry unless the user touched the list within the last five seconds. shrink and expand
 * switch the list between two sizes, and release must be called to unregister and reset the join
 * state.
 */
package com.cydezo.module.stream.barrage;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.model.AppConfigData;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.MItemAnimator;
import la.ixlevel.live.widget.SmoothLayoutManager;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.FollowedNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.model.ProtocolUtil;

import tv.fennevel.arch.BaseViewModel;

public class TakeBottomController {
    private static final String LOG_TAG = "TakeBottomController";
    private final NewRoomInfoModel roomInfo;
    private RecyclerView recyclerView;
    private LiveMessageAdapter adapter;
    private TextView closeBigText;
    private final View rootView;
    /**
     * Set by the first RoomJoinResp so the configured system notices are added once; release
     * clears it so a later join adds them again.
     */
    private boolean joined;
    private final BaseViewModel viewModel;
    /**
     * Receives every chat notification and decides which like notifications are shown.
     */
    private ChatZanRegulator danmuFilter = new ChatZanRegulator();

    /**
     * Set by any touch on the list; while true, scrollToBottom does nothing.
     */
    private boolean touching;
    /**
     * One shared instance, so removeCallbacks2 can cancel whichever reset is still pending before
     * a new one is posted.
     */
    private Runnable resumeScrollTask = new ScrollResetTask(this);


    private TakeBottomController(View view, FragmentActivity activity, NewRoomInfoModel roomInfo) {
        this.viewModel = BaseViewModel.get(activity);
        this.roomInfo = roomInfo;
        this.rootView = view;
        // Looked up before initViews, which configures this view.
        recyclerView = (RecyclerView) view.findViewById(R.id.live_recyclerview_message);
        initViews(roomInfo);
    }

    public static TakeBottomController create(View view, FragmentActivity activity, NewRoomInfoModel roomInfo) {
        return new TakeBottomController(view, activity, roomInfo);
    }

    private void initViews(NewRoomInfoModel roomInfo) {
        adapter = new LiveMessageAdapter(rootView.getContext());
        recyclerView.setItemAnimator(new MItemAnimator());
        // The reverse flag is passed as true, and scrollToBottom targets position 0 under this
        // ordering.
        recyclerView.setLayoutManager(new SmoothLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, true));
        recyclerView.setAdapter(adapter);
        closeBigText = (TextView) rootView.findViewById(R.id.tv_close_big_text);
        // Registration keyed by the room uid; release undoes it, so skipping release keeps this
        // controller receiving messages.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomInfo.uid);
        closeBigText.setOnClickListener(new CloseClickListener(this));
        recyclerView.setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * Compact mode: 275×118 dp list with text size 15, close text hidden and the panel shown;
     * expand does the reverse.
     */
    final void shrink(View view) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = DensityUtilsAliases.dp2px(BaseApplication.getContext(), 118f);
        layoutParams.width = DensityUtilsAliases.dp2px(BaseApplication.getContext(), 275f);
        recyclerView.setLayoutParams(layoutParams);

        adapter.setMessageTextSize(15);
        closeBigText.setVisibility(View.GONE);
        rootView.findViewById(R.id.live_layout_panel).setVisibility(View.VISIBLE);
    }

    final boolean handleTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Set on every event, not only on press, so moving a finger keeps auto-scroll paused.
        touching = true;
        ThreadUtils.removeCallbacks2(resumeScrollTask);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Any earlier pending task was removed above, so the flag clears five seconds after
            // the last release.
            ThreadUtils.postDelayed2(resumeScrollTask, 5000L); // 5秒后继续滚动
        }
        // Returning false leaves the event to the list's own scrolling.
        return false;
    }

    final void clearTouching() {
        touching = false;
    }

    private void scrollToBottom() {
        // Example: release at 0 s, a new message at 3 s does not scroll; after the reset runs at 5
        // s, the next message does.
        if (touching) return;
        recyclerView.smoothScrollToPosition(0);
    }

    public void addDisposable(Disposable disposable) {
        // Disposables handed to the activity's view model, so they follow its lifetime rather than
        // this controller's.
        viewModel.add(disposable);
    }

    public void release() {
        // Guarded because release may run before the adapter exists.
        if (adapter != null)
            adapter.releaseSpans();
        joined = false;
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(ManagerNotify msg) {
        // Only status 2 adds a line; any other status is ignored.
        if (msg.status == 2) {
            adapter.addMessage(new LiveMessageAdapter.MessageItem("直播消息: " + msg.user.nickname + "已被禁言"));
            scrollToBottom();
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        // Later join responses are ignored until release resets the flag.
        if (joined) return;
        joined = true;
        AppConfigData.Massage massage = RoomAppConfig.forRoom(roomInfo).getAnchorMessage();
        if (massage != null && massage.systemMsg != null) {
            // Without a scheduler the notices are added one by one on the calling thread; an error
            // goes to ErrorConsumer and is dropped.
            Observable.fromIterable(massage.systemMsg)
                    .subscribe(new SystemNoticeConsumer(this), ErrorConsumer.INSTANCE);
        }
    }

    /**
     * Called by SystemNoticeConsumer for each configured notice string.
     */
    final void addSystemText(String s) throws Exception {
        adapter.addMessage(new LiveMessageAdapter.MessageItem(s));
        scrollToBottom();
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify notify) {
        // Every chat notification, system ones included, goes through the filter first so its
        // state sees all traffic.
        danmuFilter.dispatchChatNotify(notify);
        // A system notice both opens a confirm dialog and adds its text as a plain list line.
        if (isSystemNotify(notify)) {
            AwesomeDialog.newConfirmBuilder(rootView.getContext())
                    .setTitle("系统通知")
                    .setMessage(notify.txt)
                    .build().show();
            adapter.addMessage(new LiveMessageAdapter.MessageItem(notify.txt));
        } else {
            // The second argument marks the item for noble styling: true only for type 2 senders
            // that ProtocolUtil allows.
            if (notify.type == 2 && canShowNobleDanmu(notify.user.nobleInfo)) {
                adapter.addMessage(new LiveMessageAdapter.MessageItem(notify, true));
            } else {
                adapter.addMessage(new LiveMessageAdapter.MessageItem(notify, false));
            }
        }
        scrollToBottom();
    }

    private boolean canShowNobleDanmu(NoblemanExt noblemanExt) {
        return ProtocolUtil.canUseNobleDanmu(noblemanExt);
    }

    public void onRedPacketSent(CashPacketSend packetSend) {
        // A packet without retention data adds nothing.
        if (packetSend.retetionAttr == null) {
            return;
        }
        // Added only when the id is not yet cached and the current time equals the start time,
        // e.g. nowTime 100 and startTime 100 adds it, 105 and 100 does not.
        if (!RedPacketCache.getInstance().idList.contains(packetSend.id) && packetSend.retetionAttr.nowTime.equals(packetSend.retetionAttr.startTime)) {
            LiveMessageAdapter.MessageItem item = new LiveMessageAdapter.MessageItem(packetSend.nickname, String.valueOf(packetSend.level), "发送了一个红包", 1);
            adapter.addMessage(item);
            scrollToBottom();
        }
    }

    public void onRedPacketCode(CashPacketSend packetSend) {
        // No filtering here; the last argument 2 sets this item apart from the sent-packet item
        // built with 1.
        LiveMessageAdapter.MessageItem item = new LiveMessageAdapter.MessageItem(packetSend.nickname, String.valueOf(packetSend.level), packetSend.code, 2);
        adapter.addMessage(item);
        scrollToBottom();
    }


    @CallHandlerMethod
    public void onMessage(ZanNotify notify) {
        // Only the first value of the filter's result is used; false drops the message after
        // logging.
        if (!danmuFilter.checkZanNotify(notify).first) {
            Logger.log(LOG_TAG, (Object) ", [onMessage] should NOT show the zan message ...");
            return;
        }
        Logger.log(LOG_TAG, (Object) ", [onMessage] may show the zan message ...");
        adapter.addMessage(new LiveMessageAdapter.MessageItem(notify));
        scrollToBottom();
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify giftNotify) {
        addGiftMessage(giftNotify);
    }

    public void addGiftMessage(GiftNotify giftNotify) {
        adapter.addMessage(new LiveMessageAdapter.MessageItem(giftNotify));
        scrollToBottom();
    }

    @CallHandlerMethod
    public void onMessage(UserLevelUpNotify userLevelUpNotify) {
        // Notifications that ProtocolUtil does not count as a level-up add nothing.
        if (!ProtocolUtil.isLevelUp(userLevelUpNotify)) {
            return;
        }
        adapter.addMessage(new LiveMessageAdapter.MessageItem(userLevelUpNotify));
        scrollToBottom();
    }


    @CallHandlerMethod
    public void onMessage(RoomJoinNotify joinNotify) {
        // Joins that ProtocolUtil marks as noble are left out of this list.
        if (isNobleJoin(joinNotify)) {
            return;
        }
        adapter.addMessage(new LiveMessageAdapter.MessageItem(joinNotify));
        scrollToBottom();
    }

    public boolean isNobleJoin(RoomJoinNotify joinNotify) {
        return ProtocolUtil.isNoble(joinNotify);
    }

    @CallHandlerMethod
    public void onMessage(NoblemanConferNotifyNew ncnn) {
        // The item is shown only when owid matches this room's uid and the noble data is present;
        // with no room info the uid compared against is 0, so an owid of 1001 only passes when
        // roomInfo.uid is 1001.
        if (ncnn.owid == null || ncnn.owid != (roomInfo != null ? roomInfo.uid : 0) || ncnn.nobleman == null || ncnn.nobleman.nobleInfo == null) {
            return;
        }
        adapter.addMessage(new LiveMessageAdapter.MessageItem(ncnn));
        scrollToBottom();
    }

    @CallHandlerMethod
    public void onMessage(SharedNotify notify) {
        adapter.addMessage(new LiveMessageAdapter.MessageItem(notify));
        scrollToBottom();
    }

    @CallHandlerMethod
    public void onMessage(FollowedNotify notify) {
        // Reads notify.user with no null check, both for the nickname and as the item's user.
        adapter.addMessage(LiveMessageAdapter.MessageItem.createNoticeItem(notify.user.nickname + "关注了主播", notify.user));
        scrollToBottom();
    }

    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify notify) {
        // A null or empty ext skips the message.
        if (notify.ext == null || notify.ext.isEmpty()) {
            return;
        }
        adapter.addMessage(new LiveMessageAdapter.MessageItem(notify));
        scrollToBottom();
    }

    // bit 0x4 of the sender's status marks a system notice
    private boolean isSystemNotify(ChatNotify chatNotify) {
        // False when the notification, its user or the status is null; status 6 has bit 0x4 set
        // and counts, status 3 does not.
        return chatNotify != null && chatNotify.user != null && chatNotify.user.status != null && (chatNotify.user.status & 0x4) > 0;
    }

    public void hide() {
        // Hides only the root view; the handler stays registered and messages keep arriving.
        rootView.setVisibility(View.GONE);
    }

    /**
     * Large mode: 325×172 dp list with the caller's text size, panel hidden and close text shown
     * so a click on it calls shrink.
     */
    public void expand(int textSize) {
        adapter.setMessageTextSize(textSize);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = DensityUtilsAliases.dp2px(BaseApplication.getContext(), 172f);
        layoutParams.width = DensityUtilsAliases.dp2px(BaseApplication.getContext(), 325f);

        recyclerView.setLayoutParams(layoutParams);
        rootView.findViewById(R.id.live_layout_panel).setVisibility(View.GONE);
        closeBigText.setVisibility(View.VISIBLE);
    }

    /**
     * Receives errors from the system-notice stream; its empty body drops them.
     */
    static final void ignoreError(Throwable t) throws Exception {
        // ignored
    }
}
