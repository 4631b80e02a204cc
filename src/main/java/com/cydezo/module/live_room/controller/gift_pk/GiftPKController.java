/*
 * Shows the gift PK panel of a live room and a button that jumps to the linked anchor's room. The
 * presenter pushes link state in through setLinkIn and setLinkedUserInfo, and the controller keeps
 * it in fields until it is needed. The panel is inflated from a ViewStub on the first showGiftPk,
 * which creates the GiftPkManager, applies the stored orientation margins and link state, and
 * starts observing room info. A click on the button, or a jump request from the presenter, posts a
 * runnable that after a delay finishes this activity and launches the linked room, choosing the
 * launcher by playerType.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.giftpk.GiftPkManager;
import com.cydezo.biz.giftpk.GiftPkView;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.User;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class GiftPKController extends BaseController<GiftPKContract.Presenter2> implements GiftPKContract.View2 {
    private static final String TAG = "GiftPKController";

    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo;
    /**
     * Created in the first showGiftPk and null until then, which is why updateChangeButton and
     * hideGiftPk check it.
     */
    private GiftPkManager giftPkLogic;
    private int roomType;

    private ViewStub giftPkStub;
    private GiftPkView giftPkView;
    private ImageButton changeRoomButton;

    /**
     * Guards the ViewStub inflation; hideGiftPk does not reset it, so the stub is never inflated
     * twice.
     */
    private boolean viewInflated = false;
    private boolean linkIn;
    /**
     * Read by showGiftPk and both jump methods; setLandscape stores it even before the views
     * exist.
     */
    private boolean landscape; // 是否是横屏
    /**
     * Set to null on disconnect; both jump methods launch this field's user, not the user captured
     * in the runnable.
     */
    private User linkedUser; // 对方用户信息

    /**
     * -1 is the disconnect marker set by the presenter and blocks the change-room click; the field
     * starts at 0.
     */
    private int linkersLandscape; // 对方是否横屏
    /**
     * 2 selects the type-2 launch and any other value the default one; it is read when the jump is
     * posted, not when it runs.
     */
    private int playerType;

    /**
     * Landscape is locked only when this is true, either at once in showGiftPk or later from the
     * room-info observer.
     */
    private boolean shouldLockOrientation;

    public GiftPKController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void init2() {
        if (getBaseController() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getBaseController()).getRoomViewModel();
        }
        // roomType holds the room id; autoBindPresenter hands it to the presenter, which registers
        // its socket handler under it.
        roomType = roomViewModel.getRoomId();
        super.init2();
    }

    @Override
    public void autoBindPresenter() {
        // The presenter gets the room id immediately after it is created, because its resume
        // registers the socket handler under that id.
        GiftPKContract.Presenter2 p = new GiftPKPresenter(this);
        ((GiftPKPresenter) p).setRoomId(roomType);
    }

    @Override
    public void initView() {
        // Only the stub is looked up here; the panel and button exist only after showGiftPk
        // inflates it.
        giftPkStub = (ViewStub) findView(R.id.vs_gift_pk_view);
        presenter.registerEventBus();
    }

    public void setShouldLockOrientation(boolean shouldLockOrientation) {
        this.shouldLockOrientation = shouldLockOrientation;
    }

    @Override
    public void showGiftPk() {
        // A ViewStub can be inflated only once, so repeat calls return here.
        if (viewInflated) return;
        viewInflated = true;
        // inflate view
        giftPkStub.inflate();
        giftPkView = (GiftPkView) findView(R.id.gift_pk_view);
        changeRoomButton = (ImageButton) findView(R.id.ib_change_room);

        // update margin
        if (changeRoomButton != null) {
            // These are the same margins that setLandscape uses, applied here because the views
            // did not exist when it last ran. In landscape the button sits 140 dp and the panel 50
            // dp above the bottom, with the panel 375 wide and centred; in portrait they are 63 dp
            // and 14 dp, with a full-width panel.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) changeRoomButton.getLayoutParams();
            if (landscape) {
                layoutParams.bottomMargin = DensityUtils.dp2px(140.0F);
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(63.0F);
            }
            changeRoomButton.setLayoutParams(layoutParams);
        }
        if (giftPkView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftPkView.getLayoutParams();
            if (landscape) {
                layoutParams.bottomMargin = DensityUtils.dp2px(50.0F);
                layoutParams.width = DensityUtilsAliases.toPx(375.0F);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(14.0F);
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            giftPkView.setLayoutParams(layoutParams);
        }

        // Runs together with the inflation. updateChangeButton applies any linkIn that arrived
        // before the views existed, and the observer binds the anchor on each room-info update.
        if (giftPkLogic == null) {
            giftPkLogic = new GiftPkManager(giftPkView);
            updateChangeButton();
            roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new RoomInfoObserver(this));
        }

        changeRoomButton.setOnClickListener(new ChangeRoomClickListener(this));

        OrientationLockHelper helper = ((RecreationLiveActivity) getActivityController()).getOrientationLockHelper();
        // Category 29 never locks. Category 0 means the category is not known yet, so the decision
        // waits for room info in onOrientationChanged. Any other category locks at once when
        // shouldLockOrientation is set.
        switch (roomViewModel.getCategoryId()) {
            case 29:
                break;
            case 0: // 等待房间信息后再决定是否锁定
                roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new OrientationObserver(this, helper));
                break;
            default:
                if (shouldLockOrientation) {
                    helper.lockLandscapeTemporarily();
                }
                break;
        }
    }

    final void onRoomInfoChanged(NewRoomInfoModel newRoomInfoModel) {
        this.roomInfo = newRoomInfoModel;
        // The anchor is bound only when both the model and its user are present, and the user is
        // converted to the proto User first.
        if (roomInfo != null && roomInfo.user != null) {
            giftPkLogic.bindAnchor(UrlHelper.toProtoUser(roomInfo.user));
        }

    }

    final void onChangeRoomClick(View v) {
        // Blocks the jump before any link, while linkedUser is still null, and after a disconnect,
        // which sets linkersLandscape to -1.
        if (linkedUser == null || linkersLandscape == -1) {
            Logger.log(TAG, (Object) ("change room clicked: mUser = " + linkedUser + ", landscape = " + linkersLandscape));
            return;
        }
        jumpToLinkedRoom(linkedUser);
    }

    final void onOrientationChanged(OrientationLockHelper helper, NewRoomInfoModel roomInfo) {
        // Applies the category-29 exclusion to the model once it arrives; the observer stays
        // attached, so this check runs again on each later room-info update.
        if (roomInfo != null && roomInfo.categoryId != 29 && shouldLockOrientation) {
            helper.lockLandscapeTemporarily();
        }
    }

    private void updateChangeButton() {
        // Mirrors linkIn into the manager and the button: when linked the button is visible,
        // otherwise it is GONE. Either step is skipped before inflation.
        if (giftPkLogic !=null){
            giftPkLogic.setPkActive(linkIn);
        }
        if (changeRoomButton != null) {
            Logger.log(TAG, (Object) ("updateLinkIn: mLinkIn = " + linkIn));
            changeRoomButton.setVisibility(linkIn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLinkIn(boolean linkIn) {
        Logger.log(TAG, (Object) ("setLinkIn: mLinkIn = " + this.linkIn));
        this.linkIn = linkIn;
        updateChangeButton();
    }

    @Override
    public void hideGiftPk() {
        // Only unregisters the manager; the views keep their state and viewInflated stays true.
        if (giftPkLogic != null) {
            giftPkLogic.unregister();
        }
    }

    @Override
    public void setLinkedUserInfo(User user, int linkersLandscape, int playerType) {
        Logger.log(TAG, (Object) ("setLineUserInfo: user = " + (user == null ? "empty" : user.uid) + ", linkersLandscape = " + linkersLandscape + ", playerType = " + playerType));
        // A null user with -1 is the presenter's disconnect signal, so null is stored as is.
        this.linkedUser = user;
        this.linkersLandscape = linkersLandscape;
        this.playerType = playerType;
    }

    @Override
    public void jumpToLinkedRoom(User userLinked) {
        // Example: playerType 2 posts JumpLiveType2Runnable, while 0 or 1 posts JumpLiveRunnable,
        // each with a 150 ms delay.
        if (playerType == 2) {
            ThreadUtils.postDelayed2(new JumpLiveType2Runnable(this, userLinked), 150L);
        } else {
            ThreadUtils.postDelayed2(new JumpLiveRunnable(this, userLinked), 150L);
        }
    }

    final void jumpLiveType2(User userLinked) {
        if (userLinked == null) {
            Logger.log(TAG, (Object) "jumpLiveActivityByIdAndType mPlayerType == 2: user == null");
            return;
        }
        // The argument is only null-checked. The launch below uses the linkedUser field as it is
        // when the runnable runs, so a disconnect during the delay cancels the jump.
        if (linkedUser == null) {
            Logger.log(TAG, (Object) "jumpLiveActivityByIdAndType mPlayerType == 2: mUserLinked == null");
            return;
        }
        // Finishes this room first and replaces its exit animation with a fade-out, then launches
        // the linked room. A missing room number becomes an empty string, and the current
        // orientation is carried over.
        getActivityController().finish();
        getActivityController().overridePendingTransition(0, android.R.anim.fade_out);
        // Only this path passes the portrait and the player-type-2 flag.
        new LiveRoomLauncher().uid(linkedUser.uid).roomNo(linkedUser.no != null ? linkedUser.no.toString() : "").portrait(linkedUser.portrait).playerType2(true).landscape(landscape).launchPlayerType2();
    }

    final void jumpLiveDefault(User userLinked) {
        if (userLinked == null) {
            Logger.log(TAG, (Object) "jumpLiveActivityByIdAndType: user == null");
            return;
        }
        if (linkedUser == null) {
            Logger.log(TAG, (Object) "jumpLiveActivityByIdAndType: mUserLinked == null");
            return;
        }
        // Same finish-and-fade as jumpLiveType2, but launched with the default launcher and
        // without the portrait.
        getActivityController().finish();
        getActivityController().overridePendingTransition(0, android.R.anim.fade_out);
        new LiveRoomLauncher().uid(linkedUser.uid).roomNo(linkedUser.no != null ? linkedUser.no.toString() : "").landscape(landscape).launch();
    }

    @Override
    public void setChangeButtonHidden(boolean isHide) {
        // Sets visibility directly without consulting linkIn, so the next setLinkIn overrides it;
        // before inflation it does nothing.
        if (changeRoomButton != null) {
            Logger.log(TAG, (Object) ("showOrHideChangeBtn: isHide = " + isHide));
            changeRoomButton.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;

        // Once the views exist, the margins from showGiftPk are reapplied at once for the new
        // orientation.
        if (changeRoomButton != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) changeRoomButton.getLayoutParams();
            if (landscape) {
                layoutParams.bottomMargin = DensityUtils.dp2px(140.0F);
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(63.0F);
            }
            changeRoomButton.setLayoutParams(layoutParams);
        }

        if (giftPkView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftPkView.getLayoutParams();
            if (landscape) {
                layoutParams.bottomMargin = DensityUtils.dp2px(50.0F);
                layoutParams.width = DensityUtilsAliases.toPx(375.0F);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(14.0F);
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            giftPkView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with presenter.registerEventBus() in initView().
        presenter.unregisterEventBus();
    }
}
