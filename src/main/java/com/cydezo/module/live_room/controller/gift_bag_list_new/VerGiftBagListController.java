/*
 * Runs the portrait gift panel of a live room: a lazily inflated sheet with three tabs (regular
 * gifts, noble-exclusive gifts, backpack props) that share one pager, plus a combo-send button. A
 * GiftBagPanel stored per activity in GiftBagPresenterRegistry holds the current tab number (1 to
 * 3, 0 when none) and performs sends. The bound presenter supplies the gift, combo and prop data
 * and the room info, which the controller copies into its own lists for the pager adapters. The
 * panel views exist only after the first showPanel inflates the stub, so most view work before
 * then is skipped. showPanel plays a slide-in animation and hidePanel reverses it, and the combo
 * button's visibility is toggled against the panel's.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.animation.Animator;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.PropertyAnimator;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.PropPagerAdapter;
import com.cydezo.module.live_room.adapter.gift.GiftAdapter;
import com.cydezo.module.live_room.adapter.gift.GiftPagerAdapter;
import com.cydezo.module.live_room.adapter.gift.GiftPopListener;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;
import com.cydezo.module_live_room.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.widget.CircleIndicator;
import la.ixlevel.live.widget.RadioPickerView;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class VerGiftBagListController extends BaseController<GiftBagListContract.GiftBagPresenter>
        implements TabLayout.OnTabSelectedListener, GiftBagPresenter.GiftBagListener, GiftBagListContract.GiftBagView {
    private RelativeLayout giftTabContainer;
    private TabLayout giftTabs;
    private RadioPickerView giftPager;
    private CircleIndicator giftIndicator;
    private RelativeLayout guideLayout;
    private RelativeLayout emptyLayout;
    private TextView tipText;
    private TextView sendAmountText;
    private TextView noteText;

    private TextView rechargeText;

    private CheckedTextView countToSendCheck;

    private TextView sendText;
    private LinearLayout sendLayout;
    private Button buyNobleButton;

    /**
     * Stays non-null until the first showPanel inflates it; initTabViews then sets it to null, so
     * null here means the panel views have been built.
     */
    private ViewStub giftStub;
    //  连击控件
    private GiftComboView comboView;

    private GiftPagerAdapter giftAdapter;
    private GiftAdapter nobleAdapter;
    private PropPagerAdapter propAdapter;
    /**
     * Selection listener taken from the registered panel; getPopModel(tab) returns the selected
     * item, count and combo for panel tab 1, 2 or 3, or null.
     */
    private GiftPopListener giftSelection;

    /**
     * Built in initSlideAnimation, so it stays null until the panel is first inflated; play slides
     * the panel in and reverse slides it out.
     */
    private AnimatorGroup slideAnimator;
    private boolean panelShowing;
    /**
     * Guards showLoading so the panel is created and registered only once per controller.
     */
    private boolean presenterBound;
    //  标记正在隐藏节点
    private boolean animatingOut;
    private GiftCardContract.View2 giftCardController;
    private DanmuContract.DanmuView danmuController;
    private BottomMenuContract.View2 bottomMenuController;
    /**
     * Refresh methods clear and refill these same list objects rather than replacing them, so the
     * adapters keep showing the lists they were given.
     */
    private List<GiftConfig> giftList; //常规礼物
    private List<GiftConfig> nobleGiftList; //贵族专属礼物
    private List<PropBean> propList;//道具

    public VerGiftBagListController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onInit() {
        //  初始礼物列表
        giftStub = (ViewStub) findView(R.id.vs_gift_list);
        showLoading();
        giftSelection = GiftBagPresenterRegistry.getPresenter(getActivity()).getPopListener();
        GiftBagPresenterRegistry.getPresenter(getActivity()).addView(this);
        //  初始化连击view
        comboView = (GiftComboView) findView(R.id.gift_combo_viw);
        comboView.setOnClickListener(new GiftListButtonClickListener(this));
        comboView.setOnDissMissListener(new GiftComboListener(this));

    }

    //  绑定点击事件逻辑
    final void onComboAddClick(View v) {
        comboView.show();
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter == null) return;
        GiftPopCurrentModel model = giftSelection.getPopModel(giftPresenter.getCurrentTab());
        if (model != null) {
            model.combo++;
            sendSelectedGift();
            //  点击
            AnalyticsClient.getInstance().trackEvent(4309);
        }
    }

    //    礼物连击进度条超时回调
    final void resetCombo() {
        // Called when the combo countdown runs out; putting combo back to 1 makes the next send
        // count as a fresh single send.
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter == null) return;
        GiftPopCurrentModel model = giftSelection.getPopModel(giftPresenter.getCurrentTab());
        if (model != null) {
            model.combo = 1;
        }
    }

    @Override
    public void showLoading() {
        // Creates the panel from the room id and tag in the activity's RoomViewModel, hooks an
        // adapter callback onto its selection listener, and stores it in the registry keyed by the
        // activity.
        if (presenterBound) return;
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        GiftBagPanel giftPresenter = GiftBagPresenter.create(getActivity(), roomViewModel.getRoomId(), roomViewModel.getRoomTag());
        // 初始化礼物面板
        giftPresenter.initGiftPanel(getContext());
        giftPresenter.getPopListener().addSimpleCallback(new GiftAdapterListener(this));
        GiftBagPresenterRegistry.putPresenter(getActivity(), giftPresenter);
        presenterBound = true;
    }

    final void releaseGiftPresenter() {
        presenter.onDestroyView();
    }

    @Override
    public void autoBindPresenter() {
        super.autoBindPresenter();
        // The new GiftListPresenter receives this controller and the room view model; no reference
        // to it is kept here.
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        new GiftListPresenter(this, roomViewModel);
    }

    @Override
    public List<GiftConfig> getGiftList() {
        // The first call to any of the three list getters runs loadGiftData, which fills all three
        // lists at once, so later calls return the same objects.
        if(giftList == null) {
            loadGiftData();
        }
        return giftList;
    }

    @Override
    public List<GiftConfig> getComboGiftList() {
        if(nobleGiftList == null) {
            loadGiftData();
        }
        return nobleGiftList;
    }

    @Override
    public List<PropBean> getPropList() {
        if(propList == null) {
            loadGiftData();
        }
        return propList;
    }

    @Override
    public void showGiftDialog(GiftConfig giftConfig, int giftCount, int giftCombo, int sendGiftBackpackVer, int showByEnterChannelOrSendGift, int tab) {
        // Without the room's user, no nickname can be passed and nothing is sent. After sending,
        // the lotto view, if present, gets popup status 1. Only the gift, count and combo
        // arguments are used in this body.
        NewRoomInfoModel mRoomInfoModel = presenter.getRoomInfo();
        if (mRoomInfoModel == null || mRoomInfoModel.user == null) return;
        GiftBagPresenterRegistry.getPresenter(getActivity()).sendGift(
                getContext(),
                giftConfig,
                giftCount,
                giftCombo,
                getActivity().getSupportFragmentManager(),
                presenter.getSelectedIndex(),
                mRoomInfoModel.user.nickname
        );
        LottoContract.View2 lottoPresenter = findService(LottoContract.View2.class);
        if (lottoPresenter != null) lottoPresenter.updatePopupStatus(1);
    }

    @Override
    public void onGiftSent(GiftConfig giftConfig, int count, int combo, int newCount, int newCombo, int comboTime) {
        // Forwards the send result to the gift card view captured by startActivityForResult;
        // nothing happens before it has been captured.
        GiftCardContract.View2 giftCardView = getGiftCardView();
        if (giftCardView != null) {
            giftCardView.onGiftConfigReceived(giftConfig, count, combo, newCount, newCombo, comboTime);
        }
    }

    @Override
    public void updateGiftList() {
        // Lists are refilled only if they already exist, since a null list is created by
        // loadGiftData anyway. Afterwards the presenter is told to select tab 1.
        if (giftList != null && presenter.getGifts() != null) {
            giftList.clear();
            giftList.addAll(presenter.getGifts());
        }
        if (nobleGiftList != null && presenter.getComboGifts() != null) {
            nobleGiftList.clear();
            nobleGiftList.addAll(presenter.getComboGifts());
        }
        presenter.selectTab(1);
    }

    @Override
    public void updatePropList() {
        // Does nothing before the panel is inflated. A fresh list is created if needed, but it is
        // refilled only when the presenter has props, and the pager is refreshed in either case.
        if (giftPager == null) return;
        if (propList == null) {
            propList = new ArrayList<>();
        }
        if (presenter.getProps() != null) {
            propList.clear();
            propList.addAll(presenter.getProps());
        }
        giftPager.refresh();

    }

    @Override
    public void showComboView() {
        // Only on the noble tab (panel tab 2) does the selection listener get index 2.
        if(2 == GiftBagPresenterRegistry.getPresenter(getActivity()).getCurrentTab()){
            giftSelection.setSelectedIndex(2);
        }
    }

    @Override
    public void startActivity(Class<?> clazz) {
        // Each of these three methods looks up a service by class and keeps it only if it has the
        // expected contract type; otherwise the stored reference is left unchanged.
        Object c = findService(clazz);
        if (c instanceof BottomMenuContract.View2) bottomMenuController = (BottomMenuContract.View2) c;
    }

    @Override
    public void startActivityForResult(Class<?> clazz) {
        Object c = findService(clazz);
        if (c instanceof GiftCardContract.View2) giftCardController = (GiftCardContract.View2) c;
    }

    @Override
    public void openFragment(Class<?> clazz) {
        Object c = findService(clazz);
        if (c instanceof DanmuContract.DanmuView) danmuController = (DanmuContract.DanmuView) c;
    }

    @Override
    public GiftCardContract.View2 getGiftCardView() {
        return giftCardController;
    }

    @Override
    public DanmuContract.DanmuView getDanmuView() {
        return danmuController;
    }

    @Override
    public void showBalance() {
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter == null) return;
        if (tipText != null) tipText.setText(giftPresenter.buildEmptyBagText(getContext(), getActivity().getSupportFragmentManager()));
    }

    @Override
    public void hideBalance() {
        // Acts only while TabLayout position 1, the noble tab, is selected, by asking the panel to
        // select the noble tab again.
        if (giftTabs != null && giftTabs.getSelectedTabPosition() == 1) {
            GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
            if (giftPresenter == null) return;
            giftPresenter.selectNobleTab(getContext());
        }
    }

    @Override
    public void dismissPanel() {
        // Before the panel is inflated there is nothing to close.
        if (giftTabContainer != null) handleBackPress();
    }

    @Override
    public void startCombo() {
        if (comboView != null) comboView.show();
    }

    @Override
    public void stopCombo() {
        if (comboView != null) comboView.hide();
    }

    @Override
    public void refreshNobleGifts() {
        if (giftPager != null) {
            showNobleTab();
        }
    }

    /**
     * Reaches the tab's private mView and its private mTextView by reflection to set the weight;
     * any failure is only printed, leaving the weight unchanged. The text is set again after the
     * typeface.
     */
    private void setTabBold(TabLayout.Tab tab, boolean selected) {
        //  这样写只能这么手动加粗了
        //  TODO 耦合的很紧，一遇到版本更改就会有这样的风险
        if (selected) {
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                field = view.getClass().getDeclaredField("mTextView");
                field.setAccessible(true);
                TextView textView = (TextView) field.get(view);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                field = view.getClass().getDeclaredField("mTextView");
                field.setAccessible(true);
                TextView textView = (TextView) field.get(view);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection first restores the pager layout, because showPropTab swaps it for the
        // empty layout when the backpack is empty.
        giftPager.setVisibility(View.VISIBLE);
        giftIndicator.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        trackTabSelection(tab);
        setTabBold(tab, true);
    }

    private void trackTabSelection(TabLayout.Tab tab) {
        // Maps TabLayout position 0, 1 and 2 to the panel's gift, noble and prop tabs, which
        // showPanel numbers 1, 2 and 3. The analytics event logged for the prop tab and the other
        // events in this class depend on whether presenter.getGiftCount() equals 29.
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter == null) return;
        switch (tab.getPosition()) {
            case 0:
                giftPresenter.selectGiftTab();
                break;
            case 1:
                giftPresenter.selectNobleTab(getContext());
                AnalyticsClient.getInstance().trackEvent(4302);
                break;
            case 2:
                giftPresenter.selectPropTab();
                if (presenter.getGiftCount() == 29){
                    AnalyticsClient.getInstance().trackEvent(3938);
                }else{
                    AnalyticsClient.getInstance().trackEvent(4303);
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabBold(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        trackTabSelection(tab);
    }

    @Override
    public void dismissView() {
        // Closes through the presenter and resets it to tab 1.
        presenter.onCloseRequested();
        presenter.selectTab(1);
    }

    @Override
    public void showPanel() {
        // When logged out, checkLogin has already routed to login, so the panel is not shown.
        if (!checkLogin()) return;
        panelShowing = true;
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        //  首次展示时才加载面板布局
        if (giftStub != null) {
            initTabViews();
            // Current tab 0 means no tab has been chosen yet, so the gift tab becomes the default
            // on first inflation.
            if (giftPresenter != null && giftPresenter.getCurrentTab() == 0) {
                giftPresenter.selectGiftTab();
            }
        }
        // Despite their names, these two calls ask the presenter to refresh gifts and then props
        // each time the panel opens.
        showEmptyView();
        hideEmptyView();
        int currentTab;
        if (giftPresenter != null) {
            currentTab = giftPresenter.getCurrentTab();
        } else {
            currentTab = 0;
        }
        // Converts panel tab numbers to TabLayout positions: 1 to 0, 2 to 1, 3 to 2. Tab 0 selects
        // nothing here and keeps the TabLayout's own selection.
        if (1 == currentTab) {
            giftTabs.getTabAt(0).select();
        } else if (2 == currentTab) {
            giftTabs.getTabAt(1).select();
        } else if (3 == currentTab) {
            giftTabs.getTabAt(2).select();
        }
        getActivity().setOnOutsideClickListener(giftTabContainer, true, new GiftOutsideClickListener(this));
        // Clearing animatingOut lets the forward callbacks make the container visible, show the
        // guide and then hide the bottom menu and float button.
        if (slideAnimator != null) {
            animatingOut = false;
            slideAnimator.play();
        }
        // The combo button is hidden while the panel covers it; hidePanel shows it again if it is
        // still active.
        if (comboView.isActive()) comboView.setVisibility(View.INVISIBLE);
        if (giftPresenter != null) {
            giftPresenter.refreshGiftCount();
        }
        if (presenter.getGiftCount() == 29){
            AnalyticsClient.getInstance().trackEvent(3936);
        }else{
            AnalyticsClient.getInstance().trackEvent(4301);
        }
        ToolbarContract.ToolbarView toolbarView = findService(ToolbarContract.ToolbarView.class);
        if (toolbarView != null && toolbarView.isToolbarVisible()) toolbarView.setControlsHidden(true);
        // The recharge label depends on the stored is_first_charge flag, which defaults to false.
        boolean firstCharge = PreferenceHelper.getInstance().getBoolean("is_first_charge", false);
        rechargeText.setText(firstCharge ? "首充有礼" : "充值有礼");
    }

    @Override
    public void showEmptyView() {
        presenter.refreshGifts();
    }

    @Override
    public void hideEmptyView() {
        presenter.refreshProps();
    }

    //  显示礼物表单时隐藏“底部菜单”和“开启悬浮”按钮
    private void hideBottomMenuAndFloat() {
        //    menu
        if (bottomMenuController != null) {
            bottomMenuController.refreshMedal();
        }
        // floatIcon
        PlayerFloatContract.View2 float_view = findService(PlayerFloatContract.View2.class);
        if (float_view != null) float_view.setPlaying(false);
    }

    private boolean checkLogin() {
        // Before the panel is inflated, handleBackPress finds no visible container and falls
        // through to the base class.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            handleBackPress();
            return false;
        }
        return true;
    }

    private void showGuide() {
        if (guideLayout == null) return;
        // The flag defaults to true, so the guide shows until the user taps it once, after which
        // onGuideClick stores false.
        if (PreferenceHelper.getInstance().getBoolean("gift_info_tips", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new GiftListCancelClickListener(this));
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    //  绑定点击事件逻辑
    final void onGuideClick(View v) {
        guideLayout.setVisibility(View.GONE);
        PreferenceHelper.getInstance().putBoolean("gift_info_tips", false);
    }

    @Override
    public void showGiftTabs() {
        // Asks the panel to refresh the balance; nothing happens if no panel is registered.
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter != null) {
            giftPresenter.refreshBalance();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    private void initTabViews() {
        // Order matters here. Views are looked up only after inflation, and the adapters are built
        // before initTabs, because adding the first tab as selected calls onTabSelected at once.
        // That callback uses the pager, the indicator and the empty layout.
        giftStub.inflate();
        giftTabContainer = (RelativeLayout) findView(R.id.rl_gift_tab_layout);
        giftTabs = (TabLayout) findView(R.id.tab_layout_gift_list);
        giftPager = (RadioPickerView) findView(R.id.viewpager_gift);
        giftIndicator = (CircleIndicator) findView(R.id.indicator_gift);
        guideLayout = (RelativeLayout) findView(R.id.rl_gift_guide);
        emptyLayout = (RelativeLayout) findView(R.id.layout_empty);
        tipText = (TextView) findView(R.id.tv_tip);
        sendAmountText = (TextView) findView(R.id.tv_gift_send_amount_ver);
        noteText = (TextView) findView(R.id.tv_note_gift_send_ver);
        rechargeText = (TextView) findView(R.id.tv_recharge_gift_ver);
        countToSendCheck = (CheckedTextView) findView(R.id.tv_count_to_send_ver);
        sendText = (TextView) findView(R.id.tv_gift_send_ver);
        sendLayout = (LinearLayout) findView(R.id.ll_gift_send_ver);
        buyNobleButton = (Button) findView(R.id.btn_buy_noble_ver);

        initSlideAnimation();
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        rechargeText.setOnClickListener(new GiftPresenterClickListener(giftPresenter));
        buyNobleButton.setOnClickListener(new GiftListShowClickListener(this));

        sendText.setOnClickListener(new GiftListTapClickListener(this));

        countToSendCheck.setOnClickListener(new GiftItemPresenterClickListener(this, giftPresenter));
        initAdapters();
        initTabs();

        // Clearing the stub keeps showPanel from inflating again; a ViewStub cannot be inflated
        // twice because it removes itself from its parent.
        giftStub = null;
        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentPage;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Logs a direction event only when the reported position moves past the last seen
                // page. A position above currentPage logs 4305 and one below logs 4304, so
                // repeated callbacks at the same position log nothing.
                if (position > currentPage) {
                    currentPage = position;
                    AnalyticsClient.getInstance().trackEvent(4305);
                } else if (position < currentPage) {
                    currentPage = position;
                    AnalyticsClient.getInstance().trackEvent(4304);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Static so the click listener can pass the panel directly; a null panel is ignored.
     */
    static final void onNobleBuyClick(GiftBagPanel p, View v) {
        if (p != null) p.onNobleBuyClick();
    }

    final void onUserInfoClick(View v) {
        openUserInfo();
    }

    final void onSendClick(View v) {
        sendSelectedGift();
    }

    final void onCountClick(GiftBagPanel p, View v) {
        // The count popup is anchored to the tab container, which is null before inflation.
        if (p != null) p.showCountPopup(getContext(), giftTabContainer);
    }

    /**
     * Panel tab 3 uses the selected backpack prop by index in propList. Other tabs send the gift
     * config for the tab and position with the selection's count and combo, and need the room's
     * user nickname. Only the gift path logs analytics.
     */
    private void sendSelectedGift() {
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter == null) return;
        GiftPopCurrentModel model = giftSelection.getPopModel(giftPresenter.getCurrentTab());
        if (model == null) return;
        if (3 == giftPresenter.getCurrentTab()) {
            giftPresenter.usePropBag(propList.get(model.mPosition), getActivity(), presenter.getSelectedIndex());
        } else {
            NewRoomInfoModel mRoomInfoModel = presenter.getRoomInfo();
            if (mRoomInfoModel == null || mRoomInfoModel.user == null) return;
            giftPresenter.sendGift(
                    getContext(),
                    getGiftConfig(giftPresenter.getCurrentTab(), model.mPosition),
                    model.count,
                    model.combo,
                    getActivity().getSupportFragmentManager(),
                    presenter.getSelectedIndex(),
                    mRoomInfoModel.user.nickname
            );
            if (presenter.getGiftCount() == 29){
                AnalyticsClient.getInstance().trackEvent(3937);
            }else{
                AnalyticsClient.getInstance().trackEvent(4308);
            }
        }
    }

    private void openUserInfo() {

        // Any exception while reading the room info, such as a missing room model, is swallowed
        // and leaves user null, which ends the method.
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        User user = null;
        try {
            user = roomViewModel.getRoomInfo().user;
        } catch (Exception e) {}
        if (user == null) return;

        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter == null) return;
        // Users without noble weight get the noble web page. Those with noble weight get the noble
        // activity only when suspended; otherwise nothing opens.
        if (!UserInfoCache.hasNobleWeight()) giftPresenter.openNobleWebPage(String.valueOf(user.uid), user.nickname, user.no, null);
        else {
            if (UserInfoCache.isNobleSuspended()) giftPresenter.openNobleActivity(user.uid, user.nickname, user.no);
        }
    }

    /**
     * Returns null for tab 0 or below, a negative position, any tab other than 1 or 2, or an
     * out-of-range index, since the exception is swallowed. Example: tab 2, position 5 gives
     * nobleGiftList.get(5).
     */
    private GiftConfig getGiftConfig(int tabType, int position) {
        if (tabType <= 0 || position < 0) return null;
        GiftConfig config = null;
        try {
            switch (tabType) {
                case 1:
                    config = giftList.get(position);
                    break;
                case 2:
                    config = nobleGiftList.get(position);
                    break;
            }
        } catch (Exception e) {}
        return config;
    }

    private void initAdapters() {
        // Ensures all three lists exist before the adapters take them. All adapters report to the
        // one selection listener, so a pick on any tab updates the per-tab models read elsewhere.
        loadGiftData();
        giftAdapter = new GiftPagerAdapter(giftList, R.layout.item_gift_new);
        nobleAdapter = new GiftAdapter(nobleGiftList, R.layout.item_gift_noble_new);
        propAdapter = new PropPagerAdapter(propList, R.layout.item_prop_new);
        giftIndicator.setViewPager(giftPager);
        giftAdapter.setListener(giftSelection);
        nobleAdapter.setListener(giftSelection);
        propAdapter.setListener(giftSelection);
    }

    private void loadGiftData() {
        // Each list is created only once. When the presenter has no data the list stays empty
        // rather than null, so later getters never return null.
        if (giftList == null) {
            giftList = new ArrayList<>();
            if (presenter.getGifts() != null) {
                giftList.addAll(presenter.getGifts());
            }
        }
        if (nobleGiftList == null) {
            nobleGiftList = new ArrayList<>();
            if (presenter.getComboGifts() != null) {
                nobleGiftList.addAll(presenter.getComboGifts());
            }
        }
        if (propList == null) {
            propList = new ArrayList<>();
            if (presenter.getProps() != null) {
                propList.addAll(presenter.getProps());
            }
        }
    }

    private void initSlideAnimation() {
        // The container starts 667dp below its place at zero alpha and ends in place fully opaque.
        // Forward playback is the slide-in and reverse playback the slide-out.
        PropertyAnimator tab_slide = new PropertyAnimator(giftTabContainer, "translationY",
                DensityUtilsAliases.dp2px(667.0F), 0.0F);
        PropertyAnimator tab_fade = new PropertyAnimator(giftTabContainer, "alpha", 0.0F, 1.0F);
        slideAnimator = new AnimatorGroup(tab_slide, tab_fade);
        slideAnimator.addListener(new PropertyAnimator.PlayDirectionAdapter() {
            @Override
            public void onForwardStart(Animator animator) {
                super.onForwardStart(animator);
                // Forward callbacks act only while animatingOut is false; showPanel clears it
                // before play and hidePanel sets it before reverse.
                if (!animatingOut) {
                    giftTabContainer.setVisibility(View.VISIBLE);
                    showGuide();
                }
            }

            @Override
            public void onForwardEnd(Animator animator) {
                super.onForwardEnd(animator);
                if (!animatingOut) {
                    hideBottomMenuAndFloat();
                }
            }

            @Override
            public void onReverseEnd(Animator animator) {
                super.onReverseEnd(animator);
                // When the slide-out finishes, the container is hidden, the bottom menu and float
                // button are restored, and the flag is cleared.
                giftTabContainer.setVisibility(View.GONE);
                onPanelHidden();
                animatingOut = false;
            }
        });
    }

    private void initTabs() {
        // The listener is added first so that adding the first tab as selected immediately
        // triggers onTabSelected at position 0. Tab order 0 gift, 1 noble, 2 backpack must match
        // trackTabSelection.
        giftTabs.addOnTabSelectedListener(this);
        TabLayout.Tab tab = giftTabs.newTab().setText(
                "  礼物"
        );
        giftTabs.addTab(tab, true);
        tab = giftTabs.newTab().setText(
                "贵族专属"
        );
        giftTabs.addTab(tab);
        tab = giftTabs.newTab().setText(
                "背包"
        );
        giftTabs.addTab(tab);
        // TabLayout's first child is its tab strip, a LinearLayout, so the vertical divider and
        // its 15dp padding appear between tabs.
        LinearLayout dividerLayout = (LinearLayout) giftTabs.getChildAt(0);
        dividerLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        dividerLayout.setDividerDrawable(ContextCompat.getDrawable(getActivityController(), R.drawable.shape_divider_vertical));
        dividerLayout.setDividerPadding(DensityUtilsAliases.dp2px(15.0F));
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only while the container is visible; otherwise the base class handles
        // it.
        if (isPanelVisible()) {
            hidePanel();
            return true;
        }
        return super.handleBackPress();
    }

    private void onPanelHidden() {
        if (bottomMenuController != null) bottomMenuController.resetMenu();
        PlayerFloatContract.View2 float_view = findService(PlayerFloatContract.View2.class);
        if (float_view != null) float_view.setPlaying(true);
    }

    public void hidePanel() {
        if (slideAnimator != null) {
            // panelShowing turns false at once, but isPanelVisible stays true until the reverse
            // animation ends and hides the container.
            animatingOut = true;
            slideAnimator.reverse();
        }
        if (comboView != null && comboView.isActive()) comboView.setVisibility(View.VISIBLE);
        panelShowing = false;
    }

    @Override
    public void onDestroy() {
        // The panel is released and removed from the registry before the base teardown, and the
        // animator and combo view are stopped after it.
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        if (giftPresenter != null) {
            giftPresenter.release();
            GiftBagPresenterRegistry.removePresenter(getActivity());
        }
        super.onDestroy();
        if (slideAnimator != null) slideAnimator.release();
        if (comboView != null) comboView.stop();
    }

    private boolean isPanelVisible() {
        return giftTabContainer != null && giftTabContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);
        // On attach, the container is hidden directly, with no animation and without onPanelHidden
        // restoring the menu or float button.
        if (attached && giftTabContainer != null) {
            giftTabContainer.setVisibility(View.GONE);
            panelShowing = false;
        }
    }

    @Override
    public void showGiftTab() {
        // Skipped until the panel and adapters exist.
        if (giftTabContainer == null || giftAdapter == null)
            return;
        // The pager's child list is cleared before each adapter swap so views from the previous
        // tab are not kept.
        giftPager.getChildList().clear();
        giftAdapter.setGifts(giftList);
        giftPager.setAdapter(giftAdapter);
        int position = 0;
        GiftPopCurrentModel model = giftSelection.getPopModel(1);
        if (model != null) {
            position =model.mPosition;
        }
        // Each page holds 8 items, so the selected position picks the page: position 19 gives page
        // 2. Out-of-range pages are not applied.
        int gifms = position/8;
        if ( gifms >= 0 && gifms < giftAdapter.getItemCount()) {
            giftPager.setCurrentItem(gifms);
        }
        giftIndicator.getDataSetObserver().onChanged();
    }

    @Override
    public void showNobleTab() {
        // Unlike showGiftTab, this has no inflation guard; refreshNobleGifts checks giftPager
        // before calling it.
        giftPager.getChildList().clear();
        nobleAdapter.setGifts(nobleGiftList);
        giftPager.setAdapter(nobleAdapter);
        Logger.debug("zhangsan", "showGiftList, size:"+giftPager.getChildList().size());
        int position = 0;
        GiftPopCurrentModel model = giftSelection.getPopModel(2);
        if (model != null) {
            position = model.mPosition;
        }
        int gifms = position/8;
        if ( gifms >= 0 && gifms < nobleAdapter.getItemCount()) {
            giftPager.setCurrentItem(gifms);
        }
        // With 8 or fewer noble gifts everything fits on one page, so the indicator is hidden.
        if(nobleGiftList.size()<=8){
            giftIndicator.setVisibility(View.GONE);
        }
        giftIndicator.getDataSetObserver().onChanged();
    }

    @Override
    public void showPropTab() {
        // An empty backpack replaces the pager with the empty layout. LinkMovementMethod makes any
        // clickable spans in the panel's text respond to taps.
        if (propList.size() <= 0) {
            //显示空背包
            giftPager.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
            if (giftPresenter == null) return;
            tipText.setText(giftPresenter.buildEmptyBagText(getContext(), getActivity().getSupportFragmentManager()));
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
            giftIndicator.setVisibility(View.GONE);
        } else {
            giftPager.getChildList().clear();
            propAdapter.setProps(propList);
            giftPager.setAdapter(propAdapter);
            int position = 0;
            // Panel tab 3 holds the backpack selection, and the page is its position divided by 8,
            // as for the gift tabs.
            GiftPopCurrentModel model = giftSelection.getPopModel(3);
            if (model != null) {
                position = model.mPosition;
            }
            int gifms = position / 8;
            if (gifms >= 0 && gifms < propAdapter.getItemCount()) {
                giftPager.setCurrentItem(gifms);
            }
            if (propList.size() <= 8) {
                giftIndicator.setVisibility(View.GONE);
            }
            giftIndicator.getDataSetObserver().onChanged();
        }
    }

    @Override
    public TextView getNoteText() {
        return noteText;
    }

    @Override
    public Button getBuyNobleButton() {
        return buyNobleButton;
    }

    @Override
    public ViewGroup getSendLayout() {
        return sendLayout;
    }

    @Override
    public TextView getSendAmountText() {
        return sendAmountText;
    }

    @Override
    public TextView getRechargeText() {
        return rechargeText;
    }

    @Override
    public GiftComboView getComboView() {
        return comboView;
    }

    @Override
    public void onOutsideTouch() {
        handleBackPress();
    }

    public GiftCardContract.View2 getGiftCardPresenter() {
        return giftCardController;
    }

    public DanmuContract.DanmuView getDanmuPresenter() {
        return danmuController;
    }

    @Override
    public TextView getSendText() {
        return sendText;
    }

    @Override
    public TextView getCountToSendCheck() {
        return countToSendCheck;
    }

    @Override
    public void consumeProp(int count, int position) {
        try {
            PropBean propBean = propList.get(position);
            int left = propBean.getNum() - count;
            if (left <= 0) {
                ToastUtils.show(String.format(Locale.getDefault(), "%s已经用完", propBean.getAttr().getName()));
                propList.remove(propBean);
                giftSelection.setSelectedIndex(3);
                comboView.hide();
            } else {
                propBean.setNum(left);
            }
            propAdapter.setProps(propList);
            giftPager.getChildList().clear();
            giftPager.setAdapter(propAdapter);
            giftIndicator.getDataSetObserver().onChanged();
        } catch (Exception e) {}
    }

    @Override
    public void showRecharge() {
        // The dialog gets the presenter's selected index and title, the stored first-charge flag
        // and the cached diamond balance.
        RechargeDialogFragment fragment = RechargeDialogFragment.newInstance(presenter.getSelectedIndex(), presenter.getTitle(), PreferenceHelper.getInstance().getBoolean("is_first_charge", false), UserInfoCache.getDiamond());
        fragment.show(getActivity().getSupportFragmentManager(), "rechargeDialogFragment");
        if (presenter.getGiftCount() == 29){
            AnalyticsClient.getInstance().trackEvent(3939);
        }else{
           AnalyticsClient.getInstance().trackEvent(4306);
        }
    }

    @Override
    public void setSendCount(int sendCount) {
        // countToSendCheck exists only after inflation.
        countToSendCheck.setText(String.valueOf(sendCount));
    }

    @Override
    public boolean isPanelShowing() {
        return panelShowing;
    }

    @Override
    public void setCountChecked(boolean checked) {
        // Null-checked so it can be called before the panel is inflated.
        if (countToSendCheck != null) {
            countToSendCheck.setChecked(checked);
        }
    }

    @Override
    public void updateSendAmount() {
        // Picks the currency shown beside the send button: the seed balance with the seed icon
        // when the selected item on tab 1, 2 or 3 has seed above 0, otherwise the diamond balance.
        // For example, a selected gift with seed 10 shows the seed balance, and tab 0 always shows
        // diamonds.
        if (giftSelection == null) return;
        GiftBagPanel giftPresenter = GiftBagPresenterRegistry.getPresenter(getActivity());
        GiftPopCurrentModel model = giftSelection.getPopModel(giftPresenter.getCurrentTab());
        if (model == null) return;
        boolean seedPay = false;
        if (3 == giftPresenter.getCurrentTab()) {
            PropBean propBean = propList.get(model.mPosition);
            seedPay = propBean != null && propBean.getAttr().getSeed() > 0;
        } else if (1 == giftPresenter.getCurrentTab()) {
            GiftConfig config = giftList.get(model.mPosition);
            seedPay = config != null && config.seed > 0;
        } else if (2 == giftPresenter.getCurrentTab()) {
            GiftConfig nobleConfig = nobleGiftList.get(model.mPosition);
            seedPay = nobleConfig != null && nobleConfig.seed > 0;
        }
        Drawable drawable;
        if (seedPay) {
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getSeed()), false));
            drawable = getContext().getResources().getDrawable(R.drawable.moudle_live_room_gift_list_seed);
        } else {
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getDiamond()), false));
            drawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
        }
        sendAmountText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
