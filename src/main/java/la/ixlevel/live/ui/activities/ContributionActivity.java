/*
 * Shows a paged ranking of the users who contributed to one given user, with a weekly tab and an
 * overall tab. setupViews reads the target user id from the intent and closes the activity when it
 * is not positive; otherwise it adds the two tabs and calls showStepTips, which resets paging and
 * requests page one, while the scroll listener requests later pages as the list nears its end. On
 * page one the first three users fill a header row and the rest become ordinary rows; later pages
 * are appended. The tab listener, loadPage and the scroll listener share rankType, page, loading,
 * noMoreData and loadedCount, and tapping a user opens that user's page.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;
import android.content.Context;
import android.content.Intent;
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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.databinding.ItemHeaderContributionBinding;
import com.cydezo.lib.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.model.GeneralResponse;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;
import la.ixlevel.live.utils.Spannable;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import la.ixlevel.live.widget.SpaceItemDecoration;
import la.ixlevel.live.widget.StaticDraweeView;
import la.ixlevel.live.widget.VerifyImageView;

import rx.Observable;
import rx.Subscription;

/**
 * 贡献榜
 */
public class ContributionActivity extends ToolbarActivity {


    /**
     * Handle of the request in flight; the tab listener cancels it so a response for the previous
     * tab cannot fill the list after a switch.
     */
    private Subscription subscription;
    private RecyclerView recyclerView;
    private ContributionAdapter adapter;

    private ImageView emptyView;
    private TabLayout tabLayout;

    // 周榜或总榜 0：周榜 1：总榜
    private int rankType = 0;

    /**
     * Pages are numbered from 1. The response to this page is the one that fills the header, and
     * every reload starts here again.
     */
    private static final int FIRST_PAGE = 1;
    private static final int MAX_COUNT = 9999;

    /**
     * Next page to request. It advances only after a successful response, so a failed page is
     * asked for again on the next scroll.
     */
    private int page = FIRST_PAGE;
    /**
     * True while a request is in flight; the scroll listener fires many times, and this flag keeps
     * it to one request at a time.
     */
    private boolean loading = false;
    /**
     * Set when a page returns fewer than 20 users or the running total reaches 9999; blocks
     * further loads until showStepTips clears it.
     */
    boolean noMoreData;
    /**
     * Running number of users received since the last reset, used for the 9999 cap.
     */
    int loadedCount;
    /**
     * True when the ranked user is the signed-in user, compared against the cached uid.
     */
    private boolean isSelf;
    /**
     * Taken from the intent, false when absent; picks which info block the header shows and is
     * passed on to opened user pages.
     */
    private boolean isShowing;
    /**
     * Intent extra keys. Only the user id is required; the nickname and number fall back to null
     * and isShowing to false.
     */
    private static final String EXTRA_USER_ID = "ContributionActivity:key_userid";
    private static final String EXTRA_USER_NICKNAME = "ContributionActivity:key_user_nickname";
    private static final String EXTRA_USER_NO = "ContributionActivity:key_user_no";
    private static final String EXTRA_IS_SHOWING = "ContributionActivity:key_is_showing";
    private int userId;
    private String nickname;
    private String userNo;
    MultiStateView stateView;


    /**
     * The four factories differ only in which optional extras they add; each sets the user id,
     * which setupViews requires to be positive.
     */
    public static Intent createIntent(Context context, int userId) {
        Intent intent = new Intent(context, ContributionActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    public static Intent createIntent(Context context, int userId, boolean isShowing) {
        Intent intent = new Intent(context, ContributionActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_SHOWING, isShowing);
        return intent;
    }

    public static Intent createIntent(Context context, int userId, String nickname, String userNo) {
        Intent intent = new Intent(context, ContributionActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NICKNAME, nickname);
        intent.putExtra(EXTRA_USER_NO, userNo);
        return intent;
    }

    public static Intent createIntent(Context context, int userId, String nickname, String userNo, boolean isShowing) {

        Intent intent = new Intent(context, ContributionActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NICKNAME, nickname);
        intent.putExtra(EXTRA_USER_NO, userNo);
        intent.putExtra(EXTRA_IS_SHOWING, isShowing);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contribution;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 0, 10));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ContributionAdapter();
        recyclerView.setAdapter(adapter);
        stateView = MultiStateView.attach(((FrameLayout) findViewById(R.id.lay_container)));
        // The reload button restarts from page one.
        stateView.setOnClickReloadListener(this::showStepTips);
        // A missing id reads as -1, which lands in the userId <= 0 branch, so the activity closes
        // before any tab or request is set up.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        if (userId <= 0) {
            finish();
            return;
        }
        nickname = getIntent().getStringExtra(EXTRA_USER_NICKNAME);
        userNo = getIntent().getStringExtra(EXTRA_USER_NO);
        isShowing = getIntent().getBooleanExtra(EXTRA_IS_SHOWING, false);
        // Compared once here; isSelf is not updated later.
        isSelf = (userId == UserInfoCache.getUid());

        // Tab order matters: position 0 is weekly and 1 is overall, and onTabSelected copies the
        // position straight into rankType.
        final TabLayout.Tab daily = tabLayout.newTab();
        daily.setText("  周榜  ");
        tabLayout.addTab(daily);

        final TabLayout.Tab whole = tabLayout.newTab();
        whole.setText("  总榜  ");
        tabLayout.addTab(whole);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // loadPage does nothing while loading is true, so the old request is cancelled and
                // the flag cleared; otherwise the new tab's first page would be skipped.
                if (subscription != null) {
                    subscription.unsubscribe();
                    subscription = null;
                    loading = false;
                }

                rankType = tab.getPosition();
                showStepTips();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rankType = 0;

        // The listener was registered after both tabs were added, so this call starts the first
        // load explicitly, with rankType 0 giving the weekly list.
        showStepTips();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart(getString(R.string.page_contribution));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_contribution));
    }

    /**
     * Resets the paging state and requests page one. It does not clear the adapter, whose lists
     * are replaced when the first page arrives, and like any loadPage call it does nothing while a
     * request is still in flight.
     */
    public void showStepTips() {

        // clear data

        noMoreData = false;
        loadedCount = 0;
        page = FIRST_PAGE;
        loadPage(page);
    }

    /**
     * Picks the endpoint from rankType, where 1 gives the overall list and any other value the
     * weekly one, and subscribes to it. Calls made while a request is in flight or after the last
     * page are ignored.
     */
    private void loadPage(int page) {
        if (!loading && !noMoreData) {
            loading = true;
            Observable<GeneralResponse<ListData<User>>> observable = rankType == 1
                    ? ApiClient.getInstance().fetchContributors(userId, page)
                    : ApiClient.getInstance().fetchWeeklyContributors(userId, page);
            subscription = subscribe(observable,
                    (res) -> {
                        loading = false;
                        res.assertSuccessful();
                        stateView.setShowLoading(false);

                        List<User> users = res.data.list;
                        // A null list counts as empty, which also ends paging, since 0 is below
                        // 20.
                        users = users == null ? Collections.<User>emptyList() : users;
                        int size = users.size();
                        // A short page means there is nothing further, e.g. pages of 20, 20 and 7
                        // users stop after the third request.
                        if (size < 20) {
                            noMoreData = true;
                        }
                        loadedCount += size;
                        // Caps the list at 9999 users: with 9990 loaded, a page of 20 makes 10010,
                        // so the last 11 users of that page are dropped and loading stops.
                        if (loadedCount == 9999) {
                            noMoreData = true;
                        } else if (loadedCount > 9999) {
                            noMoreData = true;
                            int remove = loadedCount - 9999;
                            for (int i = 0; i < remove; i++) {
                                users.remove(users.size() - 1);
                            }
                        }
                        // This page is the lambda's parameter, not the field. On page one up to
                        // three users move to the header and out of the ordinary list, so ordinary
                        // rows start at rank 4.
                        if (page == FIRST_PAGE) {
                            ArrayList<User> topUsers = new ArrayList<>(3);
                            for (int i = 0; i < Math.min(3, size); ++i) {
                                topUsers.add(users.get(i));
                            }
                            users.removeAll(topUsers);

                            // The total comes from the response and is shown by the header
                            // binding.
                            adapter.setTotal(res.getData().getTotal());
                            adapter.setTopUsers(topUsers);
                            adapter.setUsers(users);
                        } else {
                            adapter.appendUsers(users);
                        }
                        // this.page is the field, so the next scroll asks for the following page.
                        this.page++;
                        // The empty image and text show only when neither the header nor any row
                        // has content.
                        if (adapter.getItemCount() == 0 && adapter.getTopCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImageResource(R.mipmap.img_empty_default);
                            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            findViewById(R.id.tv_empty).setVisibility(View.GONE);
                        }
                    },
                    (err) -> {
                        loading = false;
                        // Only a failure on page one switches to the reload state; a failed later
                        // page is retried on a later scroll because page was not advanced.
                        if (page == FIRST_PAGE) {
                            stateView.setShowReload(true);
                        }
                    }
            );
        }
    }

    private void showUserDetail(User user) {
        // A user whose uid is 1 opens the dialog with a User built from this activity's own
        // extras, not from the tapped entry; anyone else opens their user page with isShowing
        // passed along.
        if (user.uid == 1) {
            new OpenNobleDialog(this, new User(userId, nickname, userNo)).show();
        } else {
            startActivity(UserPageActivity.createIntentForUser(this, user).putExtra("UserPageActivity:isShowing", isShowing));
        }
    }

    /**
     * Asks for the next page when fewer than 10 items lie past the last visible one, e.g. with 30
     * items and item 21 visible, 29 - 21 = 8 < 10. It fires on each scroll event, and loadPage
     * drops the extra calls.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int lastItem = layoutManager.getItemCount() - 1;
            int threshold = 10;
            if (lastItem - lastPosition < threshold && !noMoreData) {
                ContributionActivity.this.loadPage(ContributionActivity.this.page);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Row for ranks 4 and up; its click handler subtracts one from the adapter position to step
     * over the header row.
     */
    private class ContributionViewHolder extends RecyclerView.ViewHolder {


        public TextView rankText;
        public TextView nicknameText;
        public TextView levelText;
        public TextView contentText;
        public StaticDraweeView avatar;
        public VerifyImageView vipIcon;

        public ContributionViewHolder(View itemView) {
            super(itemView);

            rankText = ((TextView) itemView.findViewById(R.id.no));
            nicknameText = ((TextView) itemView.findViewById(R.id.username));
            levelText = ((TextView) itemView.findViewById(R.id.username_level));
            contentText = ((TextView) itemView.findViewById(R.id.content));
            vipIcon = ((VerifyImageView) itemView.findViewById(R.id.vip));
            avatar = ((StaticDraweeView) itemView.findViewById(R.id.avatar));
            // Text direction can be set only from API 17 on; forcing left-to-right keeps nickname
            // layout independent of its script.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                // getUser returns null outside its range, and the tap is then ignored.
                User user = adapter.getUser(getAdapterPosition() - 1);
                if (user != null) {
                    showUserDetail(user);
                }
            });
        }
    }

    /**
     * Item 0 is a header with the top users whenever any exist, followed by one row per ordinary
     * user. topUsers stays null until the first page arrives.
     */
    private class ContributionAdapter extends RecyclerView.Adapter {

        private static final int TYPE_TOP = 2;
        private static final int TYPE_NORMAL = 1;

        private List<User> users = new ArrayList<>();
        private List<User> topUsers;
        private int total;

        public void setTotal(int total) {
            this.total = total;
            notifyDataSetChanged();
        }

        public void setTopUsers(List<User> topUsers) {
            this.topUsers = topUsers;
            notifyDataSetChanged();
        }

        public int getTopCount() {
            return topUsers == null ? 0 : topUsers.size();
        }

        public void setUsers(List<User> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        /**
         * The insert range starts at the old item count, which already includes the header row, so
         * the new rows are announced at the positions they take.
         */
        public void appendUsers(List<User> users) {
            int start = getItemCount();
            this.users.addAll(users);
            notifyItemRangeInserted(start, users.size());
        }

        /**
         * Returns null instead of throwing for a negative index or one at or past getItemCount;
         * both the click and bind paths check for null.
         */
        public User getUser(int position) {
            if (position >= 0 && position < getItemCount()) {
                return users.get(position);
            }
            return null;
        }

        /**
         * Empties both lists in place; the header row disappears because an empty topUsers is
         * treated like null.
         */
        public void clear() {
            if (topUsers != null) topUsers.clear();
            if (users != null) users.clear();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header uses a data-binding layout; ordinary rows are inflated and wrapped in
            // ContributionViewHolder.
            if (viewType == TYPE_TOP) {
                return new BindingViewHolder(ItemHeaderContributionBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
            } else {
                return new ContributionViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_contribution_normal, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_TOP) {
                final ItemHeaderContributionBinding binding = ((BindingViewHolder<ItemHeaderContributionBinding>) holder).getBinding();
                binding.setTotal(total);
                binding.setFlag(isSelf);
                binding.setFlag(isShowing);
                // isShowing chooses, for each of the three podium slots, between its showing info
                // block and its rank info block.
                if (isShowing) {
                    binding.firstShowingInfo.setVisibility(View.VISIBLE);
                    binding.firstRankInfo.setVisibility(View.GONE);
                    binding.secondShowingInfo.setVisibility(View.VISIBLE);
                    binding.secondRankInfo.setVisibility(View.GONE);
                    binding.thirdShowingInfo.setVisibility(View.VISIBLE);
                    binding.thirdRankInfo.setVisibility(View.GONE);
                } else {
                    binding.firstShowingInfo.setVisibility(View.GONE);
                    binding.firstRankInfo.setVisibility(View.VISIBLE);
                    binding.secondShowingInfo.setVisibility(View.GONE);
                    binding.secondRankInfo.setVisibility(View.VISIBLE);
                    binding.thirdShowingInfo.setVisibility(View.GONE);
                    binding.thirdRankInfo.setVisibility(View.VISIBLE);
                }
                // A slot without a user gets a placeholder User with uid -2 and its showing info
                // hidden; e.g. with two top users only slot three is a placeholder.
                if (topUsers.size() >= 3) {
                    binding.setFirstUser(topUsers.get(0));
                    binding.setSecondUser(topUsers.get(1));
                    binding.setThirdUser(topUsers.get(2));
                } else if (topUsers.size() >= 2) {
                    binding.setFirstUser(topUsers.get(0));
                    binding.setSecondUser(topUsers.get(1));
                    binding.setThirdUser(new User(-2, "虚位以待"));
                    binding.thirdShowingInfo.setVisibility(View.GONE);
                } else if (topUsers.size() >= 1) {
                    binding.setFirstUser(topUsers.get(0));
                    binding.setSecondUser(new User(-2, "虚位以待"));
                    binding.setThirdUser(new User(-2, "虚位以待"));
                    binding.secondShowingInfo.setVisibility(View.GONE);
                    binding.thirdShowingInfo.setVisibility(View.GONE);
                }

                // Each listener checks the size first, so a tap on a placeholder slot does
                // nothing.
                binding.firstLayout.setOnClickListener(view -> {
                    if (topUsers.size() >= 1) {
                        ContributionActivity.this.showUserDetail(topUsers.get(0));
                    }
                });
                binding.secondLayout.setOnClickListener(view -> {
                    if (topUsers.size() >= 2) {
                        ContributionActivity.this.showUserDetail(topUsers.get(1));
                    }
                });
                binding.thirdLayout.setOnClickListener(view -> {
                    if (topUsers.size() >= 3) {
                        ContributionActivity.this.showUserDetail(topUsers.get(2));
                    }
                });
            } else {
                // position - 1 steps over the header, and the shown rank is position + 3, so
                // position 1 maps to users[0] at rank 4.
                User user = getUser(position - 1);
                if (user != null) {
                    ContributionViewHolder contHolder = (ContributionViewHolder) holder;
                    contHolder.rankText.setText(position + 3 + "");
                    contHolder.nicknameText.setText(user.nickname);
                    contHolder.levelText.setText(com.cydezo.biz.spannable.Spannable.buildNameLabel(ContributionActivity.this, 13.0F, "", user.gender, user.level, null));
                    contHolder.avatar.setImageURI(user.getMediumPortraitUri());
                    // colorSubstring colors the formatted score inside the contribution line.
                    contHolder.contentText.setText(Spannable.colorSubstring(getApplicationContext(),"贡献 " + user.getFormatScore() + " 星光",user.getFormatScore()));
                    contHolder.vipIcon.setVerify(user.verified);

                }
            }
        }

        @Override
        public int getItemCount() {
            // The header counts as one item only when topUsers holds at least one user.
            int count = users.size() + ((topUsers != null && !topUsers.isEmpty()) ? 1 : 0);
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the header, and only when top users exist.
            return position == 0 && topUsers != null && !topUsers.isEmpty() ? TYPE_TOP : TYPE_NORMAL;
        }
    }
}
