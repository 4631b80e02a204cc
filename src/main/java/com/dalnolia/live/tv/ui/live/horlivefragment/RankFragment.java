/*
 * Drives a four-tab rank panel (guard, week, all, fans) inside the horizontal live and push-stream
 * screens. Orientation and push mode come from the arguments in onAttach, before the layout is
 * chosen. Each list arrives by its own broadcast and is stored in a field; if its tab is selected,
 * presenter.selectRank is called for it. showRank draws the stored list for a type, sets exactly
 * one tab as selected, and shows or hides the guard bar and the fans-medal bar. The first week
 * list that arrives selects the week tab once.
 */
package com.dalnolia.live.tv.ui.live.horlivefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.fragment.BaseCommFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.RankPresenter;
import com.dalnolia.live.tv.ui.activity.BuyGuardActivity;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.view.RankView;
import com.cydezo.lib.util.PreferenceUtil;
import com.obrora.swipeLayout.RankDevoteView;

import java.util.ArrayList;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiUrls;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.bean.FansRankBean;
import com.cydezo.module.h5.BrowserActivity;
import la.ixlevel.live.utils.Spannable;

public class RankFragment extends BaseCommFragment<RankPresenter> implements RankView {

    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String KEY_IS_PUSH = "rank_fragment_is_push";
    private static final String KEY_HOR = "hor";

    /**
     * Rank type codes shared by the tab clicks, showRank, the presenter and the calls into
     * rankDevoteView.
     */
    private static final int RANK_GUARD = 0;
    private static final int RANK_WEEK = 1;
    private static final int RANK_ALL = 2;
    private static final int RANK_FANS = 3;

    private TextView guardTab;
    private TextView allTab;
    private TextView weekTab;
    private TextView fansTab;
    private RankDevoteView rankDevoteView;


    private Button guardButton;
    /**
     * Total guard count from the broadcast. It can exceed the size of guardUsers and is used for
     * the tab label and the page count.
     */
    private int guardCount;

    private RelativeLayout guardLayout;

    private RelativeLayout fansMedalLayout;
    private TextView myFansMedalValue;
    private TextView fansTotalValue;
    private TextView fansMedalGuide;
    private ArrayList<User> guardUsers = new ArrayList<>();
    private ArrayList<User> weekUsers = new ArrayList<>();
    private ArrayList<User> monthUsers = new ArrayList<>();
    private ArrayList<FansRankBean> fansRank = new ArrayList<>();
    /**
     * True until the first week list arrives, after which selectWeekOnce stops selecting the week
     * tab.
     */
    boolean shouldLoadWeek = true;
    boolean isHorizontal;
    private boolean isPush = false;

    /**
     * Stores orientation and push mode in the arguments bundle.
     */
    public static RankFragment newInstance(boolean hor, boolean isPush) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HOR, hor);
        bundle.putBoolean(KEY_IS_PUSH, isPush);

        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    protected int getLayoutId() {
        // onAttach runs before the view is created, so isHorizontal already holds the argument
        // value when the layout is picked.
        return !isHorizontal
                ? R.layout.new_fragment_rank_layout
                : R.layout.new_fragment_hor_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        isHorizontal = getArguments().getBoolean(KEY_HOR);
        isPush = getArguments().getBoolean(KEY_IS_PUSH);
    }

    @Override
    protected void initAllWidget(View view) {
        guardTab = (TextView) view.findViewById(R.id.rank_guard);
        guardTab.setOnClickListener(this);

        weekTab = (TextView) view.findViewById(R.id.rank_week);
        weekTab.setOnClickListener(this);

        allTab = (TextView) view.findViewById(R.id.rank_all);
        allTab.setOnClickListener(this);

        fansTab = (TextView) view.findViewById(R.id.rank_fans);
        fansTab.setOnClickListener(this);

        rankDevoteView = (RankDevoteView) view.findViewById(R.id.rank_rankDevote);
        rankDevoteView.setIsPush(isPush);

        guardButton = (Button) view.findViewById(R.id.guard_button);
        guardButton.setOnClickListener(this);

        guardLayout = (RelativeLayout) view.findViewById(R.id.guard_rl);

        fansMedalLayout = (RelativeLayout) view.findViewById(R.id.fans_medal_rl);
        myFansMedalValue = (TextView) view.findViewById(R.id.my_fans_medal_value_tv);
        fansTotalValue = (TextView) view.findViewById(R.id.fans_total_value_tv);
        fansMedalGuide = (TextView) view.findViewById(R.id.fans_medal_guide_tv);
        fansMedalGuide.setOnClickListener(this);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.rank_frame_layout);
        // rank_frame_layout has no case in clickView, so a click here falls into the default
        // branch and does nothing.
        frameLayout.setOnClickListener(this);

        // In push mode the guard bar, and with it the buy-guard button, is hidden.
        if (isPush) {
            guardLayout.setVisibility(View.GONE);
        } else {
            guardLayout.setVisibility(View.VISIBLE);
        }

        refreshRankInActivity();
    }

    private void refreshRankInActivity() {
        // Only these two hosts are asked for rank data; under any other host nothing is requested.
        if (getActivity() instanceof HorLiveActivity) {
            ((HorLiveActivity) getActivity()).getPresenter().requestRankList();
        } else if (getActivity() instanceof HorPushStreamActivity) {
            ((HorPushStreamActivity) getActivity()).getPresenter().requestRankList();
        }
    }

    @Override
    protected void clickView(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fans_medal_guide_tv:
                if (getContext() != null) {
                    BrowserActivity.start(
                            getContext()
                            , ApiUrls.Path.FANS_MEDAL_GUIDE);
                }
                break;
            case R.id.rank_guard:
                presenter.selectRank(RANK_GUARD);
                break;
            case R.id.rank_week:
                presenter.selectRank(RANK_WEEK);
                break;
            case R.id.rank_all:
                presenter.selectRank(RANK_ALL);
                break;
            case R.id.rank_fans:
                // The click is recorded only when the fans tab is not already selected, and is
                // then rate-limited by recordFansRankClick.
                if (!fansTab.isSelected()) {
                    recordFansRankClick();
                }
                presenter.selectRank(RANK_FANS);
                break;
            case R.id.guard_button:
                if (!UserCache.isLogin()) {
                    LoginActivity.start(getContext());
                } else {
                    // Assumes a HorLiveActivity host for the room id; the button sits in the guard
                    // bar, which push mode hides.
                    HorLiveActivity horLiveActivity = (HorLiveActivity) getActivity();
                    intent = new Intent(getContext(), BuyGuardActivity.class);
                    intent.putExtra("intent_change_room_id", horLiveActivity.getPresenter().getRoomId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 进入粉丝勋章榜
     * 记录点击时间
     */
    private void recordFansRankClick() {
        if (!canClickFansRank()) {
            return;
        }
        if (getActivity() instanceof HorLiveActivity) {
            ((HorLiveActivity) getActivity()).getPresenter().reportFansRankClick();
        }
        // The time is saved even when the host is not a HorLiveActivity and nothing was reported.
        PreferenceUtil.getInstance().putLong("hor_fans_rank_click_last_time", System.currentTimeMillis());

    }

    /**
     * 粉丝勋章
     * 点击频率不能过高
     */
    private boolean canClickFansRank() {
        long lastTime = PreferenceUtil.getInstance().getLong("hor_fans_rank_click_last_time");
        long currentTime = System.currentTimeMillis();
        // Blocks a repeat within 2000 ms of the saved time. For example, saved 10,000 and now
        // 11,500 gives false, and now 12,000 gives true. No saved time (0) or a clock earlier than
        // the saved time also gives true.
        if (lastTime != 0 && currentTime >= lastTime && currentTime < lastTime + 2000) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showRank(int rankType) {
        // Does nothing before initAllWidget has found the rank view.
        if (rankDevoteView == null) {
            return;
        }
        switch (rankType) {
            case RANK_GUARD:
                // A null list returns before any tab state or bar visibility changes.
                if (guardUsers == null)
                    return;
                if (guardUsers.size() == 0) {
                    // The empty-state image depends on orientation; a non-empty list hides it.
                    if (isHorizontal) {
                        rankDevoteView.showGuardEmpty(R.mipmap.img_queshengye_shouhu_full_bg);
                    } else {
                        rankDevoteView.showGuardEmpty(R.mipmap.img_default_404_shouhu);
                    }

                } else {
                    rankDevoteView.hideGuardEmpty();
                }
                // Exactly one of the four tabs is marked selected, which is what onReciver checks
                // before re-rendering.
                setTabSelected(true, false, false, false);
                rankDevoteView.setUsers(guardUsers, RANK_GUARD);
                // The guard bar stays hidden in push mode even on the guard tab.
                if (isPush) {
                    guardLayout.setVisibility(View.GONE);
                } else {
                    guardLayout.setVisibility(View.VISIBLE);
                }
                fansMedalLayout.setVisibility(View.GONE);
                break;
            case RANK_WEEK:
                if (weekUsers == null)
                    return;
                if (weekUsers.size() == 0) {
                    if (isHorizontal) {
                        rankDevoteView.showWeekEmpty(R.mipmap.img_queshengye_yonghu_full_bg);
                    } else {
                        rankDevoteView.showWeekEmpty(R.mipmap.img_default_404_list);
                    }

                } else {
                    rankDevoteView.hideWeekEmpty();
                }
                setTabSelected(false, true, false, false);
                rankDevoteView.setUsers(weekUsers, RANK_WEEK);
                guardLayout.setVisibility(View.GONE);
                fansMedalLayout.setVisibility(View.GONE);

                break;
            case RANK_ALL:
                if (monthUsers == null)
                    return;
                if (monthUsers.size() == 0) {
                    if (isHorizontal) {
                        rankDevoteView.showMonthEmpty(R.mipmap.img_queshengye_yonghu_full_bg);
                    } else {
                        rankDevoteView.showMonthEmpty(R.mipmap.img_default_404_list);
                    }

                } else {
                    rankDevoteView.hideMonthEmpty();
                }
                setTabSelected(false, false, true, false);
                rankDevoteView.setUsers(monthUsers, RANK_ALL);
                guardLayout.setVisibility(View.GONE);
                fansMedalLayout.setVisibility(View.GONE);

                break;
            case RANK_FANS:
                if (fansRank == null)
                    return;
                if (fansRank.size() == 0) {
                    if (isHorizontal) {
                        rankDevoteView.showFansEmpty(R.mipmap.img_queshengye_fensi_full_bg);
                    } else {
                        rankDevoteView.showFansEmpty(R.mipmap.img_default_404_fans);
                    }

                } else {
                    rankDevoteView.hideFansEmpty();
                }
                setTabSelected(false, false, false, true);
                // Fans data goes through setFansRank rather than setUsers.
                rankDevoteView.setFansRank(fansRank, RANK_FANS);
                guardLayout.setVisibility(View.GONE);
                // The fans-medal bar shows only on the fans tab and only outside push mode.
                if (isPush) {
                    fansMedalLayout.setVisibility(View.GONE);
                } else {
                    fansMedalLayout.setVisibility(View.VISIBLE);
                }
        }
    }


    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        if (action.equals("BROAD_GUARD_LIST")) {
            // Defaults to 0 when the extra is missing.
            guardCount = intent.getIntExtra("rank_guard_size", 0);
            guardUsers = (ArrayList<User>) intent.getSerializableExtra("rank_guard");
            // The count appears only when the received list is non-empty; for example, 50 users
            // with a count of 120 show the count 120, and an empty list shows the plain label
            // whatever the count.
            guardTab.setText(guardUsers.size() == 0 ? "守护" : "守护(" + guardCount + ")");

            // New guard data is drawn at once only when its tab is already showing.
            if (guardTab.isSelected()) {
                presenter.selectRank(RANK_GUARD);
            }

            // The count is divided by 50, truncated, and 1 is added. For example, 120 gives 2.4,
            // then 2, then 3 pages; 100 also gives 3; 0 gives 1.
            int totalPage = (int) (1.0f * guardCount / 50.0f) + 1;
            rankDevoteView.setTotlePage(totalPage);
        }

        if (action.equals("BROAD_WEEK_LIST")) {
            weekUsers = (ArrayList<User>) intent.getSerializableExtra("rank_left");
            // On the first week list this selects the week tab, so the week rank is what shows
            // first.
            selectWeekOnce();
            if (weekTab.isSelected()) {
                presenter.selectRank(RANK_WEEK);
            }

        }

        if (action.equals("BROAD_MONTH_LIST")) {
            monthUsers = (ArrayList<User>) intent.getSerializableExtra("rank_right");

            if (allTab.isSelected()) {

                presenter.selectRank(RANK_ALL);
            }

        }


        if (action.equals("BROAD_FANS_RANK_LIST")) {
            fansRank = (ArrayList<FansRankBean>) intent.getSerializableExtra("rank_fans");

            if (fansTab.isSelected()) {
                presenter.selectRank(RANK_FANS);
            }
        }


        if (action.equals("BROAD_CHANGE_ROOM")) {
            // After a room change all lists are requested again from the host's presenter.
            refreshRankInActivity();
        }

        if (action.equals("BROAD_GUARD_LIST_MORE")) {
            // The extra page replaces guardUsers and is passed straight to the view; the tab label
            // and page count are not recomputed.
            guardUsers = (ArrayList<User>) intent.getSerializableExtra("rank_guard_more");
            rankDevoteView.setGuardUsers(guardUsers);
        }

        if (action.equals("BROAD_ROOM_FANS_MEDAL")) {
            // Both values go to the rank view; the id defaults to 0 when absent.
            int owid = intent.getIntExtra("rank_fans_medal_owid", 0);
            String owname = intent.getStringExtra("rank_fans_medal_name");
            if (rankDevoteView != null) {
                rankDevoteView.updateFansRank(owid, owname);
            }
        }

        if (action.equals("BROAD_MY_FANS_MEDAL")) {
            int myRank = intent.getIntExtra("my_fans_medal_rank", 0);
            int fansTotal = intent.getIntExtra("fans_total", 0);

            // Skipped until the fans-medal widgets exist.
            if (fansMedalLayout != null) {
                updateMyRank(myRank, fansTotal);
            }
        }


    }

    /**
     * 粉丝勋章
     * 更新我的排名和粉丝团总人数
     */
    private void updateMyRank(int myRank, int fansTotal) {
        // Needs an attached activity for the Spannable builder.
        if (getActivity() == null)
            return;
        Spannable.Builder myRankBuilder = new Spannable.Builder(getActivity());
        // A rank above 0 shows a label followed by the number; 0 or less shows the no-medal text.
        // Landscape uses white for every part.
        if (myRank > 0) {
            myRankBuilder.addColorResText("我的排名", isHorizontal ? R.color.white : R.color.login_forget_pw_color);
            myRankBuilder.addText(" ");
            myRankBuilder.addColorResText(myRank + "", isHorizontal ? R.color.white : R.color.rank_title_selected);
            myFansMedalValue.setText(myRankBuilder.build());
        } else {
            myRankBuilder.addColorResText("您未拥有该勋章", isHorizontal ? R.color.white : R.color.login_forget_pw_color);
            myFansMedalValue.setText(myRankBuilder.build());
        }

        // The total line shows only for a count above 0 and is hidden otherwise.
        if (fansTotal > 0) {
            fansTotalValue.setVisibility(View.VISIBLE);
            Spannable.Builder fansTotalBuilder = new Spannable.Builder(getActivity());
            fansTotalBuilder.addColorResText("粉丝总人数 ", isHorizontal ? R.color.white : R.color.login_forget_pw_color);
            fansTotalBuilder.addColorResText(fansTotal + "", isHorizontal ? R.color.white : R.color.login_forget_pw_color);
            fansTotalValue.setText(fansTotalBuilder.build());
        } else {
            fansTotalValue.setVisibility(View.GONE);
        }
    }

    private void setTabSelected(boolean isGuardSelected, boolean isWeekSelected,
                                boolean isMonthSelected, boolean isFansSelected) {
        // Tab selection state is what onReciver and the fans click check, so it must match the
        // rank last drawn.
        guardTab.setSelected(isGuardSelected);
        weekTab.setSelected(isWeekSelected);
        allTab.setSelected(isMonthSelected);
        fansTab.setSelected(isFansSelected);
    }

    private void selectWeekOnce() {
        // The flag is cleared after the first call, so later week lists only re-render when the
        // week tab is selected.
        if (shouldLoadWeek) {
            presenter.selectRank(RANK_WEEK);
            shouldLoadWeek = false;
        }
    }
}
