/*
 * Shows a paged list of users fetched with LiveApi.getLinkUserList and lets each one be invited
 * through LiveApi.applyLink. onViewCreated reads the id from UserInfoCache, builds the list and
 * calls refresh, which loads page 1. Scrolling near the bottom loads the next page, and showing
 * the fragment again reloads from page 1. The loading, lastPage and page fields are shared by
 * every load path, so at most one request runs at a time and none runs after the last page. A
 * successful invite sets the user's linkStatus to 2 and redraws that row; response code 2035 opens
 * a dialog instead.
 */
package com.cydezo.module.stream.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BindingFragment;
import com.cydezo.biz.core.event.LinkPanelEvent;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.FragmentLinkAnchorListBinding;
import com.cydezo.module.stream.databinding.ItemLinkAnchorBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 连麦主播邀请列表
 */
public class LinkAnchorListFragment extends BindingFragment<FragmentLinkAnchorListBinding> {

    /**
     * Set to true before each list request and back to false in both callbacks; loadPage returns
     * at once while it is true.
     */
    private boolean loading = false;
    /**
     * Once true, no further page is requested until refresh clears it.
     */
    private boolean lastPage = false;
    private int roomId; // 当前房间 id
    /**
     * The next page number to request; it only advances after a non-empty page arrives.
     */
    private int page;
    private UserAdapter adapter;

    public static final String KEY_ANCHOR_UID = ":anchor_uid";

    @Override
    public FragmentLinkAnchorListBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentLinkAnchorListBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 each time the fragment becomes visible while still attached.
        if (this.isVisible() && this.isAdded()) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id comes from UserInfoCache.getUid(). When it is 0, no list or adapter is built and
        // no request is sent here.
        roomId = UserInfoCache.getUid();
        if (roomId == 0) return;

        initView();

        refresh();
    }

    private void initView() {
        // The back button only posts LinkPanelEvent(false) on the EventBus and does not pop the
        // fragment itself.
        binding.titleBar.setLeftClickListener(v -> EventBus.getDefault().post(new LinkPanelEvent(false)));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 滑动到底部
        binding.recyclerView.setPositionFromBottomChangeListener((bottomPositions) -> onReachBottom(bottomPositions));

        // Any list callback that runs before this assignment finds adapter null and returns
        // without touching rows.
        adapter = new UserAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    final void onReachBottom(Integer bottomPositions) {
        // A null value is ignored, and values below 10 do nothing. The page requested is the
        // stored page, not the next one.
        if (bottomPositions != null && bottomPositions >= 10) {
            loadPage(page);
        }
    }

    private void refresh() {
        // If a request is still in flight, loadPage returns early, so this resets page to 1
        // without fetching anything.
        this.page = 1;
        this.lastPage = false;
        loadPage(this.page);
    }

    private void loadPage(int pageNo) {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        ApiFactory.create(LiveApi.class)
                .getLinkUserList(roomId, pageNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> data) {
                        loading = false;
                        // An empty page leaves page unadvanced, so the same number is requested
                        // next time. On page 1 it clears whatever rows were shown before.
                        // adapter is null when onViewCreated returned early because roomId was 0.
                        if (adapter == null) return;
                        if (data.data.isEmpty()) {
                            if (pageNo == 1) adapter.setUsers(new ArrayList<>());
                            return;
                        }
                        // Page 1 replaces all rows with the response list; later pages append row
                        // by row.
                        if (pageNo > 1) {
                            adapter.addUsers(data.data.list);
                        } else {
                            adapter.setUsers(data.data.list);
                        }
                        page++;
                        // 如果总数小于20，不再请求
                        if (data.data.getTotal() < 20) lastPage = true;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // page is left unchanged, so the next bottom reach or refresh requests the
                        // same page again.
                        loading = false;
                        Logger.log(tag, "throwable:" + e);
                    }
                });
    }

    private void inviteAnchor(User user) {
        ApiFactory.create(LiveApi.class)
                .applyLink(user.uid, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ApplyLinkResult>>(BaseViewModel.get(this)) {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<ApplyLinkResult> data) {
                        // Code 2035 opens the forbid dialog; every other response goes through the
                        // base onAssert.
                        if (data.code == 2035) {
                            showForbidDialog();
                            return true;
                        }
                        return super.onAssert(data);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> data) {
                        // When the server sends no result text, the default apply_success string
                        // is shown.
                        if (TextUtils.isEmpty(data.data.result)) {
                            ToastUtils.show(R.string.apply_success);
                        } else {
                            ToastUtils.show(data.data.result);
                        }
                        if (adapter != null) {
                            // user is the same object the row was bound with, so after its status
                            // changes, indexOf in updateUser finds that row and the row is rebound
                            // as invited.
                            user.linkStatus = 2;
                            adapter.updateUser(user);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure, linkStatus is left as it was, so the button keeps its invite
                        // state.
                        ErrorHandler.showError(e);
                    }
                });
    }

    /**
     * 显示禁止连麦对话框
     */
    private void showForbidDialog() {
        // getContext() is null once the fragment is detached, so no dialog is built then.
        if (getContext() == null) return;
        AwesomeDialog.newConfirmBuilder(getContext())
                .setMessage(getContext().getString(R.string.link_forbid_tip))
                .setPositiveButton(getContext().getString(R.string.get_on_appeal), (dialog, which) -> CustomerServiceLauncher.startCustomerService(getActivity()))
                .build()
                .show();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemLinkAnchorBinding binding;

        public UserViewHolder(ItemLinkAnchorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder; onClick reads the user bound at click time, so
            // a recycled holder invites the user it currently shows.
            this.binding.btnInvite.setOnClickListener(this);
        }

        public void bindUser(final User user) {
            binding.setUser(user);
            binding.executePendingBindings();
            binding.tvName.setText(Spannable.buildUserNameLabel(getContext(), 14f, user, binding.tvName));
            ImageLoaders.loadUrl(user.getPortrait(), binding.ivAvatar);
            // Both branches set text, selected state and colour, because a recycled view may still
            // hold the other state.
            if (user.linkStatus == 2) {
                binding.btnInvite.setText(R.string.invited);
                binding.btnInvite.setSelected(true);
                binding.btnInvite.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                binding.btnInvite.setText(R.string.invite_link);
                binding.btnInvite.setSelected(false);
                binding.btnInvite.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            User user = binding.getUser();
            // A holder that has not been bound yet has no user, so its click is ignored.
            if (user == null) return;
            inviteAnchor(user);
        }
    }

    private class UserAdapter extends RecyclerView.Adapter {

        private List<User> users = new ArrayList<>();

        public void setUsers(List<User> users) {
            // Keeps the given list itself, which later addUser calls append to, then redraws every
            // row.
            this.users = users;
            notifyDataSetChanged();
        }

        public void addUsers(List<User> users) {
            // Each user is inserted and notified one at a time, so rows animate in at the end of
            // the list.
            for (User user : users) {
                addUser(user);
            }
        }

        /**
         * 添加用户记录
         */
        public void addUser(User user) {
            users.add(user);
            notifyItemInserted(users.size() - 1);
        }

        /**
         * 更新用户记录
         */
        public void updateUser(User user) {
            // Returns without change for a null user or an empty list; otherwise the row at the
            // user's index in the list is redrawn.
            if (user == null || users == null || users.isEmpty()) {
                return;
            }
            notifyItemChanged(users.indexOf(user));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserViewHolder(ItemLinkAnchorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The adapter only creates UserViewHolder, so this check passes for every holder it
            // binds.
            if (holder instanceof UserViewHolder) {
                ((UserViewHolder) holder).bindUser(users.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Sizes the list from the current users reference, which setUsers may have swapped.
            return users.size();
        }
    }
}
