/*
 * Shows a ranked list of the users who contributed to the user given by userId, with a weekly tab
 * and an all-time tab, loaded page by page. ARouter fills the fields from the intent, initViews
 * builds the tabs and list, and refresh resets paging before requestPage asks the API for the list
 * chosen by tabIndex. Results arrive on the main thread in onLoadSuccess, which moves up to three
 * users of the first page into a header, appends later pages, and stops at a short page or at 9999
 * rows. The scroll listener calls requestPage near the end of the list, and the loading and
 * endReached flags keep requests from overlapping or running past the end.
 */
package com.cydezo.module.awesome.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.databinding.ItemHeaderContributionBinding;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 贡献榜
 */
@Route(path = "/awesome/contribute")
public class ContributionActivity extends ToolbarActivity {

    /**
     * Filled from the intent in onCreate; it is forwarded to the user page and decides whether the
     * header shows scores or crowns.
     */
    @Autowired(name = "ContributionActivity:key_is_showing")
    boolean isShowing;
    // 主播uid
    @Autowired(name = "ContributionActivity:key_userid")
    int userId;
    // 主播name
    @Autowired(name = "ContributionActivity:key_user_nickname")
    String userNickname;
    /**
     * userNickname and userNo are only used to build the User handed to OpenNobleDialog in
     * showUserPage.
     */
    @Autowired(name = "ContributionActivity:key_user_no")
    String userNo;

    ImageView emptyView;
    MultiStateView multiStateView;

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ContributionAdapter adapter;
    /**
     * True when userId equals the cached uid of the current user; bound to the header's
     * highlighted flag.
     */
    private boolean isSelf;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the extras are already in the fields for
        // anything that runs after it.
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
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, 10));
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new ContributionAdapter();
        recyclerView.setAdapter(adapter);

        multiStateView = MultiStateView.attachTo((FrameLayout) findViewById(R.id.lay_container));
        // The reload button restarts loading from page one.
        multiStateView.setOnClickReloadListener(this::reload);

        // Without a positive user id there is nothing to rank, so the screen closes; the list and
        // the state view are already set up by this point.
        if (userId <= 0) {
            finish();
            return;
        }
        isSelf = userId == UserInfoCache.getUid();

        TabLayout.Tab weekTab = tabLayout.newTab();
        weekTab.setText("  周榜  ");
        tabLayout.addTab(weekTab);
        TabLayout.Tab sumTab = tabLayout.newTab();
        sumTab.setText("  总榜  ");
        tabLayout.addTab(sumTab);
        // The listener is added after both tabs, so TabLayout's automatic selection of the first
        // added tab does not fire it; the first load is started explicitly at the end of this
        // method.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A request for the previous tab may still be running; disposing it stops its
                // response from arriving, and clearing loading lets refresh start the new request,
                // which the loading guard in requestPage would otherwise drop.
                if (disposable != null) {
                    disposable.dispose();
                    apiMigrater.removeDisposable(disposable);
                    disposable = null;
                    loading = false;
                }
                // Position 0 is the weekly list and position 1 the all-time list, matching the
                // branch in requestPage.
                tabIndex = tab.getPosition();
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tabIndex = 0;
        refresh();
    }

    void reload() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is reported here and the leave in onPause, both under the same event id.
        AnalyticsClient.getInstance().trackEvent(3339, ContributionLogMapper.INSTANCE);
    }

    /**
     * Marks a model as a page view in place and returns the same object, so it can serve as a
     * one-step mapping.
     */
    static LogEventModel fillViewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3339, ContributionLogTransformer.INSTANCE);
        super.onPause();
    }

    /**
     * Same as fillViewEvent but marks the model as leaving the page.
     */
    static LogEventModel fillLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    /**
     * Restarts paging at page one with nothing counted; existing rows stay until the first page
     * replaces them. If a request is still loading, requestPage ignores this call.
     */
    public void refresh() {
        endReached = false;
        loadedCount = 0;
        page = FIRST_PAGE;
        requestPage(page);
    }

    private int tabIndex = 0;
    private ApiMigrater apiMigrater;
    private Disposable disposable;

    /**
     * Returns early while a request is running or after the end is reached, so repeated scroll
     * events give at most one request at a time.
     */
    private void requestPage(int page) {
        if (loading || endReached) return;

        loading = true;
        io.reactivex.Observable<GeneralResponse<ListData<User>>> observable;
        // tabIndex 1 asks for the all-time ranking; any other value asks for the weekly one.
        if (tabIndex == 1) {
            observable = ApiFactory.create(ApiServiceSY.class).getContributeRank(userId, page);
        } else {
            observable = ApiFactory.create(ApiServiceSY.class).getWeekContribute(userId, page);
        }
        // A new ApiMigrater is made for each request and kept in the field so the tab listener can
        // remove this request's disposable from it.
        apiMigrater = new ApiMigrater(this);
        // Both callbacks update views, so results are delivered on the main thread; the page
        // number is captured so the callbacks know whether this was the first page.
        disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoadSuccess(page, response), t -> onLoadError(page, t));
        apiMigrater.addDisposable(disposable);
    }

    /**
     * Upper bound on rows received; onLoadSuccess trims the page that crosses it.
     */
    private static final int MAX_COUNT = 9999;
    boolean loading;
    /**
     * Rows received since the last refresh, header users included; compared against MAX_COUNT.
     */
    int loadedCount;
    boolean endReached;
    private static final int FIRST_PAGE = 1;
    /**
     * Next page to request; refresh resets it and only a successful load advances it, so a failed
     * page is asked for again on the next scroll.
     */
    private int page = FIRST_PAGE;

    final void onLoadSuccess(int page, GeneralResponse<ListData<User>> response) throws Exception {
        // Cleared before anything can throw; an exception from checkResponse or later in this
        // method is passed by the RxJava lambda subscriber to onLoadError.
        loading = false;
        ApiMigrater.checkResponse(response);
        multiStateView.setShowLoading(false);
        List<User> contributeUsers = response.data.list;
        // A null list counts as empty, which also marks the end below because 0 is under 20.
        if (contributeUsers == null) contributeUsers = Collections.emptyList();
        int size = contributeUsers.size();

        // A page with fewer than 20 rows is taken as the last one.
        if (size < 20) {
            endReached = true;
        }

        loadedCount += size;

        // Example: with 9990 rows already loaded and 20 new ones, loadedCount becomes 10010,
        // overflow is 11, and the last 11 rows are removed, leaving 9 so the rows shown reach
        // exactly 9999.
        if (loadedCount == MAX_COUNT) {
            endReached = true;
        } else if (loadedCount > MAX_COUNT) {
            endReached = true;
            int overflow = loadedCount - MAX_COUNT;
            for (int i = 0; i < overflow; i++) {
                contributeUsers.remove(contributeUsers.size() - 1);
            }
        }

        // On page one the first users, up to three, go to the header and the rest become rows; 20
        // users give 3 header users and 17 rows, while 2 users give a header of 2 and no rows.
        if (page == FIRST_PAGE) {
            List<User> topUsers = new ArrayList<>(3);
            for (int i = 0; i < Math.min(3, size); i++) {
                topUsers.add(contributeUsers.get(i));
            }
            // Keeps the header users from appearing again as plain rows.
            contributeUsers.removeAll(topUsers);
            // The response total is passed as myRank, which the header binds as its starlight
            // value.
            adapter.setMyRank(response.data.getTotal());
            adapter.setTopUsers(topUsers);
            adapter.setUsers(contributeUsers);
        } else {
            adapter.appendUsers(contributeUsers);
        }
        // The field, not the parameter, is advanced; the scroll listener always passes this field
        // to requestPage.
        this.page++;

        // The empty image and text show only when there are neither rows nor header users.
        if (adapter.getItemCount() == 0 && adapter.getTopCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.drawable.img_empty_default);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.GONE);
        }
    }

    final void onLoadError(int page, Throwable t) throws Exception {
        loading = false;
        //发生了异常
        if (page == FIRST_PAGE) {
            // Only a failed first page offers reload; a failed later page leaves page unchanged,
            // so the next scroll near the end retries it.
            multiStateView.setShowReload(true);
        }
    }

    /**
     * 跳转用户主页
     */
    private void showUserPage(User user) {
        // A uid of 1 opens OpenNobleDialog for the ranked user, built from userId, userNickname
        // and userNo, instead of a user page.
        if (user.uid == 1) {
            OpenNobleDialog dialog = new OpenNobleDialog(this, new User(userId, userNickname, userNo));
            dialog.show();
            return;
        }
        // The user page receives the uid, the whole user as JSON and this screen's isShowing flag.
        ARouter.getInstance().build("/userpage/user/page")
                .withInt("UserPageActivity:uid", user.uid)
                .withString("UserPageActivity:info", JsonUtils.toJson(user))
                .withBoolean("UserPageActivity:isShowing", isShowing)
                .navigation();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Loads the next page when fewer than 10 items lie below the last visible one: 40
            // items with the last visible at 30 gives 40 - 1 - 30 = 9, so a request is made, and
            // the loading flag drops repeats.
            if (lm.getItemCount() - 1 - lm.findLastVisibleItemPosition() < 10 && !endReached) {
                requestPage(page);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    class ContributionViewHolder extends RecyclerView.ViewHolder {
        public TextView rankView;
        public TextView nameView;
        public TextView levelView;
        public TextView contentView;
        public VerifyImageView vipView;
        public ImageView avatarView;

        public ContributionViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.no);
            nameView = (TextView) itemView.findViewById(R.id.username);
            levelView = (TextView) itemView.findViewById(R.id.username_level);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            // Setting text direction needs API 17, so older devices keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            itemView.findViewById(R.id.root).setOnClickListener(this::onRootClick);
        }

        final void onRootClick(View view) {
            // Position 0 is the header, so adapter row 1 maps to users index 0.
            User user = adapter.getUser(getAdapterPosition() - 1);
            if (user != null) showUserPage(user);
        }
    }

    /**
     * Shows one header row at position 0 while there are top users, then one row per entry of
     * users; the header holds the first three users of page one and rows continue from rank 4.
     */
    class ContributionAdapter extends RecyclerView.Adapter {
        private static final int TYPE_TOP = 2;
        private static final int TYPE_NORMAL = 1;
        /**
         * Set from the response total and bound to the header.
         */
        private int myRank;
        private List<User> topUsers;
        private List<User> users = new ArrayList<>();


        public void setMyRank(int rank) {
            this.myRank = rank;
            notifyDataSetChanged();
        }


        public void setTopUsers(List<User> users) {
            this.topUsers = users;
            notifyDataSetChanged();
        }

        public int getTopCount() {
            return topUsers == null ? 0 : topUsers.size();
        }

        public void setUsers(List<User> users) {
            // Keeps the given list itself, so later appends add to the list that onLoadSuccess
            // passed in.
            this.users = users;
            notifyDataSetChanged();
        }


        public void appendUsers(List<User> users) {
            // Inserted rows start after the existing items, header included.
            int start = getItemCount();
            this.users.addAll(users);
            notifyItemRangeInserted(start, users.size());
        }

        public User getUser(int pos) {
            if (pos >= 0 && pos < this.getItemCount()) {
                return this.users.get(pos);
            }

            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TOP) {
                return new BindingViewHolder<>(
                        ItemHeaderContributionBinding.inflate(
                                LayoutInflater.from(parent.getContext()),
                                parent,
                                false
                        )
                );
            } else {
                return new ContributionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.module_awesome_list_item_contribution_normal, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_TOP) {
                BindingViewHolder<ItemHeaderContributionBinding> t = (BindingViewHolder<ItemHeaderContributionBinding>) holder;
                ItemHeaderContributionBinding binding = t.getBinding();
                binding.setStarlight(myRank);
                binding.setHighlighted(isSelf);
                binding.setVisible(isShowing);
                // When isShowing is set the three score views show and the crowns hide; otherwise
                // the crowns show instead.
                if (isShowing) {
                    binding.rank3Score.setVisibility(View.VISIBLE);
                    binding.crown1.setVisibility(View.GONE);
                    binding.rank2Score.setVisibility(View.VISIBLE);
                    binding.crown2.setVisibility(View.GONE);
                    binding.rank1Score.setVisibility(View.VISIBLE);
                    binding.crown3.setVisibility(View.GONE);
                }
                else {
                    binding.rank3Score.setVisibility(View.GONE);
                    binding.crown1.setVisibility(View.VISIBLE);
                    binding.rank2Score.setVisibility(View.GONE);
                    binding.crown2.setVisibility(View.VISIBLE);
                    binding.rank1Score.setVisibility(View.GONE);
                    binding.crown3.setVisibility(View.VISIBLE);
                }

                // The first top user goes to thirdUser, avatar1 and rank3Nickname, the second to
                // secondUser, avatar2 and rank2Nickname, the third to user, avatar3 and
                // rank1Nickname; empty slots get a placeholder User with uid -2, the default
                // avatar and no score.
                if (topUsers.size() >= 3) {
                    binding.setThirdUser(topUsers.get(0));
                    binding.setSecondUser(topUsers.get(1));
                    binding.setUser(topUsers.get(2));
                    ImageLoaders.load(topUsers.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topUsers.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                    ImageLoaders.load(topUsers.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar3);
                    binding.rank3Nickname.setText(Spannable.buildUserLabel(topUsers.get(0), binding.rank3Nickname));
                    binding.rank2Nickname.setText(Spannable.buildUserLabel(topUsers.get(1), binding.rank2Nickname));
                    binding.rank1Nickname.setText(Spannable.buildUserLabel(topUsers.get(2), binding.rank1Nickname));
                } else if (topUsers.size() >= 2) {
                    binding.setThirdUser(topUsers.get(0));
                    binding.setSecondUser(topUsers.get(1));
                    binding.setUser(new User(-2, "虚位以待"));
                    binding.rank1Score.setVisibility(View.GONE);
                    binding.avatar3.setImageResource(R.drawable.img_default_avatar);
                    ImageLoaders.load(topUsers.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    ImageLoaders.load(topUsers.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar2);
                    binding.rank3Nickname.setText(Spannable.buildUserLabel(topUsers.get(0), binding.rank3Nickname));
                    binding.rank2Nickname.setText(Spannable.buildUserLabel(topUsers.get(1), binding.rank2Nickname));
                } else if (topUsers.size() >= 1) {
                    binding.setThirdUser(topUsers.get(0));
                    binding.setSecondUser(new User(-2, "虚位以待"));
                    binding.setUser(new User(-2, "虚位以待"));
                    binding.rank2Score.setVisibility(View.GONE);
                    binding.rank1Score.setVisibility(View.GONE);
                    binding.avatar2.setImageResource(R.drawable.img_default_avatar);
                    binding.avatar3.setImageResource(R.drawable.img_default_avatar);
                    ImageLoaders.load(topUsers.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatar1);
                    binding.rank3Nickname.setText(Spannable.buildUserLabel(topUsers.get(0), binding.rank3Nickname));

                }

                // Each frame opens the matching topUsers entry; the size checks in the handlers
                // make placeholder slots do nothing.
                binding.rank1Frame.setOnClickListener(this::onFirstTopClick);
                binding.rank2Frame.setOnClickListener(this::onSecondTopClick);
                binding.rank3Frame.setOnClickListener(this::onThirdTopClick);
            } else {
                final User user = getUser(position - 1);
                if (user == null) return;
                ContributionViewHolder userHolder = (ContributionViewHolder) holder;
                // Rows start after the three header users: position 1 shows rank 4, position 2
                // rank 5.
                userHolder.rankView.setText("" + (position + 3));
                userHolder.nameView.setText(user.nickname);
                userHolder.levelView.setText(Spannable.buildNameLabel(ContributionActivity.this,
                        13.0F,
                        "", user.gender,
                        user.level, userHolder.levelView));
                ImageLoaders.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, userHolder.avatarView);
                // The formatted score appears in the text and is also passed as the keyword to
                // accent.
                userHolder.contentView.setText(
                        Spannable.buildAccentKeywordText(getApplicationContext(),
                                "贡献 " + user.getFormatScore() + " 星光",
                                user.getFormatScore()));
                userHolder.vipView.setVerify(user.verified);
            }
        }

        /**
         * 第一名点击事件
         */
        final void onFirstTopClick(View view) {
            // Index 0 is the user bound above as thirdUser with avatar1.
            if (topUsers.size() >= 1)
                showUserPage(topUsers.get(0));
        }

        /**
         * 第二名点击事件
         */
        final void onSecondTopClick(View view) {
            if (topUsers.size() >= 2)
                showUserPage(topUsers.get(1));
        }

        /**
         * 第三名点击事件
         */
        final void onThirdTopClick(View view) {
            if (topUsers.size() >= 3)
                showUserPage(topUsers.get(2));
        }

        @Override
        public int getItemCount() {
            // The header counts as one row whenever there is at least one top user.
            return users.size() + (topUsers == null || topUsers.isEmpty() ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 && topUsers != null && !topUsers.isEmpty() ? TYPE_TOP : TYPE_NORMAL;
        }

        public void clear() {
            // Empties both lists in place and redraws; because setUsers keeps the caller's list,
            // that list is emptied as well.
            if (topUsers != null) topUsers.clear();
            if (users != null) users.clear();
            this.notifyDataSetChanged();
        }
    }
}
