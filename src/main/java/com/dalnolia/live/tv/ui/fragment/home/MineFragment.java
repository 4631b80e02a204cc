/*
 * Renders the current user's profile tab and a menu of rows that each open another screen, web
 * page or activity. The presenter pushes data through the RoomView callbacks: showUserInfo fills
 * the header and counters, and the other callbacks toggle badges and rows. initAllWidget wires
 * every row to this fragment's click handler, decides row visibility from stored preferences and
 * app config, and links the pull-to-refresh header and scroll position to the top bar's look.
 * clickView routes each tap, mostly behind a login check. onHiddenChanged, onPause and onResume
 * send page view and leave events to analytics.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.databinding.ContributionViewBinding;
import com.dalnolia.live.tv.presenter.MineFragPresenter;
import com.dalnolia.live.tv.ui.activity.LottoActivity;
import com.dalnolia.live.tv.ui.live.vpp.MyOrderAcitvity;
import com.dalnolia.live.tv.view.RoomView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.lanvenix.wawalist.WawaListActivity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.event.AppStateEvent;
import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.navigation.UrlLauncher;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.badgeview.BadgeTextView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.utils.TaskCenterUtil;
import la.ixlevel.live.widget.NimNotifyPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * The fragment is its own click listener for every row, and clickView switches on the view id. The
 * RoomView callbacks below each drive one badge, label or row visibility rather than the meaning
 * their names suggest.
 */
public class MineFragment extends BaseCommFragment<MineFragPresenter> implements RoomView {
    /**
     * Attached in initAllWidget, refreshed in onResume and detached in onDestroyView, so its
     * lifetime follows the fragment's view.
     */
    private NimNotifyPoint messagePoint;
    private ViewGroup contributionHolder;
    private VerifyImageView verifyImage;
    private ImageView headImage;
    private View avatarReviewingView;
    private ImageView rankIcon;
    private RelativeLayout loginLayout;
    private RelativeLayout userInfoLayout;
    private TextView loginText;
    private TextView usernameText;
    private TextView displayIdText;
    private TextView descriptionText;
    private TextView vipText;
    private TextView fansText;
    private TextView followsText;
    private TextView niubiText;
    private ImageView valuableImage;

    private ImageView chatMessageImage;
    private ImageView editProfileImage;

    private LinearLayout fansLayout;
    private LinearLayout followsLayout;
    private RelativeLayout rechargeLayout;
    private RelativeLayout starlightLayout;
    private RelativeLayout balanceLayout;
    private RelativeLayout starlightContributionLayout;
    private RelativeLayout levelLayout;
    private RelativeLayout taskLayout;
    private RelativeLayout getSeedLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout goodMallLayout;
    private LinearLayout chipsMallLayout;
    private RelativeLayout flowLayout;
    private RelativeLayout mountLayout;
    private View goodMallLine;
    private View flowLine;

    private TextView neikuText;
    private TextView seekText;
    private TextView rechargeText;
    private TextView starlightNoText;
    private TextView levelNoText;
    private BadgeTextView taskBadge;
    private TextView getSeedDesText;
    private BadgeTextView getSeedBadge;

    private TextView nobleText;
    private ImageView nobleTypeImage;
    private RelativeLayout nobleLayout;
    private RelativeLayout lottoLayout;
    private RelativeLayout clawLayout;
    private RelativeLayout vodLayout;
    private View myOrderLayout;
    private BadgeTextView lottoBadge;
    private View getSeedLine;
    private View placeholderView;

    /**
     * The last user whose profile and contribution avatars were fully bound. showUserInfo compares
     * the incoming contribution list against this one to decide whether to rebuild the avatars.
     */
    private User user;
    /**
     * Starts false and becomes true only when onHiddenChanged(false) runs. It gates the page view
     * and leave analytics events.
     */
    private boolean pageVisible = false;
    /**
     * Set by onPause while the page is visible and never cleared in this class, so the first
     * resume after the page is shown sends no duplicate view event.
     */
    private boolean pausedWhileVisible = false;
    /**
     * A single event model shared by most click branches. Each branch overwrites eventId,
     * category, evtvalue and evtname before tracking, so any field a branch leaves unset keeps its
     * previous value.
     */
    private LogEventModel logModel = new LogEventModel();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs once per view. It looks up all views, sets this fragment as their click listener,
     * applies config and preference switches to row visibility, and then installs the refresh and
     * scroll listeners. Every field used later by showUserInfo and clickView must be assigned here
     * first, or those methods would hit null views.
     */
    @Override
    public void initAllWidget(View v) {
        messagePoint = (NimNotifyPoint) v.findViewById(R.id.message_point);
        // Must be paired with detach in onDestroyView. Calling refresh in onResume assumes attach
        // has already run.
        messagePoint.attach();
        verifyImage = (VerifyImageView) v.findViewById(R.id.verify_image);
        contributionHolder = (ViewGroup) v.findViewById(R.id.contribution_holder);
        headImage = (ImageView) v.findViewById(R.id.iv_me_head);
        avatarReviewingView = v.findViewById(R.id.avatar_reviewing);
        rankIcon = (ImageView) v.findViewById(R.id.iv_me_rank);
        loginText = (TextView) v.findViewById(R.id.tv_my_login);
        // The login prompt is the one clickable view that clickView handles without checkLoggedIn,
        // because it goes to the login route itself.
        loginText.setOnClickListener(this);
        loginLayout = (RelativeLayout) v.findViewById(R.id.layout_my_login);
        userInfoLayout = (RelativeLayout) v.findViewById(R.id.layout_my_user_info);
        usernameText = (TextView) v.findViewById(R.id.text_my_username);
        displayIdText = (TextView) v.findViewById(R.id.text_my_displayid);
        descriptionText = (TextView) v.findViewById(R.id.text_my_description);
        vipText = (TextView) v.findViewById(R.id.my_card_vip);
        niubiText = (TextView) v.findViewById(R.id.text_send_niubi);
        valuableImage = (ImageView) v.findViewById(R.id.img_mine_valuable);
        fansText = (TextView) v.findViewById(R.id.text_my_fans);
        followsText = (TextView) v.findViewById(R.id.text_my_follows);
        fansLayout = (LinearLayout) v.findViewById(R.id.layout_my_fans);
        mountLayout = (RelativeLayout) v.findViewById(R.id.layout_my_mount);
        followsLayout = (LinearLayout) v.findViewById(R.id.layout_my_follows);
        rechargeLayout = (RelativeLayout) v.findViewById(R.id.layout_me_recharge);
        starlightLayout = (RelativeLayout) v.findViewById(R.id.layout_me_mystarlight);
        balanceLayout = (RelativeLayout) v.findViewById(R.id.layout_me_mybalance);
        starlightContributionLayout = (RelativeLayout) v.findViewById(R.id.layout_me_starlight_contribution);
        levelLayout = (RelativeLayout) v.findViewById(R.id.layout_me_level);
        taskLayout = (RelativeLayout) v.findViewById(R.id.layout_me_task);
        getSeedLayout = (RelativeLayout) v.findViewById(R.id.layout_me_getseed);
        lottoLayout = v.findViewById(R.id.layout_me_lotto);
        lottoBadge = v.findViewById(R.id.tv_me_lotto);
        getSeedLine = v.findViewById(R.id.layout_me_getseed_line);
        settingLayout = (RelativeLayout) v.findViewById(R.id.layout_me_setting);
        goodMallLayout = (RelativeLayout) v.findViewById(R.id.layout_me_good_mall);
        chipsMallLayout = (LinearLayout) v.findViewById(R.id.layout_me_chips_mall);
        flowLayout = (RelativeLayout) v.findViewById(R.id.layout_me_flow);
        goodMallLine = v.findViewById(R.id.line_me_good_mall);
        flowLine = v.findViewById(R.id.line_me_flow);

        chatMessageImage = v.findViewById(R.id.image_mine_chat_message);
        editProfileImage = v.findViewById(R.id.image_edit_profile);

        neikuText = (TextView) v.findViewById(R.id.tv_me_neiku);
        seekText = (TextView) v.findViewById(R.id.tv_me_seek);
        rechargeText = (TextView) v.findViewById(R.id.tv_me_recharge);
        starlightNoText = (TextView) v.findViewById(R.id.tv_me_mystarlight_no);
        levelNoText = (TextView) v.findViewById(R.id.tv_me_level_no);
        taskBadge = (BadgeTextView) v.findViewById(R.id.tv_me_task);
        getSeedDesText = (TextView) v.findViewById(R.id.tv_me_getseed_des);
        getSeedBadge = (BadgeTextView) v.findViewById(R.id.tv_me_getseed);
        nobleText = (TextView) v.findViewById(R.id.tv_me_noble);
        nobleTypeImage = (ImageView) v.findViewById(R.id.iv_me_noble_type);
        nobleLayout = v.findViewById(R.id.layout_me_noble);
        clawLayout = v.findViewById(R.id.layout_me_claw);
        vodLayout = v.findViewById(R.id.layout_me_vod);
        placeholderView = v.findViewById(R.id.view_placeholder);
        // Matches the placeholder to whether the floating window is showing inside the app at
        // creation time. Later changes arrive through onEvent(AppStateEvent), which applies the
        // same rule.
        placeholderView.setVisibility(FloatWindowManager.getInstance().isInAppShowing() ? View.VISIBLE : View.GONE);
        myOrderLayout = v.findViewById(R.id.layoutMyOrderVideoMall);

        // The game-center badge starts hidden. setFollowState and a tap on the row are the only
        // places that change it later.
        getSeedBadge.setBadgeShown(false);
        headImage.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        starlightLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        starlightContributionLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        getSeedLayout.setOnClickListener(this);
        lottoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        goodMallLayout.setOnClickListener(this);
        chipsMallLayout.setOnClickListener(this);
        flowLayout.setOnClickListener(this);
        v.findViewById(R.id.layout_me_medal).setOnClickListener(this);
        nobleLayout.setOnClickListener(this);
        mountLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        chatMessageImage.setOnClickListener(this);
        editProfileImage.setOnClickListener(this);
        vodLayout.setOnClickListener(this);
        clawLayout.setOnClickListener(this);
        // Tapping the displayed id copies the user number to the clipboard instead of going
        // through clickView.
        displayIdText.setOnClickListener(view -> onCopyIdClick(view));
        // The pretty-number mall row and its divider are only made visible here. When the config
        // flag is false they keep whatever visibility the layout gives them.
        if (RoomAppConfig.getInstance().isPrettymall()) {
            goodMallLayout.setVisibility(View.VISIBLE);
            goodMallLine.setVisibility(View.VISIBLE);
        }

        // home_wawa_instead defaults to true, so the claw row is shown unless that preference is
        // stored as false.
        if (!PreferenceHelper.getDefault().getBoolean("home_wawa_instead", true)) {
            // Must use the same key and default as the claw branch in clickView, so a hidden row
            // and a blocked tap stay consistent.
            clawLayout.setVisibility(View.GONE);
        }

        // The balance row follows the home_cash_open preference every time the view is built, in
        // both directions.
        if (PreferenceHelper.getDefault().getBoolean("home_cash_open")) {
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }

        // In this fragment these two calls apply preference switches. hideLoading can only reveal
        // the flow row, and showLoading shows or hides the chips mall row, so calling both covers
        // every preference-driven row.
        this.hideLoading();
        this.showLoading();
        //下拉刷新列表
        RefreshLayout refreshLayout = v.findViewById(R.id.refreshLayout);
        // Each pull calls onRefreshRequested through the listener installed at the end of this
        // method.
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));

        View topBar = v.findViewById(R.id.ll_top);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, so older devices get a flat top bar.
            topBar.setElevation(DensityUtil.dp2px(2));
        }

        View titleView = v.findViewById(R.id.tv_title);

        NestedScrollView scrollView = v.findViewById(R.id.scrollView);
        // Fades the top bar out while the refresh header is dragged or released, so it does not
        // cover the header.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader refreshLayout, float percent, int offset, int headHeight, int maxDragHeight) {
                // percent can go above 1 when the header is over-pulled, and the min keeps alpha
                // at 0 or more. For example, percent 0.4 gives alpha 0.6, and percent 1.3 gives 0.
                topBar.setAlpha(1 - Math.min(percent, 1));

            }

            @Override
            public void onHeaderReleasing(RefreshHeader refreshLayout, float percent, int offset, int height, int maxDragHeight) {
                topBar.setAlpha(1 - Math.min(percent, 1));
            }
        });


        // Links the title alpha and the top bar background alpha to how far the page has scrolled,
        // up to a fixed threshold. Past the threshold both stay fully opaque.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The clamped scroll position from the previous event. Updates stop once it reaches
            // the threshold and resume one event after scrolling back below it.
            private int lastScrollY = 0;
            // 190dp converted to pixels. Scroll beyond this distance no longer changes the bar.
            private int threshold = DensityUtil.dp2px(190);
            // Masking with 0xffffff drops the accent color's own alpha byte, so the alpha computed
            // from scroll can be ORed into the top byte.
            private int accentColor = ContextCompat.getColor(getContext(), R.color.module_homepage_color_accent) & 0xffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Once lastScrollY reaches the threshold, this branch is skipped and lastScrollY
                // takes the raw scrollY. Scrolling back up then re-enters the branch on the first
                // event after lastScrollY drops below the threshold.
                if (lastScrollY < threshold) {
                    scrollY = Math.min(threshold, scrollY);
                    scrollOffset = scrollY > threshold ? threshold : scrollY;

                    titleView.setAlpha(1f * scrollOffset / threshold);
                    // The alpha uses integer math. With a threshold of 570px and a scrollY of 285,
                    // 255*285/570 = 127, so the color is 0x7F000000 | accent, about half opaque.
                    // At 570 or more it is 255, fully opaque.
                    topBar.setBackgroundColor((255 * scrollOffset / threshold) << 24 | accentColor);

                }
                // Stores the clamped value while in the fading range, so the next event compares
                // against at most the threshold.
                lastScrollY = scrollY;
            }
        });
        // Sets the look for scroll position 0 before any scroll event arrives: the title is hidden
        // and the bar is transparent.
        titleView.setAlpha(0);
        topBar.setBackgroundColor(Color.TRANSPARENT);
        // The same RefreshLayout is passed to both parameters of onRefreshRequested.
        refreshLayout.setOnRefreshListener(layout -> onRefreshRequested(refreshLayout, layout));

    }

    /**
     * Used only as the display id click target. It ignores the clicked view and delegates to
     * copyUserNo.
     */
    final void onCopyIdClick(@NonNull View view) {
        copyUserNo();
    }

    /**
     * Asks the presenter to reload user info, then ends the refresh animation right away instead
     * of waiting for the reload. The result comes back later through showUserInfo.
     */
    final void onRefreshRequested(@NonNull final RefreshLayout temp, @NonNull final RefreshLayout secondLayout) {
        presenter.refreshUserInfo();
        temp.finishRefresh();
    }

    /**
     * Shows the chips mall row only when guess_switch is stored as true. When the key is absent,
     * the default false hides it.
     */
    @Override
    public void showLoading() {
        // 显示竞猜商城
        if (PreferenceHelper.getDefault().getBoolean("guess_switch", false)) {
            chipsMallLayout.setVisibility(View.VISIBLE);
        } else {
            chipsMallLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only ever makes the flow row and its divider visible, when liantong_switch is true. When it
     * is false they keep their layout visibility.
     */
    @Override
    public void hideLoading() {
        if (PreferenceHelper.getDefault().getBoolean("liantong_switch", false)) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The top bus registration is tied to the view and undone in onDestroyView, so its events only
     * arrive while views exist.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameApplication.getTopEventBus().register(this);
    }

    /**
     * Delivered on the main thread because it changes a view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MoreFunctionEvent messageMoreEvnet) {
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so nothing shifts when
        // it toggles. An unread count of 0 or below hides it.
        findViewById2(R.id.message_point).setVisibility(messageMoreEvnet.unreadCount <= 0 ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Calls detach on the message point and unregisters from the top bus, mirroring initAllWidget
     * and onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (messagePoint != null) {
            messagePoint.detach();
        }
        FrameApplication.getTopEventBus().unregister(this);
    }

    /**
     * Copies the current user's number as plain text with no clip label, then toasts it. Any
     * exception thrown while doing this is caught, and then nothing is copied or shown.
     */
    private void copyUserNo() {
        try {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // The "" + concatenation turns the number into a String whatever its type.
            cm.setPrimaryClip(ClipData.newPlainText(null, "" + UserInfoCache.getCurrentUser().no));
            ToastUtils.show(getContext(), "已复制：" + UserInfoCache.getCurrentUser().no);

        } catch (Exception e) {
        }
    }

    /**
     * Dispatches row taps by view id. Most branches first call checkLoggedIn, which opens login
     * and skips the action for a logged-out user. The login prompt, game center, settings and flow
     * rows run without that check.
     */
    @Override
    public void clickView(View v) {
        switch (v.getId()) {
            // The braces only scope this case, and the break after them ends the switch as usual.
            case R.id.layoutMyOrderVideoMall: {
                if (checkLoggedIn())
                    MyOrderAcitvity.launch(getContext());
            }
            break;
            case R.id.tv_my_login:
                RoutePaths.navigate("/login/on");
                break;
            case R.id.layout_my_follows:
                if (checkLoggedIn()) {
                    // The shared logModel is filled and tracked before navigation, so the event is
                    // sent even if the target route fails.
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "follow_list";
                    logModel.evtname = "关注列表";
                    AnalyticsClient.getInstance().trackEvent(logModel);

                    RoutePaths.navigate("/userpage/my/follow");
                }
                break;
            case R.id.layout_my_fans:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "fans";
                    logModel.evtname = "我的粉丝";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    RoutePaths.navigate("/userpage/my/fans");
                }
                break;
            // Opens the shared web view with a URL built by UrlHelper.buildAuthUrl and sharing
            // turned off. No analytics event is sent for this row.
            case R.id.layout_my_mount:
                if (checkLoggedIn()) {
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("title", "我的坐骑")
                            .withString("web", UrlHelper.buildAuthUrl(WebUrls.BootUrls.PET_CENTER_URL))
                            .withBoolean("shareable", false)
                            .navigation();
                }
                break;
            case R.id.layout_me_chips_mall:
                //筹码商场
                if (checkLoggedIn()) {
                    // The chips mall opens through the browser service fetched from the router,
                    // not through the plain web view route.
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "chips";
                    logModel.evtname = "竞猜币商城";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    ((BrowserService) ARouter.getInstance()
                            .build("/app/browser/activity/service")
                            .navigation())
                            .openBrowser(getContext(), WebUrls.BootUrls.DUIBA_URL);
                }
                break;

            case R.id.image_mine_chat_message:
                if (checkLoggedIn()) {
                    RoutePaths.navigate("/userpage/contact");
                }
                break;

            case R.id.image_edit_profile:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my_header";
                    logModel.evtvalue = "modify";
                    logModel.evtname = "修改";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    RoutePaths.navigate("/userpage/profile/edit");
                }
                break;

            // Passes the current uid and a showing flag to the contribution screen under its own
            // key names, and the receiver must read these exact keys.
            case R.id.layout_me_starlight_contribution:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "rank";
                    logModel.evtname = "星光贡献榜";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    ARouter.getInstance()
                            .build("/awesome/contribute")
                            .withInt("ContributionActivity:key_userid", UserInfoCache.getUid())
                            .withBoolean("ContributionActivity:key_is_showing", true)
                            .navigation();
                }
                break;

            // Uses a fresh model with listindex "0" instead of the shared logModel, so listindex
            // never leaks into other clicks.
            case R.id.layout_me_claw:
                if (checkLoggedIn()) {
                    LogEventModel model = new LogEventModel();
                    model.eventId = "click";
                    model.category = "my";
                    model.evtname = "全民抓娃娃";
                    model.evtvalue = "zhuawawa";
                    model.listindex = String.valueOf(0);
                    AnalyticsClient.getInstance().trackEvent(model);
                    // Same key and default as initAllWidget. If the preference is false the tap is
                    // still tracked, but nothing opens.
                    if (PreferenceHelper.getDefault().getBoolean("home_wawa_instead", true)) {
                        to(WawaListActivity.class, null);
                    }
                }
                break;

            // Sends two analytics events, the shared model and
            // UmengEventTracker.logPayButtonClick, and then navigates.
            case R.id.layout_me_recharge:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "recharge";
                    logModel.evtname = "充值";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    UmengEventTracker.logPayButtonClick();
                    RoutePaths.navigate("/money/my/money");
                }
                break;
            case R.id.layout_me_mybalance:
                if (checkLoggedIn()) {
                    RoutePaths.navigate("/money/my/cash");
                }
                break;
            case R.id.layout_me_mystarlight:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "my_star";
                    logModel.evtname = "我的星光";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    RoutePaths.navigate("/money/my/starlight");
                }
                break;
            case R.id.layout_me_level:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "level";
                    logModel.evtname = "我的等级";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    ((BrowserService) ARouter.getInstance()
                            .build("/app/browser/activity/service")
                            .navigation())
                            .openBrowser(getContext(), WebUrls.BootUrls.LEVEL_URL, 2);
                }
                break;
            case R.id.layout_me_task:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "task";
                    logModel.evtname = "我的任务";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    UmengEventTracker.logTaskCenterClick();

                    TaskCenterUtil.openTaskCenter(getContext());
                }
                break;

            // Builds an explicit intent with title and web extras and starts it from the attached
            // activity, not from the fragment.
            case R.id.layout_me_lotto: {
                if (checkLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "全民抽奖");
                    intent.putExtra("web", UrlHelper.buildUserUrl(WebUrls.BootUrls.DRAW_INFO_URL));
                    intent.setClass(getContext(), LottoActivity.class);
                    getAttachActivity().startActivity(intent);
                }
            }
            break;

            // Checks network availability instead of login. When offline, it shows a toast and
            // sends no analytics event.
            case R.id.layout_me_getseed:
                // 打开游戏中心
                if (NetworkUtil.isNetAvailable(getAttachActivity())) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "gamecenter";
                    logModel.evtname = "游戏中心";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    UmengEventTracker.logGameCenterClick();
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("web", WebUrls.BootUrls.GAME_TOOLBAR_URL)
                            .withBoolean("show_tool_bar", false)
                            .navigation();
                    // Clears the badge after opening, so it stays hidden until
                    // setFollowState(true) turns it back on.
                    getSeedBadge.setBadgeShown(false);

                } else {
                    toast(getString(R.string.game_no_net));
                }

                break;

            // Settings is reachable when logged out, so there is no checkLoggedIn here.
            case R.id.layout_me_setting:
                logModel.eventId = "click";
                logModel.category = "my";
                logModel.evtvalue = "setting";
                logModel.evtname = "设置";
                AnalyticsClient.getInstance().trackEvent(logModel);
                RoutePaths.navigate("/setting/system/setting");
                break;

            case R.id.layout_me_good_mall:
                //靓号商城
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "prettynum";
                    logModel.evtname = "靓号商城";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    UmengEventTracker.logValuableMallClick();
                    openPrettyNumberMall();

                }
                break;

            // Also runs without a login check. The URL comes from KingCardUtil.
            case R.id.layout_me_flow:
                //免流量特权
                logModel.eventId = "click";
                logModel.category = "my";
                logModel.evtvalue = "flow";
                logModel.evtname = "免流量特权";
                AnalyticsClient.getInstance().trackEvent(logModel);
                UmengEventTracker.logFlowClick();
                ((BrowserService) ARouter.getInstance()
                        .build("/app/browser/activity/service")
                        .navigation())
                        .openBrowser(getContext(), KingCardUtil.getKingCardUrl());
                break;

            case R.id.layout_me_vod:
                if (checkLoggedIn()) {
                    RoutePaths.navigate("/awesome/vod/manager");
                }
                break;
            case R.id.layout_me_medal:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    logModel.evtvalue = "fansmedal";
                    logModel.evtname = "粉丝勋章";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    RoutePaths.navigate("/awesome/my/medal");
                }
                break;
            // Chooses a target by noble state. A user with a noble weight and a valid status opens
            // the personal noble page, and anyone else gets the description web page. evtvalue and
            // evtname are set in each branch, and the event is tracked once after.
            case R.id.layout_me_noble:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my";
                    if (UserInfoCache.hasNobleWeight() && UserInfoCache.isNobleStatusValid()) {
                        RoutePaths.navigate("/awesome/my/noble");
                        logModel.evtvalue = "my_noble";
                        logModel.evtname = "我的贵族";
                    } else {
                        ARouter.getInstance()
                                .build("/h5/common/webview")
                                .withString("title", "全民贵族")
                                .withString("web",
                                        UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, null, null, null, null))
                                .withBoolean("noble_h5_right_btn", true)
                                .withBoolean("shareable", false)
                                .navigation();
                        logModel.evtvalue = "noble";
                        logModel.evtname = "全民贵族";
                    }
                    // Tracked after navigation, because evtvalue depends on which branch ran.
                    AnalyticsClient.getInstance().trackEvent(logModel);
                }
                break;
            // Opens the large avatar view with editing enabled, using the current user's big
            // portrait URI as a string.
            case R.id.iv_me_head:
                if (checkLoggedIn()) {
                    logModel.eventId = "click";
                    logModel.category = "my_header";
                    logModel.evtvalue = "self_photo";
                    logModel.evtname = "头像";
                    AnalyticsClient.getInstance().trackEvent(logModel);
                    ARouter.getInstance().build("/userpage/big/avatar")
                            .withString("BigAvatar:uri", UserInfoCache.getCurrentUser().getBigPortraitUri().toString())
                            .withBoolean("BigAvatar:edit", true)
                            .navigation();
                }
                break;
        }
    }

    private int topOffset = 0;
    /**
     * Written by the scroll listener in initAllWidget and clamped to the range 0 to threshold
     * before use.
     */
    private int scrollOffset = 0;

    /**
     * Refreshes the message dot each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        messagePoint.refresh();

        // Sends a view event only when coming back from a pause during which the page was visible.
        // The first display is tracked by onHiddenChanged instead. isAdded guards getString, which
        // needs an attached context.
        if (pausedWhileVisible && pageVisible && isAdded()) {
            LogEventModel model = new LogEventModel();
            model.category = "page";
            model.eventId = "view";
            model.url = getString(R.string.url_my);
            AnalyticsClient.getInstance().trackEvent(model);
        }
    }

    /**
     * Each pause while visible sends a leave event and sets the flag that lets onResume send the
     * matching view event.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (pageVisible) {
            pausedWhileVisible = true;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.category = "page";
                model.eventId = "leave";
                model.url = getString(R.string.url_my);
                AnalyticsClient.getInstance().trackEvent(model);
            }
        }
    }

    /**
     * Public so it can open the pretty-number mall through the URL launcher from outside clickView
     * as well.
     */
    public void openPrettyNumberMall() {
        UrlLauncher.openUrl(getContext(), WebUrls.BootUrls.LIANG_MALL_URL);
    }

    /**
     * Sends view and leave events only on real transitions. hidden with pageVisible true sends
     * leave, and shown with pageVisible false sends view, so repeated calls with the same value
     * send nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && pageVisible) {
            pageVisible = false;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.category = "page";
                model.eventId = "leave";
                model.url = getString(R.string.url_my);
                AnalyticsClient.getInstance().trackEvent(model);
            }
        } else if (!hidden && !pageVisible) {
            pageVisible = true;
            if (isAdded()) {
                LogEventModel model = new LogEventModel();
                model.category = "page";
                model.eventId = "view";
                model.url = getString(R.string.url_my);
                AnalyticsClient.getInstance().trackEvent(model);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Refreshes the recharge label, then fills the header either for a logged-in user or with
     * logged-out defaults. It returns early, without storing the user, when a logged-in call has a
     * null user or an unchanged contribution list.
     */
    @Override
    public void showUserInfo(User user) {
        // With no recharge config the label is plain. If mulSwitch is 1 it always shows the gift
        // wording. Otherwise firstPayment defers to is_first_charge, which defaults to true. When
        // none of these apply, the label keeps its current text.
        if (BaseApplication.rechargeConfig == null) {
            rechargeText.setText("充值");
        } else if (BaseApplication.rechargeConfig.mulSwitch == 1) {
            rechargeText.setText("充值有礼");
        } else if (BaseApplication.rechargeConfig.firstPayment) {
            boolean isFirstCharge = PreferenceHelper.getDefault().getBoolean("is_first_charge", true);
            rechargeText.setText(isFirstCharge ? "充值有礼" : "充值");
        }
        avatarReviewingView.setVisibility(View.GONE);
        // Login state comes from UserInfoCache, not from the argument, so a non-null user can
        // still get the logged-out view.
        if (UserInfoCache.isLoggedIn()) {
            // Returns before this.user is updated, so the previous user stays stored.
            if (user == null) {
                return;
            }

            ImageLoaders.loadUriWithPlaceholder(user.getMediumPortraitUri(),
                    R.drawable.img_default_avatar, headImage);


            if (user.avatarIsReviewing()) {
                avatarReviewingView.setVisibility(View.VISIBLE);
            } else {
                avatarReviewingView.setVisibility(View.GONE);
            }

            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // This only turns the lotto badge on. Nothing in this method turns it off.
            if (user.roomLotUntreated == 1) {
                lottoBadge.setBadgeShown(true);
            }
            // The balance counters are left unchanged when rich is null.
            if (user.rich != null) {
                neikuText.setText(user.rich.diamond + "");
                seekText.setText(user.rich.seed + "");
                starlightNoText.setText(user.rich.starlight + "");
            }
            levelNoText.setText(user.level + "级");
            bindNickname(user);
            // The sent-amount line is only shown here. A later user with diamond 0 does not hide
            // it again in this branch.
            if (user.diamond != 0) {
                niubiText.setVisibility(View.VISIBLE);
                niubiText.setText("送出" + user.diamond + "牛币");
            }
            verifyImage.setVisibility(View.VISIBLE);

            // The verify image is replaced by a medal only for an active noble user. A protected
            // or non-noble user gets the plain verify state, and a null noble leaves both
            // unchanged.
            if (user.noble != null) {
                if (user.isNoble() && user.statusIsNomal()) {
                    nobleText.setText("我的贵族");
                    nobleTypeImage.setVisibility(View.VISIBLE);
                    nobleTypeImage.setImageResource(NobleResources.getMineRightResId(user.getNobleWeight()));
                    verifyImage.setImageResource(NobleResources.getMineMedalResId(user.getNobleWeight()));
                } else if (user.isNoble() && user.statusIsProtect()) {
                    nobleText.setText("我的贵族");
                    nobleTypeImage.setVisibility(View.INVISIBLE);
                    verifyImage.setVerify(user.verified);
                } else {
                    nobleText.setText("全民贵族");
                    nobleTypeImage.setVisibility(View.INVISIBLE);
                    verifyImage.setVerify(user.verified);
                }
            }

            // getBadgeDrawable returns -1 when the noType has no badge. That hides the image, and
            // any other value is used as the drawable resource.
            valuableImage.setVisibility(BadgeDrawableMapper.getBadgeDrawable(user.noType) == -1 ? View.GONE : View.VISIBLE);
            if (BadgeDrawableMapper.getBadgeDrawable(user.noType) != -1) {
                valuableImage.setImageResource(BadgeDrawableMapper.getBadgeDrawable(user.noType));
            }

            displayIdText.setText("全民号：" + user.no);

            descriptionText.setText(user.description);
            vipText.setText(user.verifiedInfo);
            if (user.showVerified()) {
                vipText.setVisibility(View.VISIBLE);
            } else {
                vipText.setVisibility(View.GONE);
            }


            fansText.setText(String.valueOf(user.fans));
            followsText.setText(String.valueOf(user.follows));

            // 贡献榜没有变化时不重建头像，也不记录当前用户
            if (user.contribute == null || user.contribute.isEmpty()
                    || this.user != null && user.contribute.equals(this.user.contribute)) {
                // In this case the holder keeps the avatars from the last rebuild, and a null or
                // empty list does not clear it.
                return;
            }

            // Clears the holder first, so each rebuild shows exactly one avatar per contributor in
            // list order.
            contributionHolder.removeAllViews();
            // Inflating with attachToParent true adds each binding's root to the holder, so no
            // addView call is needed.
            for (User contribute : user.contribute) {
                ContributionViewBinding binding = ContributionViewBinding.inflate(
                        LayoutInflater.from(getContext()), contributionHolder, true);
                ImageLoaders.loadUriWithPlaceholder(
                        UrlHelper.parseUri(contribute.getPortrait()),
                        R.drawable.img_default_avatar, binding.avatarView
                );
            }
        } else {
            // Resets every counter and label to its logged-out form and clears the contribution
            // avatars, so nothing from a previous account remains.
            headImage.setImageResource(R.drawable.img_default_avatar);
            niubiText.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            neikuText.setText("0");
            seekText.setText("0");
            nobleText.setText("全民贵族");
            nobleTypeImage.setVisibility(View.INVISIBLE);
            avatarReviewingView.setVisibility(View.GONE);

            verifyImage.setVerify(0);

            starlightNoText.setText("");
            levelNoText.setText("");
            fansText.setText("0");
            followsText.setText("0");

            contributionHolder.removeAllViews();
        }

        // Stored only by the logged-out path or after a contribution rebuild. The next call
        // compares against this user.
        this.user = user;
    }

    //昵称绑定
    private void bindNickname(User currentUser) {
        // Builds a styled nickname with images 15dp high. Newlines are removed first so the name
        // stays on one line.
        Spannable.Builder builder = new Spannable.Builder(getAttachActivity()).setImageHeight(DensityUtilsAliases.dp2px(15))
                .appendText(stripNewlines(currentUser.nickname));

        // The gender icon and level badge are added only for a level above 0. A level-0 user shows
        // just the nickname.
        if (currentUser.level > 0) {
            // 昵称后添加空格，根据性别显示图标
            builder.appendImage(User.getGenderDrawableBy(getAttachActivity(),currentUser.gender)).appendText(" ");
            // 昵称后添加空格，根据等级显示
            builder.appendUserLevel(new LevelBadgeSpan(getAttachActivity(), currentUser.level, this.usernameText));

        }

        // The spannable is assigned as the username view's text in one step.
        usernameText.setText(builder.build());

    }

    /**
     * 移除换行符号
     */
    private String stripNewlines(String text) {
        // A null or empty nickname becomes "", so the builder never receives null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Matches \r\n before the single characters, so "ab\r\ncd" becomes "abcd" with both
        // characters removed as one match.
        return text.replaceAll("(\r\n|\r|\n|\n\r)", "");
    }


    /**
     * In this fragment it shows the task badge and broadcasts BROARD_TASK_RED_SHOW, so other
     * receivers can show their own task dot.
     */
    @Override
    public void onRetry() {
        taskBadge.setBadgeShown(true);
        BroadcastHelper.sendAction("BROARD_TASK_RED_SHOW");
    }

    /**
     * Hides the task badge. It does not send a broadcast to clear the dot elsewhere.
     */
    @Override
    public void onFinish() {
        taskBadge.setBadgeShown(false);
    }

    /**
     * Puts the presenter's text into the game-center row's description.
     */
    @Override
    public void showMessage(String msg) {
        getSeedDesText.setText(msg);
    }

    /**
     * Shows or hides the game-center row and its divider together.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            getSeedLayout.setVisibility(View.VISIBLE);
            getSeedLine.setVisibility(View.VISIBLE);
        } else {
            getSeedLayout.setVisibility(View.GONE);
            getSeedLine.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the game-center badge from the flag, in either direction.
     */
    @Override
    public void setFollowState(boolean success) {
        getSeedBadge.setBadgeShown(success);
    }

    /**
     * Returns false and opens login for a logged-out user, so callers run their action only on
     * true.
     */
    private boolean checkLoggedIn() {
        if (!UserInfoCache.isLoggedIn()) {
            // Navigation goes through the attached activity with request code 1, so that activity,
            // not this fragment, receives the login result.
            ARouter.getInstance().build("/login/on").navigation(getAttachActivity(), 1);
            return false;
        }

        return true;
    }

    /**
     * Shows the my-order row when the flag is true and hides it otherwise.
     */
    @Override
    public void setMuted(boolean muted) {
        this.myOrderLayout.setVisibility(muted ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the placeholder in sync with the floating window's in-app state, using the same rule
     * as initAllWidget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStateEvent event) {
        this.placeholderView.setVisibility(event.isShowing() ? View.VISIBLE : View.GONE);
    }
}
