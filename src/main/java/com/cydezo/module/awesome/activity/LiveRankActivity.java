/*
 * Shows one host's ranking lists in a single RecyclerView with four tabs: guard, week, total and
 * fans. Intent extras are injected in onCreate, and initViews then builds the tabs and loads the
 * total tab first. loadRankPage pages the guard, week and total lists into GuardRankAdapter or
 * StarRankAdapter as the user scrolls. The fans tab goes through loadFansRank as a single request.
 * All loads share the pageIndex, loading, allLoaded, loadedCount and listGeneration fields, and
 * the generation counter makes responses from an earlier tab or reload be dropped. Each adapter
 * puts the first three entries in one header row and the rest below it, and clicks on any entry
 * lead to openUserPage.
 */
package com.cydezo.module.awesome.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.FansRankModel;
import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.databinding.ContributionGuardHeaderBinding;
import com.cydezo.module.awesome.databinding.ItemHeaderContributionFansBinding;
import com.cydezo.module.awesome.databinding.RankContributionHeaderBinding;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;
import com.cydezo.module.awesome.util.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/awesome/rank")
public class LiveRankActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Page numbers start at 1. reloadList resets pageIndex to this value, and a request for this
     * page replaces the adapter and rebuilds the header.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Limit on loadedCount. Reaching it sets allLoaded, and going past it trims the surplus from
     * the page that crossed it.
     */
    private static final int MAX_COUNT = 9999;
    /**
     * Row medal backgrounds in the guard list, chosen by each User's isGoldGuard.
     */
    private static final int GOLD_MEDAL_RES = R.drawable.br_guard_rank_medal_gold;
    private static final int SILVER_MEDAL_RES = R.drawable.br_guard_rank_medal_silver;

    private ImageView emptyView;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private TextView openGuardText;
    private RelativeLayout fansMedalLayout;
    private TextView myFansMedalText;
    private TextView fansTotalText;
    private TextView fansMedalGuideText;
    /**
     * Selected tab index, where 0 is guard, 1 is week, 2 is total and 3 is fans. loadRankPage and
     * the scroll listener both branch on it.
     */
    private int currentTab = 0;
    /**
     * The viewer's rank in the fans medal list, filled by loadHeaderData. It stays 0 when no entry
     * matches, and showMyRank treats 0 as not owning the medal.
     */
    private int myRank;
    /**
     * Total fans count from the honor rank response. Both loadHeaderData and loadFansRank write
     * it.
     */
    private int fansTotal;
    //主播信息
    @Autowired(name = "LiveRankActivity:key_isPush")
    boolean isPush = false;
    @Autowired(name = "LiveRankActivity:key_nickname")
    String nickname = "";
    @Autowired(name = "LiveRankActivity:key_no")
    String userNo = "";
    @Autowired(name = "LiveRankActivity:key_user_status")
    long userStatus = 0;
    /**
     * Defaults to -1 when the extra is missing, and initViews finishes the activity for any value
     * that is not positive.
     */
    @Autowired(name = "LiveRankActivity:key_userid")
    int userId = -1;
    /**
     * Without an initializer this stays null unless the Intent carries it. initViews then asks the
     * server for the room's honor name, and the medal labels stay blank until it is set.
     */
    @Autowired(name = "LiveRankActivity:key_honor_name")
    String honorName;
    /**
     * Keeps loadHeaderData to one run per activity instance.
     */
    private boolean headerLoaded = false;

    /**
     * Sends two independent requests for the fans medal panel. Each success calls showMyRank with
     * both current values, so whichever response arrives last shows the complete panel, in either
     * order.
     */
    private void loadHeaderData() {
        ApiFactory.create(ApiServiceSY.class)
                .getHonorRank(userId, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<FansRankModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FansRankModel> rankModelGeneralResponse) {
                        fansTotal = rankModelGeneralResponse.data.count;
                        showMyRank(myRank, fansTotal);
                    }
                });
        ApiFactory.create(ApiServiceSY.class)
                .getHonorList(0, 1, 0, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<UserFansMedalBean>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<UserFansMedalBean>> listDataGeneralResponse) {
                        List<UserFansMedalBean> list = listDataGeneralResponse.data.list;
                        if (list != null && !list.isEmpty()) {
                            for (UserFansMedalBean fansBean : list) {
                                // The first entry whose owid equals this room's userId supplies
                                // the rank. A userId of 0 never matches, and without a match
                                // myRank keeps its previous value.
                                if (fansBean.owid == userId && userId != 0) {
                                    myRank = fansBean.rank;
                                    break;
                                }
                            }
                        }
                        // Called even for an empty or null list, so the panel still refreshes with
                        // the fans total from the other request.
                        showMyRank(myRank, fansTotal);
                    }
                });
    }

    /**
     * With myRank above 0 it shows the rank label followed by the number, and otherwise the
     * not-owned text. For example, myRank 5 and fansTotal 120 show the rank line with 5 and a
     * visible total line with 120. With fansTotal 0 the total line is hidden.
     */
    private void showMyRank(int myRank, int fansTotal) {
        Spannable.Builder builder = new Spannable.Builder(this);
        if (myRank > 0) {
            builder.appendColorResText("我的排名", R.color.login_forget_pw_color);
            builder.appendText(" ");
            builder.appendColorResText("" + myRank , R.color.rank_title_selected);
            myFansMedalText.setText(builder.build());
        } else {
            builder.appendColorResText("您未拥有该勋章", R.color.login_forget_pw_color);
            myFansMedalText.setText(builder.build());
        }
        if (fansTotal > 0) {
            fansTotalText.setVisibility(View.VISIBLE);
            fansTotalText.setText(new Spannable.Builder(this).appendColorResText("粉丝总人数 ", R.color.login_forget_pw_color).appendColorResText("" + fansTotal , R.color.login_forget_pw_color).build());
        } else {
            fansTotalText.setVisibility(View.GONE);
        }
    }

    /**
     * The open-guard button sends logged-out viewers to the login route. Logged-in viewers go to
     * guard purchase, with this room's userId passed as a string.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.text_open_guard) {
            if (!UserInfoCache.isLogin()) {
                ARouter.getInstance().build("/login/on").navigation();
            } else {
                ARouter.getInstance().build("/buyguard/buy/guard").withString("intent_change_room_id", userId + "").navigation();
            }
        } else if (viewId == R.id.fans_medal_guide_tv) {
            // The browser service comes from the router. When it resolves to null, the guide click
            // does nothing.
            BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
            if (service != null) {
                service.open(this, WebUrls.BootUrls.FANS_URL);
            }
        }
    }

    /**
     * Fans tab adapter. When topThree is non-empty, position 0 is a header showing up to three
     * FansRankBeans, and positions from 1 map to restItems at position minus 1. Without a top
     * three, every position is a normal row.
     */
    class FansRankAdapter extends RecyclerView.Adapter {
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_HEADER = 2;
        private List<FansRankBean> restItems = new ArrayList<>();
        private List<FansRankBean> topThree;
        /**
         * Header value that loadFansRank always sets to 0.
         */
        private int starlightCount;

        private FansRankAdapter() {
        }

        public void setStarlightCount(int starlightCount) {
            this.starlightCount = starlightCount;
            notifyDataSetChanged();
        }

        /**
         * Stores the caller's list itself, so a later clear() empties that list too.
         */
        void setTopThree(List<FansRankBean> list) {
            topThree = list;
            notifyDataSetChanged();
        }

        int topCount() {
            return topThree == null ? 0 : topThree.size();
        }

        public void setRestItems(List<FansRankBean> restItems) {
            this.restItems = restItems;
            notifyDataSetChanged();
        }

        /**
         * Notifies a range that starts at the current size of restItems and then appends the new
         * rows.
         */
        public void appendRestItems(List<FansRankBean> restItems) {
            notifyItemRangeInserted(this.restItems.size(), restItems.size());
            this.restItems.addAll(restItems);
        }

        /**
         * Returns null for negative positions. This covers the header-adjusted lookup at position
         * 0 minus 1. The upper bound is checked against getItemCount, which includes the header
         * row.
         */
        public FansRankBean getItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return restItems.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 2 is TYPE_HEADER.
            if (viewType == 2) {
                return new BindingViewHolder<>(ItemHeaderContributionFansBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            } else {
                return new FansRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_list_item_contribution_normal, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header row. Entries 0, 1 and 2 go to the prevRank, topRank and fansRank binding
            // slots with avatar1, avatar2 and avatar3. Their medals go to topNameLabel, rankText
            // and rankLabel.
            if (getItemViewType(position) == 2) {
                ItemHeaderContributionFansBinding binding = ((BindingViewHolder<ItemHeaderContributionFansBinding>) holder).getBinding();
                binding.setStarlightCount(starlightCount);
                binding.setFlag(isOwner);
                // A header exists only when topThree is non-empty, so one of these size branches
                // normally applies. Slots with no entry get a placeholder bean with id -2 and the
                // vacant-seat text.
                if (topThree.size() >= 3) {
                    binding.setPrevRank(topThree.get(0));
                    binding.setTopRank(topThree.get(1));
                    binding.setFansRank(topThree.get(2));
                    bindTopMedal(topThree.get(0), binding.topNameLabel);
                    bindTopMedal(topThree.get(1), binding.rankText);
                    bindTopMedal(topThree.get(2), binding.rankLabel);
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topThree.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                    ImageLoaders.load(topThree.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar3);
                } else if (topThree.size() >= 2) {
                    binding.setPrevRank(topThree.get(0));
                    binding.setTopRank(topThree.get(1));
                    binding.setFansRank(new FansRankBean(-2, "虚位以待"));
                    bindTopMedal(topThree.get(0), binding.topNameLabel);
                    bindTopMedal(topThree.get(1), binding.rankText);
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topThree.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                } else if (topThree.size() >= 1) {
                    binding.setPrevRank(topThree.get(0));
                    binding.setTopRank(new FansRankBean(-2, "虚位以待"));
                    binding.setFansRank(new FansRankBean(-2, "虚位以待"));
                    bindTopMedal(topThree.get(0), binding.topNameLabel);
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                }
                binding.avatarContainer1.setOnClickListener(new LiveRankPrimaryClickListener(this, position));
                binding.avatarContainer2.setOnClickListener(new LiveRankSecondaryClickListener(this, position));
                binding.avatarContainer3.setOnClickListener(new LiveRankTertiaryClickListener(this, position));
            } else {
                // Normal row. Subtracting 1 skips the header row, and a null item leaves the row
                // unbound.
                FansRankBean item = getItem(position - 1);
                if (item == null) {
                    return;
                }
                FansRankViewHolder vh = (FansRankViewHolder) holder;
                // The shown rank adds 3 because ranks 1 to 3 sit in the header. For example,
                // adapter position 1, the first row under the header, shows 4.
                vh.rankText.setText(String.valueOf(position + 3));
                // The nickname goes into fansMedalText, and the regular nickname view is blanked.
                vh.nicknameText.setText("");
                vh.fansMedalText.setVisibility(View.VISIBLE);
                vh.fansMedalText.setText(item.getNickname());
                // uid 1 marks the hidden user (the mysterious person in openUserPage). Their level
                // label is hidden and the hidden icon is shown instead.
                if (item.getUid() == 1) {
                    vh.levelText.setVisibility(View.GONE);
                    vh.hiddenIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.levelText.setVisibility(View.VISIBLE);
                    vh.hiddenIcon.setVisibility(View.GONE);
                    bindNormalMedal(item, vh.levelText);
                }
                ImageLoaders.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, vh.avatarView);

                // The formatted score appears twice, once inside the sentence and once as the
                // keyword that gets the accent style.
                vh.contentText.setText(Spannable.buildAccentKeywordText(LiveRankActivity.this, "贡献 " + item.getFormatScore() + " 亲密度", item.getFormatScore()));
                vh.vipIcon.setVerify(item.getVerified());
            }
        }

        /**
         * Opens the first-place user's page. Each click handler checks topThree's size first, so
         * an empty slot showing a placeholder does nothing.
         */
        final void onFirstRankClick(int position, View view) {
            if (topThree.size() >= 1) {
                FansRankBean fansRankBean = topThree.get(0);
                openUserPage(position, new User(fansRankBean.getUid(), fansRankBean.getNickname()));
            }
        }

        final void onSecondRankClick(int position, View view) {
            if (topThree.size() >= 2) {
                FansRankBean fansRankBean = topThree.get(1);
                openUserPage(position, new User(fansRankBean.getUid(), fansRankBean.getNickname()));
            }
        }

        final void onThirdRankClick(int position, View view) {
            if (topThree.size() >= 3) {
                FansRankBean fansRankBean = topThree.get(2);
                openUserPage(position, new User(fansRankBean.getUid(), fansRankBean.getNickname()));
            }
        }

        /**
         * Rest rows plus one header row when a top three exists. For example, 3 top entries and 17
         * rest rows give 18.
         */
        @Override
        public int getItemCount() {
            return restItems.size() + ((topThree == null || topThree.isEmpty()) ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && topThree != null && !topThree.isEmpty()) ? TYPE_HEADER: TYPE_NORMAL;
        }

        /**
         * Empties the stored lists in place, including any list a caller passed to the setters,
         * then redraws.
         */
        public void clear() {
            if (topThree != null) {
                topThree.clear();
            }
            if (restItems != null) {
                restItems.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * The hidden user (uid 1) gets no medal label. Otherwise the room's medal config for the
         * entry's level is drawn as an icon span. When the config is missing or honorName is
         * empty, the view keeps its earlier text.
         */
        private void bindTopMedal(FansRankBean bean, TextView levelText) {
            if (bean.getUid() == 1) {
                levelText.setVisibility(View.GONE);
                return;
            }
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(userId, bean.getLevel());
            if (medal != null && !TextUtils.isEmpty(honorName)) {
                Spannable.Builder builder = new Spannable.Builder(LiveRankActivity.this);
                FansMedalSpan fansMedalSpan = new FansMedalSpan(LiveRankActivity.this, honorName, bean.getLevel(), false, medal, levelText);
                builder.appendIconSpan(fansMedalSpan);
                builder.appendText(" ");
                CharSequence content = builder.build();
                levelText.setText(content);
            }
        }

        /**
         * Same drawing as bindTopMedal but without the hidden-user check, which onBindViewHolder
         * makes before calling it.
         */
        private void bindNormalMedal(FansRankBean bean, TextView levelText) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(userId, bean.getLevel());
            if (medal != null && !TextUtils.isEmpty(honorName)) {
                Spannable.Builder builder = new Spannable.Builder(LiveRankActivity.this);
                FansMedalSpan fansMedalSpan = new FansMedalSpan(LiveRankActivity.this, honorName, bean.getLevel(), false, medal, levelText);
                builder.appendIconSpan(fansMedalSpan);
                builder.appendText(" ");
                CharSequence content = builder.build();
                levelText.setText(content);
            }
        }
    }

    /**
     * Holds the views of a fans list row and handles clicks on the row's root view.
     */
    class FansRankViewHolder extends RecyclerView.ViewHolder {

        public TextView rankText;
        public TextView nicknameText;
        public TextView levelText;
        public ImageView hiddenIcon;
        public TextView fansMedalText;
        public TextView contentText;
        public VerifyImageView vipIcon;
        public ImageView avatarView;

        public FansRankViewHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.no);
            nicknameText = itemView.findViewById(R.id.username);
            levelText = itemView.findViewById(R.id.username_level);
            hiddenIcon = itemView.findViewById(R.id.fans_user_hidding);
            fansMedalText = itemView.findViewById(R.id.username_fans_medal);
            contentText = itemView.findViewById(R.id.content);
            vipIcon = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);

            // setTextDirection exists only from API 17, so older devices keep the default
            // direction. Left-to-right keeps nicknames laid out consistently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            itemView.findViewById(R.id.root).setOnClickListener(new LiveRankHeaderClickListener(this));
        }

        /**
         * Clicks during a layout change report NO_POSITION and are ignored. Otherwise the adapter
         * position minus the header row selects the restItems entry, and the User passed on is
         * built from its uid and nickname.
         */
        final void onRootClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FansRankBean item = fansAdapter.getItem(getAdapterPosition() - 1);
            if (item != null) {
                openUserPage(getLayoutPosition(), new User(item.getUid(), item.getNickname()));
            }
        }
    }

    /**
     * Guard tab adapter. It has the same header and rest layout as FansRankAdapter but holds User
     * entries and marks each one gold or silver by guard level.
     */
    class GuardRankAdapter extends RecyclerView.Adapter {
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_HEADER = 2;
        private List<User> restItems = new ArrayList<>();
        private List<User> topThree;
        private int starlightCount;

        private GuardRankAdapter() {
        }

        public void setStarlightCount(int starlightCount) {
            this.starlightCount = starlightCount;
            notifyDataSetChanged();
        }

        public void setTopThree(List<User> topThree) {
            this.topThree = topThree;
            notifyDataSetChanged();
        }

        public int topCount() {
            return topThree == null ? 0 : topThree.size();
        }

        public void setRestItems(List<User> restItems) {
            this.restItems = restItems;
            notifyDataSetChanged();
        }

        /**
         * Appends first and then notifies the range ending at getItemCount. For example, with a
         * header and 17 rest rows, appending 20 gives a count of 38, and the range starts at
         * position 18, the first new row.
         */
        public void appendRestItems(List<User> restItems) {
            this.restItems.addAll(restItems);
            notifyItemRangeInserted(getItemCount() - restItems.size(), restItems.size());
        }

        public User getItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return restItems.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new BindingViewHolder<>(ContributionGuardHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            } else {
                return new GuardRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_list_item_contribution_guard, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Entries 0, 1 and 2 fill the third, second and plain guard-user slots of the binding,
            // in that order. Each slot's level view gets the gold or silver shape from
            // isGoldGuard.
            if (getItemViewType(position) == TYPE_HEADER) {
                ContributionGuardHeaderBinding binding = ((BindingViewHolder<ContributionGuardHeaderBinding>) holder).getBinding();
                binding.setStarlight(starlightCount);
                if (topThree.size() >= 3) {
                    binding.setThirdGuardUser(topThree.get(0));
                    binding.setSecondGuardUser(topThree.get(1));
                    binding.setGuardUser(topThree.get(2));
                    binding.thirdGuardLevelView.setBackgroundResource(
                            topThree.get(0).isGoldGuard() ? R.drawable.module_awesome_shape_gold_guard : R.drawable.module_awesome_shape_silver_guard);
                    binding.secondGuardLevelView.setBackgroundResource(
                            topThree.get(1).isGoldGuard() ? R.drawable.module_awesome_shape_gold_guard : R.drawable.module_awesome_shape_silver_guard);
                    binding.guardLevelView.setBackgroundResource(
                            topThree.get(2).isGoldGuard() ? R.drawable.module_awesome_shape_gold_guard : R.drawable.module_awesome_shape_silver_guard);
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topThree.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                    ImageLoaders.load(topThree.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar3);
                } else if (topThree.size() >= 2) {
                    binding.setThirdGuardUser(topThree.get(0));
                    binding.setSecondGuardUser(topThree.get(1));
                    // A missing place gets a placeholder User with id -2 and the vacant-seat text.
                    // No avatar is loaded for it.
                    binding.setGuardUser(new User(-2, "虚位以待"));
                    binding.thirdGuardLevelView.setBackgroundResource(
                            topThree.get(0).isGoldGuard() ? R.drawable.module_awesome_shape_gold_guard : R.drawable.module_awesome_shape_silver_guard);
                    binding.secondGuardLevelView.setBackgroundResource(
                            topThree.get(1).isGoldGuard() ? R.drawable.module_awesome_shape_gold_guard : R.drawable.module_awesome_shape_silver_guard);
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topThree.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                } else if (topThree.size() >= 1) {
                    binding.setThirdGuardUser(topThree.get(0));
                    binding.setSecondGuardUser(new User(-2, "虚位以待"));
                    binding.setGuardUser(new User(-2, "虚位以待"));
                    binding.thirdGuardLevelView.setBackgroundResource(
                            topThree.get(0).isGoldGuard() ? R.drawable.module_awesome_shape_gold_guard : R.drawable.module_awesome_shape_silver_guard);
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                }
                binding.rankFrame1.setOnClickListener(new LiveRankItemActionClickListener(this, position));
                binding.rankFrame2.setOnClickListener(new LiveRankItemSecondActionClickListener(this, position));
                binding.rankFrame3.setOnClickListener(new LiveRankItemFirstActionClickListener(this, position));
            } else {
                // Normal row. Position minus 1 skips the header, and the rank number is not set in
                // this list.
                User item = getItem(position - 1);
                if (item == null) {
                    return;
                }
                GuardRankViewHolder vh = (GuardRankViewHolder) holder;
                if (item.isGoldGuard()) {
                    vh.monthIcon.setBackgroundResource(GOLD_MEDAL_RES);
                    vh.monthText.setBackgroundResource(R.drawable.bg_round_gold_guard);
                } else {
                    vh.monthIcon.setBackgroundResource(SILVER_MEDAL_RES);
                    vh.monthText.setBackgroundResource(R.drawable.bg_round_silver_guard);
                }
                // The month badge shows the user's guardLevel on the gold or silver background
                // chosen above.
                vh.monthText.setText(String.valueOf(item.guardLevel));
                vh.nicknameText.setText(item.nickname);

                if (item.uid == 1) {
                    vh.levelText.setVisibility(View.GONE);
                    vh.hiddenIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.levelText.setVisibility(View.VISIBLE);
                    vh.hiddenIcon.setVisibility(View.GONE);
                    // The level label is built from the user's gender and level, with an empty
                    // name.
                    vh.levelText.setText(Spannable.buildNameLabel(LiveRankActivity.this, 13.0F, "", item.gender, item.level, vh.levelText));
                }
                ImageLoaders.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, vh.avatarView);
                // The remaining guard days are turned into display text by TextHelper.
                vh.contentText.setText(TextHelper.getRemainingDaysText(item.guardExpiredDays));
                vh.vipIcon.setVerify(item.verified);
            }
        }

        final void onFirstRankClick(int position, View view) {
            if (topThree.size() >= 1) {
                User user = topThree.get(0);
                openUserPage(position, user);
            }
        }

        final void onSecondRankClick(int position, View view) {
            if (topThree.size() >= 2) {
                User user = topThree.get(1);
                openUserPage(position, user);
            }
        }

        final void onThirdRankClick(int position, View view) {
            if (topThree.size() >= 3) {
                User user = topThree.get(2);
                openUserPage(position, user);
            }
        }

        @Override
        public int getItemCount() {
            return restItems.size() + ((topThree == null || topThree.isEmpty()) ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && topThree != null && !topThree.isEmpty()) ? TYPE_HEADER: TYPE_NORMAL;
        }

        public void clear() {
            if (topThree != null) {
                topThree.clear();
            }
            if (restItems != null) {
                restItems.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of a guard list row and handles clicks on the row's root view.
     */
    class GuardRankViewHolder extends RecyclerView.ViewHolder {

        public TextView rankText;
        public TextView nicknameText;
        public TextView levelText;
        public ImageView hiddenIcon;
        public TextView contentText;
        public VerifyImageView vipIcon;
        public ImageView avatarView;
        public ImageView monthIcon;
        public TextView monthText;

        public GuardRankViewHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.no);
            nicknameText = itemView.findViewById(R.id.username);
            levelText = itemView.findViewById(R.id.username_level);
            hiddenIcon = itemView.findViewById(R.id.user_hidding);
            contentText = itemView.findViewById(R.id.content);
            vipIcon = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);
            monthIcon = itemView.findViewById(R.id.month_img);
            monthText = itemView.findViewById(R.id.month_tx);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            itemView.findViewById(R.id.root).setOnClickListener(new LiveRankTitleClickListener(this));
        }

        /**
         * Like the fans row click, but passes the stored User itself to openUserPage.
         */
        final void onRootClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            User item = guardAdapter.getItem(getAdapterPosition() - 1);
            if (item != null) {
                openUserPage(getLayoutPosition(), item);
            }
        }
    }

    /**
     * Adapter shared by the week and total tabs. loadRankPage creates a fresh one for each first
     * page of either tab.
     */
    class StarRankAdapter extends RecyclerView.Adapter {
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_HEADER = 2;
        private List<User> restItems = new ArrayList<>();
        private List<User> topThree;
        private int starlightCount;

        private StarRankAdapter() {
        }

        public void setStarlightCount(int starlightCount) {
            this.starlightCount = starlightCount;
            notifyDataSetChanged();
        }

        void setTopThree(List<User> list) {
            topThree = list;
            notifyDataSetChanged();
        }

        int topCount() {
            return topThree == null ? 0 : topThree.size();
        }

        public void setRestItems(List<User> restItems) {
            this.restItems = restItems;
            notifyDataSetChanged();
        }

        public void appendRestItems(List<User> restItems) {
            this.restItems.addAll(restItems);
            notifyItemRangeInserted(getItemCount() - restItems.size(), restItems.size());
        }

        public User getItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return restItems.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 2) {
                return new BindingViewHolder<>(RankContributionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            } else {
                return new StarRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_list_item_contribution_normal, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 2) {
                RankContributionHeaderBinding binding = ((BindingViewHolder<RankContributionHeaderBinding>) holder).getBinding();
                // The header receives the total from the response and the isOwner flag.
                binding.setStarCount(starlightCount);
                binding.setIsHidden(isOwner);
                if (topThree.size() >= 3) {
                    binding.setRankUser(topThree.get(0));
                    binding.setContributor(topThree.get(1));
                    binding.setUser(topThree.get(2));
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topThree.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                    ImageLoaders.load(topThree.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar3);
                    // The noble weight is passed only when getNobleStatus() is 0, and 0 is passed
                    // otherwise. Normal rows apply the same rule, and there a null noble also
                    // gives 0.
                    binding.rankUserStarText.setText(Spannable.buildGenderLevelLabel(topThree.get(0).gender, topThree.get(0).getNobleStatus() != 0 ? 0 : topThree.get(0).getNobleWeight(), topThree.get(0).level, binding.rankUserStarText));
                    binding.contributorStarText.setText(Spannable.buildGenderLevelLabel(topThree.get(1).gender, topThree.get(1).getNobleStatus() != 0 ? 0 : topThree.get(1).getNobleWeight(), topThree.get(1).level, binding.contributorStarText));
                    binding.contributorRankText.setText(Spannable.buildGenderLevelLabel(topThree.get(2).gender, topThree.get(2).getNobleStatus() != 0 ? 0 : topThree.get(2).getNobleWeight(), topThree.get(2).level, binding.contributorRankText));
                } else if (topThree.size() >= 2) {
                    binding.setRankUser(topThree.get(0));
                    binding.setContributor(topThree.get(1));
                    // A missing place gets a placeholder User with id -2 and the vacant-seat text,
                    // and its avatar and label are left unset.
                    binding.setUser(new User(-2, "虚位以待"));
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topThree.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                    binding.rankUserStarText.setText(Spannable.buildGenderLevelLabel(topThree.get(0).gender, topThree.get(0).getNobleStatus() != 0 ? 0 : topThree.get(0).getNobleWeight(), topThree.get(0).level, binding.rankUserStarText));
                    binding.contributorStarText.setText(Spannable.buildGenderLevelLabel(topThree.get(1).gender, topThree.get(1).getNobleStatus() != 0 ? 0 : topThree.get(1).getNobleWeight(), topThree.get(1).level, binding.contributorStarText));
                } else if (topThree.size() >= 1) {
                    binding.setRankUser(topThree.get(0));
                    binding.setContributor(new User(-2, "虚位以待"));
                    binding.setUser(new User(-2, "虚位以待"));
                    ImageLoaders.load(topThree.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    binding.rankUserStarText.setText(Spannable.buildGenderLevelLabel(topThree.get(0).gender, topThree.get(0).getNobleStatus() != 0 ? 0 : topThree.get(0).getNobleWeight(), topThree.get(0).level, binding.rankUserStarText));
                }
                binding.firstRankContainer.setOnClickListener(new LiveRankSectionClickListener(this, position));
                binding.secondRankContainer.setOnClickListener(new LiveRankSectionSecondClickListener(this, position));
                binding.thirdRankContainer.setOnClickListener(new LiveRankSectionFirstClickListener(this, position));
            } else {
                User item = getItem(position - 1);
                if (item == null) {
                    return;
                }
                StarRankViewHolder vh = (StarRankViewHolder) holder;
                // As in the fans list, the rank is the position plus 3 to account for the header.
                // For example, position 2 shows 5.
                vh.rankText.setText(String.valueOf(position + 3));

                vh.nicknameText.setText(item.nickname);

                if (item.uid == 1) {
                    vh.levelText.setVisibility(View.GONE);
                    vh.hiddenIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.levelText.setVisibility(View.VISIBLE);
                    vh.hiddenIcon.setVisibility(View.GONE);
                    vh.levelText.setText(Spannable.buildNameWithGenderRank(LiveRankActivity.this, 13.0F, "", item.gender, item.noble != null && item.noble.status == 0 ? item.getNobleWeight() : 0, item.level, vh.levelText));
                }
                ImageLoaders.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, vh.avatarView);
                // The contribution line highlights the formatted score and uses the star unit.
                vh.contentText.setText(Spannable.buildAccentKeywordText(getApplicationContext(), "贡献 " + item.getFormatScore() + " 星光", item.getFormatScore()));
                vh.vipIcon.setVerify(item.verified);
            }
        }

        final void onFirstRankClick(int position, View view) {
            if (topThree.size() >= 1) {
                User user = topThree.get(0);
                openUserPage(position, user);
            }
        }

        final void onSecondRankClick(int position, View view) {
            if (topThree.size() >= 2) {
                User user = topThree.get(1);
                openUserPage(position, user);
            }
        }

        final void onThirdRankClick(int position, View view) {
            if (topThree.size() >= 3) {
                User user = topThree.get(2);
                openUserPage(position, user);
            }
        }

        @Override
        public int getItemCount() {
            return restItems.size() + ((topThree == null || topThree.isEmpty()) ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && topThree != null && !topThree.isEmpty()) ? TYPE_HEADER: TYPE_NORMAL;
        }

        public void clear() {
            if (topThree != null) {
                topThree.clear();
            }
            if (restItems != null) {
                restItems.clear();
            }
            notifyDataSetChanged();
        }
    }

    class StarRankViewHolder extends RecyclerView.ViewHolder {

        public TextView rankText;
        public TextView nicknameText;
        public TextView levelText;
        public ImageView hiddenIcon;
        public TextView contentText;
        public VerifyImageView vipIcon;
        public ImageView avatarView;

        StarRankViewHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.no);
            nicknameText = itemView.findViewById(R.id.username);
            levelText = itemView.findViewById(R.id.username_level);
            hiddenIcon = itemView.findViewById(R.id.user_hidding);
            contentText = itemView.findViewById(R.id.content);
            vipIcon = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            itemView.findViewById(R.id.root).setOnClickListener(new LiveRankFooterClickListener(this));
        }

        /**
         * Maps the adapter position minus the header to starAdapter's rest list, and ignores
         * clicks while the position is NO_POSITION.
         */
        final void onRootClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            User item = starAdapter.getItem(getAdapterPosition() - 1);
            if (item != null) {
                openUserPage(getLayoutPosition(), item);
            }
        }
    }

    /**
     * Only one of these is attached to recyclerView at a time, and each is replaced whenever its
     * tab loads a first page.
     */
    private FansRankAdapter fansAdapter;
    private GuardRankAdapter guardAdapter;
    private StarRankAdapter starAdapter;

    /**
     * True when the viewer is this room's host. It hides the guard purchase button and the fans
     * medal panel, and both header bindings receive it.
     */
    private boolean isOwner;
    /**
     * The number of rows received since the last reloadList, compared against MAX_COUNT.
     */
    int loadedCount; // 已经加载的条目数

    /**
     * Set when a page has fewer than 20 rows or the cap is reached. It blocks further page loads
     * until reloadList clears it.
     */
    boolean allLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so userId and the other extras are already set
        // when base class creation code runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_contribution;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, 10));
        recyclerView.addOnScrollListener(scrollListener);
        openGuardText = (TextView) findViewById(R.id.text_open_guard);
        openGuardText.setOnClickListener(this);
        fansMedalLayout = (RelativeLayout) findViewById(R.id.layout_fans_medal);
        fansMedalLayout.setOnClickListener(this);

        myFansMedalText = findViewById(R.id.my_fans_medal_value_tv);
        fansTotalText = findViewById(R.id.fans_total_value_tv);
        fansMedalGuideText = findViewById(R.id.fans_medal_guide_tv);
        fansMedalGuideText.setOnClickListener(this);


        // A missing or non-positive userId closes the screen. Returning here skips tab setup and
        // every request.
        if (userId <= 0) {
            finish();
            return;
        }

        // 初始化判断是否是自己的房间
        isOwner = userId == UserInfoCache.getUid();
        // For the host, the open-guard button is hidden from the start, and the tab listener never
        // shows it again.
        if (isOwner) {
            openGuardText.setVisibility(View.GONE);
        }

        // The tab order fixes the currentTab indexes used everywhere else: 0 is guard, 1 is week,
        // 2 is total and 3 is fans.
        TabLayout.Tab guardTab = tabLayout.newTab();
        guardTab.setText("守护榜");
        tabLayout.addTab(guardTab);
        TabLayout.Tab weekTab = tabLayout.newTab();
        weekTab.setText("周榜");
        tabLayout.addTab(weekTab);

        TabLayout.Tab totalTab = tabLayout.newTab();
        totalTab.setText("总榜");
        // Selecting the total tab here does not trigger a load, because the listener is registered
        // afterwards. The explicit reloadList below does that job.
        tabLayout.addTab(totalTab, true);

        TabLayout.Tab fansTab = tabLayout.newTab();
        fansTab.setText("粉丝榜");
        tabLayout.addTab(fansTab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears the busy flag so the new tab's first page is not blocked by a request
                // still in flight for the old tab. reloadList bumps the generation, so that older
                // response is dropped.
                loading = false; // 每次切换都重置状态
                currentTab = tab.getPosition();
                if (currentTab == 0) {
                    if (!isOwner) {
                        openGuardText.setVisibility(View.VISIBLE);
                    }
                } else {
                    openGuardText.setVisibility(View.GONE);
                }

                // The fans medal panel appears only on the fans tab, and only for viewers other
                // than the host.
                if (currentTab == 3) {
                    if (!isOwner) {
                        fansMedalLayout.setVisibility(View.VISIBLE);
                    } else {
                        fansMedalLayout.setVisibility(View.GONE);
                    }
                } else {
                    fansMedalLayout.setVisibility(View.GONE);
                }

                // 44dp of bottom padding keeps the last rows clear of the bottom bar. It applies
                // on the guard tab and, for non-hosts, on the fans tab.
                if (currentTab == 0) {
                    recyclerView.setPadding(0, 0, 0, DensityUtilsAliases.dp2px(44.0F));
                } else if (currentTab == 3) {
                    if (!isOwner) {
                        recyclerView.setPadding(0, 0, 0, DensityUtilsAliases.dp2px(44.0F));
                    } else {
                        recyclerView.setPadding(0, 0, 0, 0);
                    }
                } else {
                    recyclerView.setPadding(0, 0, 0, 0);
                }

                reloadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Matches the total tab selected above, which has index 2.
        final int defaultCurrentTab = 2;
        currentTab = defaultCurrentTab;
        reloadList();
        // This runs only when the Intent carried no honor name. It just sets the field, so rows
        // bound before it arrives get medals only when they are bound again.
        if (TextUtils.isEmpty(honorName)) {
            ApiFactory.create(ApiServiceSY.class)
                    .getRoomHonor(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<RoomFansMedalBean>>(BaseViewModel.get(this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<RoomFansMedalBean> roomFansMedalBeanGeneralResponse) {
                            RoomFansMedalBean roomFansMedalBean = roomFansMedalBeanGeneralResponse.data;
                            if (roomFansMedalBean != null && !TextUtils.isEmpty(roomFansMedalBean.name)) {
                                honorName = roomFansMedalBean.name;
                            }
                        }
                    });
        }

        // Loads the fans medal panel data once, whatever tab is selected.
        if (!headerLoaded) {
            loadHeaderData();
            headerLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same event id is logged on resume and on pause, through the mapper and the
        // transformer respectively.
        AnalyticsClient.getInstance().logEvent(3352, LiveRankLogMapper.INSTANCE);
    }

    /**
     * Marks the given model as a page view and returns the same model.
     */
    static LogEventModel fillViewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().logEvent(3352, LiveRankLogTransformer.INSTANCE);
        super.onPause();
    }

    /**
     * Marks the given model as a page leave and returns the same model.
     */
    static LogEventModel fillLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    /**
     * The next page to request. It advances only after a successful guard, week or total page, so
     * a failed page is requested again on the next scroll.
     */
    private int pageIndex = FIRST_PAGE;
    /**
     * Incremented by every reloadList. Each request captures the value, and its callbacks do
     * nothing once it has changed.
     */
    private int listGeneration = 0;
    /**
     * Allows only one list request at a time. The success and failure callbacks of the current
     * generation clear it.
     */
    private boolean loading = false;

    /**
     * Loads the next page when fewer than 10 rows remain below the last visible one. For example,
     * with 30 rows and row 22 as the last visible, the gap is 7 and a load starts. The fans tab is
     * skipped because it arrives in one response.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int gap = layoutManager.getItemCount() - 1 - layoutManager.findLastVisibleItemPosition();
            if (gap < 10 && !allLoaded && currentTab != 3) {
                loadRankPage(pageIndex);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Resets the paging state and bumps the generation before loading page 1, so callbacks from
     * any earlier load are ignored. It does not clear loading, which the tab listener does.
     */
    public void reloadList() {
        allLoaded = false;
        loadedCount = 0;
        listGeneration++;
        pageIndex = FIRST_PAGE;
        loadRankPage(pageIndex);
    }

    /**
     * Requests are skipped while one is in flight or the list is complete. loading is set before
     * the fans branch, so loadFansRank relies on its own callbacks to clear it.
     */
    private void loadRankPage(final int pageIndex) {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        int uid = userId;
        final int generation = listGeneration;
        if (currentTab == 3) {
            loadFansRank();
            return;
        }
        io.reactivex.Observable<GeneralResponse<ListData<User>>> request = null;
        switch (currentTab) {
            case 0:
                // A first page gets a brand-new adapter, which drops the previous tab's rows
                // immediately instead of waiting for the response.
                if (pageIndex == FIRST_PAGE) {
                    guardAdapter = new GuardRankAdapter();
                    recyclerView.setAdapter(guardAdapter);
                }
                request = ApiFactory.create(ApiServiceSY.class).getGuardList(uid, pageIndex);
                break;
            case 1:
                if (pageIndex == FIRST_PAGE) {
                    starAdapter = new StarRankAdapter();
                    recyclerView.setAdapter(starAdapter);
                }
                request = ApiFactory.create(ApiServiceSY.class).getWeekContribute(uid, pageIndex);
                break;
            case 2:
                if (pageIndex == FIRST_PAGE) {
                    starAdapter = new StarRankAdapter();
                    recyclerView.setAdapter(starAdapter);
                }
                request = ApiFactory.create(ApiServiceSY.class).getContributeRank(uid, pageIndex);
                break;
        }
        // For a currentTab outside 0 to 2, no request is sent.
        if (request == null) {
            return;
        }
        request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable throwable) {
                        // A failure from the current generation only clears the busy flag, so the
                        // same page can be requested again.
                        if (generation != listGeneration) {
                            return;
                        }
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> listDataGeneralResponse) {
                        if (generation != listGeneration) {
                            return;
                        }
                        loading = false;
                        List<User> list = listDataGeneralResponse.data.list;
                        if (list == null) {
                            // A null list is treated as an empty page, which also marks the list
                            // as complete.
                            list = Collections.emptyList();
                        }
                        int count = list.size();

                        // A page shorter than 20 rows is taken as the last one.
                        if (count < 20) {
                            allLoaded = true;
                        }
                        loadedCount += count;

                        // For example, 9980 rows already loaded plus a page of 20 gives 10000,
                        // which is 1 over MAX_COUNT, so 1 row is removed from the end of this page
                        // and loading stops.
                        if (loadedCount == MAX_COUNT) {
                            allLoaded = true;
                        } else if (loadedCount > MAX_COUNT) {
                            // 对超过上限的条目截断，然后标记为已经加载完毕
                            allLoaded = true;
                            int overFlowCount = loadedCount - MAX_COUNT; // 超出的条目数
                            for (int i = 0; i < overFlowCount; i++) {
                                list.remove(list.size() - i - 1);
                            }
                        }

                        if (currentTab == 0) {
                            if (pageIndex == FIRST_PAGE) {
                                TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                                if (tabAt != null) {
                                    // After the first guard page, the tab title shows the response
                                    // total, or the plain label when the page is empty.
                                    tabAt.setText(list.size() == 0 ? "守护" : "守护(" + listDataGeneralResponse.data.getTotal() + ")");
                                }
                                // The first three rows of page 1 go to the header and are removed
                                // from the list, so they do not appear again as normal rows.
                                List<User> topThree = new ArrayList<>(3);
                                // 第1、2、3名独立显示
                                for (int i = 0; i < Math.min(3, count); i++) {
                                    topThree.add(list.get(i));
                                }
                                list.removeAll(topThree);
                                // The guard header receives the response total.
                                guardAdapter.setStarlightCount(listDataGeneralResponse.data.getTotal());
                                guardAdapter.setTopThree(topThree);
                                guardAdapter.setRestItems(list);
                            } else {
                                guardAdapter.appendRestItems(list);
                            }

                            // Qualified with the outer instance because the pageIndex parameter
                            // shadows the field of the same name.
                            LiveRankActivity.this.pageIndex++;

                            // Shows the guard-specific empty image only when there is neither a
                            // header nor a rest row.
                            if (guardAdapter.getItemCount() == 0 && guardAdapter.topCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setImageResource(R.drawable.img_default_404_shouhu);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            if (pageIndex == FIRST_PAGE) {
                                List<User> topThree = new ArrayList<>(3);
                                // 第1、2、3名独立显示
                                for (int i = 0; i < Math.min(3, count); i++) {
                                    topThree.add(list.get(i));
                                }
                                list.removeAll(topThree);
                                // The star header receives the response total.
                                starAdapter.setStarlightCount(listDataGeneralResponse.data.getTotal());
                                starAdapter.setTopThree(topThree);
                                starAdapter.setRestItems(list);
                            } else {
                                starAdapter.appendRestItems(list);
                            }

                            LiveRankActivity.this.pageIndex++;

                            // The week and total tabs share the list empty image.
                            if (starAdapter.getItemCount() == 0 && starAdapter.topCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                switch (currentTab) {
                                    case 1:
                                        emptyView.setImageResource(R.drawable.img_default_404_list);
                                        break;
                                    case 2:
                                        emptyView.setImageResource(R.drawable.img_default_404_list);
                                        break;
                                    case 3:
                                        emptyView.setImageResource(R.drawable.img_default_404_fans);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the fans tab in a single request into a fresh adapter. The 20-row and MAX_COUNT rules
     * only set allLoaded, and no scroll paging follows. It also updates fansTotal but does not
     * refresh the medal panel.
     */
    private void loadFansRank() {
        fansAdapter = new FansRankAdapter();
        recyclerView.setAdapter(fansAdapter);
        int uid = userId;
        final int generation = listGeneration;
        ApiFactory.create(ApiServiceSY.class)
                .getHonorRank(uid, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<FansRankModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (generation != listGeneration) {
                            return;
                        }
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FansRankModel> rankModelGeneralResponse) {
                        // Drops responses from an earlier tab or reload, the same way the paged
                        // requests do.
                        if (generation != listGeneration) {
                            return;
                        }
                        loading = false;
                        fansTotal = rankModelGeneralResponse.data.count;
                        List<FansRankBean> list = rankModelGeneralResponse.data.list;
                        if (list == null) {
                            list = Collections.emptyList();
                        }
                        int count = list.size();

                        if (count < 20) {
                            allLoaded = true;
                        }
                        loadedCount += count;

                        if (loadedCount == MAX_COUNT) {
                            allLoaded = true;
                        } else if (loadedCount > MAX_COUNT) {
                            // 对超过上限的条目截断，然后标记为已经加载完毕
                            allLoaded = true;
                            int overFlowCount = loadedCount - MAX_COUNT; // 超出的条目数
                            for (int i = 0; i < overFlowCount; i++) {
                                list.remove(list.size() - i - 1);
                            }
                        }
                        // As with page 1 of the other tabs, up to three entries go to the header
                        // and the rest follow.
                        List<FansRankBean> topThree = new ArrayList<>(3);
                        // 第1、2、3名独立显示
                        for (int i = 0; i < Math.min(3, count); i++) {
                            topThree.add(list.get(i));
                        }
                        list.removeAll(topThree);
                        // The fans header's count is always 0.
                        fansAdapter.setStarlightCount(0);
                        fansAdapter.setTopThree(topThree);
                        fansAdapter.setRestItems(list);
                        if (fansAdapter.getItemCount() == 0 && fansAdapter.topCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImageResource(R.drawable.img_default_404_fans);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Clicking the hidden user (uid 1) while isPush is false opens the noble dialog for this
     * room's host, built from userId, nickname and userNo. Any other click opens the clicked
     * user's page, passing their uid and the User as JSON.
     */
    private void openUserPage(int pos, User userInfo) {
        if (!isPush && userInfo.uid == 1) {
            // 如果点击的是神秘人
            new OpenNobleDialog(this, new User(userId, nickname, userNo)).show();
        } else {
            ARouter.getInstance()
                    .build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", userInfo.uid)
                    .withString("UserPageActivity:info", JsonUtils.toJson(userInfo))
                    .withBoolean("UserPageActivity:isShowing", true)
                    .navigation();
        }
    }
}
