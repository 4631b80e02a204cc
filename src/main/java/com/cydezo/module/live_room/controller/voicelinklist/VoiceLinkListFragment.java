/*
 * Shows a list of users for voice linking in one of two modes: a paged list of users waiting to
 * link, or the list of users already linked. The mode and whether the viewer is the host are fixed
 * by the arguments, and they decide which row buttons appear. In waiting mode, rows come from
 * VoiceStreamViewModel through loadPage, which runs on reloadList and when scrolling nears the
 * end. The paging fields pageIndex, totalCount, noMoreData and loading are shared between those
 * calls. The linked list is filled by callers through setUsers, addUserToList and
 * removeUserFromList; while it is non-empty, a one-second loop rebinds rows so the elapsed apply
 * times stay current. Row buttons lead to acceptLink, toggleMute and kickOut, which call the view
 * model and then update the list and notify VoiceLinkListener.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class VoiceLinkListFragment extends BaseCleanFragment {
    public static final String TAG = "VoiceLinkListFragment";
    /**
     * In waiting mode, loadPage requests pages from the server; in linked mode it returns at once,
     * so that list changes only through the public setters.
     */
    public static final int MODE_WAITING = 1;
    public static final int MODE_LINKED = 2;

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String KEY_MODE = "KEY:MODE";
    private static final String KEY_ANCHOR = "KEY:ANCHOR";

    private static final int DEFAULT_PAGE = 1;
    /**
     * Cap on rows paged in: once totalCount reaches 999, noMoreData is set and any extra rows from
     * the last page are dropped.
     */
    private static final int MAX_ITEMS = 999;

    private TextView emptyView;
    private RecyclerView recyclerView;
    /**
     * Stays MODE_WAITING when the arguments are missing or hold no mode.
     */
    private int mode = MODE_WAITING;
    private boolean anchor;

    private VoiceLinkAdapter adapter;

    private VoiceStreamViewModel voiceStreamViewModel;
    private RoomViewModel roomViewModel;

    /**
     * Next page to request; it starts at 1 and advances only after a successful response, so a
     * failed page is asked for again on the next scroll.
     */
    private int pageIndex = DEFAULT_PAGE;
    /**
     * Running total of rows received since the last reloadList, compared against MAX_ITEMS.
     */
    private int totalCount;
    /**
     * Set when a page is short or the cap is hit, which stops scroll paging; only reloadList
     * clears it.
     */
    private boolean noMoreData;
    /**
     * True while a page request is in flight, so the scroll listener cannot start a second one;
     * both callbacks clear it.
     */
    private boolean loading;
    private VoiceLinkListener linkListener;

    /**
     * Passing mode and host flag as arguments lets the fragment recreate them after a restart.
     */
    public static VoiceLinkListFragment newInstance(int mode, boolean isAnchor) {
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        args.putBoolean(KEY_ANCHOR, isAnchor);
        VoiceLinkListFragment fragment = new VoiceLinkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getInt(KEY_MODE, MODE_WAITING);
            anchor = args.getBoolean(KEY_ANCHOR);
        }
        // Both view models are scoped to the host activity, so this fragment shares their
        // instances with anything else in that activity that asks for them.
        voiceStreamViewModel = ViewModelProviders.of(getActivity()).get(VoiceStreamViewModel.class);
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_live_room_voice_link_list;
    }

    @Override
    public void initView() {
        emptyView = (TextView) findViewById(R.id.tv_voice_link_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_voice_link_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 0, 10));
        recyclerView.addOnScrollListener(scrollListener);
        // The adapter exists only after initView, which is why the public list methods check it
        // for null and do nothing before then.
        adapter = new VoiceLinkAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only stops the pending one-second rebind; the rows stay as they are.
     */
    public void stopRefresh() {
        cancelRefresh();
    }

    public void setLinkListener(VoiceLinkListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * 重新加载语音互动列表
     */
    public void reloadList() {
        // Resetting to page 1 makes the next response replace the rows rather than append; in
        // linked mode loadPage returns, so only the counters are reset.
        pageIndex = DEFAULT_PAGE;
        noMoreData = false;
        totalCount = 0;
        loadPage(pageIndex);
    }

    /**
     * Ignored before initView; the adapter skips a user already present, and the empty view is
     * updated after the change.
     */
    public void addUser(User user) {
        if (adapter != null) {
            adapter.addUser(user);

            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void removeUser(User user) {
        if (adapter != null) {
            adapter.removeUser(user);

            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * <p>直接添加一个 User 到互动连麦列表</p>
     */
    public void addUserToList(User user) {
        if (adapter != null) {
            adapter.addUser(user);
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * <p>直接从互动连麦列表移除一个 User</p>
     */
    public void removeUserFromList(User user) {
        if (adapter != null) {
            adapter.removeUser(user);
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 直接用{@code users}替换互动连麦列表中的用户
     */
    public void setUsers(List<User> users) {
        if (adapter != null) {
            // A null list is treated as empty; the adapter keeps the given list object itself, so
            // later addUser and removeUser calls change that list.
            users = users == null ? new ArrayList<User>() : users;
            adapter.setUsers(users);
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                // The refresh loop follows emptiness: an empty list cancels it, and a non-empty
                // one starts the one-second rebind.
                cancelRefresh();
            } else {
                emptyView.setVisibility(View.GONE);
                scheduleRefresh();
            }
        }
    }

    /**
     * load page and render on the list
     *
     * @param pageIndex Page index to be loaded
     */
    private void loadPage(final int pageIndex) {
        // The linked list never pages from the server.
        if (mode == MODE_LINKED) {
            return;
        }

        // Set before the request so scrolls during the call do not trigger another load.
        loading = true;
        // Requests the given page for the room id held by RoomViewModel.
        voiceStreamViewModel.fetchUserList(roomViewModel.getRoomId(), 3, pageIndex)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        loading = false;
                        handleResponse((GeneralResponse<ListData<User>>) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse<ListData<User>> response) {
                        // A missing list in the response is treated as an empty page.
                        List<User> users = response.data.list;
                        users = users == null ? new ArrayList<User>() : users;
                        int itemCount = users.size();

                        // A page with fewer than 20 rows is taken as the last one; for example, 12
                        // rows stops further paging.
                        if (itemCount < 20) {
                            noMoreData = true;
                        }

                        totalCount += itemCount;

                        // Example: totalCount 980 plus a full page of 20 gives 1000, so minus is 1
                        // and the last row is removed, leaving 999 shown.
                        if (totalCount == MAX_ITEMS) {
                            noMoreData = true;
                        } else if (totalCount > MAX_ITEMS) {
                            noMoreData = true;
                            int minus = totalCount - MAX_ITEMS;
                            for (int i = 0; i < minus; i++) {
                                users.remove(users.size() - 1);
                            }
                        }

                        // Page 1 replaces the adapter contents; later pages are appended after the
                        // rows already there.
                        if (pageIndex == DEFAULT_PAGE) {
                            adapter.setUsers(users);
                        } else {
                            adapter.appendUsers(users);
                        }

                        // The method parameter pageIndex shadows the field, so the field is named
                        // through the outer instance to advance it.
                        VoiceLinkListFragment.this.pageIndex++;

                        if (adapter.getItemCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        // Failure clears loading but leaves pageIndex, so the same page is
                        // retried; only a first-page failure shows an error.
                        loading = false;
                        if (pageIndex == DEFAULT_PAGE) {
                            ErrorHandler.showError(ex, "等待连麦列表请求失败");
                        }
                    }
                });
    }

    /**
     * Holds the rows of the current mode and uses a single view type; row numbers and controls are
     * derived at bind time.
     */
    private class VoiceLinkAdapter extends RecyclerView.Adapter {
        private static final int ITEM_VIEW_TYPE = 1;

        private List<User> users = new ArrayList<>();

        /**
         * Keeps the given list itself and redraws every row.
         */
        public void setUsers(List<User> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        /**
         * Skips users the list already contains, judged by User equality; a new user goes at the
         * end.
         */
        public void addUser(User user) {
            if (users.contains(user)) {
                return;
            }
            notifyItemInserted(this.users.size());
            this.users.add(user);
        }

        /**
         * Looks up the user's position, removes it there and notifies that position so the rows
         * below shift up.
         */
        public void removeUser(User user) {
            if (!users.contains(user)) {
                return;
            }
            int pos = this.users.indexOf(user);
            if (-1 != pos) {
                this.users.remove(pos);
                notifyItemRemoved(pos);
            }
        }

        /**
         * Example: with 20 rows held and 20 new ones, start is 20 and rows 20 to 39 are reported
         * as inserted.
         */
        public void appendUsers(List<User> users) {
            int start = this.users.size();
            this.users.addAll(users);
            notifyItemRangeInserted(start, users.size());
        }

        /**
         * Out-of-range positions give null, which both binding and the click handlers treat as "no
         * row".
         */
        public User getUser(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return users.get(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VoiceLinkViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.module_live_room_item_voice_linker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            User user = getUser(position);
            if (user == null) {
                return;
            }
            final VoiceLinkViewHolder viewHolder = (VoiceLinkViewHolder) holder;

            // Row numbers are 1-based positions, so the first row shows 1.
            viewHolder.numberText.setText(String.format(Locale.getDefault(), "%d", position + 1));

            viewHolder.nameText.setText(user.nickname);
            viewHolder.levelText.setText(Spannable.buildNameLabel(
                    viewHolder.levelText.getContext(), 13.0F, "", user.gender, user.level, viewHolder.levelText));
            ImageLoaders.loadUriWithPlaceholder(user.getMediumPortraitUri(),
                    R.drawable.img_default_avatar, viewHolder.avatarView);
            viewHolder.vipView.setVerify(user.verified);

            // With the host view, the linked list shows the control area, mute and kick buttons
            // and the elapsed apply time, while the waiting list shows only the accept button.
            // With the viewer view, the linked list shows mute only on the viewer's own row and
            // the waiting list hides the controls. Visibility is set on each bind because holders
            // are reused across rows.
            if (anchor) {       // 主播视角的语音互动界面
                if (mode == MODE_LINKED) {      // 主播视角的互动连麦列表
                    viewHolder.anchorControls.setVisibility(View.VISIBLE);
                    viewHolder.kickButton.setVisibility(View.VISIBLE);
                    viewHolder.muteButton.setVisibility(View.VISIBLE);
                    viewHolder.acceptButton.setVisibility(View.GONE);
                    viewHolder.applyTimeText.setVisibility(View.VISIBLE);
                    // Elapsed time since the user's startTime; the refresh loop rebinds every
                    // second, so this text keeps counting.
                    viewHolder.applyTimeText.setText(formatApplyTime(user.startTime));
                    // The mute button label follows the user's current mute state.
                    if (user.isMuted()) {
                        viewHolder.muteButton.setText("开麦");
                    } else {
                        viewHolder.muteButton.setText("静音");
                    }
                } else if (mode == MODE_WAITING) {      // 主播视角的等待互动列表
                    viewHolder.anchorControls.setVisibility(View.GONE);
                    viewHolder.acceptButton.setVisibility(View.VISIBLE);
                    viewHolder.applyTimeText.setVisibility(View.GONE);
                }
            } else {    // 普通用户视角的语音互动界面
                if (mode == MODE_LINKED) {      // 观众视角的互动连麦列表
                    viewHolder.anchorControls.setVisibility(View.VISIBLE);
                    viewHolder.kickButton.setVisibility(View.GONE);
                    // Compares the row's uid with the signed-in user's id, so viewers can change
                    // only their own mute state.
                    if (user.uid == UserInfoCache.getUserId()) {
                        viewHolder.muteButton.setVisibility(View.VISIBLE);
                        if (user.isMuted()) {
                            viewHolder.muteButton.setText("开麦");
                        } else {
                            viewHolder.muteButton.setText("静音");
                        }
                    } else {
                        viewHolder.muteButton.setVisibility(View.GONE);
                    }
                } else {        // 观众视角的等待连麦列表
                    viewHolder.anchorControls.setVisibility(View.GONE);
                }
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.applyTimeText.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Empties the held list in place and redraws all rows.
         */
        public void clear() {
            if (users != null) {
                users.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Parses the start time, subtracts it from now and clamps a negative result to 0, then
         * turns it into whole seconds; for example, 95,400 ms gives 95 seconds, which
         * DateUtils.formatSeconds formats.
         */
        private String formatApplyTime(String dateTime) {
            long time = DateUtils.parseDateTimeMillis(dateTime);
            long now = System.currentTimeMillis();
            long ms = now - time;
            if (ms < 0) {
                ms = 0;
            }
            long seconds = ms / 1000;
            return DateUtils.formatSeconds((int) seconds);
        }

        @Override
        public int getItemViewType(int position) {
            return ITEM_VIEW_TYPE;
        }
    }

    /**
     * Caches a row's views and attaches its click listeners once per holder.
     */
    class VoiceLinkViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView nameText;
        public TextView levelText;
        public VerifyImageView vipView;
        public ImageView avatarView;
        public TextView acceptButton;
        public LinearLayout anchorControls;
        public TextView muteButton;
        public TextView kickButton;
        public TextView applyTimeText;

        public VoiceLinkViewHolder(View v) {
            super(v);
            numberText = v.findViewById(R.id.no);
            nameText = v.findViewById(R.id.username);
            levelText = v.findViewById(R.id.username_level);
            vipView = v.findViewById(R.id.vip);
            avatarView = v.findViewById(R.id.avatar);
            acceptButton = v.findViewById(R.id.tv_accept_link);
            anchorControls = v.findViewById(R.id.ll_anchor_control);
            muteButton = v.findViewById(R.id.tv_shutup_link);
            kickButton = v.findViewById(R.id.tv_kickout_link);
            applyTimeText = v.findViewById(R.id.tv_link_apply_time);

            // Forces left-to-right direction on the name text on API 17 and above, where
            // setTextDirection exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            v.findViewById(R.id.root).setOnClickListener(new ViewClickForwarderD(this));

            acceptButton.setOnClickListener(new ViewClickForwarderA(this));

            muteButton.setOnClickListener(new ViewClickForwarderB(this));

            kickButton.setOnClickListener(new ViewClickForwarderC(this));
        }

        /**
         * Each handler resolves the row's position at click time and ignores NO_POSITION, which
         * the holder reports when it is not bound to a current position.
         */
        void onUserClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            User user = adapter.getUser(pos);
            if (user != null) {
                handleItemClick(user);
            }
        }

        void onAcceptClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            User user = adapter.getUser(pos);
            if (user != null) {
                acceptLink(user);
            }
        }

        void onMuteClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            User user = adapter.getUser(pos);
            if (user != null) {
                toggleMute(user);
            }
        }

        void onHangUpClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            User user = adapter.getUser(pos);
            if (user != null) {
                kickOut(user);
            }
        }
    }

    private void handleItemClick(User item) {
    }

    /**
     * @param dto 同意用户连麦请求
     */
    private void acceptLink(@NonNull final User dto) {
        // When isLinkFull reports four or more linked users, only a limit toast is shown and no
        // request is made.
        if (isLinkFull()) {
            ToastUtils.show(R.string.module_live_room_voice_link_limit);
        } else {
            voiceStreamViewModel.approveLink(dto.uid, 3)
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object o) {
                            handleResponse((GeneralResponse) o);
                        }

                        public void handleResponse(@NonNull GeneralResponse response) {
                            // On success the user leaves this list, and a toast formats the user's
                            // nickname into the success string.
                            removeUser(dto);
                            ToastUtils.show(String.format(Locale.getDefault(),
                                    getResources().getString(R.string.module_live_room_voice_link_accept_success),
                                    dto.nickname));
                        }

                        @Override
                        public void onFail(Throwable ex) {
                            // The base failure handling runs first, then the error is logged and
                            // shown with the accept-failed message.
                            super.onFail(ex);
                            Logger.e(TAG, ex + "", new Object[0]);
                            ErrorHandler.showError(ex, R.string.module_live_room_voice_link_accept_failed);
                        }
                    });
        }
    }

    /**
     * 判断互动连麦是否已满
     */
    private boolean isLinkFull() {
        // Reads the current value of the view model's user list; a missing view model or value
        // counts as not full, and 4 or more users counts as full.
        if (voiceStreamViewModel == null) {
            return false;
        }
        List<User> userList = voiceStreamViewModel.getUserList().getValue();
        return userList != null && userList.size() >= 4;
    }

    /**
     * <p>设置静音</p>
     * <p>主播可以设置静音&取消静音</p>
     * <p>用户只能设置自己静音&取消静音</p>
     */
    private void toggleMute(final @NonNull User dto) {
        // The state sent is 0 when the user is muted, 1 when the user is not muted and is the
        // signed-in user, and 2 when the user is not muted and is someone else.
        int muteState;
        if (dto.isMuted()) {
            muteState = 0;
        } else {
            if (dto.uid == UserInfoCache.getUserId()) {
                muteState = 1;
            } else {
                muteState = 2;
            }
        }
        final int state = muteState;
        voiceStreamViewModel.updateLinkMode(dto.uid, roomViewModel.getRoomId(), 3, state)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse response) {
                        // The User object shown in the row is changed in place, so the full redraw
                        // below updates its mute label.
                        dto.muteStatus = state;
                        ToastUtils.show(dto.isMuted() ? R.string.module_live_room_voice_link_mute :
                                R.string.module_live_room_voice_link_open);
                        // The signed-in user's own change goes to onSelfMuteChanged; changes to
                        // other users go to onUserMuteChanged.
                        if (dto.uid == UserInfoCache.getUserId()) {
                            if (linkListener != null) {
                                linkListener.onSelfMuteChanged(dto.isMuted());
                            }
                        } else {
                            if (linkListener != null) {
                                linkListener.onUserMuteChanged(dto, dto.isMuted());
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        super.onFail(ex);
                        Logger.e(TAG, ex + "", new Object[0]);
                        ErrorHandler.showError(ex);
                    }
                });

    }

    /**
     * 从互动连麦列表踢出用户
     */
    private void kickOut(final @NonNull User dto) {
        // Asks the view model to reject the user's link; on success the row is removed and the
        // listener is told through onUserRemoved.
        voiceStreamViewModel.rejectLink(dto.uid, 3)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleResponse((GeneralResponse) o);
                    }

                    public void handleResponse(@NonNull GeneralResponse response) {
                        Logger.d(TAG, (Object) ("deleteLink response.getCode(): " + response.code));
                        ToastUtils.show(R.string.module_live_room_voice_link_kickout);
                        removeUserFromList(dto);
                        if (linkListener != null) {
                            linkListener.onUserRemoved(dto);
                        }
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        super.onFail(ex);
                        Logger.e(TAG, ex + "", new Object[0]);
                        ErrorHandler.showError(ex);
                    }
                });
    }

    /**
     * Pages on scroll: len counts rows below the last visible one, so with 30 rows and row 22 last
     * visible, len is 7, below 10, and the next page loads if one is not already loading and more
     * remain.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int len = layoutManager.getItemCount() - 1 - lastVisibleItemPosition;
            if (len < 10 && !noMoreData && !loading) {
                if (mode == MODE_WAITING) {
                    loadPage(pageIndex);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * One fixed Runnable instance, so removeCallbacks2 can find and cancel the one that was
     * posted.
     */
    private Runnable refreshRunnable = this::refreshAndSchedule;

    /**
     * Removing before posting keeps at most one refresh pending, one second ahead.
     */
    private void scheduleRefresh() {
        ThreadUtils.removeCallbacks2(refreshRunnable);
        ThreadUtils.postDelayed2(refreshRunnable, 1000L);
    }

    private void cancelRefresh() {
        ThreadUtils.removeCallbacks2(refreshRunnable);
    }

    /**
     * Rebinds every row, which updates apply times, then posts itself again; the loop runs until
     * cancelRefresh, stopRefresh or an empty setUsers.
     */
    final void refreshAndSchedule() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scheduleRefresh();
    }

    /**
     * Callbacks fire only after the server confirms a kick or a mute change, letting the host
     * react to them.
     */
    public interface VoiceLinkListener {
        void onUserRemoved(@NonNull User dto);

        void onUserMuteChanged(@NonNull User dto, boolean muted);

        void onSelfMuteChanged(boolean muted);
    }
}
