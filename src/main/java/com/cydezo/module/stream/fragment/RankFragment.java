/*
 * Shows a live room's ranking panel with four tabs: guard, weekly, all-time (cached as monthUsers)
 * and fans. newInstance packs orientation, push mode and a parsed room id into arguments, which
 * onAttach reads back. initAllWidget binds the views and then starts a presenter timer. Ranking
 * lists arrive as broadcast actions in onReceive; each replaces the matching cache and, when that
 * tab is selected, calls presenter.showMyFansRank with the tab type. setBeautyLevel takes a tab
 * type and renders that tab's cached list, empty state, tab selection and guard and fan-medal
 * rows.
 */
package com.cydezo.module.stream.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.presenter.BroadRankPresenter;
import com.cydezo.module.stream.view.BeautyController;
import com.cydezo.module.stream.widget.swipeLayout.RankDevoteView;

import java.util.ArrayList;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import tv.fennevel.analytics.AnalyticsClient;

/**
 * 排行页面
 */
public class RankFragment extends BaseCommFragment<BroadRankPresenter> implements BeautyController {
    /**
     * Robust hot-patch hook. Every method except getLayoutId, setRoomId and getBeautyLevel first
     * asks PatchProxy and returns early when the call is reported as supported, returning the
     * patch's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Room id from the arguments or from setRoomId. getBeautyLevel returns it, and it is sent as
     * the room extra when the guard purchase page opens.
     */
    private int roomId;
    private TextView guardTab; //守护index-->0
    private TextView weekTab; //周榜index-->1
    private TextView allTab; //总榜index-->2
    private TextView fansTab; //粉丝榜index-->3
    private RankDevoteView devoteView;
    /**
     * Chooses the layout in getLayoutId, the empty-state drawables in setBeautyLevel and the white
     * text colors in showMyFansMedal.
     */
    boolean isHorizontal; //是否横屏
    private static final String KEY_HOR = "hor";
    private static final String KEY_FRAGMENT_IS_PUSH = "rank_fragment_is_push";
    private static final String KEY_ROOM_ID = "rank_room_id";
    /**
     * Tab types used by the showMyFansRank calls and the setBeautyLevel switch; each value is the
     * tab's position, from guard (0) to fans (3).
     */
    private static final int TYPE_GUARD = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_ALL = 2;
    private static final int TYPE_FANS = 3;

    /**
     * onReceive replaces each cache wholesale with a broadcast payload, so a cache becomes null if
     * the extra is missing; setBeautyLevel checks for that.
     */
    private ArrayList<User> guardUsers = new ArrayList<>();  //守护数据缓存
    private ArrayList<User> weekUsers = new ArrayList<>();   //周榜数据缓存
    /**
     * Backs the all-time tab (TYPE_ALL) and is filled by BROAD_MONTH_LIST.
     */
    private ArrayList<User> monthUsers = new ArrayList<>();  //月榜数据缓存
    private ArrayList<FansRankBean> fansRanks = new ArrayList<>();  //粉丝榜数据缓存

    private Button guardButton;
    private RelativeLayout guardLayout;

    private RelativeLayout fansMedalLayout;
    private TextView myFansMedalValue;
    private TextView fansTotalValue;
    private TextView fansMedalGuide;

    /**
     * Stays true until the first BROAD_WEEK_LIST arrives; loadWeekListOnce uses it to show the
     * week tab automatically once per fragment instance.
     */
    boolean firstWeekLoad = true;
    /**
     * Push mode hides the guard purchase row and the fan-medal row, and starts the push stream
     * timer instead of the rank timer.
     */
    private boolean isPush = false;

    /**
     * Builds the fragment with its arguments. roomId is parsed to an int: "1024" becomes 1024,
     * while a non-numeric or null string falls back to 0, because Integer.parseInt throws
     * NumberFormatException for both.
     */
    public static RankFragment newInstance(boolean hor, boolean isPush, String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hor ? (byte) 1 : (byte) 0), new Byte(isPush ? (byte) 1 : (byte) 0),
                roomId}, null, changeQuickRedirect, true, 14964, new Class[]{Boolean.TYPE,
                Boolean.TYPE, String.class}, RankFragment.class);
        if (result.isSupported) {
            return (RankFragment) result.result;
        }
        int room = 0;
        try {
            room = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
        }
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HOR, hor);
        bundle.putBoolean(KEY_FRAGMENT_IS_PUSH, isPush);
        bundle.putInt(KEY_ROOM_ID, room);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    /**
     * Reads isHorizontal, so it gives the portrait layout if called before onAttach has copied the
     * arguments.
     */
    @Override
    public int getLayoutId() {
        if (!isHorizontal)
            return R.layout.new_fragment_rank_layout;
        else
            return R.layout.new_fragment_hor_layout;
    }

    /**
     * Copies the newInstance arguments into fields; with no arguments the fields keep their
     * defaults of false, false and 0.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14965, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        if (getArguments() != null) {
            isHorizontal = getArguments().getBoolean(KEY_HOR);
            isPush = getArguments().getBoolean(KEY_FRAGMENT_IS_PUSH);
            roomId = getArguments().getInt(KEY_ROOM_ID);
        }
    }

    /**
     * Binds every view and registers this fragment as the listener for the tabs, the guard button,
     * the fan-medal guide and the frame layout, then starts loading.
     */
    @Override
    public void initAllWidget(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14966, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        guardTab = (TextView) view.findViewById(R.id.rank_guard);
        guardTab.setOnClickListener(this);
        weekTab = (TextView) view.findViewById(R.id.rank_week);
        weekTab.setOnClickListener(this);
        allTab = (TextView) view.findViewById(R.id.rank_all);
        allTab.setOnClickListener(this);
        fansTab = (TextView) view.findViewById(R.id.rank_fans);
        fansTab.setOnClickListener(this);
        devoteView = (RankDevoteView) view.findViewById(R.id.rank_rankDevote);
        devoteView.setIsPush(isPush);
        guardButton = (Button) view.findViewById(R.id.guard_button);
        guardButton.setOnClickListener(this);
        guardLayout = (RelativeLayout) view.findViewById(R.id.guard_rl);

        fansMedalLayout= (RelativeLayout) view.findViewById(R.id.fans_medal_rl);
        myFansMedalValue= (TextView) view.findViewById(R.id.my_fans_medal_value_tv);
        fansTotalValue= (TextView) view.findViewById(R.id.fans_total_value_tv);
        fansMedalGuide= (TextView) view.findViewById(R.id.fans_medal_guide_tv);
        fansMedalGuide.setOnClickListener(this);

        FrameLayout frameLayout=(FrameLayout)view.findViewById(R.id.rank_frame_layout);
        frameLayout.setOnClickListener(this);
        // The guard purchase row is shown only outside push mode; setBeautyLevel applies the same
        // rule each time it renders the guard tab.
        if (isPush) {
            guardLayout.setVisibility(View.GONE);
        } else {
            guardLayout.setVisibility(View.VISIBLE);
        }
        // Loading starts only after all views are bound, because onReceive uses guardTab, weekTab,
        // allTab, fansTab and devoteView without null checks.
        loadData();
    }

    /**
     * Starts the rank timer for viewers, or the push stream timer in push mode. BROAD_CHANGE_ROOM
     * calls it again to reload for the new room.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isPush) {
            presenter.startRankTimer();
        } else {
            presenter.startPushStreamTimer();
        }
    }

    @Override
    public void clickView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14968, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Tab clicks ask the presenter to show that tab type. The guard, week and all tabs also
        // send an analytics event; the fans tab does not.
        int viewId = view.getId();
        if (viewId == R.id.rank_guard) {
            presenter.showMyFansRank(TYPE_GUARD);
            AnalyticsClient.getInstance().trackEvent(632);
        } else if (viewId == R.id.rank_week) {
            presenter.showMyFansRank(TYPE_WEEK);
            AnalyticsClient.getInstance().trackEvent(633);
        } else if (viewId == R.id.rank_all) {
            presenter.showMyFansRank(TYPE_ALL);
            AnalyticsClient.getInstance().trackEvent(645);
        } else if(viewId == R.id.rank_fans){
            // The fans list is requested only when switching to the fans tab, not when it is
            // tapped again, and requestFansRank throttles the request further.
            if (!fansTab.isSelected()) {
                requestFansRank();
            }
            presenter.showMyFansRank(TYPE_FANS);

        } else if (viewId == R.id.guard_button) {
            // Logged-out users go to the login route and the purchase page is not opened.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // The room id is sent as a decimal string, so 1024 becomes "1024".
            ARouter.getInstance().build("/buyguard/buy/guard")
                    .withString("intent_change_room_id", "" + getBeautyLevel()).navigation();

        }else if(viewId==R.id.rank_frame_layout){
        }else if(viewId==R.id.fans_medal_guide_tv){
            // Skipped when the fragment has no context, since openBrowser is given one.
            if (getContext() != null)
                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).openBrowser(getContext(), WebUrls.BootUrls.FANS_URL);
        }
    }



    /**
     * Loads the fans rank only when the throttle allows it, then stores the current time so a
     * repeat within 2000 ms is refused.
     */
    private void requestFansRank() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFansRankClickAllowed()) {
            presenter.loadFansRank();
            PreferenceHelper.getInstance().putLong("hor_fans_rank_click_last_time", System.currentTimeMillis());
        }
    }

    /**
     * The last request time is stored through PreferenceHelper under a fixed key, not in a field,
     * so it is not tied to this fragment instance.
     */
    private boolean isFansRankClickAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14970, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long lastClickTime = PreferenceHelper.getInstance().getLong("hor_fans_rank_click_last_time");
        long currentTime = System.currentTimeMillis();
        // Allowed when no time is stored (0), when the clock has gone backwards, or when 2000 ms
        // have passed. For example, with a last time of 10000, a current time of 11500 is refused
        // and 12000 is allowed.
        if ((lastClickTime == 0) || (currentTime < lastClickTime) || (currentTime >= lastClickTime + 2000L))
            return true;
        return false;
    }

    /**
     * level is a tab type from 0 to 3; any other value changes nothing, and nothing is rendered
     * before initAllWidget has bound devoteView.
     */
    @Override
    public void setBeautyLevel(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 14971, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        /**
         * 如果devoteView为空 app会crash
         */
        if(devoteView==null){
            return;
        }
        switch (level) {
            case TYPE_GUARD:
                // getSerializableExtra gives null when the extra is absent, so a null cache leaves
                // the current view untouched.
                if (guardUsers != null) {
                    if (guardUsers.size() == 0) {
                        // Each tab has its own empty image, with a full-background variant in
                        // landscape.
                        if (isHorizontal) {
                            devoteView.showGuardEmpty(R.drawable.img_queshengye_shouhu_full_bg);
                        } else {
                            devoteView.showGuardEmpty(R.drawable.img_default_404_shouhu);
                        }
                    } else {
                        devoteView.hideGuardEmpty();
                    }
                    // Exactly one tab is marked selected; onReceive and clickView read this state
                    // to decide whether to refresh.
                    setTabSelected(true, false, false, false);
                    devoteView.setRankData(guardUsers , TYPE_GUARD);
                    if (isPush) {
                        guardLayout.setVisibility(View.GONE);
                    } else {
                        guardLayout.setVisibility(View.VISIBLE);
                    }
                    fansMedalLayout.setVisibility(View.GONE);
                }
                break;
            case TYPE_WEEK:
                if (weekUsers != null) {
                    if (weekUsers.size() == 0) {
                        if (isHorizontal) {
                            devoteView.showWeekEmpty(R.drawable.img_queshengye_yonghu_full_bg);
                        } else {
                            devoteView.showWeekEmpty(R.drawable.img_default_404_list);
                        }
                    } else {
                        devoteView.hideWeekEmpty();
                    }
                    setTabSelected(false, true, false, false);
                    devoteView.setRankData(weekUsers , TYPE_WEEK);
                    // Only the guard tab shows the guard purchase row; the week, all and fans tabs
                    // hide it.
                    guardLayout.setVisibility(View.GONE);
                    fansMedalLayout.setVisibility(View.GONE);
                }
                break;
            case TYPE_ALL:
                if (monthUsers != null) {
                    if (monthUsers.size() == 0) {
                        if (isHorizontal) {
                            devoteView.showAllEmpty(R.drawable.img_queshengye_yonghu_full_bg);
                        } else {
                            devoteView.showAllEmpty(R.drawable.img_default_404_list);
                        }
                    } else {
                        devoteView.hideAllEmpty();
                    }
                    setTabSelected(false, false, true, false);
                    devoteView.setRankData(monthUsers , TYPE_ALL);
                    guardLayout.setVisibility(View.GONE);
                    fansMedalLayout.setVisibility(View.GONE);
                }
                break;
            case TYPE_FANS:
                if(fansRanks!=null){
                    if (fansRanks.size() == 0) {
                        if (isHorizontal) {
                            devoteView.showFansEmpty(R.drawable.img_queshengye_fensi_full_bg);
                        } else {
                            devoteView.showFansEmpty(R.drawable.img_default_404_fans);
                        }
                    } else {
                        devoteView.hideFansEmpty();
                    }
                    setTabSelected(false, false, false, true);
                    devoteView.setFansRankData(fansRanks , TYPE_FANS);
                    guardLayout.setVisibility(View.GONE);
                    // The fan-medal row appears only on the fans tab and only outside push mode.
                    if (isPush) {
                        fansMedalLayout.setVisibility(View.GONE);
                    } else {
                        fansMedalLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Checks for null so it can be called before the views are bound.
     */
    public void resetRankView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (devoteView != null) {
            devoteView.reset();
        }
    }

    /**
     * Changes only the field; data is not reloaded until loadData runs again.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns the room id, which clickView also uses as the room for guard purchase.
     */
    @Override
    public int getBeautyLevel() {
        return roomId;
    }

    /**
     * Each action is tested in turn with independent ifs; the actions are distinct strings, so a
     * broadcast matches at most one.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 14973, new Class[]{String.class, Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onReceive(action, intent);
        if (action.equals("BROAD_GUARD_LIST")) {
            // guardNum comes from its own extra. The tab label shows it only when the received
            // list is non-empty, e.g. "守护(12)"; otherwise it shows the bare label.
            int guardNum = intent.getIntExtra("rank_guard_size", 0);
            guardUsers = (ArrayList<User>) intent.getSerializableExtra("rank_guard");
            guardTab.setText(guardUsers.size() == 0 ? "守护" : "守护(" + guardNum + ")");
            if (guardTab.isSelected()) {
                presenter.showMyFansRank(TYPE_GUARD);
            }
            // Each page holds 50 guards. guardNum 120 gives 120 / 50 = 2.4, truncated to 2, plus
            // 1, so 3 pages; guardNum 0 gives 1 page.
            devoteView.setTotlePage((int) (guardNum*1.0f / 50) + 1);
        }
        if (action.equals("BROAD_WEEK_LIST")) {
            weekUsers = (ArrayList<User>) intent.getSerializableExtra("rank_left");
            // The first week list shows the week tab even if no tab is selected yet; later lists
            // refresh it only while it is selected.
            loadWeekListOnce();
            if (weekTab.isSelected()) {
                presenter.showMyFansRank(TYPE_WEEK);
            }
        }
        if (action.equals("BROAD_MONTH_LIST")) {
            monthUsers = (ArrayList<User>) intent.getSerializableExtra("rank_right");
            if (allTab.isSelected()) {
                presenter.showMyFansRank(TYPE_ALL);
            }
        }
        if (action.equals("BROAD_FANS_RANK_LIST")) {
            fansRanks = (ArrayList<FansRankBean>) intent.getSerializableExtra("rank_fans");
            if (fansTab.isSelected()) {
                presenter.showMyFansRank(TYPE_FANS);
            }
        }
        // Restarts loading for the current roomId through loadData.
        if (action.equals("BROAD_CHANGE_ROOM")) {
            loadData();
        }
        if (action.equals("BROAD_GUARD_LIST_MORE")) {
            // Replaces the cache with the payload and hands the whole list to
            // devoteView.updateGuardList.
            guardUsers = (ArrayList<User>) intent.getSerializableExtra("rank_guard_more");
            devoteView.updateGuardList(guardUsers);
        }
        // Updates the fans item in devoteView with the medal id and name from the extras; ignored
        // until devoteView is bound.
        if(action.equals("BROAD_ROOM_FANS_MEDAL")){
            int myFansMedal = intent.getIntExtra("rank_fans_medal_owid", 0);
            String photoUrl = intent.getStringExtra("rank_fans_medal_name");
            if(devoteView!=null){
                devoteView.updateFansItem(myFansMedal,photoUrl);
            }
        }
        if(action.equals("BROAD_MY_FANS_MEDAL")){
            int myFansMedalRank= intent.getIntExtra("my_fans_medal_rank",0);
            int totalFansMedal=intent.getIntExtra("fans_total", 0);
            // fansMedalLayout is set in initAllWidget, so counts that arrive before the views are
            // bound are dropped.
            if(fansMedalLayout!=null) {
                showMyFansMedal(myFansMedalRank,totalFansMedal);

            }
        }
    }
    /**
     * Fills the fan-medal row. A rank of 0 or less means the user has no medal, so that message
     * shows instead of a rank; a total of 0 or less hides the total line. In landscape all of the
     * text is white.
     */
    private void showMyFansMedal(int rank,int total){
        if (PatchProxy.proxy(new Object[]{new Integer(rank), new Integer(total)}, this, changeQuickRedirect, false, 14974,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(getActivity()==null){
            return;
        }
        Spannable.Builder ss = new Spannable.Builder(getActivity());
        if(rank>0) {
            ss.appendColorResText("我的排名", isHorizontal ? R.color.white : R.color.login_forget_pw_color);
            ss.appendText(" ");
            // For example, rank 5 renders as "我的排名 5", with the number in the selected-title color
            // in portrait.
            ss.appendColorResText("" + rank, isHorizontal ? R.color.white : R.color.rank_title_selected);
            myFansMedalValue.setText(ss.build());
        }else{
            ss.appendColorResText("您未拥有该勋章" , isHorizontal ? R.color.white : R.color.login_forget_pw_color);
            myFansMedalValue.setText(ss.build());
        }
        if(total>0) {
            fansTotalValue.setVisibility(View.VISIBLE);
            fansTotalValue.setText(new Spannable.Builder(getActivity())
                    .appendColorResText("粉丝总人数 ", isHorizontal ? R.color.white : R.color.login_forget_pw_color)
                    .appendColorResText("" + total, isHorizontal ? R.color.white : R.color.login_forget_pw_color)
                    .build());
        }else{
            fansTotalValue.setVisibility(View.GONE);
        }
    }

    /**
     * Sets all four tab selected states in one call, so the previously selected tab is cleared.
     */
    private void setTabSelected(boolean guard, boolean week, boolean all, boolean fans) {
        if (PatchProxy.proxy(new Object[]{new Byte(guard ? (byte) 1 : (byte) 0), new Byte(week ? (byte) 1 : (byte) 0),
                new Byte(all ? (byte) 1 : (byte) 0), new Byte(fans ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14975, new
                Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        guardTab.setSelected(guard);
        weekTab.setSelected(week);
        allTab.setSelected(all);
        fansTab.setSelected(fans);
    }

    /**
     * Calls showMyFansRank with 1, which is TYPE_WEEK, then clears firstWeekLoad so later week
     * lists do not force the tab.
     */
    private void loadWeekListOnce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstWeekLoad) {
            presenter.showMyFansRank(1);
            firstWeekLoad = false;
        }
    }
}
