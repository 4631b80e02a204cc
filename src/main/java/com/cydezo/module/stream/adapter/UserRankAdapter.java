/*
 * Keeps an ordered list of users shown as avatars in a RecyclerView and follows each list edit
 * with the matching fine-grained notify call. Callers insert, move, remove, append, replace or
 * clear users, and trimToLimit cuts the list back to 20; single inserts and appends skip users
 * already present. The selected user is rendered as a blank view of type -1 instead of an avatar.
 * Tapping an avatar goes through UserViewHolderClickListener to the holder, which posts a
 * DanmuStyleEvent on the default EventBus.
 */
package com.cydezo.module.stream.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.ItemLiveAvatarBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.User;

public class UserRankAdapter extends RecyclerView.Adapter {
    private static final String TAG = "bj";
    private List<User> users = new ArrayList<>();
    /**
     * Becomes true on the first setUsers call, even for a null or unchanged list, and nothing here
     * resets it.
     */
    private boolean loaded = false;
    private User selectedUser;
    public boolean isLoaded() {
        return loaded;
    }

    private int mode;

    public UserRankAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Both the old and the new row are notified, so each is rebound with its view type recomputed
     * from selectedUser: the old one returns to an avatar, the new one turns blank. Passing null
     * only clears the selection.
     */
    public void setSelectedUser(User user) {
        if (this.selectedUser != null) {
            // 原来有选中需要刷新
            refreshItem(selectedUser);
        }
        this.selectedUser = user;
        if (this.selectedUser == null) {
            return;
        }
        // 否则新的选中需要刷新
        refreshItem(selectedUser);
    }

    private void refreshItem(User user) {
        if (user == null) {
            return;
        }
        // indexOf matches by equals, so a user who is not in the list gives -1 and triggers no
        // refresh.
        int pos = users.indexOf(user);
        if (pos >= 0) notifyItemChanged(pos);
    }

    public boolean isSelected(User user) {
        return selectedUser != null && user.equals(selectedUser);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ItemLiveAvatarBinding binding;

        public UserViewHolder(ItemLiveAvatarBinding binding){
            super(binding.getRoot());
            root = binding.getRoot();
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new UserViewHolderClickListener(this));
        }

        final void onItemClick(View view) {
            postUserSelected(binding.getUser());
        }
    }

    /**
     * Removes from the tail down, so each index given to notifyItemRemoved is still valid. For
     * example, 23 users lose indices 22, 21 and 20, leaving 20.
     */
    public synchronized void trimToLimit(){
        if (users != null && users.size() > 20) {
            // 只保留前 20 个用户
            for (int i = users.size() - 1; i >= 20; i--) {
                users.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public synchronized void insertUser(int pos, User user){
        if (users != null && !users.contains(user)) {
            // Positions past the end append instead; pos equal to the count inserts at the end
            // through add. pos must not be negative.
            if (pos > getItemCount()) {
                appendUser(user);
                return;
            }
            users.add(pos, user);
            notifyItemInserted(pos);
        }
    }

    public synchronized void removeUser(User user) {
        if (users != null && users.contains(user)) {
            int pos = users.indexOf(user);
            if (pos >= 0) {
                users.remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }

    /**
     * A negative target removes the user, an absent user is inserted, and a target at or past the
     * count moves the user to the last slot. For example, with 5 users, a user at index 1 and
     * newPos 9: the user is removed, re-added at index 4, and notifyItemMoved(1, 4) is called.
     */
    public synchronized void moveUser(int newPos, User user) {
        if (newPos <= -1) {
            removeUser(user);
            return;
        }

        int old = users.indexOf(user);

        if (old <= -1) {
            // 原来没有, 那就是插入
            insertUser(newPos, user);
        } else {
            // 原来存在
            if (newPos >= getItemCount()) {
                // 最后一个
                users.remove(old);
                users.add(user);
                notifyItemMoved(old, getItemCount() - 1);
            } else {
                users.remove(old);
                users.add(newPos, user);
                notifyItemMoved(old, newPos);
            }
        }

    }

    public void appendUser(User user){
        if (users != null && !users.contains(user)) {
            users.add(user);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * Null becomes an empty list. An element-wise equal list returns without notifying but still
     * sets loaded. Otherwise, all old rows are reported removed, and the given list is kept by
     * reference and reported inserted.
     */
    public void setUsers(List<User> users) {
        if (users == null) {
            users = new ArrayList<>();
        }
        loaded = true;
        if (this.users != null && users.equals(this.users)) {
            return;
        }
        if (this.users != null) {
            notifyItemRangeRemoved(0, this.users.size());
        }
        this.users = users;
        notifyItemRangeInserted(0, this.users.size());
    }

    public void appendUsers(List<User> users){
        if (users == null) {
            return;
        }
        for(User u: users) {
            appendUser(u);
        }
    }

    public void clearUsers(){
        if(users == null){
            return;
        }
        int count = users.size();
        // Removal is notified before clearing the same list instance, so a list handed to setUsers
        // is emptied as well.
        notifyItemRangeRemoved(0, count);
        users.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is an avatar row; any other type, which getItemViewType gives as -1 for the
        // selected user, gets a bare View with nothing bound.
        if (viewType == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ItemLiveAvatarBinding binding = ItemLiveAvatarBinding.inflate(layoutInflater, parent, false);
            return new UserViewHolder(binding);
        } else {
            View emptyView = new View(parent.getContext());
            return new EmptyViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            User user = users.get(position);
            UserViewHolder viewHolder = (UserViewHolder) holder;
            // The binding keeps this user, and onItemClick later reads it back to post the
            // selection.
            viewHolder.binding.setUser(user);
            ImageLoaders.loadUriWithPlaceholder(user.getSmallPortraitUri(), R.drawable.img_default_avatar, viewHolder.binding.avatar);
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The selected user maps to -1, so that row becomes an EmptyViewHolder and
        // onBindViewHolder skips it.
        return isSelected(users.get(position)) ? -1 : 0;
    }

    public void postUserSelected(User user) {
        // Only posts the user with the flag set to true; selectedUser is not changed here, so the
        // row's look changes only if a subscriber calls setSelectedUser.
        EventBus.getDefault().post(new DanmuStyleEvent(user, true));
    }
}
