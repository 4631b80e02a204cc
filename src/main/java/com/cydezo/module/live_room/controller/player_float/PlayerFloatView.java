/*
 * Drives the overlay drawn over a live-room player: two account-number labels, the close,
 * full-screen and lock buttons, and a touch layer whose single taps switch the recreation player's
 * full screen. It is bound to a PlayerFloatPresenter and reaches other room controllers through
 * findService, null-checking each lookup so an absent service only skips that step. The flags
 * isLandscape, isFullScreen, isLockSelected and isRecreationCate are set by presenter callbacks
 * such as showRoomInfo, setFloatVisible and onAttachedChanged, and they decide which label is
 * visible and whether the lock button hides itself. The lock button is shown by setFloatState or
 * close and hidden again by a HideLockRunnable posted five seconds later on hideHandler. findViews
 * has to run before the callbacks that use its views and handler, and onDestroy cancels the
 * handler and releases the badge spans.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.text.style.ReplacementSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydezo.biz.core.event.FloatVisibleEvent;
import com.cydezo.biz.core.event.FloatWindowClosedEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowCallback;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.LiveHistoryBean;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.widget.video.OneVideoHolder;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.GameMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerController;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module.live_room.widget.LiveRectifyView;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;

import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class PlayerFloatView extends BaseController<PlayerFloatContract.Presenter2> implements View.OnTouchListener, PlayerFloatContract.View2 {

    private static final int MAX_WIDTH = 180;
    private static final int MAX_HEIGHT = 200;

    /**
     * Set only by setFloatVisible; together with isRecreationCate it picks the top label for
     * portrait recreation rooms.
     */
    private boolean isLandscape;
    /**
     * Set by onAttachedChanged; while true, onTouch feeds the gesture detector and setPlaying
     * keeps the close button invisible.
     */
    private boolean isFullScreen;
    /**
     * Mirrors the lock button's selected state after each click; when true, a user-triggered show
     * in setFloatState schedules the lock button to hide.
     */
    private boolean isLockSelected;
    /**
     * Computed in showRoomInfo from category id 29; it stays false until the first room info
     * arrives.
     */
    private boolean isRecreationCate;

    private TextView fennevelNoView;
    private TextView topFennevelNoView;
    private ImageButton closeButton;
    private ImageButton fullScreenButton;
    private ImageButton lockLandButton;
    private LiveRectifyView rectifyView;
    private View bottomBgView;
    private FrameLayout touchRootLayout;
    private GestureDetector gestureDetector;

    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo;

    private OrientationLockHelper orientationLockHelper;
    private Handler hideHandler;

    /**
     * One badge span per label per update, kept so onDestroy can recycle them; set to null there,
     * which stops showRoomInfo from rebuilding the labels.
     */
    private ArrayList<ReplacementSpan> spans = new ArrayList<>();



    /**
     * The helper is taken only when the activity implements OrientationLockProvider, and
     * onFullScreenClick and setFullScreen use it without a null check, so they need such an
     * activity.
     */
    public PlayerFloatView(ControllerActivity controllerActivity) {
        super(controllerActivity);
        if (controllerActivity instanceof OrientationLockProvider) {
            orientationLockHelper = ((OrientationLockProvider)controllerActivity).getOrientationLockHelper();
        }
    }

    @Override
    public void autoBindPresenter() {
        // The new presenter is built around this view; the instance is not assigned to anything
        // here.
        new PlayerFloatPresenter(this);
    }

    @Override
    public void init2() {
        super.init2();
        // Obtained through ViewModelProviders for the activity controller, so controllers using
        // that same owner share one RoomViewModel; showRoomInfo reads its category id.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
    }

    @Override
    public void findViews() {
        fennevelNoView = (TextView) findView(R.id.tv_fennevel_no);
        topFennevelNoView = (TextView) findView(R.id.tv_fennevel_no_top);
        closeButton = (ImageButton) findView(R.id.ib_live_close_top);
        fullScreenButton = (ImageButton) findView(R.id.ib_live_full_screen);
        lockLandButton = (ImageButton) findView(R.id.ib_lock_land);
        rectifyView = (LiveRectifyView) findView(R.id.live_rectify_view);
        touchRootLayout = (FrameLayout) findView(R.id.fl_root_touch);
        bottomBgView = findView(R.id.bg_bottom);

        // The no-argument Handler uses the calling thread's looper, so findViews has to run on a
        // looper thread such as the main thread.
        hideHandler = new Handler();
        presenter.onFloatStart();
        // Passing null drops every callback and message pending on this handler, so no hide is
        // left waiting when setup begins.
        hideHandler.removeCallbacksAndMessages(null);

        // The lock button starts hidden; only setFloatState and close make it visible.
        lockLandButton.setVisibility(View.GONE);

        // onTouch forwards touches to the gesture detector only while isFullScreen is true.
        touchRootLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // If the player is not ready, its full screen is turned on and the lock button shown;
            // if it is ready, full screen is turned off and the lock hidden. Returning false
            // without the service leaves the tap unconsumed.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecreationPlayerContract.RecreationControl service = findService(RecreationPlayerContract.RecreationControl.class);
                if (service != null) {
                    if (!service.isPlayerReady()) {
                        service.setFullScreen(true);
                        setFloatState(true, true);
                    } else {
                        service.setFullScreen(false);
                        setFloatState(false, true);
                    }
                    return true;
                }
                return false;
            }

            // Double taps, flings and scrolls are consumed and do nothing.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            // GestureDetector returns this value for the down event, so onTouch consumes
            // ACTION_DOWN and the layer keeps receiving the rest of the gesture, including the
            // tap.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }
        });

        presenter.onFloatStop();

        // Each listener keeps this controller and calls its package-private handler.
        closeButton.setOnClickListener(new CloseClickListener(this));
        fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        lockLandButton.setOnClickListener(new LockClickListener(this));

        // With the game menu service present, the danmu widget's hide and clear events will hide
        // or restore the labels and the close button.
        GameMenuContract.GameMenuView service = findService(GameMenuContract.GameMenuView.class);
        if (service != null) {
            service.showDanmuWidget(new ControlsListener());
        }
    }

    /**
     * onHide hides both labels and, through setPlaying(false), the close button; onClear restores
     * one label and calls setPlaying(true), which still shows the close button only under
     * setPlaying's conditions.
     */
    class ControlsListener implements SendBarrageCallback {
        @Override
        public void onShow() {

        }

        @Override
        public void onHide() {
            fennevelNoView.setVisibility(View.GONE);
            topFennevelNoView.setVisibility(View.GONE);
            setPlaying(false);
        }

        @Override
        public void onClear() {
            // Portrait recreation rooms use the top label; every other case uses the lower one.
            if (!isLandscape && isRecreationCate) {
                topFennevelNoView.setVisibility(View.VISIBLE);
            } else {
                fennevelNoView.setVisibility(View.VISIBLE);
            }
            setPlaying(true);
        }

        @Override
        public void onSend() {

        }
    }

    /**
     * Both outcomes of the float-window permission request end by finishing the activity; they
     * differ in whether the playing video is handed to the float window history or only cached,
     * and in whether the shared player is released.
     */
    void onCloseClick(View view) {
        // 退出页面时候显示悬浮窗
        FloatWindowHelper.notifyPermissionResult(new FloatWindowCallback() {
            @Override
            public void onSuccess() {
                // Only a playing video in live-bar mode is kept: its view is detached rather than
                // released and the room is added to the float window history; a null history bean
                // or any other case releases the player.
                if (OneVideoHolder.getInstance().getVideoView().isPlaying() && FloatWindowHelper.isLiveBar()) {
                    AnalyticsClient.getInstance().trackEvent(3942);

                    FloatWindowContract.FloatWindowView floatWindowView = findService(FloatWindowContract.FloatWindowView.class);
                    // A missing float window service counts as a closed float window.
                    boolean isFloatWindowOpen = floatWindowView != null ? floatWindowView.getFloatWindowOpen() : false;
                    LiveHistoryBean liveHistoryBean = FloatWindowHelper.buildLiveHistory(true, roomInfo, isFloatWindowOpen, 2);
                    if (liveHistoryBean != null) {
                        OneVideoHolder.getInstance().getVideoView().detach();
                        FloatWindowManager.getInstance().addHistory(liveHistoryBean);
                    } else {
                        OneVideoHolder.getInstance().release();
                    }
                } else {
                    OneVideoHolder.getInstance().release();
                }
                getActivityController().finish();
            }

            @Override
            public void onCancel() {
                // After a declined permission, a playing video's room data is still cached unless
                // the permission snackbar is open, and FloatWindowClosedEvent is posted only when
                // a history bean was built.
                if (OneVideoHolder.getInstance().getVideoView().isPlaying() && !FloatWindowHelper.isPermissionSnackbarOpen()) {
                    // 返回悬浮窗数据缓存至内存
                    FloatWindowContract.FloatWindowView floatWindowView = findService(FloatWindowContract.FloatWindowView.class);
                    boolean isFloatWindowOpen = floatWindowView != null ? floatWindowView.getFloatWindowOpen() : false;
                    LiveHistoryBean liveHistoryBean = FloatWindowHelper.buildLiveHistory(false, roomInfo, isFloatWindowOpen, 2);
                    if (liveHistoryBean != null) {
                        FloatWindowManager.getInstance().addCachedData(liveHistoryBean);
                        EventBus.getDefault().post(new FloatWindowClosedEvent());
                    }
                }

                // Unlike onSuccess, the player is released here in every case.
                OneVideoHolder.getInstance().release();
                getActivityController().finish();
            }
        });
    }

    void onFullScreenClick(View view) {
        orientationLockHelper.lockLandscapeTemporarily();
    }

    /**
     * The new state is the inverse of the view's current selection, so repeated clicks alternate;
     * it is stored in isLockSelected before setFullScreen applies it.
     */
    void onLockClick(View view) {
        isLockSelected = !view.isSelected();
        view.setSelected(isLockSelected);
        setFullScreen(isLockSelected);
    }

    /**
     * The flag runs opposite to the player's full screen. With true (lock selected) the player is
     * set loading with full screen off, the touch layer appears, FloatVisibleEvent(true) is
     * posted, the lock button is hidden and rotation is locked; false reverses each step and shows
     * the lock button with no auto-hide.
     */
    private void setFullScreen(boolean fullScreen) {
        RecreationPlayerContract.RecreationControl service = findService(RecreationPlayerContract.RecreationControl.class);
        if (service != null) {
            service.setLoading(fullScreen);
            service.setFullScreen(!fullScreen);
        }

        touchRootLayout.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new FloatVisibleEvent(fullScreen));
        setFloatState(!fullScreen, true);
        orientationLockHelper.setRotationLocked(fullScreen);
    }

    /**
     * Clearing first leaves at most one pending hide, so each call restarts the 5000 ms countdown.
     */
    private void postHideLock() {
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new HideLockRunnable(this), 5000);
    }

    /**
     * Besides hiding the button, turns the recreation player's full screen off; the service is
     * looked up by its controller class.
     */
    void hideLockButton() {
        lockLandButton.setVisibility(View.GONE);
        RecreationPlayerContract.RecreationControl service = findService(RecreationPlayerController.class);
        if (service != null) {
            service.setFullScreen(false);
        }
    }

    /**
     * The text is built twice because each badge span is created for the TextView it draws in. A
     * positive noType renders the number as a badge; otherwise the label gets the fixed prefix and
     * the plain number at text size 9, e.g. noType 0 and no 12345 give prefix, space, then 12345.
     */
    private void updateFennevelNo(NewRoomInfoModel roomInfo) {
        // The top label is shown in portrait recreation rooms even when room info or user is null
        // and its text stays unchanged.
        if (!isLandscape && isRecreationCate) {
            topFennevelNoView.setVisibility(View.VISIBLE);
        }

        if (roomInfo == null || roomInfo.user == null) return;
        User user = roomInfo.user;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        if (user.noType > 0) {
            builder.appendText(" ");
            addNoSpan(builder, topFennevelNoView, user);
        } else {
            builder.appendText("全民号" + " ");
            topFennevelNoView.setTextSize(9);
            builder.appendText("" + user.no);
        }
        CharSequence topString = builder.build();
        topFennevelNoView.setText(topString);

        builder = new Spannable.Builder(getContext());
        if (user.noType > 0) {
            builder.appendText(" ");
            addNoSpan(builder, fennevelNoView, user);
        } else {
            builder.appendText("全民号" + " ");
            fennevelNoView.setTextSize(9);
            builder.appendText("" + user.no);
        }
        CharSequence subString = builder.build();
        fennevelNoView.setText(subString);
    }

    /**
     * Clears the label's background and padding, then appends a 71 by 19 dp badge for the number
     * and records the span for recycling.
     */
    private void addNoSpan(Spannable.Builder builder, TextView textView, User user) {
        textView.setBackground(null);
        textView.setPadding(0, 0, 0, 0);
        BadgeSpan span = new BadgeSpan(getContext(), "" + user.no, user.noType, textView, DensityUtils.dpToPx(71), DensityUtils.dpToPx(19));
        builder.appendLevelBadgeFlagged(span, true);
        spans.add(span);
    }

    @Override
    public void showRoomInfo(NewRoomInfoModel info) {
        roomInfo = info;
        // A category id of 29 hides the full-screen button and passes false to setLiveCate; any
        // other id also hides the guess panel.
        isRecreationCate = roomViewModel.getCategoryId() == 29;
        rectifyView.setLiveCate(!isRecreationCate);
        fullScreenButton.setVisibility(isRecreationCate ? View.GONE : View.VISIBLE);
        if (!isRecreationCate) {
            GuessContract.GuessView2 service = findService(GuessContract.GuessView2.class);
            if (service != null) {
                service.hideGuess();
            }
        }
        // After onDestroy the room info is still stored, but the labels are no longer rebuilt.
        if (spans == null) return;
        updateFennevelNo(info);
    }

    @Override
    public void onFloatStart() {
        // Only portrait recreation rooms swap from the lower label to the top one.
        if (!isLandscape && isRecreationCate) {
            fennevelNoView.setVisibility(View.GONE);
            topFennevelNoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows the lower label, and only in portrait recreation rooms; unregisterEvents hides it
     * again under the same condition.
     */
    @Override
    public void registerEvents() {
        if (!isLandscape && isRecreationCate) {
            fennevelNoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unregisterEvents() {
        if (!isLandscape && isRecreationCate) {
            fennevelNoView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored as isLandscape; true also switches to the lower label at a 135 dp top
     * margin, while false changes no view.
     */
    @Override
    public void setFloatVisible(boolean show) {
        isLandscape = show;
        setFullscreen(show);
    }

    @Override
    public void setFullscreen(boolean fullScreen) {
        if (fullScreen) {
            topFennevelNoView.setVisibility(View.GONE);
            fennevelNoView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fennevelNoView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(135);
            fennevelNoView.setLayoutParams(params);
        }
    }

    /**
     * Toggles the lower label regardless of orientation or category.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            fennevelNoView.setVisibility(View.GONE);
        } else {
            fennevelNoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels any pending hide before showing or hiding the lock button; only a user-triggered
     * show with the lock selected restarts the countdown. Example: (true, true) with
     * isLockSelected false shows the button and leaves it visible.
     */
    @Override
    public void setFloatState(boolean state, boolean fromUser) {
        hideHandler.removeCallbacksAndMessages(null);
        lockLandButton.setVisibility(state ? View.VISIBLE : View.GONE);
        if (fromUser && state && isLockSelected) {
            postHideLock();
        }
    }

    /**
     * Schedules the hide whatever isLockSelected is, so the button disappears after five seconds.
     */
    @Override
    public void close() {
        lockLandButton.setVisibility(View.VISIBLE);
        postHideLock();
    }

    @Override
    public void setDraggable(boolean isDraggable) {
        fullScreenButton.setVisibility(isDraggable ? View.VISIBLE : View.GONE);
    }

    /**
     * The close button shows only when playing, not full screen, and the more-panel service exists
     * and is not showing; a missing service keeps it hidden. INVISIBLE keeps its layout space,
     * unlike GONE.
     */
    @Override
    public void setPlaying(boolean playing) {
        if (closeButton != null) {
            MorePanelContract.MorePanelView service = findService(MorePanelContract.MorePanelView.class);
            if (playing && !isFullScreen && service != null && !service.isShowing()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
        }
    }




    /**
     * Entering full screen hides the close, full-screen and bottom background views, shows the
     * lock button (auto-hiding if the lock is selected) and moves the lower label to a 104 dp top
     * margin. Leaving it hides the touch layer and lock button and restores 135 dp.
     */
    @Override
    public void onAttachedChanged(boolean fullScreen) {
        isFullScreen = fullScreen;
        // The touch layer is only hidden here; setFullScreen is what makes it visible.
        if (!isFullScreen) {
            touchRootLayout.setVisibility(View.GONE);
        }
        setPlaying(!fullScreen);
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        if (bottomBgView != null) {
            bottomBgView.setVisibility(!fullScreen ? View.VISIBLE : View.GONE);
        }
        if (lockLandButton != null) {
            setFloatState(fullScreen, true);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fennevelNoView.getLayoutParams();
        if (fullScreen) {
            params.topMargin = DensityUtils.dpToPx(104);
        } else {
            params.topMargin = DensityUtils.dpToPx(135);
        }
        fennevelNoView.setLayoutParams(params);
    }

    /**
     * Cancelling the handler keeps a pending HideLockRunnable from touching views after destroy;
     * badge spans are recycled and icon-text spans stopped before the list is nulled and the
     * presenter's onFloatClose runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (spans != null && spans.size() > 0) {
            for (ReplacementSpan span : spans) {
                if (span instanceof BadgeSpan) {
                    ((BadgeSpan) span).recycle();
                } else if (span instanceof IconTextSpan) {
                    ((IconTextSpan) span).stop();
                }
            }
        }
        spans = null;
        presenter.onFloatClose();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Outside full screen this listener returns false and leaves the event unconsumed.
        if (isFullScreen) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
