/*
 * Hosts the portrait live-room UI as a custom layout: a tabbed ViewPager backed by
 * LiveSlidingPresentAdapter, a barrage send bar, a fans-medal tip and a guess tip. Construction
 * inflates the layout, wires listeners, builds the pager, and registers broadcast actions and a
 * socket handler; onDetachedFromWindow stops the receiver and unregisters the handler. Most public
 * setters only forward to the pager adapter, and only when it exists. Broadcasts run both ways:
 * this view sends keyboard state, pager offset and rank-refresh intents, and receives send-bar
 * visibility and noble counts. onResume, onPause, onStart and onDestroy are plain methods the host
 * must call itself.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastCallback;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.statistics.EventLogManager;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.LiveRoomAds;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.ui.popupwindow.RoomPopupWindow;
import com.dalnolia.live.tv.ui.widgets.IfMeasureEnableViewPager;
import com.cydezo.lib.widget.IfReMeasureEnableLinearLayout;
import com.dalnolia.live.tv.utils.LiveConfigUtils;
import com.obrora.PagerSlidingTabStrip;
import com.obrora.ReceiveRelativeLayout;
import com.obrora.monindicator.MonIndicator;
import com.obrora.slidgift.SlidGiftModel;

import java.util.List;

import app.log.core.DebugLog;
import app.ixlevel.live.utils.FeatureSwitch;
import la.ixlevel.live.http.HttpConfig;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

/**
 * 直播间的竖屏控制器
 * 包含聊天、排行、贵族、主播分页及弹幕发送栏
 */
public class VerLiveFragment extends ReceiveRelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, BroadcastCallback , LiveSlidingPresentAdapter.WeeklyStarClickListener {
    private static final String TAG = VerLiveFragment.class.getSimpleName();

    /**
     * Kept so every setupPager call can hand it to a newly created or refreshed adapter; it is
     * null until setRoomId runs.
     */
    private String roomId;
    /**
     * Null until setRoomInfoModel runs, so the first setupPager from initViews builds the adapter
     * with null room info.
     */
    private RoomInfoModel roomInfo;
    private IfMeasureEnableViewPager viewPager;
    private LiveSlidingPresentAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private VerSendBarrageView sendBarrageView;
    /**
     * Index of the last selected page, defaulting to 0; showFansMedalTip only acts when it is 0.
     */
    private int currentPage;
    private LinearLayout fansMedalLayout;
    private TextView fansMedalText;
    private ListBroadCastReceiver broadcastReceiver;
    private NobleBean nobleBean;

    /**
     * While false, selecting page 1 broadcasts a rank refresh; onRankLoaded sets it and
     * refreshRankIfVisible clears it when the rank page is not showing.
     */
    private boolean rankLoaded;

    private MonIndicator indicator;
    private IfReMeasureEnableLinearLayout pagerContainer;
    /**
     * Mirrors the last send-bar visibility broadcast; when true, selecting page 0 does not notify
     * the send bar.
     */
    private boolean barrageHidden;
    /**
     * One model reused for every page-selection log, so each selection overwrites the fields set
     * by the previous one.
     */
    private LogEventModel eventModel;
    private FrameLayout treasureBoxContainer; //宝箱
    /**
     * Non-null only after showPopup managed to create a popup; onDestroy and onWeeklyStarClick
     * reset it to null.
     */
    private RoomPopupWindow popupWindow;

    private ImageView guessTipView;
    private boolean guessTipDisabled = false; //为 true 时不再显示竞猜提示

    public VerLiveFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rankLoaded = false;
        barrageHidden = false;
        eventModel = new LogEventModel();
        // isInEditMode is true in layout-editor previews, where inflation, listeners and receiver
        // and socket registration are all skipped.
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public VerLiveFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        rankLoaded = false;
        barrageHidden = false;
        eventModel = new LogEventModel();
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public VerLiveFragment(Context context) {
        super(context);
        rankLoaded = false;
        barrageHidden = false;
        eventModel = new LogEventModel();
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    protected void initViews(Context context) {
        // Must run before inflation, because the inflated children are added to this layout.
        beforeInflate();
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        treasureBoxContainer = (FrameLayout) findViewById(R.id.lay_baoxiang_container);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
        viewPager = (IfMeasureEnableViewPager) findViewById(R.id.slid_viewpager);
        // A limit this high keeps every tab page alive, so swiping never destroys and rebuilds a
        // page.
        viewPager.setOffscreenPageLimit(100);
        sendBarrageView = (VerSendBarrageView) findViewById(R.id.lay_send_barrage);

        indicator = (MonIndicator) findViewById(R.id.v_mon_indicator);
        pagerContainer = (IfReMeasureEnableLinearLayout) findViewById(R.id.ll_pager);
        indicator.setColors(new int[] { Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE });
        // The empty listener still makes the indicator clickable, so taps on it are consumed
        // instead of reaching views behind it.
        indicator.setOnClickListener(view -> {
        });

        sendBarrageView.setCATEGORY(0);
        // Keyboard visibility is announced app-wide under the "ketbroad_show" extra rather than
        // handled here.
        sendBarrageView.setOnKeyBoardListener(isShow -> {
            Intent intent = new Intent("BROAD_KEYBORAD_STATUE");
            intent.putExtra("ketbroad_show", isShow);
            BroadcastHelper.sendIntent(intent);
        });

        // pagerAdapter is still null at this point; the lambda reads it only when invoked, after
        // setupPager below has created it.
        sendBarrageView.setOnGiftBagLayoutListener(isShowing -> pagerAdapter.setAdsSuppressed(isShowing));

        // The pager container's measure switch is turned off while the keyboard or gift bag is up
        // and turned back on, with an invalidate, when the keyboard hides or the barrage
        // fast-scrolls.
        sendBarrageView.setOnInputBoardChangeListener(new VerSendBarrageView.InputBoardListener() {
            @Override
            public void onKeyboardShow() {
                pagerContainer.setMeasureEnable(false);
                hideFansMedal();
            }

            @Override
            public void onKeyboardHide() {
                pagerContainer.setMeasureEnable(true);
                pagerContainer.invalidate();
            }

            @Override
            public void onGiftBagShow() {
                pagerContainer.setMeasureEnable(false);
            }

            @Override
            public void onBarrageFastScroll() {
                pagerContainer.setMeasureEnable(true);
                pagerContainer.invalidate();
                BroadcastHelper.sendIntent(new Intent("BROAD_BARRAGE_FAST_SCROLL"));
            }
        });

        viewPager.addOnPageChangeListener(this);

        // Posting defers the read until after layout, so getLocationOnScreen returns the real
        // position; location[1] is the pager's top y on screen.
        viewPager.post(() -> {
            int[] location = new int[2];
            viewPager.getLocationOnScreen(location);
            BroadcastHelper.sendIntent(new Intent("BROAD_ACTION_GET_VER_CARDVIEW_MARGIN").putExtra("intent_key", location[1]));
        });

        // Runs with roomInfo and roomId still null; setRoomInfoModel and setRoomId call back into
        // the adapter later.
        setupPager();

        fansMedalLayout = (LinearLayout) findViewById(R.id.layout_wear_fans_medal);
        fansMedalText = (TextView) findViewById(R.id.text_wear_fans_medal);

        fansMedalText.setOnClickListener(this);

        // The three actions are handled in onBroadcastReceived; the receiver is stopped in
        // onDetachedFromWindow.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_ACTION_FOCUS_CHANGE");
        broadcastReceiver.addAction("BROAD_NOBLE_LIST");
        broadcastReceiver.addAction("BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW");
        broadcastReceiver.start();

        guessTipView = (ImageView) findViewById(R.id.guess_tip);

        // Registration lets the socket layer deliver GuessUpdate messages to onMessage; it is
        // undone on detach.
        SocketThreadController.getInstance().registerHandler(this);
    }

    private void hideFansMedal() {
        if (fansMedalLayout != null && fansMedalLayout.getVisibility() == View.VISIBLE) {
            fansMedalLayout.setVisibility(GONE);
        }
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate update) {
        if (update != null
            && !guessTipDisabled
            && update.subjects != null
            && !update.subjects.isEmpty()
            && FeatureSwitch.isEnabled(FeatureSwitch.guessTip)
            && guessTipView != null
            && guessTipView.getVisibility() != VISIBLE) {
            guessTipView.setVisibility(VISIBLE);
            guessTipView.postDelayed(() -> {
                if (guessTipView != null) {
                    guessTipView.setVisibility(GONE);
                }
            }, 8000);
        }
    }

    protected int getLayoutId() {
        return R.layout.frag_ver_live;
    }

    public void beforeInflate() {
        initReceiveLayout();
    }

    private Activity getActivity() {
        // The cast means this view must be created with an Activity context, since setupPager
        // hands the result to the adapter.
        return (Activity) getContext();
    }

    public void setRoomInfoModel(RoomInfoModel roomInfo) {
        // Re-running setupPager pushes the new room info into the existing adapter; roomInfo must
        // be non-null because its category_name is read next.
        this.roomInfo = roomInfo;
        setupPager();
        sendBarrageView.setWatchArea(roomInfo.category_name);
    }

    public void setRoomId(String roomIdValue) {
        this.roomId = roomIdValue;
        if (pagerAdapter != null) {
            pagerAdapter.setRoomId(roomIdValue);
        }
    }

    private void setupPager() {
        // The first call creates and attaches the adapter; later calls update it in place and
        // notify, so the pager is never given a second adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new LiveSlidingPresentAdapter(getActivity(), roomInfo);
        } else {
            pagerAdapter.setRoomInfo(roomInfo);
        }
        pagerAdapter.setRoomId(roomId);
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Listener and tab binding are reapplied on every call, so the tab strip always reflects
        // the current adapter data.
        pagerAdapter.setWeeklyStarListener(this);
        tabStrip.setViewPager(viewPager);
        tabStrip.b();
    }

    /**
     * Called by the host; lets the adapter show its rank page again.
     */
    public void onResume() {
        if (null != pagerAdapter) {
            pagerAdapter.showRankFragment();
        }
    }

    /**
     * Disabling hides the tip at once and blocks onMessage; enabling shows nothing until the next
     * GuessUpdate. guessTipView must already be found, so call this only after initViews.
     */
    public void setGuessTipDisabled(boolean disabled) {
        if (pagerAdapter != null) {
            pagerAdapter.setGuessTipDisabled(disabled);
        }
        if (disabled) {
            guessTipView.setVisibility(GONE);
        }
        this.guessTipDisabled = disabled;
    }

    /**
     * Pauses the adapter's web view and the weekly-star popup; onStart resumes both.
     */
    public void onPause() {
        if (pagerAdapter != null) {
            pagerAdapter.pauseWebView();
        }
        if (popupWindow != null) {
            popupWindow.pause();
        }
    }

    public void onStart() {
        if (pagerAdapter != null) {
            pagerAdapter.resumeWebView();
        }
        if (popupWindow != null) {
            popupWindow.resume();
        }
    }

    /**
     * Nulling the popup makes the next weekly-star click build a fresh one.
     */
    public void onDestroy() {
        if (null != pagerAdapter) {
            pagerAdapter.release();
        }
        if (popupWindow != null) {
            popupWindow.destroy();
        }
        popupWindow = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_wear_fans_medal:
            // Posting the hide task lets the wear broadcast go out before the tip disappears.
            BroadcastHelper.sendIntent(new Intent("BROAD_WEAR_FANS_MEDAL"));
            post(hideFansMedalTask);
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideFansMedalTask);
        if (pagerAdapter != null) {
            pagerAdapter.unregisterReceiver();
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.stop();
        }
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    public boolean isSendBarrageShowing() {
        return sendBarrageView.isInputShowing();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page indices follow the tab order logged below: 0 chat, 1 rank, 2 noble, 3 anchor. Every
     * selection hides the keyboard via broadcast and logs one event.
     */
    @Override
    public void onPageSelected(int position) {
        DebugLog.log("_onPageSelected_pos:" + position);
        currentPage = position;
        BroadcastHelper.sendIntent(new Intent("BROAD_LIVE_HIED_KEYBOAD"));
        // On the chat page the send bar is notified only while it is not hidden by broadcast;
        // every other page always notifies it.
        if (position == 0) {
            if (!barrageHidden) {
                sendBarrageView.onPageChanged(position);
            }
        } else {
            sendBarrageView.onPageChanged(position);
        }
        // 离开聊天页时隐藏粉丝勋章提示
        if (position != 0) {
            post(hideFansMedalTask);
        }

        // rankLoaded stays false until onRankLoaded is called, so each visit to page 1 re-sends
        // the refresh until then.
        if (position == 1 && !rankLoaded) {
            BroadcastHelper.sendBroadcast("BROAD_ROOM_REFRESH_RANK");
        }
        eventModel.c = "room";
        // Positions outside 0 to 3 set no names, so the reused model keeps the previous
        // selection's values.
        switch (position) {
        case 0:
            eventModel.evtvalue = "chat";
            eventModel.evtname = "聊天按钮";
            break;

        case 1:
            eventModel.evtvalue = "rank";
            eventModel.evtname = "排行按钮";
            break;
        case 2:
            eventModel.evtvalue = "noble";
            eventModel.evtname = "贵族按钮";
            break;
        case 3:
            eventModel.evtvalue = "room_anchor";
            eventModel.evtname = "主播按钮";
            break;
        }
        EventLogManager.getInstance().logEvent(eventModel);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onRankLoaded() {
        rankLoaded = true;
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        switch (action) {
        case "BROAD_HORLIVE_SHOW_OR_HIDE_VERSENDVIEW":

            // A missing extra defaults to true, so the send bar is shown unless the sender
            // explicitly asks to hide it.
            if (intent.getBooleanExtra("horlive_show_or_hide_versendview", true)) {
                barrageHidden = false;
                sendBarrageView.setVisibility(VISIBLE);
            } else {
                barrageHidden = true;
                sendBarrageView.setVisibility(View.GONE);
            }
            break;
        case "BROAD_NOBLE_LIST":
            // 更新貴族人數
            nobleBean = (NobleBean) intent.getSerializableExtra("noble_live_data");
            int amount = nobleBean.amount;
            if (pagerAdapter != null) {
                pagerAdapter.setTitles(new String[] { "聊天", "排行", "贵族(" + amount + ")", "主播" });
                pagerAdapter.notifyDataSetChanged();
                tabStrip.c();
            }
            break;
        }
    }

    /**
     * 设置主播信息
     * @param model
     */
    public void setAnchorInfo(AnchorInfoModel model) {
        if (pagerAdapter != null) {
            pagerAdapter.setAnchorInfo(model);
        }
        if (sendBarrageView != null) {
            sendBarrageView.setAnchorInfoModel(model);
        }
    }

    public void setRoomBanner(RoomAdsBean bean) {
        if (pagerAdapter != null) {
            pagerAdapter.showHpWebAd(bean);
        }
    }

    /**
     * 重新刷新排行榜
     */
    public void refreshRankIfVisible() {
        if (viewPager != null) {
            // If the rank page is on screen, refresh now; otherwise clear the flag so the next
            // selection of page 1 triggers the refresh.
            if (viewPager.getCurrentItem() == 1) {
                BroadcastHelper.sendBroadcast("BROAD_ROOM_REFRESH_RANK");
            } else {
                rankLoaded = false;
            }
        }
    }

    /**
     * 设置广告
     */
    public void setVerLiveAds(LiveRoomAds ads) {
        if (pagerAdapter != null) {
            pagerAdapter.setRoomAds(ads);
        }
    }

    public void startGiftContainer() {
        if (pagerAdapter != null) {
            pagerAdapter.startGiftContainer();
        }
    }

    public void stopGiftContainer() {
        if (pagerAdapter != null) {
            pagerAdapter.stopGiftContainer();
        }
    }

    public void hideBaoxiang() {
        if (pagerAdapter != null) {
            pagerAdapter.hideBaoxiang();
        }
    }

    public void setVisibleVerGiftCard(int value) {
        if (pagerAdapter != null) {
            pagerAdapter.setGiftContainerVisibility(value);
        }
    }

    public void clearPresentState() {
        if (pagerAdapter != null) {
            pagerAdapter.clearGifts();
        }
    }

    public void addSlidGift(SlidGiftModel model) {
        if (pagerAdapter != null) {
            pagerAdapter.showGift(model);
        }
    }

    public void removeSlidGift(SlidGiftModel model) {
        if (pagerAdapter != null) {
            pagerAdapter.queueGift(model);
        }
    }

    public void releasePresentState() {
        if (pagerAdapter != null) {
            pagerAdapter.releaseGifts();
        }
    }

    public void showNobleEnter(NobleRoomEnterModel model) {
        if (pagerAdapter != null) {
            pagerAdapter.showNobleWelcome(model);
        }
    }

    public LiveSlidingPresentAdapter getLiveSlidingPresentAdapter() {
        return pagerAdapter;
    }

    /**
     * Only shown on the chat page. The pending hide is cancelled before a new 5-second one is
     * queued, so calls at 0 s and 3 s keep the tip up until 8 s.
     */
    public void showFansMedalTip() {
        if (currentPage == 0) {
            if (fansMedalLayout != null) {
                fansMedalLayout.setVisibility(VISIBLE);
                removeCallbacks(hideFansMedalTask);
                postDelayed(hideFansMedalTask, 5 * 1000);
            }
        }
    }

    public VerSendBarrageView getVerSendBarrageView() {
        return sendBarrageView;
    }

    /**
     * Same title update as the noble broadcast, for callers that already have the count.
     */
    public void updateNobleCount(int amount) {
        if (pagerAdapter != null) {
            pagerAdapter.setTitles(new String[] { "聊天", "排行", "贵族(" + amount + ")", "主播" });
            pagerAdapter.notifyDataSetChanged();
            tabStrip.c();
        }
    }

    public void setNobleList(List<NobleBean.ListBean> list) {
        if (pagerAdapter != null) {
            pagerAdapter.setNobleList(list);
        }
    }

    public void setNobleHidden(boolean isShow) {
        if (pagerAdapter != null) {
            pagerAdapter.setNobleHidden(isShow);
        }
    }

    /**
     * The two values go straight to the adapter's rank timer.
     */
    public void setSlidingRange(int minYearRank, int maxYearRank) {
        if (pagerAdapter != null) {
            pagerAdapter.startRankTimer(minYearRank, maxYearRank);
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly what postDelayed and post
     * queued.
     */
    private final Runnable hideFansMedalTask = new Runnable() {
        @Override
        public void run() {
            if (fansMedalLayout != null) {
                if (fansMedalLayout.getVisibility() == View.VISIBLE) {
                    fansMedalLayout.setVisibility(GONE);
                }
            }
        }
    };

    @Override
    public void onWeeklyStarClick() {
        if (popupWindow == null) {
            showPopup();
        } else {
            popupWindow.dismiss();
            popupWindow = null;
            showPopup();
        }
    }

    private void showPopup() {
        // An empty room id is used when room info has not arrived yet.
        String roomIdValue = roomInfo == null ? "" : roomInfo.roomid;
        int height = getHeight();
        // Before layout the height is 0, so no popup is created and popupWindow stays null; the
        // popup is sized to this view's current height.
        if (height > 0) {
            popupWindow = new RoomPopupWindow(getContext(), this, height);
            popupWindow.load(LiveConfigUtils.get(HttpConfig.ApiUrls.WEEKLY_STAR_URL, roomIdValue), roomIdValue);
        }
    }

    public void setAdState(boolean adState) {
        // Forwards the bottom ad visibility to the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.setBottomAdVisible(adState);
        }
    }
}
