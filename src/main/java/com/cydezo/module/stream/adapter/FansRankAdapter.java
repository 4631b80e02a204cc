/*
 * Feeds a RecyclerView with a ranked list of FansRankBean rows, in a horizontal or vertical layout
 * chosen once at construction. onBindViewHolder fills each row from getItem: the position drives
 * the rank badge and, outside star mode, the crown and row height of the first three rows, while
 * the bean drives avatar, score text, nickname and a fans-medal span looked up by anchor id and
 * level. setStarMode and setAnchorInfo only change fields, so they take effect on the next bind.
 * Row clicks go to a FansRankClickListener holding the adapter and bean, and handleItemClick logs
 * the click and sends a broadcast chosen by layout, star mode and uid.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.stream.R;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class FansRankAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by every adapter instance; each PatchProxy check below reads it, and when
     * the proxy reports a call supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and non-final: 0 by default for horizontal rows and 1 for vertical, and reassigning
     * either changes what getItemViewType returns for every adapter.
     */
    static int horizontalViewType;
    static int verticalViewType = 1;
    /**
     * Stays 0 until setAnchorInfo is called and serves as the anchor key of the medal lookup in
     * onBindViewHolder.
     */
    private int anchorId;
    /**
     * A null or empty medal name leaves every row's level text blank, even when a medal config
     * exists.
     */
    private String medalName;
    private boolean starMode = false;
    List<FansRankBean> rankList;
    Context context;
    /**
     * Fixed at construction; it selects the inflated layout, the view type, the score styling and
     * the click routing.
     */
    boolean horizontal;

    /**
     * Caches the row's child views once; both item layouts must contain every id looked up here,
     * or a field stays null and binding throws NullPointerException.
     */
    private class FansRankViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarBackground;
        public ImageView avatarImage;
        public ImageView crownImage;
        public TextView levelText;
        public TextView contentText;
        public ImageView hiddenIcon;
        public TextView medalText;
        public TextView nameText;
        public TextView rankText;
        public RelativeLayout rootLayout;
        public VerifyImageView vipIcon;

        public FansRankViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            this.rankText = (TextView) view.findViewById(R.id.no);
            this.nameText = (TextView) view.findViewById(R.id.username);
            this.hiddenIcon = (ImageView) view.findViewById(R.id.user_hidding);
            this.levelText = (TextView) view.findViewById(R.id.username_level);
            this.medalText = (TextView) view.findViewById(R.id.username_fans_medal);
            this.contentText = (TextView) view.findViewById(R.id.content);
            this.vipIcon = (VerifyImageView) view.findViewById(R.id.vip);
            this.avatarImage = (ImageView) view.findViewById(R.id.avatar);
            this.avatarBackground = (ImageView) view.findViewById(R.id.avatar_back);
            this.crownImage = (ImageView) view.findViewById(R.id.rank_crown);
            // setTextDirection exists only from API 17, so older devices keep the default
            // direction for the name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.nameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change what
     * getItemCount and getItem return.
     */
    public FansRankAdapter(List<FansRankBean> list, Context context, boolean horizontal) {
        this.rankList = list;
        this.context = context;
        this.horizontal = horizontal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 14136, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The view type argument is ignored; the horizontal flag alone picks the layout, which
        // agrees with getItemViewType since every row shares one type.
        return !this.horizontal ? new FansRankViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ver_contribution, viewGroup, false)) : new FansRankViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_hor_contribution, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 14137, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binding sets several views only conditionally, for example the hidden icon turns visible
        // for uid 1 and is never turned back, so keeping holders out of the recycle pool stops
        // such state from showing up on another row.
        viewHolder.setIsRecyclable(false);
        // getItem returns null for an out-of-range position, and then the holder is left unbound.
        FansRankBean rankBean = getItem(i);
        if (rankBean != null) {
            FansRankViewHolder fansRankViewHolder = (FansRankViewHolder) viewHolder;
            fansRankViewHolder.rootLayout.setOnClickListener(new FansRankClickListener(this, rankBean));
            // Provisional text: bindRankBadge clears it for the first three positions and sets the
            // same value again for the rest, so position 4 shows 5.
            fansRankViewHolder.rankText.setText("" + (i + 1));
            // avatarBackground is passed as the crown target, so the top three rows also get a
            // crown background on the avatar frame, apart from the crownImage set below.
            bindRankBadge(fansRankViewHolder.rankText, fansRankViewHolder.avatarBackground, i);
            // The portrait URI must be non-null, since toString is called on it directly.
            ImageLoaders.loadUrlWithPlaceholder(rankBean.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, fansRankViewHolder.avatarImage);
            if (this.horizontal) {
                if (this.starMode) {
                    // Star mode wraps the raw score in a fixed phrase and colors only the score; a
                    // score of 120 gives the text 贡献 120 星光 with 120 colored.
                    fansRankViewHolder.contentText.setText(Spannable.buildColoredKeywordText(this.context, "贡献 " + rankBean.getScore() + " 星光", rankBean.getScore() + "", R.color.xingguang_name));
                } else {
                    // Otherwise the formatted score is both the text and the keyword, so the whole
                    // text takes the color.
                    fansRankViewHolder.contentText.setText(Spannable.buildColoredKeywordText(this.context, rankBean.getFormatScore(), rankBean.getFormatScore(), R.color.xingguang_name));
                }
            } else {
                // Vertical rows use the accent style, again with the formatted score as its own
                // keyword.
                fansRankViewHolder.contentText.setText(Spannable.buildAccentKeywordText(this.context, rankBean.getFormatScore(), rankBean.getFormatScore()));
            }
            // Skipped in star mode, so there crown visibility, score visibility and row height
            // stay as the layout inflated them.
            if (!this.starMode) {
                switch (i) {
                    case 0:
                        // The top three rows hide the score, show a crown and grow to 64dp.
                        fansRankViewHolder.contentText.setVisibility(View.GONE);
                        fansRankViewHolder.crownImage.setVisibility(View.VISIBLE);
                        fansRankViewHolder.crownImage.setImageResource(R.drawable.ic_rank_crown_1);
                        // The cast needs rootLayout's parent in both item layouts to be a
                        // LinearLayout; any other parent throws ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fansRankViewHolder.rootLayout.getLayoutParams();
                        layoutParams.height = DensityUtilsAliases.dpToPx(64.0f);
                        fansRankViewHolder.rootLayout.setLayoutParams(layoutParams);
                        break;
                    case 1:
                        fansRankViewHolder.contentText.setVisibility(View.GONE);
                        fansRankViewHolder.crownImage.setVisibility(View.VISIBLE);
                        fansRankViewHolder.crownImage.setImageResource(R.drawable.ic_rank_crown_2);
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) fansRankViewHolder.rootLayout.getLayoutParams();
                        layoutParams2.height = DensityUtilsAliases.dpToPx(64.0f);
                        fansRankViewHolder.rootLayout.setLayoutParams(layoutParams2);
                        break;
                    case 2:
                        fansRankViewHolder.contentText.setVisibility(View.GONE);
                        fansRankViewHolder.crownImage.setVisibility(View.VISIBLE);
                        fansRankViewHolder.crownImage.setImageResource(R.drawable.ic_rank_crown_3);
                        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) fansRankViewHolder.rootLayout.getLayoutParams();
                        layoutParams3.height = DensityUtilsAliases.dpToPx(64.0f);
                        fansRankViewHolder.rootLayout.setLayoutParams(layoutParams3);
                        break;
                    // Positions from 3 on show the score, hide the crown and use a 55dp row.
                    default:
                        fansRankViewHolder.contentText.setVisibility(View.VISIBLE);
                        fansRankViewHolder.crownImage.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) fansRankViewHolder.rootLayout.getLayoutParams();
                        layoutParams4.height = DensityUtilsAliases.dpToPx(55.0f);
                        fansRankViewHolder.rootLayout.setLayoutParams(layoutParams4);
                        break;
                }
            }
            // The name view is cleared and the nickname goes into the medal view instead, which is
            // made visible for every bound row.
            fansRankViewHolder.nameText.setText("");
            fansRankViewHolder.medalText.setVisibility(View.VISIBLE);
            fansRankViewHolder.medalText.setText(rankBean.getNickname());
            // Looks up the medal style for this anchor id and the bean's level; a null result
            // skips the medal below.
            FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(Integer.valueOf(this.anchorId), Integer.valueOf(rankBean.getLevel()));
            fansRankViewHolder.vipIcon.setVerify(rankBean.getVerified());
            // A uid of 1 hides the level and shows the hidden icon, and no medal is drawn even if
            // one was found.
            if (rankBean.getUid() == 1) {
                fansRankViewHolder.levelText.setVisibility(View.GONE);
                fansRankViewHolder.hiddenIcon.setVisibility(View.VISIBLE);
                return;
            } else if (medalBean == null || TextUtils.isEmpty(this.medalName)) {
                fansRankViewHolder.levelText.setText("");
                return;
            } else {
                // The level view gets the icon span plus one trailing space, and FansMedalSpan is
                // also handed that same view.
                Spannable.Builder builder = new Spannable.Builder(this.context);
                builder.appendIconSpan(new FansMedalSpan(this.context, this.medalName, rankBean.getLevel(), false, medalBean, fansRankViewHolder.levelText));
                builder.appendText(" ");
                fansRankViewHolder.levelText.setText(builder.build());
                return;
            }
        }
    }

    /**
     * Logs the click, then routes it: vertical rows send a BROAD_GIFT_CARD_USER intent carrying
     * the uid unless the uid is 1 outside star mode, which sends BROAD_NOBLE_GOTO_IPOPOVER
     * instead, and horizontal rows send that action in the same uid 1 case and otherwise only log.
     * Example: vertical, uid 42, star mode off gives the user-card intent with gift_user_id 42.
     */
    final void handleItemClick(FansRankBean fansRankBean, View view) {
        AnalyticsClient.getInstance().trackEvent(644, new FansRankLogListener(fansRankBean));
        Intent intent;
        if (!this.horizontal) {
            if (fansRankBean.getUid() != 1 || this.starMode) {
                intent = new Intent();
                intent.putExtra("gift_user_id", fansRankBean.getUid());
                intent.putExtra("intent_user_card_show_at", false);
                intent.setAction("BROAD_GIFT_CARD_USER");
                BroadcastHelper.sendIntent(intent);
                return;
            }
            BroadcastHelper.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
        } else if (fansRankBean.getUid() == 1 && !this.starMode) {
            BroadcastHelper.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
        }
    }

    /**
     * Writes the uid as text into evtname and returns the same model it was given, so uid 42 gives
     * evtname 42; being static, it needs no adapter.
     */
    static final LogEventModel fillLogEvent(FansRankBean fansRankBean, LogEventModel logEventModel) {
        logEventModel.evtname = String.valueOf(fansRankBean.getUid());
        return logEventModel;
    }

    /**
     * Unlike getItem there is no range or null check: an index outside the list throws
     * IndexOutOfBoundsException and a null list throws NullPointerException.
     */
    private FansRankBean getRankBean(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14138, new Class[]{Integer.TYPE}, FansRankBean.class);
        if (result.isSupported) {
            return (FansRankBean) result.result;
        }
        return this.rankList.get(i);
    }

    /**
     * Stores the flag without notifying the RecyclerView, so it affects rows bound after the call,
     * and click routing right away.
     */
    public void setStarMode(boolean z) {
        this.starMode = z;
    }

    /**
     * Stores the anchor id and medal name used by the medal lookup; like setStarMode it triggers
     * no rebind.
     */
    public void setAnchorInfo(int i, String str) {
        this.anchorId = i;
        this.medalName = str;
    }

    /**
     * For positions 0 to 2 the rank text is cleared and replaced by a numbered badge background
     * while crownView gets a matching crown background; i is reused to hold the badge drawable id,
     * which works because each case returns right after. Other positions show i + 1, so i 7 shows
     * 8, and their backgrounds are left untouched.
     */
    private void bindRankBadge(TextView textView, ImageView crownView, int i) {
        if (PatchProxy.proxy(new Object[]{textView, crownView, new Integer(i)}, this, changeQuickRedirect, false, 14139, new Class[]{TextView.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (i) {
            case 0:
                i = R.drawable.img_zhibojian_shu_paihang_zhoubang_1;
                int i2 = R.drawable.img_zhibojian_shu_paihang_huangguan1;
                textView.setText("");
                textView.setBackgroundResource(i);
                crownView.setBackgroundResource(i2);
                return;
            case 1:
                i = R.drawable.img_zhibojian_shu_paihang_zhoubang_2;
                i2 = R.drawable.img_zhibojian_shu_paihang_huangguan2;
                textView.setText("");
                textView.setBackgroundResource(i);
                crownView.setBackgroundResource(i2);
                return;
            case 2:
                i = R.drawable.img_zhibojian_shu_paihang_zhoubang_3;
                i2 = R.drawable.img_zhibojian_shu_paihang_huangguan3;
                textView.setText("");
                textView.setBackgroundResource(i);
                crownView.setBackgroundResource(i2);
                return;
            default:
                textView.setText(String.valueOf(i + 1));
                return;
        }
    }

    /**
     * A null list counts as empty, so getItem and binding never touch it; an empty list also
     * yields 0.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14140, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.rankList == null || this.rankList.size() == 0) {
            return 0;
        }
        return this.rankList.size();
    }

    /**
     * Every row gets the same type, 0 when horizontal and 1 otherwise, read from the static
     * fields.
     */
    @Override
    public int getItemViewType(int position) {
        return this.horizontal ? horizontalViewType : verticalViewType;
    }

    /**
     * Range-checked against getItemCount: with three rows, position 3 or -1 returns null instead
     * of throwing.
     */
    public FansRankBean getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14141, new Class[]{Integer.TYPE}, FansRankBean.class);
        if (result.isSupported) {
            return (FansRankBean) result.result;
        } else if (i < 0 || i >= getItemCount()) {
            return null;
        } else {
            return this.rankList.get(i);
        }
    }
}
