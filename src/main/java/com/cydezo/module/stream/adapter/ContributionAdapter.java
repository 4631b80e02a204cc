/*
 * Shows a ranked list of users with their scores in a RecyclerView, using a vertical or horizontal
 * item layout fixed at construction. Each bound row gets a rank badge or number, a name with
 * either a level or a hidden marker, an avatar, score text and a verification icon; when showCrown
 * is off, the first three rows also get crowns and a taller height. Taps go through
 * ContributionClickListener back to onUserClick, which logs an analytics event named through
 * ContributionLogCallback and attachUserEvent, then sends a broadcast. setShowCrown only affects
 * rows bound after the call, since it triggers no refresh.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.stream.R;

import java.util.List;

import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class ContributionAdapter extends RecyclerView.Adapter {
    /**
     * Returned by getItemViewType; onCreateViewHolder ignores the view type and picks the layout
     * from the horizontal flag instead.
     */
    static int verticalViewType = 1;
    static int horizontalViewType = 0;

    List<User> users;
    Context context;
    boolean horizontal;
    /**
     * When true, horizontal rows show the score inside a longer sentence, the top-three crown and
     * height handling is skipped, and clicks on uid 1 no longer send the noble action.
     */
    private boolean showCrown = false;

    public ContributionAdapter(List<User> users, Context context, boolean hor){
        this.users = users;
        this.context = context;
        this.horizontal = hor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!horizontal) {
            return new ContributionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ver_contribution, parent, false));
        } else {
            return new ContributionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hor_contribution, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are not recycled, so visibility and height changes made for one position are
        // never carried into another position's row.
        holder.setIsRecyclable(false);
        final User user = getUser(position);
        // getUser returns null for positions outside the list, and the row is then left unbound.
        if (user == null) return;
        ContributionViewHolder contributionViewHolder =  (ContributionViewHolder) holder;
        // A new listener per bind captures this row's user, so a click reports the user shown
        // rather than a position that may have shifted since.
        contributionViewHolder.rootLayout.setOnClickListener(new ContributionClickListener(this, user));

        // For positions 0 to 2 this number is cleared again by applyRankStyle, which shows a badge
        // image instead; later positions keep the one-based rank.
        contributionViewHolder.rankNumber.setText(String.valueOf(position + 1));
        applyRankStyle(contributionViewHolder.rankNumber, contributionViewHolder.avatarBack, position);

        contributionViewHolder.nameText.setText(user.nickname);
        if (user.uid == 1) {
            // 隐藏用户
            contributionViewHolder.levelText.setVisibility(View.GONE);
            contributionViewHolder.hiddenIcon.setVisibility(View.VISIBLE);
        } else {
            // 普通用户
            contributionViewHolder.levelText.setVisibility(View.VISIBLE);
            contributionViewHolder.hiddenIcon.setVisibility(View.GONE);
            // The noble weight is passed only when the user has a noble record with status 0;
            // otherwise 0 goes in alongside the level.
            contributionViewHolder.levelText.setText(Spannable.buildNameWithRank(context, "", 13,
                    user.noble != null && user.noble.status == 0 ? user.getNobleWeight() : 0, user.level,
                    contributionViewHolder.levelText));
        }

        ImageLoaders.loadUrlWithPlaceholder(user.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, contributionViewHolder.avatar);
        if (horizontal) {
            // With showCrown the score sits inside a labelled sentence and only the score part is
            // colored; without it the whole text is the colored score.
            if (showCrown) {
                contributionViewHolder.contentText.setText(Spannable.buildColoredKeywordText(context, "贡献 " + user.getFormatScore() + " 星光", user.getFormatScore() + "", R.color.xingguang_name));
            } else {
                contributionViewHolder.contentText.setText(Spannable.buildColoredKeywordText(context, user.getFormatScore(), user.getFormatScore(), R.color.xingguang_name));
            }

        } else {
            // Vertical rows always use the accent keyword style, whatever showCrown is.
            contributionViewHolder.contentText.setText(Spannable.buildAccentKeywordText(context, user.getFormatScore(), user.getFormatScore()));
        }

        // 前3按照规则显示皇冠和字体
        if (!showCrown) {
            // Positions 0 to 2 hide the score, show the matching crown and set the row to 64dp;
            // later positions show the score, hide the crown and use 55dp. For example, position 3
            // falls to default and shows rank 4 in a 55dp row. The casts require the root to be
            // laid out in a LinearLayout in both item layouts.
            switch (position) {
                case 0:
                    contributionViewHolder.contentText.setVisibility(View.GONE);
                    contributionViewHolder.rankCrown.setVisibility(View.VISIBLE);
                    contributionViewHolder.rankCrown.setImageResource(R.drawable.ic_rank_crown_1);
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) contributionViewHolder.rootLayout.getLayoutParams();
                    p.height = DensityUtilsAliases.dp2px(64);
                    contributionViewHolder.rootLayout.setLayoutParams(p);
                    break;
                case 1:
                    contributionViewHolder.contentText.setVisibility(View.GONE);
                    contributionViewHolder.rankCrown.setVisibility(View.VISIBLE);
                    contributionViewHolder.rankCrown.setImageResource(R.drawable.ic_rank_crown_2);
                    LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) contributionViewHolder.rootLayout.getLayoutParams();
                    p2.height = DensityUtilsAliases.dp2px(64);
                    contributionViewHolder.rootLayout.setLayoutParams(p2);
                    break;
                case 2:
                    contributionViewHolder.contentText.setVisibility(View.GONE);
                    contributionViewHolder.rankCrown.setVisibility(View.VISIBLE);
                    contributionViewHolder.rankCrown.setImageResource(R.drawable.ic_rank_crown_3);
                    LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) contributionViewHolder.rootLayout.getLayoutParams();
                    p3.height = DensityUtilsAliases.dp2px(64);
                    contributionViewHolder.rootLayout.setLayoutParams(p3);
                    break;
                default:
                    contributionViewHolder.contentText.setVisibility(View.VISIBLE);
                    contributionViewHolder.rankCrown.setVisibility(View.GONE);
                    LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) contributionViewHolder.rootLayout.getLayoutParams();
                    p4.height = DensityUtilsAliases.dp2px(55);
                    contributionViewHolder.rootLayout.setLayoutParams(p4);
                    break;
            }
        }
        contributionViewHolder.vipIcon.setVerify(user.verified);

    }

    /**
     * Logs event 644, with the callback filling in the uid as the event name. In the vertical
     * list, a hidden user sends the noble action unless showCrown is on, and anyone else gets a
     * user-card broadcast. In the horizontal list only the hidden-user case does anything.
     */
    final void onUserClick(User user, View v) {
        AnalyticsClient.getInstance().trackEvent(644, new ContributionLogCallback(user));
        if (!horizontal) {
            if (user.uid == 1 && !showCrown) {
                // 隐身用户
                BroadcastHelper.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
            } else {
                // The intent carries the uid and a false flag; BroadcastHelper sends it with the
                // gift-card-user action.
                Intent i = new Intent();
                i.putExtra("gift_user_id", user.uid);
                i.putExtra("intent_user_card_show_at", false);
                i.setAction("BROAD_GIFT_CARD_USER");
                BroadcastHelper.sendIntent(i);
            }
        } else {
            if (user.uid == 1 && !showCrown) {
                // 隐身用户
                BroadcastHelper.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
            }
        }

    }

    /**
     * Writes the uid as decimal text into evtname and returns the same model instance it was
     * given.
     */
    static final LogEventModel attachUserEvent(User user, LogEventModel model){
        model.evtname = String.valueOf(user.uid);
        return model;
    }

    private User getUserAt(int i){
        return this.users.get(i);
    }

    public void setShowCrown(boolean showCrown){
        this.showCrown = showCrown;
    }

    /**
     * For positions 0 to 2, clears the rank text and sets a numbered badge background plus a
     * matching background on the avatar frame. From position 3 on, it only rewrites the one-based
     * number and leaves both backgrounds as the layout defines them.
     */
    private void applyRankStyle(TextView rankText, ImageView crown, int i) {
        switch (i) {
            case 0:
                int imgZhoubang1 = R.drawable.img_zhibojian_shu_paihang_zhoubang_1;
                int imgCrown1 = R.drawable.img_zhibojian_shu_paihang_huangguan1;
                rankText.setText("");
                rankText.setBackgroundResource(imgZhoubang1);
                crown.setBackgroundResource(imgCrown1);
                break;
            case 1:
                int imgZhoubang2 = R.drawable.img_zhibojian_shu_paihang_zhoubang_2;
                int imgCrown2 = R.drawable.img_zhibojian_shu_paihang_huangguan2;
                rankText.setText("");
                rankText.setBackgroundResource(imgZhoubang2);
                crown.setBackgroundResource(imgCrown2);

                break;
            case 2:
                int imgZhoubang3 = R.drawable.img_zhibojian_shu_paihang_zhoubang_3;
                int imgCrown3 = R.drawable.img_zhibojian_shu_paihang_huangguan3;
                rankText.setText("");
                rankText.setBackgroundResource(imgZhoubang3);
                crown.setBackgroundResource(imgCrown3);


                break;
            default:
                rankText.setText(String.valueOf(i + 1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be built before data
        // arrives.
        if (users == null || users.size() == 0)
            return 0;
        return users.size();
    }

    /**
     * Every row of one adapter gets the same type, so the value only separates the two layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if (horizontal) {
            return horizontalViewType;
        } else {
            return verticalViewType;
        }
    }

    /**
     * Bounds are checked against getItemCount, so a null list or any out-of-range position yields
     * null instead of throwing.
     */
    public User getUser(int position) {
        if (position >= 0 && position < getItemCount()) {
            return users.get(position);
        } else {
            return null;
        }
    }

    /**
     * Views are looked up once per inflated row; every id must exist, with these widget types, in
     * both the vertical and horizontal layouts.
     */
    private class ContributionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView rankNumber;
        public TextView nameText;
        public ImageView hiddenIcon;
        public TextView levelText;
        public TextView contentText;
        public VerifyImageView vipIcon;
        public ImageView avatar;
        public ImageView avatarBack;
        public ImageView rankCrown;
        public ContributionViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
            rankNumber = (TextView) itemView.findViewById(R.id.no);
            nameText = (TextView) itemView.findViewById(R.id.username);
            hiddenIcon = (ImageView) itemView.findViewById(R.id.user_hidding);
            levelText = (TextView) itemView.findViewById(R.id.username_level);
            contentText = (TextView) itemView.findViewById(R.id.content);
            vipIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            avatarBack = (ImageView) itemView.findViewById(R.id.avatar_back);

            rankCrown = (ImageView) itemView.findViewById(R.id.rank_crown);

            // setTextDirection exists only from API 17, so older devices skip forcing
            // left-to-right names.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

}
