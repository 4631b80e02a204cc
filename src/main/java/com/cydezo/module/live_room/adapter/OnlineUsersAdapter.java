/*
 * Keeps the RecyclerView list of online users in display order: an optional mic user pinned at
 * index 0, then weekly contributors ranked 1–20 in ascending rank, then everyone else in
 * descending exp. setMicUser, addUser(s), removeUserByUid, removeMissingUsers and clearUsers all
 * change the shared users list and notify the RecyclerView. onBindViewHolder then picks a badge
 * for each row from that order. Most methods first let a Robust PatchProxy patch take over the
 * call.
 */
package com.cydezo.module.live_room.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.ixlevel.live.models.User;

public class OnlineUsersAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OnlineUsersAdapter";
    private static final int MAX_RANK = 20; //贡献前20显示周贡献

    private Context context;
    private List<User> users = new ArrayList<>();
    /**
     * Compared by reference in onBindViewHolder and by uid elsewhere. While it is non-null, the
     * code assumes it sits at users index 0.
     */
    private User micUser;
    /**
     * Read only on click, to report whether a tap on row 0 hit the pinned mic user.
     */
    private boolean micUserOnTop;
    /**
     * Must be set before any row is clicked, because onItemClick calls it without a null check.
     */
    private OnUserClickListener itemClickListener;

    public OnlineUsersAdapter(Context context) {
        this.context = context;
    }

    public interface OnUserClickListener {
        void onUserClick(int position, User user, boolean isMicUser);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8671, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        //这里加载整个view的Item的xml文件中，准备一个view用来显示内容。
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_live_room_item_online_user,
                        parent, false);
        //把上面定义的view赋值给自己定义的holder
        UserViewHolder holder = new UserViewHolder(itemView);
        //然后返回一个当前的holder
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8672, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(holder instanceof UserViewHolder)) {
            return;
        }
        UserViewHolder ulh = ((UserViewHolder) holder);
        User user = users.get(position);
        ImageLoaders.loadCirclePlaceholderUrl(context, String.valueOf(user.getSmallPortraitUri()), R.drawable.img_default_avatar, ulh.avatarView);

        // Reference equality, so only the exact object given to setMicUser gets the "正在连麦" badge,
        // and a copy with the same uid does not.
        if (user == micUser) {
            ulh.levelView.setVisibility(View.GONE);
            ulh.rankView.setVisibility(View.VISIBLE);
            ulh.rankView.setBackgroundResource(R.drawable.module_live_room_lianmai_user);
            ulh.rankView.setText("正在连麦");
        } else {
            // Ranks 1 to 20 inclusive get the weekly contribution badge. For example, rank 7 shows
            // "周贡7", while rank 0 or 21 falls through to the verify level icon.
            if (user.rank > 0 && MAX_RANK >= user.rank) {
                ulh.levelView.setVisibility(View.GONE);
                ulh.rankView.setVisibility(View.VISIBLE);
                ulh.rankView.setBackgroundResource(R.drawable.module_live_room_online_user_contribute);
                ulh.rankView.setText("周贡" + user.rank);
            } else {
                ulh.rankView.setVisibility(View.GONE);
                ulh.levelView.setVisibility(View.VISIBLE);
                ulh.levelView.setVerify(user.verified);
            }
        }
    }

    public void setItemClickListener(OnUserClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Passing null removes the current mic user, if there is one. Otherwise the given user is
     * moved to index 0, and any existing entry with the same uid is removed first so the user is
     * not listed twice.
     */
    public void setMicUser(User micUser, boolean onTop) {
        if (PatchProxy.proxy(new Object[]{micUser, new Byte(onTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8673, new Class[]{User.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (micUser == null) {
            if (null != users && null != this.micUser) {
                users.remove(this.micUser);
                this.notifyDataSetChanged();
                this.micUser = null;
            }
            return;
        }
        this.micUser = micUser;
        this.micUserOnTop = onTop;

        if (users == null) {
            users = new ArrayList<>();
        }

        int index = indexOfUser(this.micUser);
        if (-1 == index) {
            users.add(0, this.micUser);
            this.notifyDataSetChanged();
        } else {
            users.remove(index);
            users.add(0, this.micUser);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the entries whose uid matches and sends a removal notice for each index, so rows
     * animate out instead of rebinding the whole list.
     */
    public void removeUserByUid(int uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid)}, this, changeQuickRedirect, false, 8674, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            if (uid == users.get(i).uid) {
                users.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public synchronized void removeMissingUsers(List<User> currentUsers) {
        if (PatchProxy.proxy(new Object[]{currentUsers}, this, changeQuickRedirect, false, 8675, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (users == null) return;

        // position tracks the adapter index of the current element so that notifyItemRemoved gets
        // the right index while the list shrinks.
        Iterator<User> iterator = users.iterator();
        // 当前位置，用于通知被删除的条目
        int position = -1;
        // 连麦用户不遍历删除
        if (null != micUser) {
            // Steps past index 0 so the pinned mic user is never removed, even when it is missing
            // from currentUsers.
            iterator.next();
            position++;
        }
        while (iterator.hasNext()) {
            User user = iterator.next();
            position++;
            int i;
            for (i = 0; i < currentUsers.size(); i++) {
                if (currentUsers.get(i).uid == user.uid)
                    break;
            }

            // The loop ran to the end, so the user's uid is not in currentUsers. Decrementing
            // position keeps the next element on the index it now has. For [A,B,C] with B missing:
            // A is at 0, B is removed at 1 and position returns to 0, then C is at 1.
            if (i >= currentUsers.size()) {
                iterator.remove();
                notifyItemRemoved(position);
                position--;
            }
        }
    }

    public synchronized void addUsers(List<User> users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 8676, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            insertUser(users.get(i));
        }
    }

    public synchronized void addUser(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 8677, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        insertUser(user);
    }

    /**
     * Adds the user in sorted position. The mic user is ignored, and any entry with the same uid
     * is removed before the user is reinserted. Both searches start after the mic slot.
     */
    private synchronized void insertUser(User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 8678, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != micUser && micUser.uid == user.uid) return;

        int index = indexOfUser(user);
        if (-1 != index) {
            users.remove(index);
            this.notifyDataSetChanged();
        }

        int i;
        // A ranked user goes before the first unranked entry or the first entry with a higher
        // rank. For example, inserting rank 2 into ranks [1,3,0] gives [1,2,3,0].
        if (user.rank > 0 && MAX_RANK >= user.rank) {
            for (i = micUser == null ? 0 : 1; i < users.size(); i++) {
                //先判断是否有周贡且贡献是否比当前的大
                if (0 == users.get(i).rank || users.get(i).rank > user.rank) {
                    users.add(i, user);
                    this.notifyDataSetChanged();
                    return;
                }
            }

            if (i == users.size()) {
                users.add(user);
                this.notifyDataSetChanged();
                return;
            }
        } else {
            for (i = micUser == null ? 0 : 1; i < users.size(); i++) {
                // Unranked users are never placed inside the ranked block. Among the rest, the
                // user goes before the first entry with lower exp: inserting exp 300 into
                // [500,200] gives [500,300,200].
                if (users.get(i).rank > 0 && MAX_RANK >= users.get(i).rank) continue;

                if (users.get(i).exp < user.exp) {
                    users.add(i, user);
                    this.notifyDataSetChanged();
                    return;
                }
            }

            if (i == users.size()) {
                users.add(user);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * Matches by uid rather than by reference. Returns -1 for a null user or when no match is
     * found.
     */
    private int indexOfUser(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 8679, new Class[]{User.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null != user) {
            for (int i = 0; i < users.size(); i++) {
                if (user.uid == users.get(i).uid) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void clearUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == users) return;

        // The size is captured before clear() so the range notice covers every row that was shown.
        int oldSize = users.size();
        users.clear();
        micUser = null;
        notifyItemRangeRemoved(0, oldSize);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8681, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (null == users) return 0;
        return users.size();
    }

    /**
     * Holds the avatar, the verify level icon and the rank badge. onBindViewHolder shows only one
     * of the last two at a time.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        VerifyImageView levelView;
        TextView rankView;

        UserViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user);
            levelView = (VerifyImageView) itemView.findViewById(R.id.verify_iv_level);
            rankView = (TextView) itemView.findViewById(R.id.tv_contribute_rank);
            itemView.setOnClickListener(
                        new OnlineUserClickListener(this));
        }

        /**
         * Does nothing when the holder has no adapter position, such as while its row is being
         * removed. The position is checked with getAdapterPosition, but the user is read at
         * getLayoutPosition.
         */
        final void onItemClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            // Reported as the mic user only for row 0, and only when a mic user is set and it was
            // pinned with onTop true.
            boolean onTop = position == 0 && null != micUser && micUserOnTop;
            OnlineUsersAdapter.this.itemClickListener.onUserClick(position,
                    users.get(getLayoutPosition()), onTop);
        }
    }
}
