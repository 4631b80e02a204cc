/*
 * Drives the landscape gift panel of a live room. On the first open it inflates the panel from a
 * ViewStub, then builds three tabs (gift, noble, prop) that share one horizontal RecyclerView by
 * swapping adapters. Clicks go to a GiftBagPanel taken from GiftBagPresenterRegistry for this
 * activity, and the panel calls back through the GiftBagContract.Callback methods here to switch
 * tabs, consume props and update counts and balances. List data comes from the
 * GiftBagListContract.GiftBagView service found in onInit. onInit must run before openGiftPanel,
 * and onDestroy undoes its EventBus registration and releases the show/hide animation.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.animation.Animator;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.PropertyAnimator;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.gift.GiftPopListener;
import com.cydezo.module.live_room.adapter.gift.HorGiftAdapter;
import com.cydezo.module.live_room.adapter.gift.HorNobleAdapter;
import com.cydezo.module.live_room.adapter.gift.HorPropAdapter;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.popupwindow.HorRechargePopupWindow;
import com.cydezo.module.live_room.widget.GiftListItemDecoration;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;
import com.cydezo.module_live_room.R;

import java.lang.reflect.Field;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * Tab ids follow giftBagPresenter.getCurrentTab(), where openGiftPanel treats 0 as "no tab chosen
 * yet". Each id is one more than its TabLayout position: gift 1 is tab 0, noble 2 is tab 1, prop 3
 * is tab 2.
 */
public class GiftBagListController extends BaseController implements TabLayout.OnTabSelectedListener,
    GiftBagPanel.GiftBagListener, GiftBagContract.Callback {
    /**
     * Redirect read by the PatchProxy.proxy calls in this class. When a call reports isSupported,
     * the method returns early, or returns the redirect's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TAB_GIFT = 1;
    private static final int TAB_NOBLE = 2;
    private static final int TAB_PROP = 3;

    /**
     * Shared per-activity panel from GiftBagPresenterRegistry. onInit assigns it only while this
     * field is still null.
     */
    private GiftBagPanel giftBagPresenter;

    /**
     * Service that owns the gift, combo (noble) and prop lists; the three adapters are built on
     * these lists.
     */
    private GiftBagListContract.GiftBagView giftPresenter;

    /**
     * One-shot flag. ScrollListener records the first visible item once, at the first idle state
     * after being armed, then clears the flag; resetGiftScroll, resetNobleScroll and
     * resetPropScroll re-arm it.
     */
    private boolean shouldRecordPosition = true;
    /**
     * Item index that scrollToSelected centres on. It is overwritten by the pop model's mPosition
     * or by the first visible item after a recorded scroll.
     */
    private int selectedPosition;

    /**
     * Stays non-null after inflate(), so a null giftRecyclerView, not this field, is what marks
     * the panel as not yet inflated.
     */
    private ViewStub giftListStub;

    private HorGiftAdapter giftAdapter;
    private HorNobleAdapter nobleAdapter;
    private HorPropAdapter propAdapter;


    /**
     * Intent flag, true from openGiftPanel (after the login check) until hideGiftPanel or detach,
     * and returned by isPanelShowing. It differs from isPanelVisible, which reads the view's
     * visibility; the animation changes that visibility only at its ends.
     */
    private boolean isShowing;

    // Window Root Container
    private ConstraintLayout giftListLayout;

    private TabLayout tabLayout;

    /**
     * One list for all three tabs; showGiftTab, showNobleTab and showPropTab each set their own
     * adapter on it.
     */
    private RecyclerView giftRecyclerView;

    private TextView giftSend;
    private CheckedTextView countToSend;
    private LinearLayout giftSendLayout;
    private TextView giftRecharge; //充值
    private TextView giftSendAmount;
    private TextView giftNote;
    private Button giftBuyNoble;


    /**
     * Set only by bindGameAroundMenu and may stay null, so every use checks it.
     */
    private GameAroundMenuView.GameAroundMenuViewBase gameAroundMenu;

    /**
     * Looked up in onInit and again after inflation, replacing whatever onInit found.
     */
    private GiftComboView comboView;

    //显示和隐藏送礼面板的动画
    private AnimatorGroup animationSet;

    /**
     * Per-tab selection store (GiftPopCurrentModel) taken from the panel in inflateViews. It stays
     * null until then, which is why updateSendAmount checks it.
     */
    private GiftPopListener giftModelProvider;

    public GiftBagListController(ControllerActivity activityController) {
        super(activityController);
    }

    /**
     * Order matters here. The EventBus registration lets onEvent receive FloatVisibleEvent, and
     * addView(this) connects the panel's callbacks to this controller. Both must happen before the
     * panel is opened.
     */
    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        giftListStub =
            (ViewStub) findView(R.id.vs_hor_gift_list);
        giftPresenter = (GiftBagListContract.GiftBagView) findService(GiftBagListContract.GiftBagView.class);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        giftPresenter.showLoading();
        // The registry is keyed by the activity, so the same panel is later fetched again in
        // inflateViews and updateSendAmount.
        GiftBagPanel panel = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (panel != null && this.giftBagPresenter == null) {
            this.giftBagPresenter = panel;
        }
        this.giftBagPresenter.addView(this);

        comboView = (GiftComboView) findView(R.id.gift_combo_viw);
    }

    /**
     * @return get this activity
     */
    public ControllerActivity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10403, new Class[0], ControllerActivity.class);
        if (result.isSupported) {
            return (ControllerActivity) result.result;
        }
        return getActivityController();
    }

    /**
     * 当礼物面板当前tab数据为空时要显示的view
     */
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView emptyView = (TextView) LayoutInflater.from(getContext())
            .inflate(R.layout.module_live_room_item_prop_empty, null);
        setupEmptyView(emptyView);
    }


    /**
     * The game menu toolbar is hidden only inside RecreationLiveActivity. Unlike handleBackPress,
     * this hides the panel without calling showPanel or dismissView.
     */
    @Override
    public void dismissPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof RecreationLiveActivity && gameAroundMenu != null) {
            gameAroundMenu.setToolbarVisible(false);
        }

        if (isPanelVisible()) { // 隐藏礼物面板
            hideGiftPanel();
        }
    }

    /**
     * 正在显示combo
     */
    @Override
    public void startCombo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (comboView != null) {
            comboView.show();
            AnalyticsClient.getInstance().trackEvent(4325); // 显示COMBO的次数
        }
    }

    /**
     * On detach the layout is hidden at once, without the reverse animation, so isPanelVisible
     * reads false afterwards.
     */
    @Override
    public void onAttachedChanged(boolean attached) {
        if (PatchProxy.proxy(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10407, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedChanged(attached);
        if (!attached && giftListLayout != null) {
            isShowing = false;
            giftListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏combo
     */
    @Override
    public void stopCombo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (comboView != null) {
            comboView.hide();
        }
    }

    /**
     * 贵族状态发生改变时刷新贵族礼物列表
     */
    @Override
    public void refreshNobleGifts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (nobleAdapter != null) {
            Logger.log("UserInfo", "Hor, updateNobleStatue", new Object[0]);
            nobleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once, since openGiftPanel calls it only while giftRecyclerView is null.
     * giftModelProvider must be set before initRecyclerView hands it to the adapters, and
     * giftListLayout must exist before initComboAnimation. initTabs goes last because adding the
     * first tab as selected goes through onTabSelected to giftBagPresenter.selectGiftTab.
     */
    private void inflateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (giftListStub == null) {
            return;
        }
        GiftBagPanel panel = GiftBagPresenterRegistry.getPresenter(getActivity());
        this.giftModelProvider = panel.getPopListener();
        // Inflating replaces the stub in the hierarchy, so the findView calls below can only find
        // the inflated views after this line.
        giftListStub.inflate();

        giftListLayout = (ConstraintLayout) findView(R.id.cl_hor_hor_gift_list);
        giftRecyclerView = (RecyclerView) findView(R.id.rc_gift_list_hor);
        tabLayout = (TabLayout) findView(R.id.tab_gift_hor);

        giftSendLayout = (LinearLayout) findView(R.id.ll_gift_send_hor);
        countToSend = (CheckedTextView) findView(R.id.tv_count_to_send_hor);
        giftSend = (TextView) findView(R.id.tv_gift_send_hor);
        giftSendAmount = (TextView) findView(R.id.tv_gift_send_amount_hor);
        giftRecharge = (TextView) findView(R.id.tv_recharge_gift_hor);
        giftNote = (TextView) findView(R.id.tv_note_gift_send_hor);
        giftBuyNoble = (Button) findView(R.id.btn_buy_noble_hor);

        comboView = (GiftComboView) findView(R.id.gift_combo_viw);

        initComboAnimation();

        // 拦截点击，防止穿透
        giftListLayout.setOnClickListener(DefaultClickListener.instance);

        // Click wiring: the buy-noble button goes to onSendToUserClick, the send text to
        // onSendGiftClick, the recharge text to onClearClick, and the count box to onShowSendClick
        // with the panel captured above.
        giftBuyNoble.setOnClickListener(this::onSendToUserClick);
        giftSend.setOnClickListener(this::onSendGiftClick);
        giftRecharge.setOnClickListener(this::onClearClick);
        countToSend.setOnClickListener(v -> onShowSendClick(panel, v));

        initRecyclerView();
        initTabs();
    }

    /**
     * Reads the room's user from RoomViewModel. Any exception while reading leaves user null, and
     * the click is then ignored. A user without noble weight gets the noble web page for that
     * user. A suspended noble gets the noble activity instead. Any other user gets nothing.
     */
    final void onSendToUserClick(View v) {
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        User user = null;
        try {
            user = roomViewModel.getRoomInfo().user;
        } catch (Exception e) {
        }
        if (user == null) {
            return;
        }
        if (!UserInfoCache.hasNobleWeight()) {
            AnalyticsClient.getInstance().trackEvent(4329);
            giftBagPresenter.openNobleWebPage(String.valueOf(user.uid), user.nickname, user.no, null);
            return;
        }
        if (UserInfoCache.isNobleSuspended()) {
            giftBagPresenter.openNobleActivity(user.uid, user.nickname, user.no);
            AnalyticsClient.getInstance().trackEvent(4330);
        }
    }

    /**
     * Sends whatever the current tab has selected. The prop tab uses the prop at mPosition through
     * usePropBag. Other tabs resolve a GiftConfig through getGiftConfig, which can be null for an
     * unknown tab or a bad index, and send it with the model's count and combo values.
     */
    final void onSendGiftClick(View v) {
        GiftPopCurrentModel mCurrentGiftData = giftModelProvider.getPopModel(giftBagPresenter.getCurrentTab());
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        if (mCurrentGiftData == null) return;

        if (giftBagPresenter.getCurrentTab() == TAB_PROP) {
            PropBean propBean = giftPresenter.getPropList().get(mCurrentGiftData.mPosition);
            giftBagPresenter.usePropBag(propBean, getActivity(), roomViewModel.getRoomId());
        } else {
            giftBagPresenter.sendGift(getContext(), getGiftConfig(giftBagPresenter.getCurrentTab(), mCurrentGiftData.mPosition),
                mCurrentGiftData.count, mCurrentGiftData.combo, getActivity().getSupportFragmentManager(), roomViewModel.getRoomId(),
                roomViewModel.getRoomInfo().user.nickname);
            AnalyticsClient.getInstance().trackEvent(4324);
        }

    }

    /**
     * Delegates to giftBagPresenter.onNobleBuyClick and records an analytics event.
     */
    final void onClearClick(View v) {
        giftBagPresenter.onNobleBuyClick();
        AnalyticsClient.getInstance().trackEvent(4322);
    }

    /**
     * The count popup is anchored on giftSendLayout, not on the clicked view.
     */
    final void onShowSendClick(GiftBagPanel than, View v) {
        than.showCountPopup(getContext(), giftSendLayout);
        AnalyticsClient.getInstance().trackEvent(4323);
    }

    /**
     * Maps the tab id to a list: TAB_GIFT reads getGiftList and TAB_NOBLE reads getComboGiftList.
     * Any other tab, a tab of 0 or less, or a negative index returns null. An index past the end
     * throws inside the try and also yields null; for example, tab 2 and index 5 with a 3-item
     * combo list gives null.
     */
    private GiftConfig getGiftConfig(int tabPosition, int giftPostion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabPosition, giftPostion}, this, changeQuickRedirect, false, 10411, new Class[]{Integer.TYPE, Integer.TYPE}, GiftConfig.class);
        if (result.isSupported) {
            return (GiftConfig) result.result;
        }
        try {
            if (tabPosition > 0 && giftPostion >= 0) {
                switch (tabPosition) {
                    case TAB_GIFT:
                        return giftPresenter.getGiftList().get(giftPostion);
                    case TAB_NOBLE:
                        return giftPresenter.getComboGiftList().get(giftPostion);
                    default:
                        return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftRecyclerView.addItemDecoration(new GiftListItemDecoration());
        giftAdapter = new HorGiftAdapter(R.layout.module_live_room_item_gift_hor, giftPresenter.getGiftList());
        giftAdapter.setListener(giftModelProvider);

        nobleAdapter = new HorNobleAdapter(R.layout.module_live_room_item_gift_hor, giftPresenter.getComboGiftList());
        nobleAdapter.setListener(giftModelProvider);

        propAdapter = new HorPropAdapter(R.layout.module_live_room_item_prop_hor, giftPresenter.getPropList());
        TextView propEmptyView = (TextView) LayoutInflater.from(getContext())
            .inflate(R.layout.module_live_room_item_prop_empty, null);
        setupEmptyView(propEmptyView);
        propAdapter.setEmptyView(propEmptyView);
        giftRecyclerView.addOnScrollListener(new ScrollListener());
    }

    /**
     * Records the resting position after a scroll and counts swipe directions for analytics.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 10453, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);

            // Only the first idle state after re-arming is recorded. For example, after a tab
            // switch re-arms the flag and a fling stops with item 7 first on screen,
            // selectedPosition becomes 7, and further scrolls leave it unchanged until the next
            // reset.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && shouldRecordPosition) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                shouldRecordPosition = false;
                selectedPosition = firstVisibleItem;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10454, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // Swipes are counted only while the current tab is 0 or TAB_GIFT. A dx of 0, which
            // RecyclerView also reports after a layout pass, falls into the else branches.
            int currentTab = giftBagPresenter.getCurrentTab();
            if (currentTab == 0) {
                if (dx > 0) {
                    AnalyticsClient.getInstance().trackEvent(4319); // 礼物面板手指向左滑动次数
                } else {
                    AnalyticsClient.getInstance().trackEvent(4318); // 向右
                }
            } else if (TAB_GIFT == currentTab) {
                if (dx > 0) {
                    AnalyticsClient.getInstance().trackEvent(4321); // 礼物面板手指向左滑动次数
                } else {
                    AnalyticsClient.getInstance().trackEvent(4320); // 向右
                }
            }
        }
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("礼物  "), true);
        tabLayout.addTab(tabLayout.newTab().setText("贵族专属"));
        tabLayout.addTab(tabLayout.newTab().setText("背包"));

        // TabLayout's first child is its tab strip; casting it to LinearLayout lets the code draw
        // the dividers between tabs.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(
            ContextCompat.getDrawable(getActivityController(), R.drawable.shape_divider_vertical));
        tabStrip.setDividerPadding(DensityUtilsAliases.dp2px(4.5f));
    }

    /**
     * 初始化面板显示/隐藏动画
     */
    private void initComboAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PropertyAnimator translationYAnimator =
            new PropertyAnimator(giftListLayout, "translationY", DensityUtilsAliases.dp2px(125f), 0);
        PropertyAnimator alphaAnimator = new PropertyAnimator(giftListLayout, "alpha", 0, 1);
        animationSet = new AnimatorGroup(translationYAnimator, alphaAnimator);

        animationSet.addListener(new PropertyAnimator.PlayDirectionAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onForwardStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 10451, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onForwardStart(animation);
                giftListLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReverseEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 10452, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReverseEnd(animation);
                giftListLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 打开礼物面板
     */
    @Override
    public void openGiftPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            //登录跳转
            ARouter.getInstance().build("/login/on").navigation();
            handleBackPress();
            return;
        }

        isShowing = true;
        AnalyticsClient.getInstance().trackEvent(4315); // 打开礼物面板的次数
        if (giftListStub != null && giftRecyclerView == null) {
            inflateViews();
            if (giftBagPresenter.getCurrentTab() == 0) {
                giftBagPresenter.selectGiftTab();
            }
        }
        this.giftPresenter.showEmptyView();
        this.giftPresenter.hideEmptyView();

        // Maps the tab id back to a TabLayout position. Calling select() on the tab that is
        // already selected goes to onTabReselected, so the panel is told the tab again either way.
        int currentTab = giftBagPresenter.getCurrentTab();
        if (TAB_GIFT == currentTab) {
            tabLayout.getTabAt(0).select();
        } else if (TAB_NOBLE == currentTab) {
            tabLayout.getTabAt(1).select();
        } else if (TAB_PROP == currentTab) {
            tabLayout.getTabAt(2).select();
        }

        getActivityController().setOnOutsideClickListener(giftListLayout, true, new GiftBagRefreshCallback(this));
        if (animationSet != null) {
            // animationSet is null only before inflation or after onDestroy.
            animationSet.play();
        }

        giftBagPresenter.refreshBalance();
        giftBagPresenter.refreshGiftCount();
        // Despite its name, hidePanel adjusts the surrounding UI for an open panel: it shows the
        // game toolbar, changes the player float state and hides an active combo view.
        hidePanel();
        AnalyticsClient.getInstance().trackEvent(3936); // 点击礼物面板的次数
        // The same preference flag is passed to HorRechargePopupWindow in showRecharge.
        boolean isFirstCharge = PreferenceHelper.getInstance().getBoolean("is_first_charge", false);
        giftRecharge.setText(isFirstCharge ? "首充有礼" : "充值有礼");
    }

    /**
     * Keeps the found service only if it is a GameAroundMenuViewBase; otherwise the previous value
     * stays.
     */
    @Override
    public void bindGameAroundMenu(Class<?> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 10416, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Object service = findService(clazz);
        if (service instanceof GameAroundMenuView.GameAroundMenuViewBase) {
            gameAroundMenu = (GameAroundMenuView.GameAroundMenuViewBase) service;
        }
    }

    /**
     * Mirror of showPanel. Here the toolbar is set visible and the float state's first argument is
     * false; showPanel sets the opposite. An active combo view turns INVISIBLE here and VISIBLE
     * again in hideGiftPanel.
     */
    private void hidePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gameAroundMenu != null) {
            gameAroundMenu.setToolbarVisible(true);
        }

        PlayerFloatContract.View2 playerFloatView = (PlayerFloatContract.View2) findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.setFloatState(false,false);
        }

        if (comboView != null && comboView.isActive()) {
            comboView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Consumes the back press only while the panel is visible. It then closes the panel with
     * animation, restores the surrounding UI and notifies the service, in that order; otherwise
     * the back press goes to the base class.
     */
    @Override
    public boolean handleBackPress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isPanelVisible()) {
            hideGiftPanel();
            showPanel();
            dismissView();
            return true;
        }
        return super.handleBackPress();
    }

    /**
     * Restores the surrounding UI after the panel closes: it hides the game toolbar and sets the
     * float state's first argument to true.
     */
    private void showPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gameAroundMenu != null) {
            gameAroundMenu.setToolbarVisible(false);
        }

        PlayerFloatContract.View2 playerFloatView = (PlayerFloatContract.View2) findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.setFloatState( true,false);
        }
    }

    /**
     * 隐藏礼物面板
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatVisibleEvent floatVisibleEvent) {
        if (PatchProxy.proxy(new Object[]{floatVisibleEvent}, this, changeQuickRedirect, false, 10420, new Class[]{FloatVisibleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        hideGiftPanel();
    }

    /**
     * 隐藏礼物面板
     */
    public void hideGiftPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isShowing = false;
        if (animationSet != null && giftListLayout.getVisibility() == View.VISIBLE) {
            animationSet.reverse();
        }

        if (comboView != null && comboView.isActive()) {
            comboView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After release the field is nulled, so later open and hide calls skip the animation.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (animationSet != null) {
            animationSet.release();
            animationSet = null;
        }
    }

    /**
     * 检查当前礼物面板是否显示
     */
    private boolean isPanelVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return giftListLayout != null && giftListLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Bolds the new tab's label, then tells the panel which tab was chosen.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10424, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        setTabTextStyle(tab, true);
        updateTabSelection(tab);
    }

    /**
     * Translates the TabLayout position (0, 1, 2) into the panel's selectGiftTab, selectNobleTab
     * and selectPropTab calls; any other position is ignored.
     */
    private void updateTabSelection(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10425, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (tab.getPosition()) {
            case 0:
                giftBagPresenter.selectGiftTab();
                break;
            case 1:
                giftBagPresenter.selectNobleTab(getContext());
                AnalyticsClient.getInstance().trackEvent(4316); // 礼物面板-贵族专属tab 次数
                break;
            case 2:
                AnalyticsClient.getInstance().trackEvent(4317);// 礼物面板-背包tab 次数
                giftBagPresenter.selectPropTab();
                break;
        }
    }

    /**
     * The panel builds the text. LinkMovementMethod makes any clickable spans in it respond to
     * taps.
     */
    private void setupEmptyView(TextView emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 10426, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence content = giftBagPresenter.buildEmptyBagText(getContext(), getActivity().getSupportFragmentManager());
        emptyView.setText(content);
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the label of the tab being left to the normal typeface.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10427, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        setTabTextStyle(tab, false);
    }

    /**
     * Forwards the tab again without changing its style, as when openGiftPanel selects the tab
     * already shown.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10428, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        updateTabSelection(tab);
    }

    /**
     * Does nothing before inflation. Otherwise it swaps in the gift adapter, scrolls to the
     * remembered item, and posts ResetGiftScrollTask with this controller to run later on the main
     * thread. resetGiftScroll is the matching method that re-arms shouldRecordPosition.
     */
    @Override
    public void showGiftTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (giftRecyclerView == null) {
            return;
        }
        giftRecyclerView.setAdapter(giftAdapter);
        scrollToSelected(TAB_GIFT);
        giftRecyclerView.post(new ResetGiftScrollTask(this));
    }

    @Override
    public void showNobleTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (giftRecyclerView == null) {
            return;
        }
        giftRecyclerView.setAdapter(nobleAdapter);
        scrollToSelected(TAB_NOBLE);
        giftRecyclerView.post(new ResetNobleScrollTask(this));
    }

    @Override
    public void showPropTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (giftRecyclerView == null) {
            return;
        }
        giftRecyclerView.setAdapter(propAdapter);
        scrollToSelected(TAB_PROP);
        giftRecyclerView.post(new ResetPropScrollTask(this));
    }

    /**
     * All three reset methods set the same shared flag; the tabs do not keep separate flags.
     */
    final void resetGiftScroll() {
        shouldRecordPosition = true;
    }

    final void resetNobleScroll() {
        shouldRecordPosition = true;
    }

    final void resetPropScroll() {
        shouldRecordPosition = true;
    }

    static void onEmptyClick(View v) {
        // 拦截点击，防止穿透
    }

    /**
     * Chooses a scroll target that leaves up to three items before the selection. The list has
     * totalSize items. With 20 items and selection 10, 10 < 16 gives position 7; selection 1 gives
     * -2, clamped to 0; selection 17 is near the end and is used as is. An empty list gives
     * position 0. scrollToPosition only brings that item into view.
     */
    private void scrollToSelected(int tabPosition) {
        if (PatchProxy.proxy(new Object[]{tabPosition}, this, changeQuickRedirect, false, 10432, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GiftPopCurrentModel mCurrentGiftData = this.giftModelProvider.getPopModel(tabPosition);
        if (mCurrentGiftData != null && mCurrentGiftData.mPosition != selectedPosition) {
            selectedPosition = mCurrentGiftData.mPosition;
        }

        // The adapter is non-null here because each show*Tab method sets it just before calling
        // this.
        int totalSize = giftRecyclerView.getAdapter().getItemCount();
        int position = 0;
        // 未靠近列表末尾时，让选中项前留出3个位置
        if (selectedPosition < totalSize - 4) {
            position = selectedPosition - 3;
            position = position >= 0 ? position : 0;
        } else {
            position = selectedPosition;
        }

        giftRecyclerView.scrollToPosition(position);
    }

    /**
     * This getter and those below hand the inflated views to the panel; each returns null before
     * inflateViews.
     */
    @Override
    public TextView getNoteText() {
        return this.giftNote;
    }

    @Override
    public Button getBuyNobleButton() {
        return this.giftBuyNoble;
    }

    @Override
    public ViewGroup getSendLayout() {
        return this.giftSendLayout;
    }

    @Override
    public TextView getSendAmountText() {
        return giftSendAmount;
    }

    @Override
    public TextView getRechargeText() {
        return giftRecharge;
    }

    @Override
    public GiftComboView getComboView() {
        return comboView;
    }


    /**
     * Tells the shared gift view that the landscape panel has closed.
     */
    @Override
    public void dismissView() {
        if (giftPresenter != null) {
            giftPresenter.dismissView();
        }
    }

    /**
     * Runs the same three closing steps as handleBackPress, but only while the panel is visible.
     */
    @Override
    public void onOutsideTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPanelVisible()) {
            hideGiftPanel();
            showPanel();
            dismissView();
        }
    }

    /**
     * Delegates to the list service.
     */
    @Override
    public GiftCardContract.View2 getGiftCardView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10434, new Class[0], GiftCardContract.View2.class);
        if (result.isSupported) {
            return (GiftCardContract.View2) result.result;
        }
        return giftPresenter.getGiftCardView();
    }

    @Override
    public DanmuContract.DanmuView getDanmuView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10435, new Class[0], DanmuContract.DanmuView.class);
        if (result.isSupported) {
            return (DanmuContract.DanmuView) result.result;
        }
        return giftPresenter.getDanmuView();
    }

    @Override
    public TextView getSendText() {
        return giftSend;
    }

    @Override
    public TextView getCountToSendCheck() {
        return this.countToSend;
    }

    /**
     * Subtracts position from the count of the prop at selectedIndex. For example, a count of 5
     * minus 2 stores 3. A count of 2 minus 2 reaches 0: the code shows a toast with the prop's
     * name, removes the item, resets the prop tab's selection and hides the combo view. Any
     * exception returns at once and skips the notify.
     */
    @Override
    public void consumeProp(int position, int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{position, selectedIndex}, this, changeQuickRedirect, false, 10436, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (propAdapter == null) return;
            PropBean propBean = propAdapter.getItem(selectedIndex);

            if (propBean == null) return;
            int leftNumber = propBean.getNum() - position;

            if (leftNumber <= 0) {
                ToastUtils.show(String.format(Locale.getDefault(), "%s已经用完",
                    propAdapter.getData().get(selectedIndex).getAttr().getName()));
                propAdapter.getData().remove(selectedIndex);
                giftModelProvider.setSelectedIndex(TAB_PROP);
                comboView.hide();
            } else {
                propBean.setNum(leftNumber);
            }
            propAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Opens the recharge popup over the window's decor view. It passes the room id and the
     * first-charge preference.
     */
    @Override
    public void showRecharge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        HorRechargePopupWindow popupWindow = new HorRechargePopupWindow(getActivity(),
            getActivity().getWindow().getDecorView(), roomViewModel.getRoomId(),
            PreferenceHelper.getInstance().getBoolean("is_first_charge", false));
        popupWindow.show();
    }


    /**
     * No null check, unlike setCountChecked, so this must be called only after inflateViews.
     */
    @Override
    public void setSendCount(int countToSend) {
        if (PatchProxy.proxy(new Object[]{countToSend}, this, changeQuickRedirect, false, 10438, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.countToSend.setText(String.valueOf(countToSend));
    }

    /**
     * Returns the intent flag, not the view's visibility; see isPanelVisible.
     */
    @Override
    public boolean isPanelShowing() {
        return isShowing;
    }

    @Override
    public void setCountChecked(boolean shouldCheck) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10439, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.countToSend != null) {
            this.countToSend.setChecked(shouldCheck);
        }
    }

    /**
     * Shows either the seed balance or the diamond balance, depending on whether the current
     * selection costs seeds. A prop counts if its attribute seed is above 0. Tab 1 and tab 2
     * (TAB_GIFT and TAB_NOBLE) count if their GiftConfig seed is above 0. Tab 0 always shows
     * diamonds. For example, a selected prop with seed 3 shows UserInfoCache.getSeed() next to the
     * seed icon.
     */
    @Override
    public void updateSendAmount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10440, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This local panel shadows the field and is fetched fresh from the registry.
        GiftBagPanel giftBagPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (this.giftModelProvider == null)
            return;

        GiftPopCurrentModel mCurrentGiftData = this.giftModelProvider.getPopModel(giftBagPresenter.getCurrentTab());
        if (mCurrentGiftData == null) return;
        boolean isSeed = false;
        if (TAB_PROP == giftBagPresenter.getCurrentTab()) {
            PropBean propBean = this.giftPresenter.getPropList().get(mCurrentGiftData.mPosition);
            isSeed = propBean != null && propBean.getAttr().getSeed() > 0;
        } else if (1 == giftBagPresenter.getCurrentTab()) {
            GiftConfig config = giftPresenter.getGiftList().get(mCurrentGiftData.mPosition);
            isSeed = config != null && config.seed > 0;
        } else if (2 == giftBagPresenter.getCurrentTab()) {
            GiftConfig config = giftPresenter.getComboGiftList().get(mCurrentGiftData.mPosition);
            isSeed = config != null && config.seed > 0;
        }

        // setText
        Drawable selectDrawable = null;
        if (isSeed) {
            giftSendAmount.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getSeed()), false));
            selectDrawable = getContext().getResources().getDrawable(R.drawable.biz_guide_new_seed);
        } else {
            giftSendAmount.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getDiamond()), false));
            selectDrawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
        }
        // The icon goes on the left of the amount, at its intrinsic size.
        giftSendAmount.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
    }

    /**
     * Ignores the argument; the panel is obtained from GiftBagPresenterRegistry instead.
     */
    @Override
    public void bindPresenter(Object presenter) {
        return;
    }


    /**
     * Reads the tab's private mView and that view's mTextView through reflection, then switches
     * the typeface between bold and normal and sets the text again. The two branches differ only
     * in the typeface. If a field cannot be found, the stack trace is printed and the label keeps
     * its current style.
     */
    private void setTabTextStyle(TabLayout.Tab tab, boolean select) {
        if (PatchProxy.proxy(new Object[]{tab, new Byte(select ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10441, new Class[]{TabLayout.Tab.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 通过反射取得 Tab 内部的 TextView，切换选中时的字体样式
        if (select) {
            try {
                Field mViewField = tab.getClass().getDeclaredField("mView");
                mViewField.setAccessible(true);
                View mView = (View) mViewField.get(tab);
                Field mTextViewField = mView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(mView);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTextView.setText(tab.getText());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            try {
                Field mViewField = tab.getClass().getDeclaredField("mView");
                mViewField.setAccessible(true);
                View mView = (View) mViewField.get(tab);
                Field mTextViewField = mView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(mView);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTextView.setText(tab.getText());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
