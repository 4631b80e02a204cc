/*
 * RecyclerView adapter that lists guard users from a List it is handed, in a vertical or
 * horizontal layout fixed at construction. onBindViewHolder fills each row's medal, level, avatar,
 * name and remaining days, and attaches a GuardClickListener. A click runs onGuardItemClick, which
 * logs event 644 through GuardLogListener and fillLogEvent, then picks a broadcast from the
 * orientation, the user's uid and the nobleEnabled flag set through setNobleEnabled. addAll and
 * addItem append to the same list and notify each insertion.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.stream.R;

import java.util.List;

import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class GuardRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference and appended to by addItem; getItemCount treats null or empty as zero
     * rows.
     */
    private List<User> users;
    private Context context;
    /**
     * Chosen once, it picks the row layout in onCreateViewHolder and the click behaviour in
     * onGuardItemClick.
     */
    private boolean horizontal;
    /**
     * False until setNobleEnabled is called; it is only read on clicks by users whose uid is 1.
     */
    private boolean nobleEnabled = false;
    private static final int goldMedalRes = R.drawable.br_guard_rank_medal_gold;
    private static final int silverMedalRes = R.drawable.br_guard_rank_medal_silver;

    public GuardRankAdapter(List<User> users, Context context, boolean horizontal) {
        this.users = users;
        this.context = context;
        this.horizontal = horizontal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If a patch on changeQuickRedirect handles this method, its holder is returned and the
        // code below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14144, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder)proxyResult.result;
        }

        // Both layouts feed the same GuardViewHolder, so each must contain every id it looks up,
        // or binding will call methods on a null view.
        if (!horizontal) {
            return new GuardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_guard_ver, parent, false));
        }
        return new GuardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_guard_hor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14145, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        User user = getItem(position);
        // getItem returns null for out-of-range positions, and in that case the holder is left
        // untouched.
        if (user == null) return;

        GuardViewHolder tHolder = (GuardViewHolder) holder;
        // A fresh listener per bind captures this position's user, so a recycled row reports the
        // user it currently shows.
        tHolder.rootLayout.setOnClickListener(new GuardClickListener(this, user));
        // Both branches set both backgrounds, so a recycled row never keeps the other medal
        // colour.
        if (user.isGoldGuard()) {
            tHolder.monthIcon.setBackgroundResource(goldMedalRes);
            tHolder.monthText.setBackgroundResource(R.drawable.bg_round_gold_guard);
        } else {
            tHolder.monthIcon.setBackgroundResource(silverMedalRes);
            tHolder.monthText.setBackgroundResource(R.drawable.bg_round_silver_guard);
        }
        tHolder.monthText.setText(String.valueOf(user.guardLevel));
        tHolder.nameView.setText(user.nickname);
        // A uid of 1 hides the level text and shows the hidden icon; any other uid shows the
        // reverse. Both views are set either way because holders are recycled.
        if (user.uid == 1) {
            tHolder.levelView.setVisibility(View.GONE);
            tHolder.hiddenIcon.setVisibility(View.VISIBLE);
        } else {
            tHolder.levelView.setVisibility(View.VISIBLE);
            tHolder.hiddenIcon.setVisibility(View.GONE);
            // The noble weight counts only when noble is present with status 0; for example,
            // status 1 passes 0 as the weight.
            tHolder.levelView.setText(Spannable.buildNameWithRank(context, "", 13.0F, user.noble != null && user.noble.status==0 ? user.getNobleWeight() : 0, user.level, tHolder.levelView));
        }
        ImageLoaders.loadUrlWithPlaceholder(user.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, tHolder.avatarView);
        // For guardExpiredDays 30 this shows 剩余30天.
        tHolder.contentView.setText("剩余"+user.guardExpiredDays+"天");
        tHolder.vipView.setVerify(user.verified);
    }

    private class GuardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, extraText, contentView;
        private TextView levelView, monthText;
        public ImageView avatarView;
        private ImageView monthIcon, hiddenIcon;
        public RelativeLayout rootLayout;
        public VerifyImageView vipView;

        GuardViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.username);
            levelView = (TextView) itemView.findViewById(R.id.username_level);
            hiddenIcon = (ImageView)itemView.findViewById(R.id.user_hidding);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView=(VerifyImageView)itemView.findViewById(R.id.vip);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            monthIcon = (ImageView) itemView.findViewById(R.id.month_img);
            monthText = (TextView) itemView.findViewById(R.id.month_tx);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
        }
    }

    /**
     * Every click is tracked first. In the vertical layout, uid 1 with nobleEnabled false sends
     * BROAD_NOBLE_GOTO_IPOPOVER; any other case sends BROAD_GIFT_CARD_USER carrying the uid and
     * show_at false. In the horizontal layout, only uid 1 with nobleEnabled false broadcasts.
     */
    final void onGuardItemClick(User user, View v) {
        AnalyticsClient.getInstance().trackEvent(644, new GuardLogListener(user));
        if (!horizontal) {
            if (user.uid == 1 && !nobleEnabled) {
                BroadcastHelper.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
            } else {
                Intent intent = new Intent();
                intent.putExtra("gift_user_id", user.uid);
                intent.putExtra("intent_user_card_show_at", false);
                intent.setAction("BROAD_GIFT_CARD_USER");
                BroadcastHelper.sendIntent(intent);
            }
        } else if (user.uid != 1 || nobleEnabled) {

        } else {
            BroadcastHelper.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
        }
    }

    /**
     * Mutates and returns the same model; for uid 1024, evtname becomes "1024".
     */
    static final LogEventModel fillLogEvent(User user, LogEventModel model) {
        model.evtname = String.valueOf(user.uid);
        return model;
    }

    /**
     * No notify follows, since binding never reads this flag; it only changes how later clicks
     * behave.
     */
    public void setNobleEnabled(boolean nobleEnabled) {
        this.nobleEnabled = nobleEnabled;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14146, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int)proxyResult.result;
        }

        // A null list yields 0 here, which lets getItem bounds-check without touching users.
        return (users == null || users.size() == 0) ? 0 :
                users.size();
    }

    public User getItem(int idx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(idx)}, this, changeQuickRedirect, false, 14147, new Class[]{int.class}, User.class);
        if (proxyResult.isSupported) {
            return (User)proxyResult.result;
        }

        // Valid indexes run from 0 to getItemCount()-1; for example, with 3 users, idx 3 or -1
        // returns null.
        return (idx < 0 || idx >= getItemCount()) ? null : users.get(idx);
    }

    public void addAll(List<User> users) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 14148, new Class[]{List.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Items go in one at a time, so each user fires its own notifyItemInserted rather than one
        // range notification.
        for (User user:users) {
            addItem(user);
        }
    }

    public void addItem(User user) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 14149, new Class[]{User.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        this.users.add(user);
        // The new item's index is the size after the add minus one; a list of 3 becomes 4 and
        // position 3 is announced.
        this.notifyItemInserted(this.users.size() - 1);
    }
}
