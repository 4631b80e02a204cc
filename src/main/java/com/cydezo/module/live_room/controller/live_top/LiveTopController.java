/*
 * Drives the top bar of a live room: the anchor's avatar and a scrolling title, counts for nobles,
 * star light, online viewers and guards, a follow or guard button, and a horizontal list of online
 * users. The views sit in a ViewStub that refresh inflates once; refresh then wires click, touch
 * and load-more listeners and starts the presenter's socket, event bus and room observers. Data
 * flows back from the presenter through the LiveTopView setters. A self-rescheduling runnable
 * reloads the user list every 10 seconds and skips the load while the list is being touched.
 * Ranking lists open as an H5 dialog in landscape and as a full web page otherwise, depending on
 * the isLandscape flag set in onAttachedChanged.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.ui.popupwindow.WebPopupWindow;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz_webview.bridge.business.param.BridgeParam;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.OnlineUsersAdapter;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.RecreationActionContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.dialog.RankH5Dialog;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.RoomUrlBuilder;
import com.cydezo.lib.widget.LinearLayoutManagerWraper;
import com.cydezo.module_live_room.R;

import java.text.DecimalFormat;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GuardToRoomNotify;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * Serves as the view half of the LiveTop contract and as the click listener for the top-bar views;
 * the presenter is reached through the inherited presenter field.
 */
@SuppressLint("DefaultLocale")
public class LiveTopController extends BaseController<LiveTopContract.LiveTopPresenterApi> implements View.OnClickListener, LiveTopContract.LiveTopView {
    /**
     * Category id compared with roomViewModel.getCategoryId() in showRankPopup to pick which
     * week-star URL to open.
     */
    private static final int ROOM_TYPE_RECREATION = 29;  //娱乐房
    private final String TAG = getClass().getSimpleName();
    private TextView nobleNumView;
    private TextView goldGuardView;
    private View guardDividerView;
    private TextView silverGuardView;
    private TextView anchorNickView;
    private RollingSubtitlesScrollView anchorNickScrollView;
    private ViewGroup liveTopContainer;
    private TextView starLightView;
    private TextView onlineNumberView;
    private ConstraintLayout guardLayout;
    private Button followButton;
    private RoomViewModel roomViewModel;
    private int roomId;
    private BottomMenuContract.View2 bottomMenuController;
    private WebPopupWindow popupWindow;
    /**
     * Set by handleTouch while a finger is on the user list and read by the polling runnable and
     * the list update methods, so the list is neither reloaded nor scrolled back under the user's
     * finger.
     */
    private boolean isTouching = false;
    /**
     * The anchor fields are overwritten by updateAnchorInfo and passed into the noble, guard and
     * star light list parameters; they stay null until room info arrives.
     */
    private String anchorNickname;
    private String anchorPortrait;
    private String anchorNo;
    /**
     * Holds the last value given to setFollowed; onClick reads it to choose between the guard
     * purchase route and following the room.
     */
    private boolean isGuard;
    private ViewStub liveTopStub;
    private PreLoadMoreRecyclerView onlineUsersRecyclerView;
    private RankH5Dialog rankDialog;
    /**
     * Orientation flag recorded by onAttachedChanged; it selects the dialog or web-page form of
     * the lists and the shape of the rank popup.
     */
    private boolean isLandscape;
    /**
     * Guard counts cached by setGuardCounts so that onClick can tell whether the room has any
     * guards yet.
     */
    private int goldGuardCount;
    private int silverGuardCount;
    /**
     * Created lazily by runMarquee and cleared when the marquee finishes, so a later marquee makes
     * a fresh one.
     */
    private LinearInterpolator marqueeInterpolator;
    private TextView weekStarRankView;
    private OnlineUsersAdapter onlineUsersAdapter;

    public LiveTopController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();
        // The view model is scoped to the activity, so this controller shares room data with the
        // other controllers of the same activity; the room id is read once here and reused for
        // every request.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        roomId = roomViewModel.getRoomId();
    }

    @Override
    public void autoBindPresenter() {
        // The new presenter is given this view, and the instance is not kept in this method.
        new LiveTopPresenter(this);
    }

    @Override
    public void initViews() {
        // Only the stub is looked up here; the real views exist after refresh inflates it.
        liveTopStub = findView(R.id.vs_live_top);
    }

    @Override
    public void refresh() {
        // The stub is set to null at the end of the first refresh, so every later call returns
        // here and the views are neither inflated nor wired twice.
        if (null == liveTopStub) {
            return;
        }
        liveTopStub.inflate();

        // 主播头像
        ImageView anchorIconView = findView(R.id.iv_anchor_icon);
        // 直播间名称
        anchorNickView = findView(R.id.tv_anchor_nick);
        anchorNickScrollView = findView(R.id.scroll_view_anchor_nick);
        liveTopContainer = findView(R.id.cl_live_top);
        // 贵族数量
        nobleNumView = findView(R.id.tv_noble_num);
        // 星光
        starLightView = findView(R.id.tv_start_light);
        // 在线人数
        onlineNumberView = findView(R.id.tv_online_number);
        // 金色守护数量
        goldGuardView = findView(R.id.tv_gold_guard);
        // 守护分隔线
        guardDividerView = findView(R.id.view_guard_divider);
        // 银色守护数量
        silverGuardView = findView(R.id.tv_silver_guard);
        // 守护布局
        guardLayout = findView(R.id.cl_guard);
        // 在线人数列表
        onlineUsersRecyclerView = findView(R.id.rv_online_users);
        // 关注/守护
        followButton = findView(R.id.btn_follow);
        // 周星榜
        weekStarRankView = findView(R.id.tv_week_star_rank);
        // The week-star entry is shown only when the app config flag spUser is set; otherwise it
        // takes no space.
        weekStarRankView.setVisibility(RoomAppConfig.getInstance().spUser ? View.VISIBLE : View.GONE);

        // The room cover and title act as placeholders until room info arrives; updateAnchorInfo
        // then replaces them with the anchor's portrait and nickname.
        anchorPortrait = roomViewModel.getRoomCover();
        if (!TextUtils.isEmpty(anchorPortrait)) {
            ImageLoaders.loadCirclePlaceholderUrl(getContext(), anchorPortrait, R.drawable.img_default_avatar, anchorIconView);
        }
        if (!TextUtils.isEmpty(roomViewModel.getRoomTitle())) {
            anchorNickView.setText(roomViewModel.getRoomTitle());
        }

        // 事件
        followButton.setOnClickListener(this);
        nobleNumView.setOnClickListener(this);
        starLightView.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        weekStarRankView.setOnClickListener(this);

        // 在线人数适配器
        onlineUsersAdapter = new OnlineUsersAdapter(getContext());
        // Item clicks go through OnlineUserClickListener, which is given this controller.
        onlineUsersAdapter.setItemClickListener(new OnlineUserClickListener(this));
        // 关闭条目变化动画
        RecyclerView.ItemAnimator itemAnimator = onlineUsersRecyclerView.getItemAnimator();
        // Turning off change animations on the default animator stops rows from flashing when the
        // 10-second reload rebinds them.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Horizontal list; its touch listener feeds handleTouch and its load-more listener feeds
        // onLoadMore.
        onlineUsersRecyclerView.setLayoutManager(new LinearLayoutManagerWraper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        onlineUsersRecyclerView.setAdapter(onlineUsersAdapter);
        onlineUsersRecyclerView.setOnTouchListener(new LiveTopTouchListener(this));
        onlineUsersRecyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this,anchorIconView));
        // Registers the danmu visibility callback only if navigateTo has already stored a bottom
        // menu controller, so that call must come before refresh.
        initBottomMenuListener();
        // Running the runnable directly does the first load at once and starts the 10-second
        // polling chain.
        loadUsersRunnable.run();
        presenter.observeRoomChange(roomId);
        presenter.registerSocket();
        presenter.registerEventBus();

        // If a recreation action controller is registered, its actions are refreshed now that the
        // top bar exists.
        RecreationActionContract.ViewContract actionContract = findService(RecreationActionContract.ViewContract.class);
        if (actionContract != null) {
            actionContract.refreshActions();
        }
        liveTopStub = null;
    }

    // 加载在线用户
    private Runnable loadUsersRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, (Object) "loadLiveUsers runnable");
            // Removing pending copies before reposting keeps a single polling chain, even when
            // run() is also called from refresh and showRoomInfo.
            ThreadUtils.removeCallbacks2(loadUsersRunnable);
            ThreadUtils.postDelayed2(loadUsersRunnable, 10000);
            // The next poll is already scheduled, so a skipped load while touching only delays the
            // update by one cycle.
            if (isTouching) {
                return;
            }
            presenter.loadOnlineUsers(roomId);
        }
    };

    // 处理滑动事件
    boolean handleTouch(View v, MotionEvent event) {
        // Only the down, up and cancel actions change the flag; move events leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        v.performClick();
        // Returning false leaves the event to the RecyclerView, so scrolling still works.
        return false;
    }

    void onLoadMore(PreLoadMoreRecyclerView v) {
        // The presenter tracks the page; its answer comes back through showOnlineUsers with a page
        // number above 1.
        presenter.loadMoreOnlineUsers(roomId);
    }

    void updateAnchorInfo(ImageView anchorIconView, NewRoomInfoModel roomInfoModel) {
        // Without a user object there is nothing to show, so the star light, online and guard
        // values keep their previous text.
        if (roomInfoModel == null || roomInfoModel.user == null) {
            return;
        }

        anchorPortrait = roomInfoModel.user.getPortrait();
        anchorNo = roomInfoModel.user.no;
        anchorNickname = roomInfoModel.user.nickname;

        // 头像
        ImageLoaders.loadCirclePlaceholderUrl(getContext(), anchorPortrait, R.drawable.img_default_avatar, anchorIconView);

        // 名称
        anchorNickView.setText(roomInfoModel.user.nickname);
        // The marquee starts only after layout, so that the measured width of the new nickname is
        // used.
        startMarquee();
        // 星光
        starLightView.setText(formatNumber(roomInfoModel.user.starlight));
        // 在线人数
        onlineNumberView.setText(String.format("%d在线", roomInfoModel.online));
        // 守护人数
        setGuardCounts(roomInfoModel.guardGold, roomInfoModel.guard);
        // A new listener bound to this model replaces the previous one on each update, so the
        // avatar always opens the latest anchor data.
        anchorIconView.setOnClickListener(new RoomInfoClickListener(this, roomInfoModel));
    }

    void onUserCardClick(NewRoomInfoModel roomInfoModel,View v) {
        // 主播信息卡片, listindex = -1
        showUserCard(-1,roomInfoModel.user, true);
    }

    // event--------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        if (view == nobleNumView) {               // 贵族
            openNobleDialog();
        } else if (view == starLightView) {       // 星光
            AnalyticsClient.getInstance().trackEvent(3634);
            openStarLightDialog();
        } else if (view == guardLayout) {         // 金守护、银守护
            // With no guards, tapping the guard area goes straight to the guard purchase route
            // with the room id as a string; otherwise the guard list opens.
            if (goldGuardCount == 0 && silverGuardCount == 0) {
                AnalyticsClient.getInstance().trackEvent(3623);
                ARouter.getInstance().build("/buyguard/buy/guard")
                        .withString("intent_change_room_id", roomId + "")
                        .navigation();
            } else {
                openGuardDialog();
            }

            // This event is tracked on both branches of the guard tap.
            AnalyticsClient.getInstance().trackEvent(3625);
        } else if (view == followButton) {
            // When isGuard is set the button reads 守护 and leads to buying a guard; otherwise it
            // sends a follow request.
            if (isGuard) {
                AnalyticsClient.getInstance().trackEvent(3623);
                ARouter.getInstance().build("/buyguard/buy/guard")
                        .withString("intent_change_room_id", roomId + "")
                        .navigation();
            } else {
                AnalyticsClient.getInstance().trackEvent(3619);
                presenter.followRoom();
            }
        } else if (view == weekStarRankView) {
            AnalyticsClient.getInstance().trackEvent(3632);
            showRankPopup();
        }
    }

    @Override
    public void onAttachedChanged(boolean isLandscape) {
        super.onAttachedChanged(isLandscape);
        // The saved orientation changes how the next list opens; open dialogs and popups are
        // dismissed because their size and form depend on it.
        this.isLandscape = isLandscape;
        // The container is faded back in because it may have been hidden by the danmu input or by
        // setFollowEnabled.
        fadeInContainer();
        if (rankDialog != null) {
            // Any exception from dismiss is ignored so the rest of the orientation handling still
            // runs.
            try {
                rankDialog.dismiss();
            } catch (Exception e) {
            }

        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void openWebView(String url) {
        // UrlHelper adds the room and category ids to the URL; the flags hide the status bar and
        // tool bar and turn sharing off.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlHelper.buildRoomCidUrl(url, roomId + "", roomViewModel.getCategoryId() + ""))
                .withBoolean("status_bar_visible", false)
                .withBoolean("show_tool_bar", false)
                .withBoolean("black_tool_bar", false)
                .withBoolean("shareable", false)
                .navigation();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    // getters and setters ------------------------------------------------------------------------

    @Override
    public void showRoomInfo(NewRoomInfoModel roomInfoModel) {
        // Room info only restarts the user polling chain here; the anchor details come through the
        // room LiveData observer registered in refresh.
        this.loadUsersRunnable.run();
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public boolean isFollowing() {
        return isGuard;
    }

    @Override
    public void resetFollow() {
        if (liveTopContainer == null) {
            return;
        }

        // Hides the container at once, without the fade used by fadeOutContainer; reset shows it
        // again the same way.
        liveTopContainer.setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        if (liveTopContainer == null) {
            return;
        }

        liveTopContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFollowLoading(boolean loading) {
        followButton.setEnabled(loading);
    }

    @Override
    public void navigateTo(Class<?> clazz) {
        // Only a BottomMenuContract.View2 result is kept; any other service found for the class is
        // ignored.
        Object object = findService(clazz);
        if (object instanceof BottomMenuContract.View2) {
            bottomMenuController = (BottomMenuContract.View2) object;
        }
    }

    @Override
    public void setNobleCount(int count) {
        if (nobleNumView != null) {
            // Setters check for null because they may be called before refresh has inflated the
            // views.
            nobleNumView.setText(String.valueOf(count));
        }
    }

    @Override
    public void setStarlight(int count) {
        if (starLightView != null) {
            starLightView.setText(formatNumber(count));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setOnlineCount(int count) {
        if (onlineNumberView != null) {
            onlineNumberView.setText(String.format("%d在线", count));
        }
    }

    @Override
    public void showOnlineUsers(ListData<User> response, int page) {
        List<User> users = response.list;
        // A page of fewer than 20 users marks the end of the list, e.g. 15 users returned turns
        // load-more off.
        onlineUsersRecyclerView.setNoMoreData(20 > users.size());
        if (page > 1) {
            // 不是第一页
            onlineUsersAdapter.addUsers(users);
        } else if (page == 1) {
            // On page 1 the adapter first drops users absent from the new list and then adds the
            // returned ones; page values below 1 change nothing.
            onlineUsersAdapter.removeMissingUsers(users);
            onlineUsersAdapter.addUsers(users);

            if (!isTouching) {
                // 用户正在滑动列表时不滚回顶部
                onlineUsersRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 有用户进入直播间
     */
    @Override
    public void showUserJoined(User user, boolean shouldCheck) {

        // The adapter exists only after refresh, so joins before that are dropped.
        if (onlineUsersAdapter == null) {
            return;
        }
        onlineUsersAdapter.addUser(user);
        if (isTouching) {
            // 用户滑动时，不移动RecyclerView
            return;
        }
        // Scrolls to the start of the list so the newly added user is in view.
        onlineUsersRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setFollowed(boolean following) {
        // The flag is stored even before the button exists, so onClick acts correctly once the
        // views are inflated.
        isGuard = following;
        if (followButton != null) {
            if (following) {
                followButton.setBackgroundResource(R.drawable.module_live_room_shape_guard);
                followButton.setText("守护");
            } else {
                followButton.setBackgroundResource(R.drawable.module_live_room_follow);
                followButton.setText("关注");
            }
        }
    }

    @Override
    public void showGuard(GuardToRoomNotify notify) {
        // Guard counts pushed over the socket use the same display rules as the room info.
        setGuardCounts(notify.guardGold, notify.guard);
    }

    @Override
    public void setLinker(User user, boolean hasGift) {
        // Mic-user marking is applied only when the host activity is a RecreationLiveActivity.
        if (onlineUsersAdapter != null && getActivity() instanceof RecreationLiveActivity) {
            onlineUsersAdapter.setMicUser(user, hasGift);
        }
    }

    @Override
    public void setFansCount(int uid) {
        if (onlineUsersAdapter != null) {
            // Removes the list entry whose uid matches the argument.
            onlineUsersAdapter.removeUserByUid(uid);
        }
    }

    @Override
    public void setFollowEnabled(boolean isFollowEnabled) {
        // Enabled follow hides the container with a fade; disabled shows it again.
        if (isFollowEnabled) {
            fadeOutContainer();
        } else {
            fadeInContainer();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the polling chain; setting isTouching also makes any run that still fires skip the
        // network call.
        ThreadUtils.removeCallbacks2(loadUsersRunnable);
        isTouching = true;
        presenter.unregisterSocket();
        presenter.unregisterEventBus();
        if (popupWindow != null) {
            // The popup's web view is released only if a rank popup was ever created.
            popupWindow.releaseWebView();
        }
    }

    // helper

    private class OverlayVisibilityListener implements SendBarrageCallback {

        @Override
        public void onSend() {

        }

        @Override
        public void onHide() {
            // Hiding the danmu widget hides the top bar, and clearing it brings the bar back; send
            // and show do nothing.
            fadeOutContainer();
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onClear() {
            fadeInContainer();
        }
    }

    private void initBottomMenuListener() {
        if (bottomMenuController != null) {
            bottomMenuController.showDanmuWidget(new OverlayVisibilityListener());
        }
    }

    @SuppressLint("RtlHardcoded")
    private void showRankPopup() {
        // Any open popup is dismissed before a new one replaces the reference, so no popup is left
        // showing without a reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Recreation rooms, category 29, get the showing week-star page; every other category gets
        // the game page.
        String url = ROOM_TYPE_RECREATION == roomViewModel.getCategoryId() ?
                UrlHelper.buildRoomUrl(WebUrls.BootUrls.WEEKSTAR_SHOWING_URL, roomId + "") :
                UrlHelper.buildRoomUrl(WebUrls.BootUrls.WEEKSTAR_GAME_URL, roomId + "");
        if (isLandscape) {
            // In landscape the popup is 280dp wide, full height and placed at the right; in
            // portrait it gets a single 500dp size.
            popupWindow = new WebPopupWindow(getContext(), liveTopContainer, DensityUtilsAliases.dp2px(280), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        } else {
            popupWindow = new WebPopupWindow(getContext(), liveTopContainer, DensityUtilsAliases.dp2px(500));
        }
        // Bridge events from the web page are forwarded to onBridgeEvent.
        popupWindow.setShareExecutor(data -> onBridgeEvent(data));
        popupWindow.showUrlWithBackground(url, roomId + "", roomViewModel.getCategoryId() + "", 0);
    }

    void onBridgeEvent(BridgeParam data) {
        // Without a stored bottom menu controller the bridge callback is dropped.
        if (bottomMenuController == null) {
            return;
        }

        bottomMenuController.handleCallback(data.callback);
    }

    // helpers

    // 打开贵族榜
    private void openNobleDialog() {
        AnalyticsClient.getInstance().trackEvent(3641);
        // The viewer's noble end time, status and weight are read from UserInfoCache each time the
        // list opens, so they reflect the current cache.
        ParamNoble paramNoble = new ParamNoble(roomId, anchorNo, anchorNickname, anchorPortrait,
                UserInfoCache.getNoble().endTime,
                UserInfoCache.getNoble().status,
                UserInfoCache.getNoble().weight);
        if (isLandscape) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_NOBLE", paramNoble);
            showRankDialog(bundle);
        } else {
            openWebView(RoomUrlBuilder.buildNobleUrl(paramNoble));
        }
    }

    private void showRankDialog(Bundle bundle) {
        // Kept in a field so that onAttachedChanged can dismiss it when the orientation changes.
        rankDialog = new RankH5Dialog();
        rankDialog.setArguments(bundle);
        rankDialog.show(getActivity().getSupportFragmentManager(), "rankH5Dialog");
        // Running pending transactions makes the dialog fragment be added right away rather than
        // on a later frame.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    // 打开守护榜
    private void openGuardDialog() {
        // Room id is passed as a string; the anchor fields may still be null if room info has not
        // arrived.
        ParamGuard guardBean = new ParamGuard(roomId + "", anchorNo, anchorNickname, anchorPortrait);
        if (isLandscape) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_GUARD", guardBean);
            showRankDialog(bundle);
        } else {
            openWebView(RoomUrlBuilder.buildGuardUrl(guardBean));
        }
    }

    // 打开星光榜
    private void openStarLightDialog() {
        String token = UserInfoCache.getToken();
        String session = UserInfoCache.getCachedSession();
        String userId = UserInfoCache.getUserId() + "";
        // The star light parameters carry the viewer's session, token and user id along with the
        // room and anchor data for the list URL or dialog.
        ParamStarLight starLightBean = new ParamStarLight(roomId + "", anchorNo, anchorNickname, session, token, userId);
        if (isLandscape) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_STAR_LIGHT", starLightBean);
            showRankDialog(bundle);
        } else {
            openWebView(RoomUrlBuilder.buildStarLightUrl(starLightBean));
        }
    }

    private static final int FADE_IN_DURATION = 180;
    private static final int FADE_OUT_DURATION = 200;

    /**
     * Countdown of marquee passes, starting at 3: value 3 is the opening pass and value 0 the
     * final slide-in; below 0 the title is restored.
     */
    private int marqueeLoopCount = 3;

    // 标题滚动动画
    private void startMarquee() {
        if (anchorNickView == null || anchorNickScrollView == null) {
            return;
        }
        // Posting defers the width check until after the view has been laid out with the new text.
        anchorNickView.post(() -> scheduleMarqueeRestart());
    }

    /**
     * 循环跑马灯
     */
    void restartMarquee() {
        // Runs the current pass and then decrements; for example from 3 it plays the opening pass
        // and leaves 2 for the listener.
        runMarquee();
        marqueeLoopCount--;
    }

    /**
     * 昵称宽度超过 73dp 时, 延迟 2 秒开始跑马灯
     */
    void scheduleMarqueeRestart() {
        if (anchorNickView == null || anchorNickScrollView == null) return;
        // Titles 73dp wide or narrower fit and never scroll; wider ones wait 2 seconds and then
        // run marqueeRestartRunnable.
        if (anchorNickView.getWidth() > DensityUtilsAliases.dp2px(73)) {
            ThreadUtils.postDelayed2(marqueeRestartRunnable, 2000);
        }
    }

    private Runnable marqueeRestartRunnable = new LiveTopRefreshTask(this);

    private AnimatorListenerAdapter marqueeListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Each finished pass starts the next while the count is 0 or above. Tracing from 3:
            // opening pass, then passes at 2, 1 and 0, after which the count is -1 and the else
            // branch restores the title.
            if (marqueeLoopCount >= 0) {
                runMarquee();
                marqueeLoopCount--;
            } else {
                // 还原 ellipsize, width
                anchorNickView.setTranslationX(0);
                // The title is put back at 73dp width with an end ellipsis and zero offset, as
                // before the marquee.
                anchorNickView.setWidth(DensityUtilsAliases.dp2px(73));
                anchorNickView.setEllipsize(TextUtils.TruncateAt.END);
                marqueeInterpolator = null;
            }
        }
    };

    private void runMarquee() {
        if (anchorNickView == null || anchorNickScrollView == null) {
            return;
        }
        int translation = 0;
        // Every pass after the opening one first moves the text to just past the right edge of the
        // scroll window.
        if (marqueeLoopCount != 3) {
            // 如果不是开场, 需要先提前移出到窗口右边
            anchorNickView.setTranslationX(anchorNickScrollView.getWidth());
        }
        if (marqueeInterpolator == null) {
            marqueeInterpolator = new LinearInterpolator();
        }
        // 文字移动速度: 每 dp 30 毫秒
        int duration;
        // Speed is 30 ms per dp. The final pass slides in from the right edge to 0 over the window
        // width: a 100dp window gives 3000 ms.
        if (marqueeLoopCount == 0) {
            // 最后一轮, 移动到窗口左边就行了
            duration = DensityUtilsAliases.px2dp(anchorNickScrollView.getWidth()) * 30;
        } else {
            // 其余轮次, 文字整体移出窗口
            translation = anchorNickView.getWidth();
            // The opening pass moves the text left by its own width, e.g. 150dp takes 4500 ms;
            // middle passes also cross the window, e.g. 150dp text plus 100dp window takes 7500
            // ms.
            duration = marqueeLoopCount == 3 ? DensityUtilsAliases.px2dp(anchorNickView.getWidth()) * 30 :
                    DensityUtilsAliases.px2dp(anchorNickView.getWidth() + anchorNickScrollView.getWidth()) * 30;
        }
        // The shared listener chains the passes; the target is -translation, i.e. 0 on the final
        // pass.
        anchorNickView.animate().setListener(marqueeListener)
                .setInterpolator(marqueeInterpolator)
                .translationX(-translation)
                .setDuration(duration).start();
    }

    /**
     * 显示用户信息卡片
     *
     * @param user 用户信息
     */
    void showUserCard(int position, User user, boolean hasControl) {
        // Position -1 means the anchor card; any other position is logged with its list index.
        if (-1 == position) {
            AnalyticsClient.getInstance().trackEvent(3620);
        } else {
            AnalyticsClient.getInstance().trackEvent(3638, new LogEventDecorator(position));
        }
        new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .setRoomId(roomId)
                .setFlags(roomViewModel.getPageIndex())
                .setVertical(isLandscape)
                .setShowStarlight(hasControl).build().show();
    }

    static LogEventModel withListIndex(int position, LogEventModel listindex) {
        // Writes the position as a string into the model and returns the same object, e.g.
        // position 4 gives "4".
        listindex.listindex = "" + position;
        return listindex;
    }

    private void fadeInContainer() {
        // Only a GONE container is faded in. Clearing the listener drops the fade-out listener,
        // which would otherwise set the view GONE when this animation ends.
        if (liveTopContainer != null && View.GONE == liveTopContainer.getVisibility()) {
            liveTopContainer.setVisibility(View.VISIBLE);
            liveTopContainer.animate()
                    .setListener(null)
                    .setDuration(FADE_IN_DURATION)
                    .alpha(1)
                    .start();
        }
    }

    private void fadeOutContainer() {
        // Only a visible container fades out; visibility becomes GONE only at the end, so a
        // fade-in started before then sees it still VISIBLE and does nothing.
        if (liveTopContainer != null && View.VISIBLE == liveTopContainer.getVisibility()) {
            liveTopContainer.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            liveTopContainer.setVisibility(View.GONE);
                        }
                    })
                    .setDuration(FADE_OUT_DURATION)
                    .alpha(0)
                    .start();
        }
    }

    private void setGuardCounts(int gold, int silver) {
        goldGuardCount = gold;
        silverGuardCount = silver;
        // Both counts at zero or below show a 123dp invitation text in the gold slot and hide the
        // divider and the silver count; any positive count shows both labels with the gold one at
        // 62dp.
        if (gold <= 0 && silver <= 0) {
            ViewGroup.LayoutParams layoutParams = goldGuardView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(123);
            goldGuardView.setLayoutParams(layoutParams);
            goldGuardView.setText("快来成为我的第一位守护吧！");
            guardDividerView.setVisibility(View.GONE);
            silverGuardView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = goldGuardView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(62);
            goldGuardView.setLayoutParams(layoutParams);
            goldGuardView.setText(formatGoldGuard(gold));
            guardDividerView.setVisibility(View.VISIBLE);
            silverGuardView.setVisibility(View.VISIBLE);
            silverGuardView.setText(formatSilverGuard(silver));
        }
    }

    private String formatGoldGuard(int gold) {
        // Gold is capped at 999 and silver at 9999, e.g. 1200 gold shows 999.
        int gold2 = 999 < gold ? 999 : gold;
        return "金守护 " + gold2;
    }

    private String formatSilverGuard(int silver) {
        int silver2 = 9999 < silver ? 9999 : silver;
        return "银守护 " + silver2;
    }

    private String formatNumber(int number) {
        // The pattern groups digits in thousands, e.g. 1234567 becomes 1,234,567, using the
        // default locale's separator.
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(number);
    }
}
