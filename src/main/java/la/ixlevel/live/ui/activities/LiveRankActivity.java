/*
 * Shows a host's ranking screen for the room id passed in the intent, with four tabs: guards,
 * weekly contributors, all-time contributors and fans-medal holders. setupViews reads the extras,
 * builds the tabs and starts the all-time list. Each tab change cancels the pending request and
 * calls reload, which resets the paging state and lets loadPage choose the request and adapter for
 * tabPosition. The shared fields loading, noMoreData, page and loadedCount coordinate paging
 * between the scroll listener and the response handlers; the fans tab is instead loaded in one
 * fixed batch by loadFansRank. Three inner adapters move the first three entries into a header row
 * and list the rest, and every row or header click ends in openUserPage.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;
import com.cydezo.module.h5.BrowserActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.medal.FansMedalManager;
import com.dalnolia.live.tv.databinding.ContributionHeaderBinding;
import com.dalnolia.live.tv.databinding.GuardHeaderBinding;
import com.dalnolia.live.tv.databinding.FansHeaderBinding;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.model.bean.FansMedalBean;
import com.dalnolia.live.tv.ui.activity.BuyGuardActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.FansRankModel;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.bean.FansRankBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.model.GeneralResponse;
import com.cydezo.module.awesome.dialog.OpenNobleDialog;
import com.cydezo.module.awesome.util.TextHelper;
import la.ixlevel.live.utils.Spannable;
import com.cydezo.biz.core.base.adapter.BindingViewHolder;
import la.ixlevel.live.widget.StaticDraweeView;
import la.ixlevel.live.widget.VerifyImageView;
import la.ixlevel.live.widget.SpaceItemDecoration;

import rx.Observable;
import rx.Subscription;

/**
 * The activity itself is the click listener for the open-guard button, the fans medal layout and
 * the medal guide text, all wired in setupViews.
 */
public class LiveRankActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Intent extra keys, each prefixed with the class name; setupViews reads back exactly these
     * keys, so a caller must build its intent through createIntent.
     */
    private static final String KEY_USER_ID = "LiveRankActivity:key_userid";
    private static final String KEY_HONOR_NAME = "LiveRankActivity:key_honor_name";
    private static final String KEY_IS_PUSH = "LiveRankActivity:key_isPush";
    private static final String KEY_NICKNAME = "LiveRankActivity:key_nickname";
    private static final String KEY_NO = "LiveRankActivity:key_no";
    private static final String KEY_USER_STATUS = "LiveRankActivity:key_user_status";

    /**
     * Paging starts at 1. loadPage compares its page argument with this value to decide between
     * creating a fresh adapter with a header and appending rows.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Cap on the rows counted in loadedCount for one list. Once it is reached, noMoreData stops
     * further pages, and the page that crossed the cap has its surplus removed before display.
     */
    private static final int MAX_COUNT = 9999;
    /**
     * Badge icons for guard rows: GuardAdapter picks the gold one when isGoldGuard is true and the
     * silver one otherwise.
     */
    private static final int GOLD_GUARD_ICON = R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little;
    private static final int SILVER_GUARD_ICON = R.mipmap.ic_zhibojian_shu_paihang_shouhu_lan;

    /**
     * Read from KEY_USER_ID. It is sent as the room id in every request and compared with the
     * logged-in uid to set isSelf.
     */
    private int roomId;
    /**
     * Fans total from fetchFansRank. Both loadRankInfo and loadFansRank overwrite it, but only
     * loadRankInfo passes it to updateRankInfo.
     */
    private int fansCount;
    /**
     * Viewer's rank in this room's medal list, found by loadRankInfo. It stays 0 when no entry
     * matches, and updateRankInfo shows that as the not-owned message.
     */
    private int myRank;
    /**
     * Medal name drawn by MedalSpan. It comes from the intent or, when that is empty, from
     * fetchRoomFansMedal, so rows bound before that reply arrives show no medal.
     */
    private String honorName;
    private boolean initialized;
    private boolean isSelf;
    /**
     * Index of the selected tab: 0 guards, 1 weekly, 2 all-time, 3 fans medal. loadPage, the
     * scroll listener and the visibility rules all branch on it.
     */
    private int tabPosition = 0;
    /**
     * When true, openUserPage opens the user page even for uid 1 instead of showing the noble
     * dialog.
     */
    private boolean isPushed = false;
    private String nickname = "";
    private String displayNo = "";
    /**
     * Holds the paging request in flight so onTabSelected can cancel it. The loadRankInfo and
     * honor-name requests are not kept here and are never cancelled by a tab switch.
     */
    private Subscription requestSubscription;
    /**
     * Status flags from the intent; shouldShowFansMedal tests the 0x4 bit.
     */
    private int userStatus = 0;

    /**
     * Each adapter is replaced by a new instance on a first-page load. The view holders' click
     * handlers read these fields at click time, so they look up whichever adapter is current.
     */
    private FansAdapter fansAdapter;
    private FansRankAdapter fansRankAdapter;
    private GuardAdapter guardAdapter;

    private RecyclerView rankList;
    private ImageView emptyView;
    private TabLayout tabLayout;
    private TextView openGuardView;
    private RelativeLayout fansMedalLayout;
    private TextView myRankView;
    private TextView fansTotalView;
    private TextView fansMedalGuideView;

    /**
     * Rows received for the current list since the last reload, checked against MAX_COUNT.
     */
    int loadedCount;
    /**
     * Set once a page returns fewer than 20 rows or the cap is reached. loadPage and the scroll
     * listener then stop requesting until reload clears it.
     */
    boolean noMoreData;
    /**
     * Next page to request. The response handlers increment this field after each page they
     * display.
     */
    private int page = 1;
    /**
     * Guards loadPage against overlapping requests. It is cleared in every response and error
     * handler, and when a tab switch cancels a subscription.
     */
    private boolean loading = false;

    /**
     * Sets only the room id. setupViews then falls back to defaults for the rest: isPushed is
     * false, userStatus is 0, and nickname and displayNo become null.
     */
    public static Intent createIntent(Context context, int userid) {
        Intent intent = new Intent(context, LiveRankActivity.class);
        intent.putExtra(KEY_USER_ID, userid);
        return intent;
    }

    /**
     * A non-empty honorName here skips the fetchRoomFansMedal request in setupViews.
     */
    public static Intent createIntent(Context context, int userid, String honorName) {
        Intent intent = new Intent(context, LiveRankActivity.class);
        intent.putExtra(KEY_USER_ID, userid);
        intent.putExtra(KEY_HONOR_NAME, honorName);
        return intent;
    }

    /**
     * userStatus is stored as a long and narrowed to int in setupViews, so only its low 32 bits
     * are kept; the 0x4 bit used by shouldShowFansMedal lies in that range.
     */
    public static Intent createIntent(Context context, int userid, String nickname, String no, String honorName, boolean isPush, long userStatus) {
        Intent intent = new Intent(context, LiveRankActivity.class);
        intent.putExtra(KEY_USER_ID, userid);
        intent.putExtra(KEY_HONOR_NAME, honorName);
        intent.putExtra(KEY_IS_PUSH, isPush);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_NO, no);
        intent.putExtra(KEY_USER_STATUS, userStatus);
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
        rankList = (RecyclerView) findViewById(R.id.recycler_view);
        rankList.setLayoutManager(new LinearLayoutManager(this));
        rankList.addItemDecoration(new SpaceItemDecoration(this, 0, 10));
        // Endless scrolling. totalCount is the last adapter index, and a page is requested once
        // fewer than 10 rows remain below the last visible one. Example: 41 items give totalCount
        // 40; with the last visible row at 31, 9 rows remain, so loadPage(page) runs. Repeated
        // scroll callbacks while a request is pending are dropped by loadPage's loading check.
        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalCount = layoutManager.getItemCount() - 1;
                if ((totalCount - layoutManager.findLastVisibleItemPosition()) < 10) {
                    // Tab 3 is excluded because loadFansRank fetches a single batch of 50 and has
                    // no append path.
                    if (!noMoreData && tabPosition != 3) {
                        loadPage(page);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        openGuardView = (TextView) findView(R.id.text_open_guard);
        openGuardView.setOnClickListener(this);

        fansMedalLayout = (RelativeLayout) findView(R.id.layout_fans_medal);
        fansMedalLayout.setOnClickListener(this);
        myRankView = (TextView) findView(R.id.my_fans_medal_value_tv);
        fansTotalView = (TextView) findView(R.id.fans_total_value_tv);
        fansMedalGuideView = (TextView) findView(R.id.fans_medal_guide_tv);
        fansMedalGuideView.setOnClickListener(this);

        // Defaults to -1 when the extra is missing, and the check below treats that as invalid.
        roomId = getIntent().getIntExtra(KEY_USER_ID, -1);
        honorName = getIntent().getStringExtra(KEY_HONOR_NAME);
        isPushed = getIntent().getBooleanExtra(KEY_IS_PUSH, false);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // initial values of nickname and displayNo.
        nickname = getIntent().getStringExtra(KEY_NICKNAME);
        displayNo = getIntent().getStringExtra(KEY_NO);
        // the status is put into the intent as a long
        userStatus = (int) getIntent().getLongExtra(KEY_USER_STATUS, 0);

        // A missing or non-positive room id closes the screen. The return stops setup before any
        // tab, listener or request is created.
        if (roomId <= 0) {
            finish();
            return;
        }

        // A host viewing their own room never sees the open-guard button. The contributor headers
        // also receive isSelf through their bindings.
        isSelf = roomId == UserInfoCache.getUid();
        if (isSelf) {
            openGuardView.setVisibility(View.GONE);
        }

        // The order in which tabs are added fixes the tabPosition values used throughout: 0
        // guards, 1 weekly, 2 all-time, 3 fans medal.
        tabLayout.addTab(tabLayout.newTab().setText("守护榜"));
        tabLayout.addTab(tabLayout.newTab().setText("周榜"));
        // The all-time tab is selected as it is added, before the listener exists, so no
        // onTabSelected call happens for it. The tabPosition assignment and reload below do that
        // work instead.
        tabLayout.addTab(tabLayout.newTab().setText("总榜"), true);
        tabLayout.addTab(tabLayout.newTab().setText("粉丝榜"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cancelling the old request keeps a late reply from writing into the new tab's
                // adapter, and clearing loading lets reload start at once. Note that loading is
                // only cleared here when a subscription exists.
                if (requestSubscription != null) {
                    requestSubscription.unsubscribe();
                    requestSubscription = null;
                    loading = false;
                }
                tabPosition = tab.getPosition();

                // The open-guard button appears only on the guard tab, and never for the host's
                // own room.
                if (tabPosition != 0) {
                    openGuardView.setVisibility(View.GONE);
                } else {
                    if (!isSelf) {
                        openGuardView.setVisibility(View.VISIBLE);
                    }
                }
                // The fans medal summary bar is visible only on the fans tab.
                if (tabPosition == 3) {
                    fansMedalLayout.setVisibility(View.VISIBLE);
                } else {
                    fansMedalLayout.setVisibility(View.GONE);
                }

                // Tabs 0 and 3 are the ones that can show openGuardView or fansMedalLayout, and
                // they get 44dp of bottom padding; the other tabs use none.
                if (tabPosition == 0 || tabPosition == 3) {
                    rankList.setPadding(0, 0, 0, DimenUtil.dpToPx(44.0F));
                } else {
                    rankList.setPadding(0, 0, 0, 0);
                }

                // reload resets the paging state and requests page 1 for the newly selected tab.
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Matches the tab selected during setup, so this first reload fetches the all-time list.
        tabPosition = 2;
        reload();

        // Fetched only when the intent carried no honor name. A reply replaces honorName only with
        // a non-empty name, and errors are ignored, which leaves medals undrawn.
        if (TextUtils.isEmpty(honorName)) {
            subscribe(ApiClient.getInstance().fetchRoomFansMedal(roomId)
                , response -> {
                    response.assertSuccessful();
                    RoomFansMedalBean fansMedalBean = response.data;
                    if (fansMedalBean != null
                            && !TextUtils.isEmpty(fansMedalBean.name)) {
                        honorName = fansMedalBean.name;
                    }
                },
                throwable -> {
                });
        }

        // loadRankInfo runs only while initialized is false, and the flag is set right after that
        // call.
        if (!initialized) {
            loadRankInfo();
            initialized = true;
        }
    }

    /**
     * Fills the fans medal summary from two independent requests. Each reply stores its own value
     * and then redraws using both fields, so whichever reply arrives last shows the combined
     * result. Errors are swallowed and leave the current text.
     */
    private void loadRankInfo() {
        // Same fetchFansRank call with count 50 that loadFansRank makes; only the count field is
        // read here.
        Observable<GeneralResponse<FansRankModel>> observable = ApiClient.getInstance().fetchFansRank(roomId, 50);
        subscribe(observable, response -> {
            response.assertSuccessful();
            fansCount = response.data.count;
            updateRankInfo(myRank, fansCount);
        }, throwable -> {});

        // The viewer's honor list; the loop below looks for this room's entry in it.
        Observable<GeneralResponse<ListData<UserFansMedalBean>>> fansMedalObservable = ApiClient.getInstance().fetchHonorList(0, 1, 0, 0);
        subscribe(fansMedalObservable, response -> {
            response.assertSuccessful();
            ListData<UserFansMedalBean> fansMedalBeanListData = response.data;
            List<UserFansMedalBean> list = fansMedalBeanListData.list;
            if (list != null && !list.isEmpty()) {
                for (UserFansMedalBean fansMedalBean : list) {
                    // The first entry whose owid equals this room sets myRank, and the break stops
                    // at that match.
                    if (fansMedalBean.owid == roomId && roomId != 0) {
                        myRank = fansMedalBean.rank;
                        break;
                    }
                }
            }
            // Runs even when nothing matched, so the view then shows the not-owned text.
            updateRankInfo(myRank, fansCount);
        }, throwable -> {});
    }

    /**
     * Builds two colored lines. When myRank is above 0, the first line is the label, a space and
     * the rank (rank 3 gives the label followed by " 3"); otherwise it is the fixed not-owned
     * message. fansTotalView stays hidden while fansCount is 0 or less, which holds until
     * fetchFansRank answers.
     */
    private void updateRankInfo(int myRank, int fansCount) {
        Spannable.Builder myRankBuilder = new Spannable.Builder(this);
        if (myRank > 0) {
            myRankBuilder.addColorResText("我的排名", R.color.login_forget_pw_color);
            myRankBuilder.addText(" ");
            myRankBuilder.addColorResText(myRank + "", R.color.rank_title_selected);
            myRankView.setText(myRankBuilder.build());
        } else {
            myRankBuilder.addColorResText("您未拥有该勋章", R.color.login_forget_pw_color);
            myRankView.setText(myRankBuilder.build());
        }
        if (fansCount > 0) {
            fansTotalView.setVisibility(View.VISIBLE);
            Spannable.Builder fansCountBuilder = new Spannable.Builder(this);
            fansCountBuilder.addColorResText("粉丝总人数 ", R.color.login_forget_pw_color);
            fansCountBuilder.addColorResText(fansCount + "", R.color.login_forget_pw_color);
            fansTotalView.setText(fansCountBuilder.build());
        } else {
            fansTotalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_open_guard:
                // Logged-out users are sent to login. Otherwise the purchase screen receives the
                // room id as a string extra.
                if (!UserInfoCache.isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    Intent intent = new Intent(this, BuyGuardActivity.class);
                    intent.putExtra("intent_change_room_id", roomId+"");
                    startActivity(intent);
                }
                break;
            case R.id.fans_medal_guide_tv:
                // The medal guide text opens a fixed web page in the in-app browser.
                BrowserActivity.start(this, WebUrls.BootUrls.FANS_URL);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name string, so each visit is recorded as one pair
        // across onResume and onPause.
        PageTracker.onPageStart(getString(R.string.page_contribution));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_contribution));
    }

    /**
     * Resets all paging state and requests the first page. loadPage still returns early while
     * loading is set, so a caller that may have a request pending must clear that flag first, as
     * onTabSelected does.
     */
    public void reload() {
        noMoreData = false;
        loadedCount = 0;
        page = FIRST_PAGE;
        loadPage(page);
    }

    /**
     * The page argument decides between first-page and append behavior, while the response handler
     * advances the field this.page. On the first page of tabs 0 to 2, a new adapter replaces the
     * old one, so the previous rows disappear before the reply arrives.
     */
    private void loadPage(int page) {
        // Skips when a request is pending or the list is exhausted; the scroll listener relies on
        // this to avoid duplicate requests.
        if (loading || noMoreData) {
            return;
        }
        loading = true;

        // The fans tab has its own one-shot loader with a different bean type and adapter.
        if (tabPosition == 3) {
            loadFansRank();
        } else {
            Observable<GeneralResponse<ListData<User>>> observable = null;
            switch (tabPosition) {
                case 0:
                    if (page == FIRST_PAGE) {
                        guardAdapter = new GuardAdapter();
                        rankList.setAdapter(guardAdapter);
                    }
                    observable = ApiClient.getInstance().fetchGuards(roomId, page);
                    break;
                case 1:
                    if (page == FIRST_PAGE) {
                        fansAdapter = new FansAdapter();
                        rankList.setAdapter(fansAdapter);
                    }
                    observable = ApiClient.getInstance().fetchWeeklyContributors(roomId, page, new int[0]);
                    break;
                case 2:
                    if (page == FIRST_PAGE) {
                        fansAdapter = new FansAdapter();
                        rankList.setAdapter(fansAdapter);
                    }
                    observable = ApiClient.getInstance().fetchContributors(roomId, page, new int[0]);
                    break;
            }
            if (observable == null) {
                return;
            }
            // Stored so that a tab switch can cancel this reply before it writes into a replaced
            // adapter.
            requestSubscription = subscribe(observable,
                response -> {
                    // Cleared first, before the response is checked, so the next scroll can
                    // request again.
                    loading = false;
                    response.assertSuccessful();
                    List items = response.data.list;
                    // A null list is treated as an empty page, which the check below also takes as
                    // the end of the list.
                    if (items == null) {
                        items = Collections.emptyList();
                    }
                    int rcvCount = items.size();
                    // A page shorter than 20 rows is taken as the last one. Example: replies of
                    // 20, 20 and 7 rows load three pages, and the third sets noMoreData.
                    if (rcvCount < 20) {
                        noMoreData = true;
                    }
                    loadedCount += rcvCount;
                    // Cap handling. Reaching 9999 exactly ends paging. Going past it also ends
                    // paging and removes x = loadedCount - MAX_COUNT elements from this page
                    // before display; for example, 9990 loaded plus 20 received gives 10010, so x
                    // is 11.
                    if (loadedCount == MAX_COUNT) {
                        noMoreData = true;
                    } else if (loadedCount > MAX_COUNT) {
                        noMoreData = true;
                        int x = loadedCount - MAX_COUNT;
                        for (int i = 0; i < x; i++) {
                            items.remove(items.size() - i - 1);
                        }
                    }
                    // guard tab: its title also shows the total
                    if (tabPosition == 0) {
                        // The guard tab title shows the reply's total, or plain text when the
                        // first page is empty.
                        if (page == FIRST_PAGE) {
                            TabLayout.Tab tab = tabLayout.getTabAt(0);
                            if (tab != null) {
                                tab.setText(items.size() == 0 ? "守护" : "守护(" + response.getData().getTotal() + ")");
                            }
                            // Up to three leading rows move into the header, counted from
                            // rcvCount. removeAll then takes them out of items so they are not
                            // listed twice.
                            List topItems = new ArrayList(3);
                            for (int i = 0; i < Math.min(3, rcvCount); i++) {
                                topItems.add(items.get(i));
                            }
                            items.removeAll(topItems);
                            // Total, top entries and rows are set separately; each setter notifies
                            // the adapter on its own.
                            guardAdapter.setTotal(response.getData().getTotal());
                            guardAdapter.setTopItems(topItems);
                            guardAdapter.setItems(items);
                        } else {
                            // Later pages only append rows; the header keeps the entries from page
                            // 1.
                            guardAdapter.appendItems(items);
                        }
                        // Advances the field, not the parameter, so the next scroll asks for the
                        // following page.
                        ++this.page;

                        // The empty image shows only when there are neither header entries nor
                        // rows. getItemCount includes the header, so any top entry counts as
                        // content.
                        if (guardAdapter.getItemCount() == 0 && guardAdapter.getTopCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImageResource(R.mipmap.img_default_404_shouhu);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // The weekly and all-time tabs share FansAdapter and the same header split
                        // as the guard tab.
                        if (page == FIRST_PAGE) {
                            List topItems = new ArrayList(3);
                            for (int i = 0; i < Math.min(3, rcvCount); i++) {
                                topItems.add(items.get(i));
                            }
                            items.removeAll(topItems);
                            fansAdapter.setTotal(response.getData().getTotal());
                            fansAdapter.setTopItems(topItems);
                            fansAdapter.setItems(items);
                        } else {
                            fansAdapter.appendItems(items);
                        }
                        ++this.page;
                        if (fansAdapter.getItemCount() == 0 && fansAdapter.getTopCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            // Chooses the empty image by tab; tabs 1 and 2 share the list image.
                            switch (tabPosition) {
                                case 1:
                                    emptyView.setImageResource(R.mipmap.img_default_404_list);
                                    break;
                                case 2:
                                    emptyView.setImageResource(R.mipmap.img_default_404_list);
                                    break;
                                case 3:
                                    emptyView.setImageResource(R.mipmap.img_default_404_fans);
                                    break;
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                },
                throwable -> {
                    // A failure only clears loading, so the same page is requested again on the
                    // next scroll; page and loadedCount are unchanged.
                    loading = false;
                });
        }
    }

    /**
     * Loads the fans medal list in a single request of 50 entries and builds a new adapter on
     * every call, so there is no append path. It updates fansCount but does not redraw the
     * summary, which loadRankInfo draws.
     */
    private void loadFansRank() {
        // The new, still empty adapter is installed before the request, so a failed request leaves
        // an empty list on screen.
        fansRankAdapter = new FansRankAdapter();
        rankList.setAdapter(fansRankAdapter);
        Observable<GeneralResponse<FansRankModel>> observable = ApiClient.getInstance().fetchFansRank(roomId, 50);
        requestSubscription = subscribe(observable, response -> {
            loading = false;
            response.assertSuccessful();
            fansCount = response.data.count;
            List items = response.data.list;
            if (items == null) {
                items = Collections.emptyList();
            }
            int rcvCount = items.size();
            // Same end-of-list and cap checks as loadPage. noMoreData is set here, though the
            // scroll listener never pages this tab.
            if (rcvCount < 20) {
                noMoreData = true;
            }
            loadedCount += rcvCount;
            if (loadedCount == MAX_COUNT) {
                noMoreData = true;
            } else if (loadedCount > MAX_COUNT) {
                noMoreData = true;
                int x = loadedCount - MAX_COUNT;
                for (int i = 0; i < x; i++) {
                    items.remove(items.size() - i - 1);
                }
            }
            // Up to three leading entries go into the header and are removed from the row list.
            List topItems = new ArrayList(3);
            for (int i = 0; i < Math.min(3, rcvCount); i++) {
                topItems.add(items.get(i));
            }
            items.removeAll(topItems);
            // The header total is fixed at 0 for this list.
            fansRankAdapter.setTotal(0);
            fansRankAdapter.setTopItems(topItems);
            fansRankAdapter.setItems(items);
            // Shows the fans empty image only when neither header entries nor rows exist.
            if (fansRankAdapter.getItemCount() == 0 && fansRankAdapter.getTopCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setImageResource(R.mipmap.img_default_404_fans);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }, throwable -> loading = false);
    }

    /**
     * Guard list. Position 0 holds a header with up to three top guards whenever topItems is
     * non-empty, and every other row sits at its adapter position minus one in items. An empty
     * first page therefore shows no header at all.
     */
    private class GuardAdapter extends RecyclerView.Adapter {

        private static final int TYPE_NORMAL = 1, TYPE_HEADER = 2;
        private int total;
        private List<la.ixlevel.live.models.User> topItems;
        private List<la.ixlevel.live.models.User> items = new ArrayList<>();

        /**
         * Each setter calls notifyDataSetChanged, so the three first-page setters in loadPage
         * rebind the whole list three times.
         */
        public void setTotal(int total) {
            this.total = total;
            notifyDataSetChanged();
        }

        public void setTopItems(List<la.ixlevel.live.models.User> topItems) {
            this.topItems = topItems;
            notifyDataSetChanged();
        }

        /**
         * Null-safe count of header entries, which loadPage uses for its empty-state check.
         */
        public int getTopCount() {
            return topItems == null ? 0 : topItems.size();
        }

        public void setItems(List<la.ixlevel.live.models.User> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Adds the rows at the end and notifies the inserted range. Because getItemCount includes
         * the header, the start equals the old row count plus one. Example: a header, 17 rows and
         * 20 new rows give 38 - 20 = 18, the first new position.
         */
        public void appendItems(List<la.ixlevel.live.models.User> items) {
            this.items.addAll(items);
            notifyItemRangeInserted(getItemCount() - items.size(), items.size());
        }

        /**
         * Takes an index into items, not an adapter position; callers subtract one for the header.
         * Returns null for a negative index or one at or above getItemCount.
         */
        public la.ixlevel.live.models.User getItemAt(int position) {
            return (position < 0 || position >= getItemCount()) ? null : items.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_HEADER) {
                GuardHeaderBinding guardHeaderBinding = GuardHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new BindingViewHolder(guardHeaderBinding);
            } else {
                holder = new GuardViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_contribution_guard, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Fills the first to third places from topItems and pads missing places with a
            // placeholder User of uid -2. Only real entries get the gold or silver month
            // background.
            if (getItemViewType(position) == TYPE_HEADER) {
                BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
                GuardHeaderBinding guardHeaderBinding = (GuardHeaderBinding) bindingViewHolder.getBinding();
                guardHeaderBinding.setTotal(total);
                if (topItems.size() >= 3) {
                    guardHeaderBinding.setFirst(topItems.get(0));
                    guardHeaderBinding.setSecond(topItems.get(1));
                    guardHeaderBinding.setThird(topItems.get(2));
                    guardHeaderBinding.firstMonth.setBackgroundResource(topItems.get(0).isGoldGuard() ? R.drawable.shape_gold_guard : R.drawable.shape_silver_guard);
                    guardHeaderBinding.secondMonth.setBackgroundResource(topItems.get(1).isGoldGuard() ? R.drawable.shape_gold_guard : R.drawable.shape_silver_guard);
                    guardHeaderBinding.thirdMonth.setBackgroundResource(topItems.get(2).isGoldGuard() ? R.drawable.shape_gold_guard : R.drawable.shape_silver_guard);
                } else if (topItems.size() >= 2) {
                    guardHeaderBinding.setFirst(topItems.get(0));
                    guardHeaderBinding.setSecond(topItems.get(1));
                    guardHeaderBinding.setThird(new la.ixlevel.live.models.User(-2, "虚位以待"));
                    guardHeaderBinding.firstMonth.setBackgroundResource(topItems.get(0).isGoldGuard() ? R.drawable.shape_gold_guard : R.drawable.shape_silver_guard);
                    guardHeaderBinding.secondMonth.setBackgroundResource(topItems.get(1).isGoldGuard() ? R.drawable.shape_gold_guard : R.drawable.shape_silver_guard);
                }else if (topItems.size() >= 1) {
                    guardHeaderBinding.setFirst(topItems.get(0));
                    guardHeaderBinding.setSecond(new la.ixlevel.live.models.User(-2, "虚位以待"));
                    guardHeaderBinding.setThird(new la.ixlevel.live.models.User(-2, "虚位以待"));
                    guardHeaderBinding.firstMonth.setBackgroundResource(topItems.get(0).isGoldGuard() ? R.drawable.shape_gold_guard : R.drawable.shape_silver_guard);
                }

                // The header click handlers check the size of topItems, so placeholder places open
                // nothing.
                guardHeaderBinding.firstLayout.setOnClickListener(v -> {

                    if (topItems.size() >= 1) {
                        openUserPage(topItems.get(0));
                    }
                });

                guardHeaderBinding.secondLayout.setOnClickListener(v -> {
                    if (topItems.size() >= 2) {
                        openUserPage(topItems.get(1));
                    }
                });

                guardHeaderBinding.thirdLayout.setOnClickListener(v -> {

                    if (topItems.size() >= 3) {
                        openUserPage(topItems.get(2));
                    }
                });

            } else {
                // Position minus one skips the header row.
                la.ixlevel.live.models.User item = getItemAt(position - 1);
                if (item != null) {
                    GuardViewHolder guardViewHolder = (GuardViewHolder) holder;
                    // Gold guards get the gold icon and badge background; all others get silver.
                    if (item.isGoldGuard()) {
                        guardViewHolder.monthIconView.setBackgroundResource(GOLD_GUARD_ICON);
                        guardViewHolder.monthTextView.setBackgroundResource(R.drawable.shape_gold_guard);
                    } else {
                        guardViewHolder.monthIconView.setBackgroundResource(SILVER_GUARD_ICON);
                        guardViewHolder.monthTextView.setBackgroundResource(R.drawable.shape_silver_guard);
                    }
                    // The month badge shows the guard level number.
                    guardViewHolder.monthTextView.setText(item.guardLevel + "");
                    guardViewHolder.nicknameView.setText(item.nickname);
                    // Rows with uid 1 hide the level label and show the hidden-user icon;
                    // openUserPage also treats uid 1 separately.
                    if (item.uid == 1) {
                        guardViewHolder.levelView.setVisibility(View.GONE);
                        guardViewHolder.hiddenIconView.setVisibility(View.VISIBLE);
                    } else {
                        guardViewHolder.levelView.setVisibility(View.VISIBLE);
                        guardViewHolder.hiddenIconView.setVisibility(View.GONE);
                        guardViewHolder.levelView.setText(com.cydezo.biz.spannable.Spannable.buildNameLabel(LiveRankActivity.this, 13.0F, "", item.gender, item.level, null));
                    }
                    guardViewHolder.avatarView.setImageURI(item.getMediumPortraitUri());
                    // The row text is the remaining guard days, formatted by TextHelper.
                    guardViewHolder.contentView.setText(TextHelper.getRemainingDaysText(item.guardExpiredDays));
                    guardViewHolder.vipView.setVerify(item.verified);
                }
            }
        }

        /**
         * Row count plus one for the header when topItems has entries. For example, 3 top entries
         * and 17 rows give 18.
         */
        @Override
        public int getItemCount() {
            int itemCount = items.size();
            if (topItems != null && !topItems.isEmpty()) {
                itemCount++;
            }
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && topItems != null && !topItems.isEmpty()) ? TYPE_HEADER : TYPE_NORMAL;
        }

        /**
         * Empties both lists in place, including the topItems list that loadPage passed in, and
         * then refreshes the whole view.
         */
        public void clear() {
            if (topItems != null) {
                topItems.clear();
            }
            if (items != null) {
                items.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the views of one guard row once per holder and wires the row click.
     */
    private class GuardViewHolder extends RecyclerView.ViewHolder {

        public TextView rankNoView;
        public TextView nicknameView;
        public TextView levelView;
        public ImageView hiddenIconView;
        public TextView contentView;
        public VerifyImageView vipView;
        public StaticDraweeView avatarView;
        public ImageView monthIconView;
        public TextView monthTextView;

        public GuardViewHolder(View itemView) {
            super(itemView);
            rankNoView = (TextView) itemView.findViewById(R.id.no);
            nicknameView = (TextView) itemView.findViewById(R.id.username);
            levelView = (TextView) itemView.findViewById(R.id.username_level);
            hiddenIconView = (ImageView) itemView.findViewById(R.id.user_hidding);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);
            avatarView = (StaticDraweeView) itemView.findViewById(R.id.avatar);
            monthIconView = (ImageView) itemView.findViewById(R.id.month_img);
            monthTextView = (TextView) itemView.findViewById(R.id.month_tx);
            // setTextDirection exists only from API 17, hence the version check; the nickname is
            // forced to left-to-right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            // getAdapterPosition is -1 while the holder has no position. The lookup goes through
            // the activity's current guardAdapter, with one subtracted for the header.
            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                if (getAdapterPosition() != -1) {
                    la.ixlevel.live.models.User user = guardAdapter.getItemAt(getAdapterPosition()-1);
                    if (user != null) {
                        openUserPage(user);
                    }
                }
            });
        }
    }

    /**
     * Same header-plus-rows scheme as GuardAdapter, used by the weekly and all-time tabs, with
     * contribution scores in place of guard badges.
     */
    private class FansAdapter extends RecyclerView.Adapter {

        private static final int TYPE_NORMAL = 1, TYPE_HEADER = 2;

        private int total;
        private List<la.ixlevel.live.models.User> topItems;
        private List<la.ixlevel.live.models.User> items = new ArrayList<>();

        public void setTotal(int total) {
            this.total = total;
            notifyDataSetChanged();
        }

        public void setTopItems(List<la.ixlevel.live.models.User> topItems) {
            this.topItems = topItems;
            notifyDataSetChanged();
        }

        public int getTopCount() {
            return topItems == null ? 0 : topItems.size();
        }

        public void setItems(List<la.ixlevel.live.models.User> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<la.ixlevel.live.models.User> items) {
            this.items.addAll(items);
            notifyItemRangeInserted(getItemCount() - items.size(), items.size());
        }

        public la.ixlevel.live.models.User getItemAt(int position) {
            return (position < 0 || position >= getItemCount()) ? null : items.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_HEADER) {
                FansHeaderBinding fansHeaderBinding = FansHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new BindingViewHolder(fansHeaderBinding);
            } else {
                holder = new FansViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_contribution_normal, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
                FansHeaderBinding fansHeaderBinding = (FansHeaderBinding) bindingViewHolder.getBinding();
                // The header also receives the activity's isSelf flag for its own layout.
                fansHeaderBinding.setTotal(total);
                fansHeaderBinding.setIsSelf(isSelf);
                // Missing places in the header are filled with the uid -2 placeholder user.
                if (topItems.size() >= 3) {
                    fansHeaderBinding.setFirst(topItems.get(0));
                    fansHeaderBinding.setSecond(topItems.get(1));
                    fansHeaderBinding.setThird(topItems.get(2));
                } else if (topItems.size() >= 2) {
                    fansHeaderBinding.setFirst(topItems.get(0));
                    fansHeaderBinding.setSecond(topItems.get(1));
                    fansHeaderBinding.setThird(new la.ixlevel.live.models.User(-2, "虚位以待"));
                }else if (topItems.size() >= 1) {
                    fansHeaderBinding.setFirst(topItems.get(0));
                    fansHeaderBinding.setSecond(new la.ixlevel.live.models.User(-2, "虚位以待"));
                    fansHeaderBinding.setThird(new la.ixlevel.live.models.User(-2, "虚位以待"));
                }

                // The top-place handlers open a profile only for real entries, never for
                // placeholders.
                fansHeaderBinding.firstLayout.setOnClickListener(v -> {

                    if (topItems.size() >= 1) {
                        openUserPage(topItems.get(0));
                    }
                });

                fansHeaderBinding.secondLayout.setOnClickListener(v -> {
                    if (topItems.size() >= 2) {
                        openUserPage(topItems.get(1));
                    }
                });

                fansHeaderBinding.thirdLayout.setOnClickListener(v -> {

                    if (topItems.size() >= 3) {
                        openUserPage(topItems.get(2));
                    }
                });

            } else {
                la.ixlevel.live.models.User item = getItemAt(position - 1);
                if (item != null) {
                    FansViewHolder fansViewHolder = (FansViewHolder) holder;
                    // Adapter position 1 is the first row after the header and ranks 4th after the
                    // three header places, hence position + 3.
                    fansViewHolder.rankNoView.setText((position + 3) + "");
                    fansViewHolder.nicknameView.setText(item.nickname);
                    if (item.uid == 1) {
                        fansViewHolder.levelView.setVisibility(View.GONE);
                        fansViewHolder.hiddenIconView.setVisibility(View.VISIBLE);
                    } else {
                        fansViewHolder.levelView.setVisibility(View.VISIBLE);
                        fansViewHolder.hiddenIconView.setVisibility(View.GONE);
                        // The noble level is passed only when the user has noble data; otherwise
                        // it is 0.
                        fansViewHolder.levelView.setText(com.cydezo.biz.spannable.Spannable.buildNameWithGenderRank(LiveRankActivity.this, 13.0F, "", item.gender, item.noble != null ? item.getNobleLevel() : 0, item.level, null));
                    }
                    fansViewHolder.avatarView.setImageURI(item.getMediumPortraitUri());
                    // colorSubstring colors the formatted score inside the contribution sentence.
                    fansViewHolder.contentView.setText(Spannable.colorSubstring(getApplicationContext(), "贡献 " + item.getFormatScore() + " 星光", item.getFormatScore()));
                    fansViewHolder.vipView.setVerify(item.verified);
                }
            }
        }

        @Override
        public int getItemCount() {
            int itemCount = items.size();
            if (topItems != null && !topItems.isEmpty()) {
                itemCount++;
            }
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && topItems != null && !topItems.isEmpty()) ? TYPE_HEADER : TYPE_NORMAL;
        }

        public void clear() {
            if (topItems != null) {
                topItems.clear();
            }
            if (items != null) {
                items.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the views of one contributor row and opens the profile on a row click.
     */
    private class FansViewHolder extends RecyclerView.ViewHolder {

        public TextView rankNoView;
        public TextView nicknameView;
        public TextView levelView;
        public ImageView hiddenIconView;
        public TextView contentView;
        public VerifyImageView vipView;
        public StaticDraweeView avatarView;

        public FansViewHolder(View itemView) {
            super(itemView);
            rankNoView = (TextView) itemView.findViewById(R.id.no);
            nicknameView = (TextView) itemView.findViewById(R.id.username);
            levelView = (TextView) itemView.findViewById(R.id.username_level);
            hiddenIconView = (ImageView) itemView.findViewById(R.id.user_hidding);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);
            avatarView = (StaticDraweeView) itemView.findViewById(R.id.avatar);
            // Same API 17 guard for forcing left-to-right nickname text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            // Resolves the clicked row through the current fansAdapter, with one subtracted for
            // the header.
            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                if (getAdapterPosition() != -1) {
                    la.ixlevel.live.models.User user = fansAdapter.getItemAt(getAdapterPosition()-1);
                    if (user != null) {
                        openUserPage(user);
                    }
                }
            });
        }
    }

    /**
     * Fans medal list of FansRankBean entries. The header uses ContributionHeaderBinding and medal
     * spans for the top three, and each row shows the holder's medal next to the name.
     */
    private class FansRankAdapter extends RecyclerView.Adapter {

        private static final int TYPE_NORMAL = 1, TYPE_HEADER = 2;

        private int total;
        private List<FansRankBean> topItems;
        private List<FansRankBean> items = new ArrayList<>();

        public void setTotal(int total) {
            this.total = total;
            notifyDataSetChanged();
        }

        public void setTopItems(List<FansRankBean> topItems) {
            this.topItems = topItems;
            notifyDataSetChanged();
        }

        public int getTopCount() {
            return topItems == null ? 0 : topItems.size();
        }

        public void setItems(List<FansRankBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * loadFansRank never calls this; it always replaces both lists.
         */
        public void appendItems(List<FansRankBean> items) {
            notifyItemRangeInserted(this.items.size(), items.size());
            this.items.addAll(items);
        }

        public FansRankBean getItemAt(int position) {
            return (position < 0 || position >= getItemCount()) ? null : items.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_HEADER) {
                ContributionHeaderBinding contributionHeaderBinding = ContributionHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new BindingViewHolder(contributionHeaderBinding);
            } else {
                holder = new FansRankViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_contribution_normal, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
                ContributionHeaderBinding contributionHeaderBinding = (ContributionHeaderBinding) bindingViewHolder.getBinding();
                contributionHeaderBinding.setTotal(total);
                contributionHeaderBinding.setIsSelf(isSelf);
                // Missing places in the header get a FansRankBean placeholder with uid -2, and
                // only real entries get a medal bound.
                if (topItems.size() >= 3) {
                    contributionHeaderBinding.setFirst(topItems.get(0));
                    contributionHeaderBinding.setSecond(topItems.get(1));
                    contributionHeaderBinding.setThird(topItems.get(2));
                    bindMedal(topItems.get(0), contributionHeaderBinding.firstMedal);
                    bindMedal(topItems.get(1), contributionHeaderBinding.secondMedal);
                    bindMedal(topItems.get(2), contributionHeaderBinding.thirdMedal);
                } else if (topItems.size() >= 2) {
                    contributionHeaderBinding.setFirst(topItems.get(0));
                    contributionHeaderBinding.setSecond(topItems.get(1));
                    contributionHeaderBinding.setThird(new FansRankBean(-2, "虚位以待"));
                    bindMedal(topItems.get(0), contributionHeaderBinding.firstMedal);
                    bindMedal(topItems.get(1), contributionHeaderBinding.secondMedal);
                }else if (topItems.size() >= 1) {
                    contributionHeaderBinding.setFirst(topItems.get(0));
                    contributionHeaderBinding.setSecond(new FansRankBean(-2, "虚位以待"));
                    contributionHeaderBinding.setThird(new FansRankBean(-2, "虚位以待"));
                    bindMedal(topItems.get(0), contributionHeaderBinding.firstMedal);
                }

                // Each FansRankBean is turned into a User carrying only uid and nickname, the form
                // openUserPage accepts.
                contributionHeaderBinding.firstLayout.setOnClickListener(v -> {

                    if (topItems.size() >= 1) {
                        FansRankBean item = topItems.get(0);
                        openUserPage(new User(item.getUid(), item.getNickname()));
                    }
                });

                contributionHeaderBinding.secondLayout.setOnClickListener(v -> {
                    if (topItems.size() >= 2) {
                        FansRankBean item = topItems.get(1);
                        openUserPage(new User(item.getUid(), item.getNickname()));
                    }
                });

                contributionHeaderBinding.thirdLayout.setOnClickListener(v -> {

                    if (topItems.size() >= 3) {
                        FansRankBean item = topItems.get(2);
                        openUserPage(new User(item.getUid(), item.getNickname()));
                    }
                });

            } else {
                FansRankBean item = getItemAt(position - 1);
                if (item != null) {
                    FansRankViewHolder fansViewHolder = (FansRankViewHolder) holder;
                    // Ranks start at 4 after the three header places, as in FansAdapter.
                    fansViewHolder.rankNoView.setText((position + 3) + "");
                    // On this list the name appears in fansMedalView, while nicknameView is
                    // blanked.
                    fansViewHolder.nicknameView.setText("");
                    fansViewHolder.fansMedalView.setVisibility(View.VISIBLE);
                    fansViewHolder.fansMedalView.setText(item.getNickname());
                    if (item.getUid() == 1) {
                        fansViewHolder.levelView.setVisibility(View.GONE);
                        fansViewHolder.hiddenIconView.setVisibility(View.VISIBLE);
                    } else {
                        fansViewHolder.levelView.setVisibility(View.VISIBLE);
                        fansViewHolder.hiddenIconView.setVisibility(View.GONE);
                        // Cleared before binding, so a recycled row does not keep an old medal
                        // when bindMedalWithSpace draws nothing.
                        fansViewHolder.levelView.setText("");
                        bindMedalWithSpace(item, fansViewHolder.levelView);
                    }
                    fansViewHolder.avatarView.setImageURI(item.getMediumPortraitUri());
                    // Same colored score sentence as FansAdapter, with a different unit word.
                    fansViewHolder.contentView.setText(Spannable.colorSubstring(LiveRankActivity.this, "贡献 " + item.getFormatScore() + " 亲密度", item.getFormatScore()));
                    fansViewHolder.vipView.setVerify(item.getVerified());
                }
            }
        }

        /**
         * Row count plus one when a header exists.
         */
        @Override
        public int getItemCount() {
            int itemCount = items.size();
            if (topItems != null && !topItems.isEmpty()) {
                itemCount++;
            }
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == 0 && topItems != null && !topItems.isEmpty()) ? TYPE_HEADER : TYPE_NORMAL;
        }

        public void clear() {
            if (topItems != null) {
                topItems.clear();
            }
            if (items != null) {
                items.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Draws the medal for one header place. uid 1 hides the view; otherwise a MedalSpan is
         * built from the room's medal at the entry's level. Nothing is set when the manager has no
         * medal for that level or honorName is still empty, so the TextView keeps its current
         * text.
         */
        private void bindMedal(FansRankBean item, TextView tv) {
            if (item.getUid() == 1) {
                tv.setVisibility(View.GONE);
            } else {
                FansMedalBean fansMedalBean = FansMedalManager.getInstance().getMedal(roomId, item.getLevel());
                if (fansMedalBean != null && !TextUtils.isEmpty(honorName)) {
                    Spannable.Builder lsb = new Spannable.Builder(LiveRankActivity.this);
                    lsb.addCustomSpan(new MedalSpan(LiveRankActivity.this, honorName, item.getLevel(), false, fansMedalBean, tv));
                    tv.setText(lsb.build());
                }
            }
        }

        /**
         * Row version of bindMedal. It has no uid 1 check, since onBindViewHolder handles that
         * first, and it appends a space after the span.
         */
        private void bindMedalWithSpace(FansRankBean item, TextView tv) {
            FansMedalBean fansMedalBean = FansMedalManager.getInstance().getMedal(roomId, item.getLevel());
            if (fansMedalBean != null && !TextUtils.isEmpty(honorName)) {
                Spannable.Builder lsb = new Spannable.Builder(LiveRankActivity.this);
                lsb.addCustomSpan(new MedalSpan(LiveRankActivity.this, honorName, item.getLevel(), false, fansMedalBean, tv));
                lsb.addText(" ");
                tv.setText(lsb.build());
            }
        }
    }

    /**
     * Row holder for the fans list. It differs from FansViewHolder in its hidden-icon id and the
     * extra fansMedalView that shows the name.
     */
    private class FansRankViewHolder extends RecyclerView.ViewHolder {

        public TextView rankNoView;
        public TextView nicknameView;
        public TextView levelView;
        public ImageView hiddenIconView;
        public TextView fansMedalView;
        public TextView contentView;
        public VerifyImageView vipView;
        public StaticDraweeView avatarView;

        public FansRankViewHolder(View itemView) {
            super(itemView);
            rankNoView = (TextView) itemView.findViewById(R.id.no);
            nicknameView = (TextView) itemView.findViewById(R.id.username);
            levelView = (TextView) itemView.findViewById(R.id.username_level);
            hiddenIconView = (ImageView) itemView.findViewById(R.id.fans_user_hidding);
            fansMedalView = (TextView) itemView.findViewById(R.id.username_fans_medal);
            contentView = (TextView) itemView.findViewById(R.id.content);
            vipView = (VerifyImageView) itemView.findViewById(R.id.vip);
            avatarView = (StaticDraweeView) itemView.findViewById(R.id.avatar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nicknameView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            // Converts the clicked FansRankBean, taken from the current fansRankAdapter, into a
            // User before opening it.
            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                if (getAdapterPosition() != -1) {
                    FansRankBean item = fansRankAdapter.getItemAt(getAdapterPosition()-1);
                    if (item != null) {
                        openUserPage(new User(item.getUid(), item.getNickname()));
                    }
                }
            });
        }
    }

    /**
     * For uid 1 entries, unless the screen was opened with isPush, shows OpenNobleDialog built
     * from this room's id, nickname and displayNo. All other users, and uid 1 when isPushed is
     * true, open the user page with the isShowing extra set to true.
     */
    private void openUserPage(User user) {
        if (!isPushed && user.uid == 1) {
            OpenNobleDialog nobleIntroDialog = new OpenNobleDialog(this, new User(roomId, nickname, displayNo));
            nobleIntroDialog.show();
        } else {
            Intent intent = UserPageActivity.createIntentForUser(this, user).putExtra("UserPageActivity:isShowing", true);
            startActivity(intent);
        }
    }

    /**
     * Example: userStatus 5 has the 0x4 bit set, so a user other than the owner whose guard value
     * is 2 passes, while a guard value of 3 fails on the 0x1 bit.
     */
    public boolean shouldShowFansMedal(User user) {
        // needs the 0x4 status flag, a user other than the room owner, and no guard flag
        return ((userStatus & 0x4) != 0x0) && user.uid != roomId && (user.roomAttr.guard & 0x1) == 0x0;
    }
}
