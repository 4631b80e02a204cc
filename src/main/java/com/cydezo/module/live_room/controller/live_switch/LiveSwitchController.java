/*
 * Lets the viewer swipe between live rooms; a tap calls sendZan on the heart drawer. Room info
 * comes from the activity's RoomViewModel. Each update either shows a cached JSON room list passed
 * in through setCachedRooms, or asks the presenter to load rooms by the room's slug, and the
 * result arrives in showRooms. With two or more rooms, showRooms loads the previous and next
 * portraits and wires the touch handler and a swipe listener. A swipe waits 150 ms, finishes this
 * activity and launches the chosen room with the whole list as JSON. Touch-handler callbacks
 * start, register and unregister the floating player around a switch.
 */
package com.cydezo.module.live_room.controller.live_switch;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.model.CategorySubBean;
import com.cydezo.module.live_room.widget.LiveSwitchTouchHandler;
import com.cydezo.module.live_room.widget.LiveSwitcherView;
import com.cydezo.module_live_room.R;

import java.util.List;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class LiveSwitchController extends BaseController<LiveSwitchContract.LiveSwitchLoader> implements LiveSwitchContract.LiveSwitchView, LiveSwitchTouchHandler.Callback {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    /**
     * Log tag
     */
    private final String tag = LiveSwitchController.class.getSimpleName();

    private NewRoomInfoModel roomInfo;
    private RoomViewModel roomViewModel;

    /**
     * visible mirrors the last onAttachedChanged value. hasCachedRooms and cachedRooms are only
     * set through setCachedRooms.
     */
    private boolean visible, hasCachedRooms;
    private String cachedRooms;

    private LiveSwitchTouchHandler touchHandler;
    private LiveSwitcherView switcherView;

    /**
     * Rebuilt on every showRooms call and left null when fewer than two rooms are known.
     */
    private LiveRoomNavigator switchHelper;

    public LiveSwitchController(ControllerActivity roomActivity) {
        super(roomActivity);
    }

    @Override
    public void autoBindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10824, new Class[0], void.class).isSupported) {
            return;
        }

        new LiveSwitchPresenter(this);
    }

    @Override
    public void init2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10825, new Class[0], void.class).isSupported) {
            return;
        }

        super.init2();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10826, new Class[0], void.class).isSupported) {
            return;
        }

        // The same view gets both a click listener and a touch listener. If the touch handler
        // consumes a gesture, the view's own click handling does not run for it.
        switcherView = findView(R.id.root_live_switch);
        // 点击点赞
        switcherView.setOnClickListener(new SwitcherClickListener(this));

        touchHandler = new LiveSwitchTouchHandler(findView(R.id.live_content));
        switcherView.setOnTouchListener(touchHandler);

        // The ViewModel is scoped to the activity, so every caller using the same activity gets
        // the same RoomViewModel instance.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new LiveSwitchRoomObserver(this));
    }

    final void onSwitcherClick(View v) {
        HeartDrawerContract.HeartDrawerContractView drawerView = findService(HeartDrawerContract.HeartDrawerContractView.class);
        if (drawerView != null) {
            drawerView.sendZan();
        }
    }

    /**
     * When hasCachedRooms is false but cachedRooms holds JSON, that list is parsed and shown with
     * no network call. Otherwise a non-null room triggers loadRooms(slug), and a null room does
     * nothing. The check repeats on every room-info update, because nothing here changes the two
     * cache fields.
     */
    final void onRoomInfoChanged(NewRoomInfoModel obj) {
        roomInfo = obj;
        if (!hasCachedRooms && cachedRooms != null) {
            showRooms(JsonUtils.fromJson(cachedRooms, new TypeToken<List<CategorySubBean.LiveRoomInfoBean>>(){}));
        } else if (roomInfo != null) {
            presenter.loadRooms(roomInfo.slug);
        }
    }

    /**
     * Only affects room-info updates that arrive after this call.
     */
    public void setCachedRooms(boolean hasCachedRooms, String cachedRooms) {
        this.hasCachedRooms = hasCachedRooms;
        this.cachedRooms = cachedRooms;
    }

    @Override
    public void onSwitchPrepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10827, new Class[0], void.class).isSupported) {
            return;
        }

        // onSwitchPrepare, onSwitchStart and onSwitchEnd each reach the floating player only when
        // that service is registered. Otherwise they do nothing.
        PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.onFloatStart();
        }
    }

    @Override
    public void onSwitchStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10828, new Class[0], void.class).isSupported) {
            return;
        }

        PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.registerEvents();
        }
    }

    @Override
    public void onSwitchEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10829, new Class[0], void.class).isSupported) {
            return;
        }

        PlayerFloatContract.View2 playerFloatView = findService(PlayerFloatContract.View2.class);
        if (playerFloatView != null) {
            playerFloatView.unregisterEvents();
        }
    }

    @Override
    public void attachTouchView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10830, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        if (touchHandler != null) {
            touchHandler.setTouchView(view);
        }
    }

    @Override
    public void showRooms(List<CategorySubBean.LiveRoomInfoBean> obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10831, new Class[]{List.class}, void.class).isSupported) {
            return;
        }

        // Clears the old navigator first, so a null or one-item list leaves no stale neighbours.
        // For example, a list of one room takes the else branch and removes the swipe listener.
        switchHelper = null;
        if (obj != null && obj.size() >= 2) {
            switchHelper = new LiveRoomNavigator(obj);
        }
        if (switchHelper != null) {
            // Neighbours are looked up from the current roomInfo. The portrait URLs are turned
            // into Uris for the switcher's previews.
            switcherView.setLast(Uri.parse(switchHelper.findPreviousRoom(roomInfo).portrait));
            switcherView.setNext(Uri.parse(switchHelper.findNextRoom(roomInfo).portrait));
            // The cast requires switcherView to implement LiveSwitchTouchHandler.SwitchView.
            touchHandler.setSwitchView((LiveSwitchTouchHandler.SwitchView) switcherView);
            touchHandler.setCallback(this);
            // The listener keeps the navigator and list it was built with. A later showRooms
            // installs a new listener rather than changing this one.
            LiveRoomNavigator helper = switchHelper;
            switcherView.setOnSwitchListener(new SwitcherSwipeListener(this, helper, obj));
        } else {
            switcherView.setOnSwitchListener(null);
            touchHandler.setSwitchView((LiveSwitchTouchHandler.SwitchView) null);
        }
    }

    /**
     * toLast true moves to the previous room and false to the next, both relative to the current
     * roomInfo.
     */
    final void switchRoom(LiveRoomNavigator helper, List rooms, boolean toLast) {
        Logger.log("onSwitch", "" + toLast);
        switchRoomDelayed(toLast ? helper.findPreviousRoom(roomInfo)
                : helper.findNextRoom(roomInfo), rooms);
    }

    @Override
    public void onAttachedChanged(boolean isAttached) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAttached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10832,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // Tells the touch handler about attach changes only once initView has created it.
        super.onAttachedChanged(isAttached);
        visible = isAttached;
        if (touchHandler != null) {
            touchHandler.setAttached(isAttached);
        }
    }

    private void switchRoomDelayed(CategorySubBean.LiveRoomInfoBean room, List<CategorySubBean.LiveRoomInfoBean> arrayList) {
        if (PatchProxy.proxy(new Object[]{room, arrayList}, this, changeQuickRedirect, false, 10833,
                new Class[]{CategorySubBean.LiveRoomInfoBean.class, List.class}, void.class).isSupported) {
            return;
        }

        // Opening the room is posted 150 ms later rather than run inline.
        ThreadUtils.postDelayed(new SwitchRoomTask(this, room, arrayList), 150L);
    }

    final void openRoom(CategorySubBean.LiveRoomInfoBean room, List arrayList) {
        // Finishes this activity before launching the new room. The 0 enter and fade_out exit
        // animation passed right after finish applies to this closing screen.
        getActivityController().finish();
        getActivityController().overridePendingTransition(0, android.R.anim.fade_out);
        // Passes the full room list as JSON with the new room, so the next screen has the same
        // list to switch through.
        new LiveRoomLauncher()
                .setAnchorUid(room.uid)
                .setLiveNo(room.no)
                .setCategoryId(room.category_id)
                .setPlayUrl(room.stream)
                .setPortraitUrl(room.portrait)
                .setFromHome(false)
                .setLiveSwitch(JsonUtils.toJson(arrayList))
                .openRecreation();
    }
}
