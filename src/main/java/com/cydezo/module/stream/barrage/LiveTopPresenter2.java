/*
 * Runs the top bar of a live room: the anchor's avatar, name, starlight count, noble count, a
 * scrolling title and a horizontal list of online users. setup registers the presenter for socket
 * messages and starts a polling loop that reloads page 1 of the user list every 10 seconds,
 * skipping the load while the list is touched or after teardown; scrolling right to the end
 * fetches further pages. Join notifications and page-1 refreshes place users at a position ranked
 * by exp and uid, and link broadcasts add or remove one extra avatar. onInit tears this down by
 * unregistering the presenter and removing pending callbacks.
 */
package com.cydezo.module.stream.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.dalnolia.live.tv.model.NobleBean;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.LinearLayoutManagerWraper;
import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.UserRankAdapter;
import com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBinding;
import com.cydezo.module.stream.databinding.LiveTopBinding;
import com.cydezo.module.stream.noble.NoblePopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.util.ThreadHelper;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 直播间顶部信息栏
 */
public class LiveTopPresenter2 extends BaseBindingPresenter<LiveTopBinding> {
    /**
     * Log tag passed to Logger by the loading, join and setup paths.
     */
    static final String TAG = "LiveTopController";

    /**
     * Forwarded to NoblePopup and to the rank page as its push flag.
     */
    private boolean pushMode;
    /**
     * Zero until setup copies model.uid here; compared with the current user id to tell whether
     * the viewer owns the room.
     */
    private int roomId;
    private NewRoomInfoModel roomInfo;
    private User anchorUser;
    private UserRankAdapter rankAdapter;

    /**
     * Scroll bookkeeping for load-more; page holds the last page number requested.
     */
    private int firstVisible;
    private int visibleCount;
    private int totalCount;
    private int page;

    private String honorName;

    private NoblePopup noblePopup;
    /**
     * Groups thousands, so a starlight of 1234567 is shown as "1,234,567".
     */
    private DecimalFormat numberFormat = new DecimalFormat(",###");

    /**
     * Set on ACTION_DOWN and cleared only by resetRunnable, 8 s after the finger lifts; while set,
     * polling skips loads and joins do not jump the list back to the front.
     */
    private boolean touching = false;
    /**
     * Set by onInit; makes loadUsersRunnable skip loading.
     */
    private boolean destroyed = false;

    /**
     * Non-null while the single link avatar is shown in usersLayout.
     */
    private ItemLiveAvatarLianmaiBinding linkAvatarBinding;

    /**
     * Sent to the rank page as its user-status extra.
     */
    private long pendingValue = 0;

    public LiveTopPresenter2(FragmentActivity activity, LiveTopBinding binding, boolean pushMode) {
        super(activity, binding);
        this.pushMode = pushMode;
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public void onBindView(View root) {
        // The adapter exists only from here on, which is why the join handler and loadUsers check
        // rankAdapter for null.
        rankAdapter = new UserRankAdapter(getRoomId());
        LinearLayoutManager layoutManager = new LinearLayoutManagerWraper(root.getContext(), LinearLayoutManager.HORIZONTAL, false);

        binding.usersRecyclerView.setLayoutManager(layoutManager);
        // Load-more fires on rightward scrolls once the last visible index reaches the item count;
        // for example 5 children, first visible 15 and 20 items gives 20 >= 20, so the next page
        // is requested unless noMore is set.
        binding.usersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (dx > 0) {//向右滚动  应该做加载更多处理
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisible = layoutManager.findFirstVisibleItemPosition();
                    if ((visibleCount + firstVisible) >= totalCount && !noMore) {
                        loadMoreUsers();
                    }
                }
            }
        });
        binding.usersRecyclerView.setAdapter(rankAdapter);
        // The listener's handler returns false, so the RecyclerView still receives and scrolls
        // with every touch.
        binding.usersRecyclerView.setOnTouchListener(new PanelTouchListener(this));
    }

    /**
     * Tracks touch state only and never consumes the event; each lift restarts the 8 s reset
     * countdown, because scheduleReset removes any pending reset first.
     */
    final boolean onPanelTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scheduleReset();
        }

        return false;
    }

    /**
     * The popup is built once, from the first roomInfo passed in; later calls reuse it and only
     * refresh its data.
     */
    public void openNoblePopup(NewRoomInfoModel roomInfo) {
        if (noblePopup == null) {
            noblePopup = new NoblePopup(activity, getRootView(), pushMode, roomInfo);
        }
        // The success callback of loadNobleInfo writes into noblePopup, so the popup must exist
        // before that response arrives.
        loadNobleInfo();
    }

    public void loadNobleInfo() {
        // Fetches the noble rank on the main thread; on success the header shows the amount and
        // the popup receives both the count and the list.
        ApiFactory.create(LiveApi.class).getNobleRank(getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<NobleBean>>(BaseViewModel.get(activity)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NobleBean> response) {
                        NobleBean data = response.data;
                        if (data != null) {
                            runOnMainThread(() -> setNobleTitle(data));
                            noblePopup.setNobleCount(data.amount);
                            noblePopup.setNobles(data.list);
                        }
                    }

                    private void setNobleTitle(NobleBean data) {
                        binding.moreText.setText("贵族(" + data.amount + ")");
                    }
                });
    }

    /**
     * Noble list pushed over the socket. The last accepted timestamp is kept in preferences, so a
     * message older than it is dropped and an equal one is applied: with 100 stored, ts 99 is
     * ignored and ts 100 updates the count and list.
     */
    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nlnn) {
        if (nlnn != null) {
            int lastNobleTimesTamp = PreferenceHelper.get("Constant").getInt("noble_soctet_ts");
            if (nlnn.ts >= lastNobleTimesTamp) {
                PreferenceHelper.get("Constant").put("noble_soctet_ts", nlnn.ts);
                updateNobleCount(nlnn);

                List<NobleBean.ListBean> newList = new ArrayList<>();
                Integer noblemanCountNew = nlnn.noblemanCountNew;//最新貴族人數
                List<la.ixlevel.live.proto.gateway.User> noblemanList = nlnn.noblemanList;//最新貴族列表
                newList.clear();
                // Converts each proto user into a NobleBean.ListBean for the popup.
                for (int i = 0; i < noblemanList.size(); i++) {
                    NobleBean.ListBean replaceNoble = new NobleBean.ListBean();
                    replaceNoble.setDataIntoModel(noblemanList.get(i));
                    newList.add(replaceNoble);
                }
                updateNobles(newList, noblemanCountNew);
            }
        }
    }

    /**
     * Does nothing until openNoblePopup has created the popup.
     */
    private void updateNobles(List<NobleBean.ListBean> list, Integer noblemanCountNew) {
        if (noblePopup != null) {
            noblePopup.setNobles(list);
            noblePopup.setNobleCount(noblemanCountNew);//最新貴族人數
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateNobleCount(NobleListNotifyNew nlnn) {
        // A null count leaves the header text as it was.
        if (nlnn.noblemanCountNew != null) {//更新主播資訊的貴族人數
            int count = nlnn.noblemanCountNew;
            binding.moreText.setText(String.format("贵族(%d)", count));
        }
        if (noblePopup != null) {//更新最新贵族页面底部贵族数量
            noblePopup.setNobleCount(nlnn.noblemanCountNew);
        }
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public View getPointLayout() {
        return binding.pointLayout;
    }

    public void postDanmuStyle() {
        if (roomInfo != null) {
            EventBus.getDefault().post(new DanmuStyleEvent(roomInfo.user));
        }
    }

    public void showShareButton() {
        binding.shareButton.setVisibility(View.VISIBLE);
    }

    public void showCloseButton() {
        binding.closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * 邀请
     */
    public void showInviteDialog() {
        // The dialog is built on the share button's context.
        Context c = binding.shareButton.getContext();
        if (c == null) {
            return;
        }

        BottomDialog dialog = new BottomDialog(c, R.layout.include_dialog_invite, R.style.BottomViewThemeDark);
        // One listener serves all three icons; onInviteClick dismisses the dialog for any of them,
        // and only the image_kl icon goes on to openKlInvite.
        BottomDialogClickListener listener = new BottomDialogClickListener(this, dialog);

        View content = dialog.getContentView();
        content.findViewById(R.id.image_kl).setOnClickListener(listener);
        content.findViewById(R.id.image_qq).setOnClickListener(listener);
        content.findViewById(R.id.image_wechat).setOnClickListener(listener);

        dialog.show();
    }

    final void onInviteClick(BottomDialog dialog, View btn) {
        dialog.dismiss();
        if (btn.getId() == R.id.image_kl) {
            openKlInvite();
        }
    }

    private void openKlInvite() {
    }

    /**
     * Only one link avatar can exist: while one is shown further calls return at once. The view
     * goes in at child index 2 of usersLayout, so that layout needs at least two children, and the
     * user is marked selected in the ranking adapter.
     */
    private void showLinkUser(User user) {
        if (linkAvatarBinding != null) return;

        linkAvatarBinding = ItemLiveAvatarLianmaiBinding.inflate(LayoutInflater.from(activity), binding.usersLayout, false);
        linkAvatarBinding.setUser(user);
        ImageLoaders.loadCircle(user.getSmallPortraitUri(), R.drawable.img_default_avatar, linkAvatarBinding.avatar);

        binding.usersLayout.addView(linkAvatarBinding.getRoot(), 2);//新增连麦索引
        rankAdapter.setSelectedUser(user);
        linkAvatarBinding.getRoot().setOnClickListener(new UserClickListener(user));
    }

    /**
     * Posts a DanmuStyleEvent carrying the tapped user.
     */
    static final void onUserClick(User user, View v) {
        EventBus.getDefault().post(new DanmuStyleEvent(user));
    }

    /**
     * The argument is not consulted: whatever link avatar is shown is removed and the adapter's
     * selection is cleared.
     */
    private void hideLinkUser(User user) {
        if (linkAvatarBinding == null) return;

        binding.usersLayout.removeView(linkAvatarBinding.getRoot());
        rankAdapter.setSelectedUser((User) null);
        linkAvatarBinding = null;
    }

    /**
     * Status 1 shows the linkers and any other status hides them; since showLinkUser keeps a
     * single avatar, only the first linker in a broadcast is shown.
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        // 排行榜隐藏连麦用户
        if (linkBroadcast.linkers != null && !linkBroadcast.linkers.isEmpty()) {
            for (la.ixlevel.live.proto.gateway.User linker : linkBroadcast.linkers) {
                if (linkBroadcast.status == 1) {
                    showLinkUser(UrlHelper.fromProtoUser(linker));
                } else {
                    hideLinkUser(UrlHelper.fromProtoUser(linker));
                }
            }
        }
    }

    /**
     * 入场消息通知处理
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify joinNotify) {
        // Before onBindView there is no adapter, so the notification is dropped.
        if (rankAdapter == null) return;

        // The join is skipped only when the viewer owns the room and the joiner is the viewer;
        // every other join is ranked into the list.
        boolean isRoomOwner = (roomId == UserInfoCache.getUserId());
        boolean isSelf = joinNotify.user.uid == UserInfoCache.getUserId();

        if (isRoomOwner && isSelf) {
            //  主播自身登陆不做处理
            return;
        }

        // hasLimit true restricts placement to the top 20 positions.
        onJoinNotify(UrlHelper.fromProtoUser(joinNotify.user), true);

    }

    /**
     * Ranks the user against the current list and hands that index to the adapter's moveUser, then
     * returns to the front unless the user is touching the list.
     */
    private void onJoinNotify(User user, boolean hasLimit) {
        List<User> users = rankAdapter.getUsers();
        if (users == null) {
            users = Collections.emptyList();
        }

        int targetIndex = rankOf(user, users);
        Logger.log(TAG, (Object) ("onJoinNotify enter rank = " + targetIndex));

        // With a limit, 30 listed users all above the newcomer give rank 30 > 20, so the join is
        // ignored; page-1 refreshes pass false, so their users are placed whatever their rank.
        if (!hasLimit || targetIndex <= 20) {
            rankAdapter.moveUser(targetIndex, user);

            if (!touching) {
                binding.usersRecyclerView.scrollToPosition(0);
            }
        }
    }

    private void scheduleReset() {
        if (binding == null) {
            return;
        }
        binding.usersRecyclerView.removeCallbacks(resetRunnable);
        binding.usersRecyclerView.postDelayed(resetRunnable, 8000);
    }

    /**
     * After touching ends: back to the front, page and noMore reset, the adapter trimmed, touching
     * cleared, then an immediate poll.
     */
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }
            binding.usersRecyclerView.scrollToPosition(0);
            binding.usersRecyclerView.removeCallbacks(resetRunnable);

            page = 1;
            noMore = false;
            rankAdapter.trimToLimit();
            touching = false;

            // Running the poll here also re-arms its 10 s repost.
            loadUsersRunnable.run();
        }
    };

    /**
     * 加载在线玩家
     */
    private Runnable loadUsersRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log(TAG, (Object) "loadLiveUsers runnable");

            // Cancelling before reposting keeps one pending copy of the loop; the repost comes
            // before the touching/destroyed check, so skipped rounds still keep the loop alive.
            ThreadHelper.cancelMainThread(this);
            ThreadHelper.runOnMainThreadDelayed(this, 10000);
            if (touching || destroyed) {
                return;
            }

            loadLiveUsers();
        }
    };

    /**
     * Title passes left. Round 3 scrolls the text out from where it sits, rounds 2 and 1 cross it
     * fully from the right edge, round 0 slides it back in to rest, and at -1 the text is reset to
     * a 56 dp ellipsized label.
     */
    private int scrollRound = 3;
    /**
     * Posted by adjustTitleWidth 2 s after it finds the title wider than 56 dp.
     */
    private Runnable widthCheckTask = new TitleScrollTask(this);

    /**
     * Created on the first pass and cleared when the sequence ends.
     */
    private LinearInterpolator interpolator;

    /**
     * Chains the passes: each end starts the next pass and decrements the counter until it goes
     * below zero.
     */
    private AnimatorListenerAdapter scrollAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (scrollRound >= 0) {
                animateTitle();
                scrollRound--;
            } else {
                binding.titleText.setTranslationX(0);
                binding.titleText.setWidth(DensityUtilsAliases.dpToPx(56.0F));
                binding.titleText.setEllipsize(TextUtils.TruncateAt.END);

                interpolator = null;
            }
        }
    };

    /**
     * Starts the sequence with round 3, then counts down to round 2.
     */
    final void scrollStep() {
        animateTitle();
        scrollRound--;
    }

    private void animateTitle() {
        if (binding.titleText == null) {
            return;
        }
        if (binding.scrollViewTitle == null) {
            return;
        }

        // Only the first pass starts where the text currently sits; later ones start just past the
        // container's right edge.
        if (scrollRound != 3) {
            binding.titleText.setTranslationX(binding.scrollViewTitle.getWidth());
        }
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }

        int endX = 0;
        int duration = 0;
        // Duration is 30 ms per dp travelled. For a 200 dp title in a 56 dp container: round 3
        // takes 6000 ms, rounds 2 and 1 take 256 × 30 = 7680 ms, and round 0 takes 1680 ms.
        if (scrollRound == 0) {
            endX = 0;
            duration = DensityUtilsAliases.pxToDp(binding.scrollViewTitle.getWidth()) * 30;
        } else {
            endX = binding.titleText.getWidth();
            if (scrollRound == 3) {
                duration = DensityUtilsAliases.pxToDp(binding.titleText.getWidth()) * 30;
            } else {
                duration = DensityUtilsAliases.pxToDp(binding.titleText.getWidth() + binding.scrollViewTitle.getWidth()) * 30;
            }
        }
        // The listener is attached to the view's property animator, so onAnimationEnd fires once
        // per pass.
        binding.titleText.animate().setListener(scrollAnimatorListener)
                .setInterpolator(interpolator)
                .translationX(-endX)
                .setDuration(duration)
                .start();
    }

    /**
     * The lock makes the check and the set of loading one step, so only one page request is in
     * flight; this path restarts at page 1.
     */
    private void loadLiveUsers() {
        Logger.log(TAG, (Object) "loadLiveUsers");
        synchronized (this) {
            if (loading) {
                return;
            }

            loading = true;
        }
        page = 1;//在線榜單接口page從1開始

        loadUsers(getRoomId(), page);
    }

    /**
     * page is incremented only once a request is actually started, so a rejected call leaves it
     * unchanged.
     */
    private void loadMoreUsers() {
        synchronized (this) {
            if (loading) {
                return;
            }

            loading = true;
        }

        page++;
        loadUsers(getRoomId(), page);
    }

    /**
     * Set under the lock by the two load methods and cleared in the response callbacks.
     */
    protected boolean loading = false;
    /**
     * Set when a page comes back short and cleared only by resetRunnable.
     */
    protected boolean noMore = false;

    /**
     * The page used in onSuccess is this parameter, not the field, so a response is applied to the
     * page it was requested for. A page shorter than 20 entries marks the end of the list. loading
     * is cleared on failure and on every success response.
     */
    public void loadUsers(int roomId, int page) {
        ApiFactory.create(LiveApi.class).getMembersPage(roomId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {
                        if (rankAdapter == null) return;// 还没绘制完成

                        loading = false;
                        if (response.data != null) {
                            List<User> onlines = response.data.list;
                            if (onlines == null) return;
                            applyUsers(onlines, page);
                            // A full page of 20 may have more after it; 19 entries mark the end,
                            // so load-more stops.
                            if (onlines.size() < 20) {
                                noMore = true;
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        loading = false;
                    }
                });
    }

    /**
     * Pages after the first are appended. Page 1 replaces the list when the adapter is empty or
     * not loaded yet. Otherwise it is merged: users absent from the new page are removed and each
     * returned user is re-ranked with no limit. Page numbers below 1 change nothing.
     */
    private void applyUsers(List<User> onlines, int page) {
        if (page > 1) {
            rankAdapter.appendUsers(onlines);
        } else if (page == 1) {
            List<User> users = rankAdapter.getUsers();
            if (!rankAdapter.isLoaded() || users == null || users.isEmpty()) {
                rankAdapter.setUsers(onlines);
            } else {
                // Iterates over a copy, because removeUser changes the adapter's list during the
                // loop.
                ArrayList<User> usersToRemove = new ArrayList<>(users);
                for (User user : usersToRemove) {
                    if (!onlines.contains(user)) {
                        rankAdapter.removeUser(user);
                    }
                }

                for (int i = 0; i < onlines.size(); i++) {
                    User user = onlines.get(i);
                    onJoinNotify(user, false);
                }
            }
        }

    }

    /**
     * Returns the index of the first user with lower exp, or the list size if there is none; empty
     * or null gives 0. For exp [500, 300, 300, 100], a user with exp 400 gets 1. A user with exp
     * 300 and uid 7 meets uid 9 at index 1 and gets 2, since the smaller uid goes after; with uid
     * 11 it gets 1.
     */
    private int rankOf(User user, List<User> users) {
        if (users == null || users.isEmpty()) {
            return 0;
        }

        int rank = users.size();
        for (int i = 0; i < users.size(); i++) {
            User other = users.get(i);
            if (user.exp > other.exp) {
                rank = i;
                break;
            }
            // 经验相同时按 uid 决定排在前面还是后面
            if (user.exp == other.exp) {
                rank = user.uid < other.uid ? i + 1 : i;
                break;
            }
        }
        return rank;
    }

    /**
     * Slides the bar up by its own height while fading it out; showTop reverses both.
     */
    public void hideTop() {
        if (binding == null) {
            return;
        }

        View root = binding.getRoot();
        root.animate().translationY(-root.getHeight())
                .alpha(0)
                .start();
    }

    public void showTop() {
        if (binding == null) {

            return;
        }

        View root = binding.getRoot();
        root.animate().translationY(0)
                .alpha(1)
                .start();
    }

    /**
     * Stops socket delivery to this presenter and hides the whole bar.
     */
    public void hideRoom() {
        if (binding == null) {
            return;
        }

        SocketThreadController.getInstance().unregisterHandler(this);
        View root = binding.getRoot();
        root.setVisibility(View.GONE);
    }

    public void onResume() {
    }

    /**
     * No-op before room info is set; passes the anchor's id, nickname, number, honor name, push
     * flag and status value to the rank page.
     */
    public void openRankPage() {
        if (roomInfo == null) return;

        ARouter.getInstance()
                .build("/awesome/rank")
                .withInt("LiveRankActivity:key_userid", roomInfo.user.uid)
                .withString("LiveRankActivity:key_nickname", roomInfo.user.nickname)
                .withString("LiveRankActivity:key_no", roomInfo.user.no)
                .withString("LiveRankActivity:key_honor_name", honorName)
                .withBoolean("LiveRankActivity:key_isPush", pushMode)
                .withLong("LiveRankActivity:key_user_status", pendingValue)
                .navigation();
    }

    /**
     * Logged-out users are sent to the login page before anything else is checked.
     */
    public void buyGuard() {
        if (!UserInfoCache.isLoggedIn()) {// go to login page
            ARouter.getInstance()
                    .build("/login/on")
                    .navigation();
            return;
        }
        if (roomInfo == null) return;

        ARouter.getInstance()
                .build("/buyguard/buy/guard")
                .withString("intent_change_room_id", "" + roomInfo.uid)
                .navigation();
    }

    /**
     * Does nothing until openNoblePopup has created the popup.
     */
    public void toggleNoblePopup() {
        if (noblePopup != null) {
            if (!noblePopup.isShowing()) {
                noblePopup.show();
            } else {
                noblePopup.dismiss();
            }
        }
    }

    /**
     * The stored anchor takes precedence over roomInfo.user in getNickname and getStarlight, so
     * starlight is refreshed after replacing it.
     */
    public void updateUser(User user) {
        if (binding == null) {
            return;
        }

        anchorUser = user;
        binding.liveAvatarBinding.setUser(user);
        ImageLoaders.loadCircle(user.getSmallPortraitUri(), R.drawable.img_default_avatar, binding.liveAvatarBinding.avatar);

        binding.liveNameText.setVisibility(View.GONE);

        refreshStarlight();
    }

    /**
     * Fields are assigned before anything reads them: scheduleHideLink reads roomInfo.user, so it
     * must run after roomInfo is set. The background is hidden in the viewer's own room, and
     * running loadUsersRunnable starts the 10 s polling loop.
     */
    public void setup(NewRoomInfoModel model) {
        Logger.log(TAG, (Object) "setup");

        if (binding == null || model == null) {
            return;
        }

        roomId = model.uid;
        roomInfo = model;
        anchorUser = model.user;
        ImageLoaders.loadCircle(anchorUser.getSmallPortraitUri(), R.drawable.img_default_avatar, binding.liveAvatarBinding.avatar);
        SocketThreadController.getInstance().registerOwnedHandler(this, model.uid);

        notifyPropertyChanged(BR.online);
        notifyPropertyChanged(BR.nickname);

        refreshStarlight();
        binding.liveAvatarBinding.setUser(model.user);
        binding.liveBackground.setVisibility(roomId == UserInfoCache.getUserId() ?
                View.GONE : View.VISIBLE);

        // The follow label is hidden when the anchor is the current user, matched by uuid, or is
        // already followed.
        if (anchorUser.uid == UserInfoCache.getUuid() || model.user.isFollowed()) {
            binding.liveNameText.setVisibility(View.GONE);
        }

        scheduleHideLink();

        loadUsersRunnable.run();

        binding.titleText.post(new RefreshRunnable(this));
    }

    /**
     * A title wider than 56 dp schedules widthCheckTask after 2 s; otherwise the container shrinks
     * to the text, so a 120 px title on a 3x screen (56 dp = 168 px) gets a 120 px container.
     */
    final void adjustTitleWidth() {

        if (binding.titleText == null) {
            return;
        }
        if (binding.scrollViewTitle == null) {
            return;
        }

        int width = binding.titleText.getWidth();
        if (width > DensityUtilsAliases.dpToPx(56.0F)) {
            ThreadUtils.postDelayed2(widthCheckTask, 2000);
        } else {
            ViewGroup.LayoutParams lp = binding.scrollViewTitle.getLayoutParams();
            lp.width = width;

            binding.scrollViewTitle.setLayoutParams(lp);
        }
    }

    /**
     * Collapses the follow label after 10 s if the anchor is not followed and the label is still
     * visible.
     */
    public void scheduleHideLink() {
        if (!roomInfo.user.isFollowed() && binding.liveNameText.getVisibility() == View.VISIBLE) {
            binding.liveNameText.postDelayed(hideLinkRunnable, 10000);
        }
    }

    /**
     * Refreshes the same bindings as setup but keeps roomId, the socket registration and the
     * polling loop as they are.
     */
    public void update(NewRoomInfoModel model) {
        Logger.log(TAG, (Object) "update");

        if (binding == null || model == null) {
            return;
        }

        roomInfo = model;
        anchorUser = model.user;

        notifyPropertyChanged(BR.online);
        notifyPropertyChanged(BR.nickname);

        refreshStarlight();

        binding.liveAvatarBinding.setUser(model.user);

        if (anchorUser.uid == UserInfoCache.getUuid() || model.user.isFollowed()) {
            binding.liveNameText.setVisibility(View.GONE);
        }

        if (!model.user.isFollowed() && binding.liveNameText.getVisibility() == View.VISIBLE) {
            binding.liveNameText.postDelayed(hideLinkRunnable, 10000);
        }
    }

    private Runnable hideLinkRunnable = new Runnable() {
        @Override
        public void run() {
            hideLinkView();
        }
    };

    /**
     * Fades the label in 100 ms while its width collapses over 250 ms, then marks it GONE.
     */
    public void hideLinkView() {
        if (binding == null) {
            return;
        }
        binding.liveNameText.animate().alpha(0).setDuration(100).start();

        int width = binding.liveNameText.getWidth();

        // The "width" property is driven through the TextView's setWidth, from the current width
        // down to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(binding.liveNameText, "width", new int[]{width, 0});
        objectAnimator.setDuration(250);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (binding == null) {
                    return;
                }
                binding.liveNameText.setVisibility(View.GONE);
            }
        });
        objectAnimator.start();
    }

    /**
     * Logged-out users go to login first. On success the label collapses, the anchor is recorded
     * as followed and a FollowStateEvent for this room is posted; failures go to ErrorHandler.
     */
    public void followAnchor() {
        if (!UserInfoCache.isLoggedIn()) {// go to login page
            ARouter.getInstance()
                    .build("/login/on")
                    .navigation();
            return;
        }
        if (roomInfo != null) {
            AnalyticsClient.getInstance().trackEvent(911);

            ApiFactory.create(LiveApi.class)
                    .followUser(roomInfo.uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(activity)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Object> response) {
                            hideLinkView();
                            //更新关注
                            UserInfoCache.addFollowed(anchorUser);
                            EventBus.getDefault().post(new FollowStateEvent(true, roomId));
                        }

                        @Override
                        public void onFail(Throwable e) {
                            ErrorHandler.handleError(e);
                        }
                    });
        }
    }

    /**
     * Shows the current starlight with thousands grouping.
     */
    private void refreshStarlight() {
        String text = numberFormat.format(getStarlight());
        binding.viewCountText.setText(text);
    }

    /**
     * Prefers the stored anchor, then roomInfo.user, then an empty string.
     */
    @Bindable
    public String getNickname() {
        if (anchorUser != null) {
            return anchorUser.nickname;
        } else if (roomInfo != null && roomInfo.user != null) {
            return roomInfo.user.nickname;
        }
        return "";
    }

    /**
     * Zero until room info exists; the binding rereads it after setup or update notifies
     * BR.online.
     */
    @Bindable
    public long getOnline() {
        if (roomInfo == null) {
            return 0;
        }
        return roomInfo.online;
    }

    /**
     * The live title shown in the top bar; empty until room info has arrived.
     */
    @Bindable
    public String getLiveTitleDesc() {
        if (roomInfo == null || roomInfo.title == null) {
            return "";
        }
        return roomInfo.title;
    }

    /**
     * The top bar's close button leaves the screen the way the back key does.
     */
    public void onCloseClick() {
        activity.onBackPressed();
    }

    /**
     * Same precedence as getNickname: stored anchor, then roomInfo.user, else 0.
     */
    public int getStarlight() {
        if (anchorUser != null) {
            return anchorUser.starlight;
        } else if (roomInfo != null && roomInfo.user != null) {
            return roomInfo.user.starlight;
        }

        return 0;
    }

    /**
     * Marks the presenter destroyed, unregisters it from the socket and removes the reset,
     * hide-label, polling and width-check callbacks, then dismisses the popup before super.onInit
     * runs.
     */
    @Override
    public void onInit() {
        destroyed = true;

        SocketThreadController.getInstance().unregisterHandler(this);
        binding.usersRecyclerView.removeCallbacks(resetRunnable);
        binding.liveNameText.removeCallbacks(hideLinkRunnable);

        ThreadHelper.cancelMainThread(loadUsersRunnable);
        ThreadUtils.removeCallbacks2(widthCheckTask);

        if (noblePopup != null) {
            noblePopup.dismiss();
            noblePopup = null;
        }

        super.onInit();

    }

    /**
     * Stored only to be forwarded by openRankPage.
     */
    public void setPendingValue(long status) {
        this.pendingValue = status;
    }

}
